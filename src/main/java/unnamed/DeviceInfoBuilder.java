/*
 * Builds a flat JSON snapshot of the device, OS, host app, SIM networks and permission state; the
 * key-check worker posts it to the server. deviceInfoJson fills the object one field at a time and
 * calls simHniList for the SIM part. If a null pointer or JSON error occurs partway through, it is
 * reported to analytics and the partly filled object is still returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.gallemex.sdk.permissions.PermissionHelper;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoBuilder {
    public static JSONObject deviceInfoJson(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("device_id", HoverUtils.getDeviceId2(context));
            jSONObject.put("family", Build.BRAND);
            jSONObject.put("model", Build.PRODUCT);
            jSONObject.put("model_id", Build.MODEL);
            jSONObject.put("os_version", Build.VERSION.RELEASE);
            // The SDK level is sent as a decimal string, not a JSON number.
            jSONObject.put("os_build", Integer.toString(Build.VERSION.SDK_INT));
            jSONObject.put("sdk_release", "1.7.2-no-sms");
            jSONObject.put("sim_info", simHniList(context));
            PackageInfo packageInfo = HoverUtils.getPackageInfo2(context);
            // When package info is null, all three app fields are left out of the object.
            if (packageInfo != null) {
                jSONObject.put("app_name", packageInfo.packageName);
                jSONObject.put("app_version_name", packageInfo.versionName);
                jSONObject.put("app_version_code", Integer.toString(packageInfo.versionCode));
            }
            PermissionHelper permissionHelper = new PermissionHelper(context);
            // Bit flags: 1 = phone permission missing, 2 = SMS, 4 = overlay, 8 = accessibility.
            int i2 = !permissionHelper.hasPhonePerm() ? 1 : 0;
            if (permissionHelper.hasSmsPerm()) {
                i2 |= 2;
            }
            if (permissionHelper.hasOverlayPerm()) {
                i2 |= 4;
            }
            // Example: phone permission granted, SMS and overlay granted, accessibility not
            // granted gives 0 | 2 | 4 = 6.
            jSONObject.put("permission_flags", permissionHelper.hasAccessPerm() ? i2 | 8 : i2);

            // An empty string is sent when no log has been stored yet.
            jSONObject.put("log", HoverUtils.getPreferences(context).getString("device_log", ""));
        } catch (NullPointerException | JSONException e) {
            AnalyticsReporter.reportException(context, e);
        }
        return jSONObject;
    }

    public static String simHniList(Context context){
        StringBuilder sb = new StringBuilder();
        // Each SIM's HNI is joined with ", ": two SIMs give "hni1, hni2", and no SIMs give an
        // empty string.
        for(SimInfo sim : SimInfo.loadAll(context)) {
            if (sb.length() != 0) sb.append(", ");
            sb.append(sim.getOSReportedHni());
        }
        return sb.toString();
    }
}
