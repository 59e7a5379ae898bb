/*
 * The list of countries read by Gson from "countries", each known only by its two-letter ISO code.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CountriesResponse {
    public class CountryEntry implements Serializable{
        @SerializedName("iso_code_2")

        public String isoCode2;

    }
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("countries")

    public ArrayList<CountriesResponse.CountryEntry> countries = null;

}
