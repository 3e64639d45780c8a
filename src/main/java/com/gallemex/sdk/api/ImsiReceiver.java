/*
 * Responds to a broadcast by turning the IMSIs of the loaded SIMs into network prefixes and
 * queueing an action update for them through UpdateJobIntentService. Any failure along the way is
 * logged as a missing read-phone-state permission.
 */
package com.gallemex.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gallemex.sdk.R;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import java.util.List;

public final class ImsiReceiver extends BroadcastReceiver {
    private static final String TAG = "ActionApi";

    public Context context;

    public ImsiReceiver(Context c) {
        context = c;
    }

    @Override public final void onReceive(Context context, Intent intent) {
        try {
            // Uses the context given to the constructor, not the one passed to onReceive.
            List<SimInfo> sims = SimApi.loadSims(this.context);
            // First half holds 5-digit prefixes, second half 6-digit prefixes
            String[] imsis = new String[sims.size()*2];
            // For two SIMs the array has length 4, and "639021234567890" in slot 0 yields "63902"
            // at index 0 and "639021" at index 2. An IMSI of 6 characters or fewer is stored whole
            // in the first half, leaving its second-half entry null.
            for (int i = 0; i < sims.size(); i++) {
                if (sims.get(i).getImsi().length() > 6) {
                    imsis[i] = sims.get(i).getImsi().substring(0, 5);
                    imsis[i + sims.size()] = sims.get(i).getImsi().substring(0,6);
                }
                else
                    imsis[i] = sims.get(i).getImsi();
            }
            UpdateJobIntentService.enqueueKeyActionUpdate(null,imsis, this.context);
        } catch (Exception e) {
            Log.e(TAG, this.context.getString(R.string.hsdk_return_no_read_phone_state_permission_err));
        }
    }
}
