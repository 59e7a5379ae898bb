/*
 * A page of blog stories read by Gson from the "posts" key; an absent key leaves the list empty.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlogPage implements Serializable {
    @SerializedName("posts")

    public List<StoryItem> posts = new ArrayList();
}
