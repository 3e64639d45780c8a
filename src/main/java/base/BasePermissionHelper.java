package base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.gallemex.sdk.R;
import com.gallemex.sdk.permissions.OnboardOverlayService;
import com.gallemex.sdk.permissions.PermissionChecks;

/**
 * What the SDK needs to run a session: the phone permissions, drawing over other apps, and its
 * accessibility service; and the ways to ask for them.
 */
public abstract class BasePermissionHelper {
    protected Context context;

    public abstract void requestBasicPerms(Activity activity, int requestCode);

    public abstract boolean hasSmsPerm();

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPhonePerm() {
        return granted(Manifest.permission.CALL_PHONE) && granted(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasOverlayPerm() {
        return PermissionChecks.hasOverlayPermission(context);
    }

    public boolean hasAccessPerm() {
        return PermissionChecks.isAccessibilityEnabled(context);
    }

    public boolean hasAllPerms() {
        return hasPhonePerm() && hasSmsPerm() && hasOverlayPerm() && hasAccessPerm();
    }

    /** True when exactly one of overlay and accessibility is missing (and the rest is granted). */
    public boolean missingOnlyOne() {
        return hasPhonePerm() && hasSmsPerm() && (hasOverlayPerm() != hasAccessPerm());
    }

    public void requestOverlayPerm() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the accessibility settings, with the hint that shows where to find this app there. */
    public void requestAccessPerm() {
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        context.startService(new Intent(context, OnboardOverlayService.class).setAction("start"));
    }

    public String getPermissionFailureMsg() {
        return context.getString(R.string.hsdk_return_missing_perms_err, context.getString(R.string.hsdk_perm_name_phone));
    }
}
