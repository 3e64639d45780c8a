package app.payments

import org.json.JSONArray

object JsonFieldReader {
    // A number such as 250 comes back as "250"; a missing field throws JSONException.
    fun readString(array: JSONArray, index: Int, field: String): String {
        return array.getJSONObject(index).get(field).toString()
    }
}
