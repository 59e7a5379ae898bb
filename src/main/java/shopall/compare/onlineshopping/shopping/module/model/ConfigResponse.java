/*
 * Key and value pairs read by Gson from the "config" array.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigResponse implements Serializable {

    /**
     * Stays null, not empty, when the response has no "config" key.
     */
    @SerializedName("config")

    public ArrayList<ConfigResponse.ConfigEntry> configs = null;
    public class ConfigEntry implements Serializable {
        @SerializedName("key_name")

        public String keyName;
        @SerializedName("key_value")

        public String keyValue;
    }

}
