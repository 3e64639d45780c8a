package app.payments

import org.json.JSONArray
import org.json.JSONObject

object JsonParser {
    /**
     * The array under key in a JSON object body. owner and ownerName are the caller and the name
     * it is known by, left from the caller's null check; a body without the key throws.
     */
    fun parseArray(owner: Any, ownerName: String, json: String, key: String): JSONArray {
        return JSONObject(json).getJSONArray(key)
    }
}
