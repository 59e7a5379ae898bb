/*
 * Gson wrapper that reads the "deals_stores" array into a list of stores, empty when the key is
 * missing.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DealsStores implements Serializable {
    @SerializedName("deals_stores")

    public  ArrayList<DealsStore> dealsStores = new ArrayList();
}
