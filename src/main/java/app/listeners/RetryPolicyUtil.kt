package app.listeners

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request

object RetryPolicyUtil {
    fun applyRetryPolicy(timeoutMs: Int, maxRetries: Int, backoffMultiplier: Float, request: Request<*>) {
        request.retryPolicy = DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier)
    }
}
