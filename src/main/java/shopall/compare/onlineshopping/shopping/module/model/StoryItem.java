/*
 * One blog story read by Gson: its id, country, title, link, thumbnail, date, priority, post id
 * and featured flag, all kept as strings.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryItem implements Serializable {
    // Not mapped from JSON
    public String type = "";


    @SerializedName("id")

    public String id = null;

    @SerializedName("country_id")


    public String countryId = null;

    @SerializedName("title")


    public String title = null;

    @SerializedName("link")


    public String url = null;
    @SerializedName("thumb_link")


    public String imageUrl = null;

    @SerializedName("date")


    public String date = null;

    @SerializedName("priority")


    public String priority = null;

    @SerializedName("blog_post_id")

    public String blogPostId=null;

    /**
     * A string rather than a boolean; the served text is kept as it comes.
     */
    @SerializedName("is_featured")


    public String featured = null;
}
