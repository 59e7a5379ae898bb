package app.dorvidor;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import country.Country;
import country.CountryPicker;
import country.CountryPickerListener;
import io.branch.referral.util.BranchEvent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.StoreListAdapter;

import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.CountriesResponse;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import shopall.compare.onlineshopping.shopping.module.model.StoreListResponse;

import api.RemoteConfigApi;
import api.RemoteConfigClient;

import org.json.JSONObject;

import shopall.compare.onlineshopping.shopping.ConnectivityReceiver;
import shopall.compare.onlineshopping.shopping.CustomFontTextView;
import shopall.compare.onlineshopping.shopping.HomeActivity;
import shopall.compare.onlineshopping.shopping.R;
import shopall.compare.onlineshopping.shopping.Shortcut2Activity;
import shopall.compare.onlineshopping.shopping.module.app.AppController;
import com.google.gson.Gson;

/*
This class is the base activity of the app which is having common methods and
variable for all the other activities
 */
public class BaseShoppingActivity extends AppCompatActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityListener {

    // Default country code
    public static String defaultCountry = "in";

    //Context for accessing across the activities
    public static Context appContext;

    // Global Font for use across the activities
    public static Typeface appFont;

    //API service created by the remote client
    public static RemoteConfigApi remoteConfig;

    //Instance of CleverTap analytics shared across the activities
    public static CleverTapAPI cleverTapInstance;

    // App preferences shared across all the activities
    public static ApiConfig userPrefs;

    // Current country code for the app which is being used for the search
    public String selectedCountryCode;

    // Current country object
    public Country currentCountry;

    // Country picker dialog for selecting the current country
    public CountryPicker countryPicker, countryPickerAll;

    // Snackbar object for showing the internet connectivity message
    public Snackbar snackbar;

    // List of countries keys supported by the app
    public List<CountriesResponse.CountryEntry> countryItems;

    //Store list of stores with links
    public ArrayList<Store> storesWithLink;

    // Store list for holding stores with images
    public ArrayList<Store> storesWithImage;

    // Store list response from the app
    public StoreListResponse storeListResponse;

    // List of countries for selecting the country
    public List<Country> countries;

    //app Configuration of the settings
    public AppConfig appConfig = null;

    //Name and intent of the last created shortcut
    String lastShortcutName;
    /**
     * Set together with lastShortcutName each time createShortcut builds an intent, so the pair
     * always describes the same shortcut.
     */
    Intent lastShortcutIntent;

    // Firebase analytics reference for sending analytics events
    FirebaseAnalytics analytics;

    //Activity reference used for the HomeActivity updates
    AppCompatActivity homeActivity;

