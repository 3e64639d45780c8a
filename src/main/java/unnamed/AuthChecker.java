package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's authorisation state: the owner key the app stored, and until when the last key check
 * (KeyCheckerWorker) said it is valid. Nothing is authorised unless a key check said valid.
 */
public final class AuthChecker {
    private static final String PREFS = "hsdk_auth";
    private static final String OWNER_KEY = "owner_key";
    private static final String VALID_UNTIL = "valid_until";
    private static final String INITIALIZED = "initialized";

    private AuthChecker() {
    }

    private static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isInitialized(Context c) {
        return prefs(c).getBoolean(INITIALIZED, false);
    }

    public static void initialize(Context c) {
        prefs(c).edit().putBoolean(INITIALIZED, true).remove(VALID_UNTIL).apply();
    }

    public static void setOwnerKey(Context c, String key) {
        prefs(c).edit().putString(OWNER_KEY, key).apply();
    }

    public static String getOwnerKey(Context c) {
        return prefs(c).getString(OWNER_KEY, "");
    }

    public static boolean hasStoredKey(Context c) {
        return prefs(c).getString(OWNER_KEY, null) != null;
    }

    /** True while the validity the last successful key check gave has not run out. */
    public static boolean isValid(Context c) {
        return System.currentTimeMillis() < prefs(c).getLong(VALID_UNTIL, 0L);
    }

    public static boolean isAuthorized(Context c) {
        return isInitialized(c) && isValid(c);
    }

    public static void saveValidity(Context c, int validityMs) {
        prefs(c).edit().putLong(VALID_UNTIL, System.currentTimeMillis() + validityMs).apply();
    }

    public static void clearAuth(Context c) {
        prefs(c).edit().remove(VALID_UNTIL).apply();
    }
}
