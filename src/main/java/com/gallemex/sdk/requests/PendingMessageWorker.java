/*
 * Provides a WorkManager worker whose doWork reports success immediately, plus static helpers that
 * keep JSON strings in arrays stored in shared preferences. Each save helper loads the current
 * array, appends one string and writes it back synchronously. The load helpers return an empty
 * array when the stored text is missing or malformed. Preference keys are produced by decode,
 * which deciphers the input two characters at a time.
 */
package com.gallemex.sdk.requests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Silences the lint warning about commit, which is used on purpose for synchronous writes.
 */
@SuppressLint("ApplySharedPref")
public final class PendingMessageWorker extends Worker {

    public PendingMessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            // The only path in the try returns success; the catch reports and returns failure.
            return Result.success();
        } catch(Exception e) {
            AnalyticsReporter.reportException(getApplicationContext(), e);
            return Result.failure();
        }
    }

    public static void saveSms(String smsJson, Context c) {
        SharedPreferences.Editor editor = HoverUtils.getPreferences(c).edit();
        JSONArray arr = loadSmsArray(c);
        // put adds the JSON text as a string element, not as a parsed object.
        arr.put(smsJson);
        editor.putString(decode("").intern(), arr.toString());
        editor.commit(); //commit() writes the data synchronously
    }

    public static void saveUssd(String ussdJson, Context c) {
        SharedPreferences.Editor editor = HoverUtils.getPreferences(c).edit();
        JSONArray arr = loadUssdArray(c);
        arr.put(ussdJson);
        editor.putString(decode("").intern(), arr.toString());
        editor.commit(); //commit() writes the data synchronously
    }

    public static JSONArray loadSmsArray(Context c) {
        try {
            // Malformed or null stored text is caught below and replaced by a new empty array.
            return new JSONArray(HoverUtils.getPreferences(c).getString(decode("").intern(), decode("").intern()));
        } catch (JSONException | NullPointerException e) {
            return new JSONArray();
        }
    }

    public static JSONArray loadUssdArray(Context c) {
        try {
            return new JSONArray(HoverUtils.getPreferences(c).getString(decode("").intern(), decode("").intern()));
        } catch (JSONException | NullPointerException e) {
            return new JSONArray();
        }
    }

    public static boolean getSavedFlag(Context c) {
        SharedPreferences prefs = HoverUtils.getPreferences(c);
        // Defaults to false when the key is absent.
        return prefs.getBoolean(decode("").intern(), false);
    }

    public static String decode(String input) {
        char[] characterArray = input.toCharArray();
        char[] output = new char[characterArray.length];
        char[] buffer = new char[2];

        for(int x = 0; x < characterArray.length; x += 2) {
            buffer[0] = characterArray[x];
            buffer[1] = characterArray[x + 1];
            // decipherPair is handed the two-character buffer and four fixed characters; the
            // buffer is read back afterwards, so input length is expected to be even.
            unnamed.CharCipher.decipherPair(buffer, '\uf580', '\ua57c', '\u753b', '\u2d62');
            output[x] = buffer[0];
            output[x + 1] = buffer[1];
        }
        // the first decoded character holds the length of the string that follows
        char length = output[0];
        // For example, if output[0] is 3, the result is output[1] to output[3].
        return new String(output, 1, length);
    }
}
