/*
 * Static helpers for the SDK: they keep key-value settings in one private preferences file named
 * after the host package, and read the device id, app label and package info. They also convert
 * and merge JSON, format UTC timestamps, check domain strings and build quoted SQL lists. The save
 * methods all write through getPreferences, so they share that file.
 */
package com.gallemex.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.gallemex.sdk.R;
import com.gallemex.sdk.permissions.PermissionHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * The save methods call commit, which writes synchronously and returns only after the preferences
 * file is written.
 */
@SuppressLint("ApplySharedPref")
public final class HoverUtils {

    private static final String NO_SMS_FLAG = "noSMS";
    private static final String HOVER = "Hover";

    /**
     * The string must be non-empty; charAt fails on an empty string.
     */
    public static boolean startsAndEndsWithLetter(String str) {
        return (Character.isLetter(str.charAt(0)) && Character.isLetter(str.charAt(str.length() - 1)));
    }

    public static void saveInt(String key, int value, Context c) {
        SharedPreferences.Editor editor = getPreferences(c).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveUpdateTime(long value, Context c) {
        SharedPreferences.Editor editor = getPreferences(c).edit();
        editor.putLong("update_time", value);
        editor.commit();
    }

    /**
     * The file name is the host package name followed by a suffix decoded at run time. If the
     * package name lookup fails, the prefix becomes "fail".
     */
    public static SharedPreferences getPreferences(Context c) {
        String prefix = getPackageName2(c);
        // Decode the suffix of the preferences file name
        char[] decoded = StringDecoder.decode(-9100587907558033541L, "".toCharArray());
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * -9100587907558033541L);
        }
        String suffix = new String(decoded, 4, decoded.length - 4).intern();
        return c.getSharedPreferences(prefix + suffix, Context.MODE_PRIVATE);
    }

    /**
     * If the application context is null, the exception is reported and "fail" is returned instead
     * of a package name.
     */
    public static String getPackageName2(Context c) {
        try {
            return c.getApplicationContext().getPackageName();
        } catch (NullPointerException nullPointerException) {
            AnalyticsReporter.reportException(c, nullPointerException);
            return "fail";
        }
    }

    public static void saveString(String key, String value, Context c) {
        SharedPreferences.Editor editor = getPreferences(c).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The phone permission is checked first. Below Android Q the telephony device id is tried, and
     * ANDROID_ID is the fallback when that yields null. Without the permission, or on a
     * SecurityException, the unknown-device string resource is returned.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId2(Context context) {
        try {
            if (new PermissionHelper(context).hasPhonePerm()) {
                String id = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        id = telephonyManager.getDeviceId();
                    } catch (Exception ignored) { }
                }
                if (id == null) {
                    id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                return id;
            }
        } catch (SecurityException e) {
            AnalyticsReporter.reportException(context, e);
        }
        return context.getString(R.string.hsdk_unknown_device_id);
    }

    /**
     * A null input gives null, not an empty map. Each value is stored in its optString form.
     */
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        if (json == null) return null;
        HashMap<String, String> map = new HashMap<>(json.length());
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /**
     * Falls back to the name "Hover" when there is no context or no application info.
     */
    public static String getAppName(Context context) {
        return context == null || context.getApplicationContext().getApplicationInfo() == null ? HOVER : context.getApplicationContext().getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns null when the package is not found, so callers must check the result.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(getPackageName2(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AnalyticsReporter.reportException(context, e);
            return null;
        }
    }

    /**
     * The zone is set to UTC, matching the literal +00:00 in the pattern. For example, 0 gives
     * "1970-01-01T00:00:00+00:00".
     */
    public static String formatTimestamp(long timestamp) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (sdf.format(new Date(timestamp)));
    }

    public static long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * Counts dots but never examines the last character, and needs at least two. "api.example.com"
     * reaches two dots and then passes the letter check, while "example.com" has one dot and
     * returns false. An empty string skips the loop and returns false.
     */
    public static boolean isValidDomain(@NonNull String domain) {
        int repetitions = 0;
        char[] chars = domain.toCharArray();
        for (int count = 0; count < chars.length - 1; count++) {
            if (repetitions == 2) return startsAndEndsWithLetter(domain);
            if (String.valueOf(chars[count]).equals(".")) repetitions++;
        }
        return repetitions < 2 ? false : startsAndEndsWithLetter(domain);
    }

    /**
     * For example, {1, 2} gives "(1, 2)".
     */
    public static String intArrayToString(int[] array) {
        return Arrays.toString(array).replace("[", "(").replace("]", ")");
    }

    /**
     * A null array is treated as empty.
     */
    public static String mergeJsonArrays(JSONArray... json) {
        JSONArray combined = new JSONArray();
        // Only the first two arrays are merged
        for (int index = 0; index < Math.min(2, json.length); index++) {
            JSONArray array = json[index];
            if (array == null) array = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                try {
                    combined.put(array.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return combined.toString();
    }

    /**
     * Each entry is quoted and its single quotes are doubled, so {"a", "b'c"} gives
     * "('a','b''c')". A null entry becomes 'null', and an empty array gives "()".
     */
    public static String toSqlList(String[] array) {
        StringBuilder builder = new StringBuilder("(");
        for (int i = 0; i < array.length; i++) {
            builder.append("'").append(array[i] == null ? null : array[i].replace("'", "''")).append("'");
            if (i >= array.length - 1) continue;
            builder.append(",");
        }
        return builder.append(")").toString();
    }

    /**
     * The original is copied through its string form, so it is not modified. Keys from add
     * overwrite keys of the same name. On a JSON or null-pointer error, an empty object is
     * returned.
     */
    public static JSONObject mergeJson(JSONObject orig, JSONObject add) {
        try {
            JSONObject merged = orig == null ? new JSONObject() : new JSONObject(orig.toString());
            if (add == null || add.length() == 0 || add.names() == null) return merged;
            for (int count = 0; count < add.names().length(); count++)
                merged.put(add.names().opt(count).toString(), add.opt(add.names().optString(count)));
            return merged;
        } catch (JSONException | NullPointerException e) {
            AnalyticsReporter.init();
            return new JSONObject();
        }
    }

    public static String getDefaultName() {
        return HOVER;
    }

    /**
     * A null array gives null. Each element is stored in its optString form.
     */
    public static String[] jsonArrayToStrings(JSONArray array) {
        if (array == null) return null;
        String[] strings = new String[array.length()];
        for (int count = 0; count < array.length(); count++) {
            try {
                strings[count] = array.optString(count);
            } catch (NullPointerException e) {
                AnalyticsReporter.init();
            }
        }
        return strings;
    }

    /**
     * The needle is quoted, so regex characters match literally. The search is case-insensitive:
     * "balance" is found in "Your BALANCE is".
     */
    public static boolean containsLiteral(String haystack, String needle) {
        return Pattern.compile(Pattern.quote(needle), Pattern.CASE_INSENSITIVE).matcher(haystack).find();
    }

    public static boolean hasNoSmsFlag() {
        return NO_SMS_FLAG.equals("");
    }
}
