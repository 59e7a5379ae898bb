/*
 * One home carousel entry read by Gson: an image name, a market link with a web fallback, a
 * caption and a lite-apps flag.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarouselItem implements Serializable {
    @SerializedName("image")

    public String imageName = null;
    @SerializedName("url")

    public String marketUrl = null;
    @SerializedName("fallbackUrl")

    public String webUrl = null;
    @SerializedName("caption")

    public String title = null;
    /**
     * A string flag that is "0" when the key is absent.
     */
    @SerializedName("opens_liteapps")
    public String opensLiteapps = "0";

    // Not mapped from JSON: "NativeAd" marks the ad slot
    public String type = "";
}
