/*
 * A page of Deal entries read from "deals", together with the base URL for their images; an absent
 * key leaves the list empty.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealsPage implements Serializable {
    @SerializedName("deals")

    public List<Deal> deals = new ArrayList();

    @SerializedName("imagesBaseUrl")

    public String imagesBaseUrl = null;


}
