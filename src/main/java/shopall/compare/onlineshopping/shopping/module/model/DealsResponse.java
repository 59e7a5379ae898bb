/*
 * The DealItem entries read from "deals"; the list is empty when the key is absent.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealsResponse implements Serializable {

    @SerializedName("deals")

    public List<DealItem> deals = new ArrayList();
}
