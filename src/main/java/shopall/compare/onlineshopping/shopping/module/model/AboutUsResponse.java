package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * About-us page of one country; text is HTML.
 */
public class AboutUsResponse implements Serializable {
    /**
     * Null when the key is absent or null in the JSON.
     */
    @SerializedName("text")

    public String text = null;
}
