package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category groups stores and its own carousels.
 */
public class Category implements Serializable {
    @SerializedName("id")

    public String id=null;

    @SerializedName("name")

    public String name=null;

    @SerializedName("icon")

    public String icon = null;

    /**
     * Starts empty, so a missing key gives an empty list instead of null.
     */
    @SerializedName("stores")

    public List<Store> stores = new ArrayList();

    @SerializedName("carousels")

    public List<Carousel> carousels = new ArrayList();

}
