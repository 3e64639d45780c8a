package com.gallemex.sdk.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.gallemex.sdk.R;
import com.gallemex.sdk.utils.HoverUtils;

public final class PermissionChecks {

    public static boolean isAccessibilityEnabled(Context context) {
        // Settings list an enabled service as "<package>/<full class name>", so this string must
        // take that form; the match below ignores case.
        String service = HoverUtils.getPackageName2(context) + "/com.gallemex.sdk.requests.HoverAccessibilityService";
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            context.getString(R.string.hsdk_accessibility_settings_not_found);
        }
        boolean accessibilityFound = false;

        // If the global switch is off, or its setting is missing and this stays 0, the service
        // list is never read and the result is false.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                // The setting is a colon-separated list, e.g. "a/b.C:x/y.Z". A null value means no
                // service is enabled.
                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String accessibilityService = splitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        accessibilityFound = true;
                        break;
                    }
                }
            }
        }
        return accessibilityFound;
    }

    public static boolean hasOverlayPermission(Context context) {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || !Settings.canDrawOverlays(context.getApplicationContext())) {
            // Only on API 26 the overlay app-op can still grant it; allowed or ignored counts as granted
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // -1 matches no app-op mode, so a missing AppOpsManager makes the check fail.
            int result = -1;
            if (manager != null)
                result = manager.checkOpNoThrow("android:system_alert_window", Process.myUid(), HoverUtils.getPackageName2(context));
            if (!(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && (result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_IGNORED)))
                return false;
        }
        return true;
    }

}
