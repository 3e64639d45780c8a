package com.gallemex.sdk.permissions;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for what a session needs: the phone permissions, then drawing over other apps, then the
 * accessibility service, each with its PermissionDialog. Returns RESULT_OK once all are granted.
 */
public class PermissionActivity extends AppCompatActivity {
    public int toolbarColor = Color.parseColor("#1565C0");
    public int toolbarTextColor = Color.WHITE;
    private PermissionHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new PermissionHelper(this);
        new PermissionDialog(this, 0).createDialog(this);
    }

    /** Back from a settings screen: the next missing step shows, or OK returns when none is left. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (helper.hasPhonePerm()) continueOn(null);
    }

    /** The next step: the first permission still missing is asked for; with none, it returns OK. */
    public void continueOn(View view) {
        if (!helper.hasPhonePerm()) helper.requestBasicPerms(this, 0);
        else if (!helper.hasOverlayPerm()) new PermissionDialog(this, 1).createDialog(this);
        else if (!helper.hasAccessPerm()) new PermissionDialog(this, 2).createDialog(this);
        else finishGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (helper.hasPhonePerm()) continueOn(null);
    }

    private void finishGranted() {
        setResult(RESULT_OK);
        finish();
    }
}
