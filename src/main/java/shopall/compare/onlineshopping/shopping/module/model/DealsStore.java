/*
 * Gson model for a store in a deals listing, with its links, deal count, a no-result flag and a
 * colour code. Text fields default to "", except colorCode, which stays null when absent.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealsStore implements Serializable {
    @SerializedName("id")

    public String id = "";
    @SerializedName("name")

    public String name = "";
    @SerializedName("icon")

    public String icon = "";
    @SerializedName("url")

    public String url = "";
    @SerializedName("searchUrl")

    public String searchUrl = "";

    /**
     * Stays 0 when the key is missing, so zero does not tell an absent count from a real one.
     */
    @SerializedName("deals_count")

    public int dealsCount = 0;
    @SerializedName("isNoResult")

    public boolean isNoResult = false;
    /**
     * Null, not "", when absent, so check it before use.
     */
    @SerializedName("colorCode")

    public String colorCode = null;
}