    /**
     * Getting Spanned string from html tags
     */
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String html){
        // Handling the API level compatibility
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY keeps the old single-argument parsing behaviour, so text
            // renders the same on both branches.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            // The single-argument form is deprecated from API 24 but is the only one available
            // below it; the suppression above covers this call.
            return Html.fromHtml(html);
        }
    }

    /**
     * Checking if the country key is available in the list of countries supported by the app
     */
    private boolean hasCountry(String key){

        // Looping through the countries and matching the codes
        for(Country c : countries){
            // Comparing the country code with the key
            if(c.getCode().toLowerCase().equals(key.toLowerCase())){
                // Both sides are lower-cased, so "IN" and "in" match. A null key or a null
                // countries list throws here rather than returning false.
                return true; // If found then returning true
            }
        }

        // An empty countries list always ends up here.
        return false; // If not found then returning false
    }

    /**
     * Retry action of the no internet snackbar
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {

        // On a retry with no connection the indefinite snackbar is shown again with this same
        // listener, so the user can keep retrying.
        @Override
        public void onClick(View view) {

            // Checking if the device is still not connected to the internet
            if(!ConnectivityReceiver.isConnected()){
                // If still disconnected then showing error
                showSnackbar("No Internet Connection!", Snackbar.LENGTH_INDEFINITE, true, "RETRY", retryClickListener);
            } else {
                // If connected then hiding the snackbar
                hideSnackbar();
            }

        }
    };

    /**
     * Function for checking if the app is installed or not
     */
    public static boolean isPackageInstalled(String packageName) {
        // The package manager throws when the package is not installed, so the catch is the "not
        // installed" path.
        try {
            // Also throws if appContext is still null, which happens before the first onCreate;
            // that case is reported as not installed too.
            appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sending Clever tap event for logging in analytics
     */
    public static void sendCleverTapEvent(String name) {
        // Sending only if the clever tap instance is not null
        if (cleverTapInstance != null) {
            // The null check lets events be sent before or after a failed CleverTap setup without
            // crashing; such events are dropped.
            cleverTapInstance.pushEvent(name);
        }
    }

    /**
     * Sending custom event to clever tap for logging the custom properties
     */
    public static void sendCleverTapEventWithData(String name, HashMap<String, Object> data) {
        // Same null guard as sendCleverTapEvent; data is passed on as given.
        if (cleverTapInstance != null) {
            cleverTapInstance.pushEvent(name, data);
        }
    }

    /**
     * Logging the event with the optional event data
     */
    public static void logEvent(String name, JSONObject analyticsEvent){
        // The event name is also used as the parameter key, so the payload is {name:
        // analyticsEvent.toString()}.
        if(analyticsEvent != null){
            new BranchEvent(name).addCustomDataProperty(name, analyticsEvent.toString()).logEvent(appContext);
        } else {
            new BranchEvent(name).logEvent(appContext);
        }
    }

    /**
     * Initialising CleverTap Analytics for storing the events and analytics
     */
    private void initCleverTap(){
        // A failure here leaves cleverTapInstance null, and the null-guarded senders then skip
        // every event.
        try {
            cleverTapInstance = CleverTapAPI.getDefaultInstance(appContext);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Building the list of countries from the loaded country entries
     */
    private void loadCountryList(){

        // Creating the country list if it is not available
        if(countries == null) {
            // The list is only created once and entries are appended, so calling this twice adds
            // duplicate countries.
            countries = new ArrayList<>();
        }

        // If no country entries are loaded then adding the default countries
        if(countryItems != null && countryItems.size() > 0) {
            // One country is added per entry, in file order.
            for (CountriesResponse.CountryEntry entry : countryItems) {
                countries.add(Country.fromCode(entry.isoCode2));
            }
        } else {
            // Adding the country to the list
            Country india = Country.fromCode("in");
            // Fallback when the countries file gave nothing: only "in" and "us" are offered.
            Country unitedStates = Country.fromCode("us");
            countries.add(india);
            countries.add(unitedStates);
        }
    }

    /**
     * Sending user profile information to the CleverTap for storing the user information
     */
    public void sendUserProfile() {
        // Built fresh on every call, so keys left over from an earlier profile are not sent again.
        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();

        String email = AppUtils.getUserEmail(appContext);
        if (email != null && email.length() > 0){
            profileUpdate.put("Email", email);
        }
        // The country the user selected.
        profileUpdate.put("Country", selectedCountryCode);
        profileUpdate.put("MSG-email", true);
        profileUpdate.put("MSG-push", true);
        profileUpdate.put("MSG-sms", false);
        // Adding the installed competitor apps
        String[] competitorApps = appContext.getResources().getStringArray(R.array.competitorAppsPackages);
        // Keys are numbered only across installed apps, so they stay contiguous: with apps 1 and 3
        // of a list installed, the keys are "PackageName 1" and "PackageName 2".
        int index = 1;
        for(String s : competitorApps) {
            if(isPackageInstalled(s)) {
                // index++ is post-increment, so the first installed app gets key 1.
                profileUpdate.put("PackageName " + index++, s);
            }
        }

        // Pushing the profile update to CleverTap
        cleverTapInstance.pushProfile(profileUpdate);
    }

    /**
     * Initialising the selected country from the preferences, the device or the country picker
     */
    private void initSelectedCountry(){
        // A null value means no country was saved yet, for example on first launch.
        selectedCountryCode = userPrefs.getCountryCode();

        // If no country is saved then finding one
        if(selectedCountryCode == null){
            // The device's country; this may be null, which the next branch handles.
            currentCountry = Country.fromDevice(this);

            // With no device country, defaultCountry is used without showing the picker.
            if(currentCountry == null){
                currentCountry = Country.fromCode(defaultCountry);
                selectedCountryCode = defaultCountry;
            } else {

                // Using the device country if it is supported
                if(hasCountry(currentCountry.getCode().toLowerCase())){
                    // The device code is stored lower-cased, matching the form saved to the
                    // preferences below.
                    selectedCountryCode = currentCountry.getCode().toLowerCase();
                } else {

                    // Else falling back to the default country and letting the user pick one
                    selectedCountryCode = defaultCountry;
                    // This is also saved below, so the fallback is stored even if the user closes
                    // the picker without choosing.
                    currentCountry = Country.fromCode(selectedCountryCode);

                    // Setting the supported countries on the picker
                    countryPicker.setCountries(countries);

                    // Adding the listeners
                    countryPicker.setListener(new CountryPickerListener() {
                        // Runs when the user picks a country; it replaces the fallback that was
                        // already saved.
                        @Override
                        public void onCountrySelected(String name, String code, String dialCode, int flagDrawableResID) {

                            // Cleared so that a failed load leaves no config from the previous
                            // country.
                            appConfig = null;

                            // Updating the details to the user preferences
                            userPrefs.setCountryCode(code.toLowerCase());

                            // Updating the selected country code
                            selectedCountryCode = code.toLowerCase();

                            // Updating the current country
                            currentCountry = Country.fromCode(selectedCountryCode);

                            // Updating the country changes
                            loadStoreData();

                            // Dismissing the dialog
                            countryPicker.dismiss();

                            // homeActivity is this activity; the cast fails outside HomeActivity,
                            // and the catch makes the home screen updates optional.
                            try {
                                // Updating the home screen for the new country
                                ((HomeActivity) homeActivity).updateCountryMenu();
                                ((HomeActivity) homeActivity).updateNavigationItems();
                                ((HomeActivity) homeActivity).fetchCountryData(true);
                                ((HomeActivity) homeActivity).updateSearchHint();
                            } catch (Exception e){
                                // Only logged; the country change has already been saved and
                                // loaded by this point.
                                e.printStackTrace();
                            }
                        }
                    });

                    // Showing the country picker dialog
                    countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                }
            }

            // Saving the selected country code to the user preferences
            userPrefs.setCountryCode(selectedCountryCode.toLowerCase());
        } else {

            // Getting the country object from the code
            currentCountry = Country.fromCode(selectedCountryCode);

            // Updating the country code menu
            if(this instanceof HomeActivity) {
                // Failures are ignored, since a menu or hint refresh is not needed for the country
                // to be set.
                try {
                    ((HomeActivity) this).updateCountryMenu();
                    ((HomeActivity) homeActivity).updateNavigationItems();
                    ((HomeActivity) homeActivity).updateSearchHint();
                } catch (Exception e) {
                }
            }
        }

        // Runs on every path; for activities other than HomeActivity the cast throws and is
        // silently ignored.
        try {
            ((HomeActivity) this).updateSearchHint();
        } catch (Exception e){
        }
    }

    /**
     * Loading the app data from the saved file
     */
    public void loadStoreData(){
        // Loading app config from the countries respective json file
        try {

            // Getting input stream for reading the file contents
            InputStream fs = openFileInput(selectedCountryCode + ".json");

            // The saved per-country file in internal storage is tried first. If it is missing,
            // openFileInput throws and the catch below reads the bundled asset instead.
            if(fs != null) {

                // Reading the file contents and creating string builder object
                InputStreamReader isr = new InputStreamReader(fs);
                // Uses the platform default charset.
                BufferedReader reader = new BufferedReader(isr);
                // Lines are joined without separators, which is fine for JSON but removes line
                // breaks inside string values.
                StringBuilder builder = new StringBuilder();

                // Looping through the file content for reading the content of the file
                String line;
                // Any exception in this block, including a parse failure or a null appConfig,
                // falls back to the asset copy.
                while ((line = reader.readLine()) != null) {
                    // The stream is closed only on success; an exception before close leaves it
                    // open.
                    builder.append(line);
                }

                // Closing the input stream for no memory leaks
                fs.close();

                // Creating the file content json
                String jsonFile = builder.toString();

                // Creating the parser for the JSON data
                Gson parser = new Gson();

                // Processing the json data from the file
                appConfig = parser.fromJson(jsonFile, AppConfig.class);
                // The same JSON text is parsed twice, once into each model type.
                storeListResponse = parser.fromJson(jsonFile, StoreListResponse.class);

                // Saving the config value to the preferences
                userPrefs.setConfigValue(appConfig.configValue);

                // Filtering the sites and updating the response
                filterStoresWithLink();
                // Both filtered lists are rebuilt from the new storeListResponse.
                filterStoresWithImage();

            }

        } catch (Exception e){

            // If error occurred then reading from the assets folder
            try {

                // Getting input stream for reading the file contents
                InputStream fs = getAssets().open(selectedCountryCode + ".json");

                // Same read-and-parse steps as above, using the bundled asset for the country.
                if(fs != null) {
                    // Reading the file contents and creating string builder object
                    InputStreamReader isr = new InputStreamReader(fs);
                    // Uses the platform default charset.
                    BufferedReader reader = new BufferedReader(isr);
                    // Lines are joined without separators.
                    StringBuilder builder = new StringBuilder();

                    // Looping through the file content for reading the content of the file
                    String line;
                    // If the asset is also missing or bad, the error is ignored and the fields
                    // keep whatever the earlier steps left.
                    while ((line = reader.readLine()) != null) {
                        // Each line is appended with its line break removed.
                        builder.append(line);
                    }

                    // Closing the input stream for no memory leaks
                    fs.close();

                    // Creating the file content json
                    String jsonFile = builder.toString();

                    // Creating the parser for the JSON data
                    Gson parser = new Gson();

                    // Processing the json data from the file
                    appConfig = parser.fromJson(jsonFile, AppConfig.class);
                    // Second parse of the same text, into the store list model.
                    storeListResponse = parser.fromJson(jsonFile, StoreListResponse.class);

                    // Saving the config value to the preferences
                    userPrefs.setConfigValue(appConfig.configValue);

                    // Filtering the sites and updating the response
                    filterStoresWithLink();
                    // Same filtering as on the saved-file path.
                    filterStoresWithImage();

                }

            } catch (Exception assetError){

            }

        }

        // The home screen refresh runs even when both loads failed.
        if(this instanceof HomeActivity){
            // Skipped until HomeActivity is initialized, since onCreate calls this before its
            // views exist.
            if(((HomeActivity) this).initialized) {
                ((HomeActivity) this).updateHomeFragment();
                ((HomeActivity) this).refreshPages();
                ((HomeActivity) this).applyCountryData();
            }
        }
    }

    /**
     * Loading the countries json from the saved file or from the assets folder
     */
    public void loadCountriesFromFile(){

        // Loading the countries from the saved file
        try {

            // Getting input stream for reading the file contents
            InputStream fs = openFileInput("countries");

            // The saved "countries" file is tried first; if it is missing, the bundled asset is
            // read instead.
            if(fs != null) {
                // Reading the file contents and creating string builder object
                InputStreamReader isr = new InputStreamReader(fs);
                // Uses the platform default charset.
                BufferedReader reader = new BufferedReader(isr);
                // Lines are joined without separators.
                StringBuilder builder = new StringBuilder();

                // Looping through the file content for reading the content of the file
                String line;
                // Reads the whole file into the builder one line at a time.
                while ((line = reader.readLine()) != null) {
                    // Each line is appended with its line break removed.
                    builder.append(line);
                }

                // Closing the input stream for no memory leaks
                fs.close();

                // Creating the file content json
                String jsonFile = builder.toString();

                // Creating the parser for the JSON data
                Gson parser = new Gson();

                // Processing the json data from the file
                CountriesResponse response = parser.fromJson(jsonFile, CountriesResponse.class);
                // May be null if the JSON has no items; loadCountryList then falls back to in/us.
                countryItems = response.countries;
            }

        } catch (Exception e){

            // If this also fails, countryItems stays null and the default countries are used.
            try {

                // Getting input stream for reading the file contents
                InputStream fs = getAssets().open("countries");

                // Same read-and-parse steps, using the bundled asset.
                if(fs != null) {
                    // Reading the file contents and creating string builder object
                    InputStreamReader isr = new InputStreamReader(fs);
                    // Uses the platform default charset.
                    BufferedReader reader = new BufferedReader(isr);
                    // Lines are joined without separators.
                    StringBuilder builder = new StringBuilder();

                    // Looping through the file content for reading the content of the file
                    String line;
                    // Reads the whole file into the builder one line at a time.
                    while ((line = reader.readLine()) != null) {
                        // Each line is appended with its line break removed.
                        builder.append(line);
                    }

                    // Closing the input stream for no memory leaks
                    fs.close();

                    // Creating the file content json
                    String jsonFile = builder.toString();

                    // Creating the parser for the JSON data
                    Gson parser = new Gson();

                    // Processing the json data from the file
                    CountriesResponse response = parser.fromJson(jsonFile, CountriesResponse.class);
                    // May be null if the JSON has no items; the defaults are used then.
                    countryItems = response.countries;
                }

            } catch (Exception assetError){

            }

        }

    }

    /**
     * Filtering the store list for the stores which have a link
     */
    public void filterStoresWithLink(){

        // Initialising the application list
        storesWithLink = new ArrayList<>();

        // Checking if the store list response is not null
        if(storeListResponse != null) {

            // Looping through the list for filtering the stores with the link only
            for(Store s : storeListResponse.stores){

                // Stores with a null or empty url are left out; whitespace-only urls are kept.
                if(s.url != null && s.url.length() > 0){

                    // Adding the store to the list of stores with the links
                    storesWithLink.add(s);

                }

            }

        }

    }

    /**
     * Filtering the store list for the stores which have an image
     */
    public void filterStoresWithImage(){

        // Initialising the application list
        storesWithImage = new ArrayList<>();

        // Checking if the store list response is not null
        if(storeListResponse != null) {

            // Looping through the list for filtering the stores with the image only
            for(Store s : storeListResponse.stores){

                // Unlike the url check, the image is trimmed, so blank image values are left out.
                if(s.icon != null && s.icon.trim().length() > 0){

                    // Adding the store to the list of stores with the images
                    storesWithImage.add(s);

                }

            }

        }

    }

    /**
     * Showing snackbar with the message, dismissing the earlier one if it is showing.
     */
    public void showSnackbar(CharSequence message, int length, boolean hasAction, CharSequence action, View.OnClickListener clickListener){


        // Checking only if the earlier snack bar is showing
        if(snackbar != null && snackbar.isShown()){
            // The current snackbar is dismissed first, so at most one is showing at a time.
            snackbar.dismiss();
        }

        // Creating a new snack bar
        snackbar = Snackbar.make(findViewById(R.id.appbar), message, length);
        // The action colour is only set when an action is shown.
        if(hasAction) {
            // Sets the action label and its click handler.
            snackbar.setAction(action, clickListener);
            // Colours the action text with the primary colour.
            snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // Showing the snack bar
        snackbar.show();

    }

    /**
     * Creating the shortcut for the store
     */
    public void createShortcut(String name, String url, String iconUrl, String colorCode, String id){

        // Any failure while building or requesting the shortcut is only logged.
        try {

            // Analytics is sent before the shortcut request, so it is counted even if pinning
            // fails or is declined.
            HashMap<String, Object> propertiesSet = new HashMap<String, Object>();
            propertiesSet.put("store", name);
            sendCleverTapEventWithData("LiteAppShortcut Created", propertiesSet);

            // The shortcut opens Shortcut2Activity with the store details as extras.
            Intent shortcutIntent = new Intent(getApplicationContext(), Shortcut2Activity.class);
            // The id is set as the data URI, which makes intents for different stores distinct.
            shortcutIntent.setData(Uri.parse(id));
            // Uses the create-shortcut action.
            shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            // Store details follow as extras.
            shortcutIntent.putExtra("name", name);
            // The store url.
            shortcutIntent.putExtra("url", url);
            // The icon url.
            shortcutIntent.putExtra("iconUrl", iconUrl);
            // The store id.
            shortcutIntent.putExtra("storeId", id);
            // The store colour code.
            shortcutIntent.putExtra("colorCode", colorCode);

            // Deals stay visible only for "in"; this throws if no country code is saved, ending in
            // the outer catch.
            if(!userPrefs.getCountryCode().toLowerCase().equals("in")){
                // Flags the shortcut activity to hide deals for any other country.
                shortcutIntent.putExtra("hideDeals", true);
            }

            // The name and intent are kept even if the request below fails.
            lastShortcutName = name;
            // Stored together with the name above.
            lastShortcutIntent = shortcutIntent;

            // Using pinned shortcuts from Android 8
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                // Checking if the android system supports adding the pinned shortcut
                if(ShortcutManagerCompat.isRequestPinShortcutSupported(appContext)) {

                    // The broadcast is limited to this package, so only this app receives the pin
                    // confirmation.
                    Intent pinnedShortcutCallbackIntent = new Intent("general.intent.action.SHORTCUT_ADDED");
                    // Sets the receiving package to this app.
                    pinnedShortcutCallbackIntent.setPackage(getPackageName());

                    // Request code 0 with an immutable flag, so every shortcut request shares and
                    // reuses this PendingIntent.
                    PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);

                    // The icon is decoded from the saved file "store-<id>".
                    try {

                        // Creating input stream for reading the image from the file in internal storage
                        FileInputStream fis = appContext.openFileInput("store-" + id);

                        // Creating shortcut info for creating the pinned shortcuts
                        ShortcutInfo si = new ShortcutInfo.Builder(appContext, "store-" + id)
                                .setIcon(Icon.createWithBitmap(BitmapFactory.decodeStream(fis)))
                                .setShortLabel(name)
                                .setIntent(shortcutIntent)
                                .build();
                        fis.close();

                        // The same "store-<id>" id is used in both branches, so pinning a store
                        // twice refers to one shortcut.
                        getSystemService(ShortcutManager.class).requestPinShortcut(si, successCallback.getIntentSender());

                    } catch (Exception e){

                        // Creating shortcut info for creating the pinned shortcuts
                        ShortcutInfo si = new ShortcutInfo.Builder(appContext, "store-" + id)
                                .setIcon(Icon.createWithResource(getApplicationContext(), R.mipmap.ic_launcher))
                                .setShortLabel(name)
                                .setIntent(shortcutIntent)
                                .build();

                        // Fallback when the saved icon is missing or cannot be read: the app
                        // launcher icon is used instead.
                        getSystemService(ShortcutManager.class).requestPinShortcut(si, successCallback.getIntentSender());

                    }

                }

            } else {

                // Creating the intent for the system to add the shortcut
                Intent intent = new Intent();
                // Before Android 8, shortcuts are added through the launcher install broadcast.
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                // Sets the shortcut label.
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                // Asks the launcher not to add a second copy.
                intent.putExtra("duplicate", false);

                // With an empty id no icon extras are set.
                if(id.length() > 0) {
                    // Reads the saved icon from internal storage.
                    try {
                        // Creating input stream for reading the image from the file in internal storage
                        FileInputStream fis = appContext.openFileInput("store-" + id);

                        // Adding the shortcut icon in the fis stream
                        intent.putExtra("android.intent.extra.shortcut.ICON", BitmapFactory.decodeStream(fis));
                        // The app icon stands in, as a resource, for a bitmap the launcher cannot use.
                        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
                        fis.close();
                    } catch (Exception e) {
                        // If the icon file cannot be read, the error is only logged.
                        e.printStackTrace();

                        // If an error has occurred then setting up with the app icon
                        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
                    }
                }

                // Launcher install action used before Android 8.
                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                // The broadcast is sent whether or not an icon was attached.
                getApplicationContext().sendBroadcast(intent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This method is called when network state is changed, we'll hide the snackbar if internet is available, else
     * we'll show error
     */
    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        // Any error while showing or hiding the snackbar is ignored.
        try {

            // Checking if connected
            if (isConnected) {
                // Hiding the snack bar
                hideSnackbar();
            } else {
                // Showing snackbar for network connection
                showSnackbar("No Internet Connection!", Snackbar.LENGTH_INDEFINITE, true, "RETRY", retryClickListener);
            }

        } catch (Exception e){

        }
    }

    /**
     * Hiding the snackbar
     */
    public void hideSnackbar(){

        // Checking only if the earlier snack bar is showing
        if(snackbar != null && snackbar.isShown()){
            // Dismisses only a snackbar that exists and is showing, so calling this with nothing
            // showing does nothing.
            snackbar.dismiss();
        }

    }

    /**
     * Creating shortcuts dialog for showing the stores that can be added to the launcher
     */
    public void showShortcutDialog(){
        // Creating shortcut dialog
        Dialog dialog = new AlertDialog.Builder(this).setView(getLayoutInflater().inflate(R.layout.liteapps_dialog, null)).create();
        // A copy of the window attributes, changed below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes.
        params.copyFrom(dialog.getWindow().getAttributes());

        // Fills the screen in both dimensions.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full height.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Shown before the attributes are applied, so the window already exists when they are set.
        dialog.show();

        // Applies the full-screen size.
        dialog.getWindow().setAttributes(params);

        // The dialog views can be looked up only after show() has inflated them.
        RecyclerView recyclerView = dialog.findViewById(R.id.allAppsRecyclerView);

        // Creating the adapter for the store list
        final StoreListAdapter mAdapter = new StoreListAdapter(getApplicationContext(), this, storesWithLink, true, true);
        // Setting up the adapter with the list view
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        // Four stores per grid row.
        recyclerView.setLayoutManager(mLayoutManager);
        // Keeps up to ten off-screen item views cached.
        recyclerView.setItemViewCacheSize(10);
        // Nested scrolling is turned off.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter lists only stores that have a link.
        recyclerView.setAdapter(mAdapter);

        // Button that creates the shortcut for the selected store.
        CustomFontTextView create = dialog.findViewById(R.id.addShortcutsToHomeScreenButton);
        // Exactly one selection is required; the toasts cover the zero and several cases.
        create.setOnClickListener(new View.OnClickListener() {
            // Runs when the add-to-home-screen button is tapped.
            @Override
            public void onClick(View v) {
                // Ids of the stores selected in the grid.
                List<String> activeStoreIds = mAdapter.getSelectedIds();
                // Only one store can be added at a time
                if(activeStoreIds.size() == 1){
                    // With a single id this loop runs once.
                    for(String s : activeStoreIds){
                        // Searches the full store list, not only the filtered one, for the
                        // matching id.
                        for(Store store : storeListResponse.stores){
                            // Matching is by store id.
                            if(s.equals(store.id)){
                                // Passing the name & url of the store to create the shortcut
                                Bundle bundle = new Bundle();
                                // The store name is logged to Firebase.
                                bundle.putString("StoreName", store.name);
                                // Logged before the shortcut is requested.
                                analytics.logEvent("LiteApp_Created", bundle);

                                // The icon url is the base url followed by the store's icon path,
                                // e.g. base ".../" plus "icons/a.png".
                                createShortcut(store.name + " Lite", store.url, new ApiConfig(appContext).getBaseUrl() + store.icon, store.colorCode, s);
                            }
                        }
                    }

                    // The dialog closes even if no store matched the id.
                    dialog.dismiss();
                } else if(activeStoreIds.size() > 1){
                    // Shown when more than one store is selected.
                    Toast.makeText(appContext, "Please select only one app to add to homescreen.", Toast.LENGTH_LONG).show();
                } else {
                    // Shown when no store is selected.
                    Toast.makeText(appContext, "Please select at least one app to add to homescreen.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Triggered when in create is called
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run first so the activity is set up before it is used below.
        super.onCreate(savedInstanceState);

        // Lets the shared callbacks cast to HomeActivity; for other activities the casts fail and
        // are caught.
        homeActivity = this;

        // Initialising the analytics for the activity
        analytics = FirebaseAnalytics.getInstance(this);

        // Initialising the country code picker
        countryPicker = CountryPicker.newInstance("Select Country");
        // A second picker that is created here but not configured in this file.
        countryPickerAll = CountryPicker.newInstance("Select Country");

        // Keeping the context for access from the static functions
        appContext = getApplicationContext();

        // Injecting the user preferences object within the activity
        userPrefs = new ApiConfig(appContext).init();

        // Injecting the font object within the activity
        appFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/Gandhi_Sans_Regular.ttf");

        // Creating the api service from the remote client
        remoteConfig = RemoteConfigClient.getInstance().create(RemoteConfigApi.class);

        // Initialising clever tap if it is not initialised yet
        if(cleverTapInstance == null){
            // The instance is static, so it is created once for all activities.
            initCleverTap();
        }

        // Loading the country list
        loadCountriesFromFile();
        // Countries must be loaded before a country is selected, since hasCountry searches this
        // list.
        loadCountryList();

        // Initialising the current country code
        initSelectedCountry();

        // Loading the store data
        loadStoreData();

        // Filtering the sites and updating the response
        filterStoresWithLink();
        // This repeats the filtering that loadStoreData already did on success.
        filterStoresWithImage();

        // Refreshes the search hint on the home screen.
        if(this instanceof HomeActivity) {
            // Failures are ignored.
            try {
                ((HomeActivity) homeActivity).updateSearchHint();
            } catch (Exception e){
            }
        }

        // Initialising the views
        initViews();

    }

    // Triggered on on resume of the activity
    @Override
    protected void onResume() {

        // Runs the base resume first.
        super.onResume();

        // Setting the connectivity listener
        AppController.getInstance().setConnectivityListener(this);

        // The snackbar reflects the connection state every time the activity resumes.
        try {

            // Checking if connected
            if(!ConnectivityReceiver.isConnected()){

                // Showing snackbar for network connection
                showSnackbar("No Internet Connection!", Snackbar.LENGTH_INDEFINITE, true, "RETRY", retryClickListener);
            } else {
                // Hiding the snack bar
                hideSnackbar();
            }

        } catch (Exception e){
        }
    }

    // Initialising the views
    private void initViews(){

    }

    // On click function
    @Override
    public void onClick(View v) {

    }

    // On destroy function for handling
    @Override
    protected void onDestroy() {
        // Runs the base teardown.
        super.onDestroy();
    }

}
