/*
 * Checks whether a named field of one object in a JSONArray equals a given string.
 */
package app.payments

import org.json.JSONArray

class JsonUtils {
    companion object {
        @JvmStatic
        fun fieldEquals(arr: JSONArray, ind: Int, field: String, value: String): Boolean {
            return arr.getJSONObject(ind).get(field) == value
        }
    }
}
