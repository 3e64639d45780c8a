package app.payments

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

// Listeners of MainActivity's custom-actions request; the reply is only logged.
object CustomActionsResponseListener : Response.Listener<String> {
    override fun onResponse(response: String) {
        Log.d("tag", "Custom actions: $response")
    }
}

object CustomActionsErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.d("tag", "Error getting custom actions: $error")
    }
}
