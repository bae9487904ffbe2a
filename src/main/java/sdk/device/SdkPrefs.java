/*
 * Wraps the private SharedPreferences file "qn_sdk_config" in a lazily created singleton that
 * stores long values.
 */
package sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPrefs {

    private static SdkPrefs instance;
    private SharedPreferences prefs;

    private SdkPrefs(Context context) {
        prefs = context.getSharedPreferences("qn_sdk_config", Context.MODE_PRIVATE);
    }

    public static SdkPrefs getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the instance does not hold on to the caller's
            // Activity.
            instance = new SdkPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public boolean saveLong(String name, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(name, value);
        // commit writes synchronously and reports whether it worked.
        return editor.commit();
    }

    /**
     * The second argument is returned when nothing is stored under name.
     */
    public long getLong(String name, long value) {
        return prefs.getLong(name, value);
    }

    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

}
