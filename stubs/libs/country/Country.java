/*
 * Stand-in for the country picker library, which Maven Central does not serve: a country by its
 * ISO code, named in the device's language.
 */
package country;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class Country {

    private final String code;
    private final String name;

    private Country(String code) {
        this.code = code.toUpperCase(Locale.ROOT);
        this.name = new Locale("", this.code).getDisplayCountry();
    }

    public static Country fromCode(String code) {
        return code == null || code.trim().isEmpty() ? null : new Country(code.trim());
    }

    // The SIM card's country, or null when the device reports none
    public static Country fromDevice(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? null : fromCode(telephony.getSimCountryIso());
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
