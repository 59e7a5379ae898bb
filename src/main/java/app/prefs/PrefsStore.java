/*
 * Saves and reads boolean and int values by key in the app's private SharedPreferences file,
 * fetching the preferences anew from the held Context on each call and writing each save
 * synchronously with commit.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    protected Context context;

    public PrefsStore(Context context) {
        this.context = context;
    }

    public void saveBoolean(String key, Boolean val) {
        SharedPreferences.Editor edit = editor();
        edit.putBoolean(key, val);
        edit.commit();
    }

    public void saveInt(String key, Integer val) {
        SharedPreferences.Editor edit = editor();
        edit.putInt(key, val);
        edit.commit();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("smartshopper", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    public Boolean getBoolean(String key, Boolean val) {
        return preferences().getBoolean(key, val);
    }

    /**
     * Returns the stored int, or val when the key is absent; val is unboxed first, so passing a
     * null default throws.
     */
    public Integer getInt(String key,Integer val){
        return preferences().getInt(key,val);
    }
}
