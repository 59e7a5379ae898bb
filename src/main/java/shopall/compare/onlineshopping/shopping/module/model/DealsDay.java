/*
 * Gson wrapper for a day's deals response: the list of deals plus the base URL their images are
 * resolved against.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealsDay implements Serializable {
    @SerializedName("deals")

    public List<Deal2> deals = new ArrayList();
    /**
     * Null when the key is absent, unlike the list, which defaults to empty.
     */
    @SerializedName("imagesBaseUrl")

    public String imagesBaseUrl = null;
}
