/*
 * The stores read by Gson from the "stores" key, the same key AppConfig reads.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreListResponse implements Serializable {
    @SerializedName("stores")

    public ArrayList<Store> stores = new ArrayList();

}
