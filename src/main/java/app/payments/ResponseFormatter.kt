package app.payments

import android.util.Log
import org.json.JSONObject

object ResponseFormatter {
    // Logs the whole reply under tag, then returns the text under key.
    fun format(prefix: String, json: JSONObject, tag: String, key: String): String {
        Log.d(tag, prefix + json)
        return json.getString(key)
    }
}
