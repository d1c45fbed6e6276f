/*
 * Reads and writes string values in one private SharedPreferences file named after MainActivity's
 * simple class name, through the application context. readPreference returns "" for a missing key
 * and null if anything throws, for example a stored value that is not a string.
 */
package app.courses;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

public class PreferenceStore {
    public static String readPreference(String key) {
        String preStr;
        try {
            Log.e("getFromStore", "getFromStore");
            Context context = MyApplication.getAppContext();
            SharedPreferences pref = context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
            Log.e("SharedPreferences", "SharedPreferences");
            preStr = pref.getString(key, "");
            Log.e("SharedPreferences", preStr);
        }
        catch (Exception e) {
            preStr = null;
        }
        return preStr;
    }
    public static void writePreference(String key, String newVal) {
        Context context = MyApplication.getAppContext();
        SharedPreferences pref = context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, newVal);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
