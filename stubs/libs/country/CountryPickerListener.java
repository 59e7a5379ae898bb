/*
 * Stand-in for the country picker library (see Country).
 */
package country;

public interface CountryPickerListener {
    void onCountrySelected(String name, String code, String dialCode, int flagDrawableResID);
}
