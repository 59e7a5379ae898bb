package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carousel slide, and every field stays null unless the JSON supplies it.
 */
public class Carousel implements Serializable {
    @SerializedName("image")

    public String image = null;
    @SerializedName("url")

    public String url = null;
    @SerializedName("fallbackUrl")

    public String fallbackUrl = null;
    @SerializedName("caption")

    public String caption = null;
    /**
     * Flag held as a string that defaults to "0" when the key is missing.
     */
    @SerializedName("opens_liteapps")
    public String opensLiteapps = "0";
}
