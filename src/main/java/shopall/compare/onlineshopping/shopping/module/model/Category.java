/*
 * Gson model for one category as the JSON sends it: id, name and icon text, a type tag, and two
 * nested lists of stores and carousels. Lists start empty, so an absent key still gives a list to
 * iterate.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {
    @SerializedName("id")

    public String id=null;

    @SerializedName("name")

    public String name=null;

    @SerializedName("icon")

    public String icon = null;

    /**
     * Home section this category fills: "1", "7" or "16".
     */
    @SerializedName("type")

    public String type = "";

    /**
     * Filled from the JSON key "stores", not "items"; keep the annotation if the field is renamed.
     */
    @SerializedName("stores")

    public List<CategoryItem> items = new ArrayList();

    @SerializedName("carousels")

    public List<CarouselItem> carouselItems = new ArrayList();

}
