/*
 * Runs in the background to check the SDK's API key with the server and record the result. The
 * static factories build a one-off or a daily work request, both gated on network constraints.
 * doWork posts device info to the token endpoint and parses the reply. It then either saves the
 * validity period or clears the stored authorization, and broadcasts the current validity locally
 * under a package-specific action. Bad or missing data leads to a failure result and network
 * trouble to a retry; in both cases any stored key is cleared first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.ActionBroadcastNames;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.ApiClient;
import com.gallemex.sdk.utils.HoverUtils;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyCheckerWorker extends Worker {
    public KeyCheckerWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    public static OneTimeWorkRequest createOneTimeRequest() {
        return new OneTimeWorkRequest.Builder(KeyCheckerWorker.class).setConstraints(UpdateJobIntentService.networkConstraints()).build();
    }

    public static PeriodicWorkRequest createPeriodicRequest() {
        // WorkManager may run each periodic execution at any point within its 24-hour window, not
        // at a fixed hour.
        return new PeriodicWorkRequest.Builder(KeyCheckerWorker.class, 24L, TimeUnit.HOURS).setConstraints(UpdateJobIntentService.networkConstraints()).build();
    }

    public static String getKeyCheckSuccessAction(Context context) {
        // Prefixing the action with the host package keeps each app's broadcasts separate.
        return HoverUtils.getPackageName2(context.getApplicationContext()) + ".key_check_success";
    }

    @NonNull
    @Override
    public final Result doWork() {
        String str;
        try {
            String string = getApplicationContext().getString(R.string.hsdk_token_endpoint);
            StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append("?package_name=");
            sb.append(HoverUtils.getPackageName2(getApplicationContext()));
            sb.append("&token=");
            // The URL takes the shape endpoint?package_name=<pkg>&token=<token>. The values are
            // appended without URL encoding.
            sb.append(ApiClient.getInstance(getApplicationContext()).getToken());
            JSONObject parseJson = parseJson(ApiClient.postJson(getApplicationContext(), sb.toString(), DeviceInfoBuilder.deviceInfoJson(getApplicationContext())));
            // A null reply from parseJson, whether unparseable text or a null body, is turned into
            // an IOException and handled as a network error that retries.
            if (parseJson != null) {
                // A missing "is_valid" key throws JSONException, which lands in the
                // configuration-error branch below.
                if (!parseJson.getBoolean("is_valid")) {
                    AuthChecker.clearAuth(getApplicationContext());
                    str = getApplicationContext().getString(R.string.hsdk_log_error_not_authorized);
                    // The failure result is not returned; the success broadcast below still goes out.
                    reportFailure(str);
                } else if (parseJson.getBoolean("is_valid")) {
                    Log.println(4, "KeyCheckerWorker", getApplicationContext().getString(R.string.hsdk_log_api_key_success));
                    // validity_period_ms is read with getInt, so the value must fit in an int.
                    AuthChecker.saveValidity(getApplicationContext(), parseJson.getInt("validity_period_ms"));
                }
            } else {
                throw new IOException(getApplicationContext().getString(R.string.hsdk_log_api_key_network_err));
            }
        } catch (NullPointerException | JSONException e2) {
            // Authorization is cleared only when a key is actually stored.
            if (AuthChecker.hasStoredKey(getApplicationContext())) {
                AuthChecker.clearAuth(getApplicationContext());
            }
            AnalyticsReporter.reportException(getApplicationContext(), e2);
            str = getApplicationContext().getString(R.string.hsdk_log_action_config_err);
            return reportFailure(str);
        } catch (TimeoutException | IOException | ExecutionException | InterruptedException e3) {
            if (AuthChecker.hasStoredKey(getApplicationContext())) {
                AuthChecker.clearAuth(getApplicationContext());
            }
            ApiClient.logException(getApplicationContext(), e3);
            Log.println(6, "KeyCheckerWorker", getApplicationContext().getString(R.string.hsdk_log_api_key_network_err));
            // Returning retry lets WorkManager reschedule the work with its backoff policy.
            return Result.retry();
        }
        // The broadcast carries validity as read after the saveValidity or clearAuth call above.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(getKeyCheckSuccessAction(getApplicationContext())).putExtra("is_valid", AuthChecker.isValid(getApplicationContext())));
        return Result.success();
    }

    public final Result reportFailure(String str) {
        Log.println(6, "KeyCheckerWorker", str);
        // Two local broadcasts go out: the error text under the action broadcast name, then the
        // validity under the key-check action.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ActionBroadcastNames.getBroadcastName(getApplicationContext())).putExtra("error", str));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(getKeyCheckSuccessAction(getApplicationContext())).putExtra("is_valid", AuthChecker.isValid(getApplicationContext())));
        return Result.failure();
    }

    public final JSONObject parseJson(String str) {
        try {
            // The reply is trimmed before parsing. A null string raises a NullPointerException,
            // which is caught here and makes the method return null.
            return new JSONObject(str.trim());
        } catch (JSONException | NullPointerException e) {
            AnalyticsReporter.reportException(getApplicationContext(), e);
            return null;
        }
    }
}
