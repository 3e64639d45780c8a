package com.gallemex.sdk.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import base.BasePermissionHelper;

public final class PermissionHelper extends BasePermissionHelper {

    /**
     * The base helper reads the permissions through this context.
     */
    public PermissionHelper(Context context) {
        this.context = context;
    }

    @Override
    public final void requestBasicPerms(Activity activity, int requestCode) {
        // Only phone-call and phone-state permissions are requested; results come back with
        // requestCode.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                requestCode);
    }

    @Override
    public final boolean hasSmsPerm() {
        // Always reported as granted, so the overview's SMS row is always hidden.
        return true;
    }
}
