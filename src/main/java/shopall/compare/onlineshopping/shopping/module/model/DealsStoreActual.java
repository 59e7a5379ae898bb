/*
 * Gson model holding only a store's id, name and icon, each null unless the JSON supplies it.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealsStoreActual implements Serializable {

    @SerializedName("id")
    public String id = null;
    @SerializedName("name")

    public String name = null;
    @SerializedName("icon")
    public String icon = null;

}
