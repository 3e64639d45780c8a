package com.gallemex.sdk.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key release finishes the activity and consumes the event. Key down, other keys or a null
 * activity fall through.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public Activity activity;

    public BackKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || activity == null)
            return false;
        activity.finish();
        return true;
    }
}
