/*
 * Reads SIM information when the phone permission is granted and lets the user pick one SIM.
 * loadSims collects the SIMs, and chooseSim reports the choice to a Hover.SimChoiceListener, by
 * itself or through a dialog. Without the permission both methods log an error: loadSims returns
 * an empty list and chooseSim calls neither callback.
 */
package com.gallemex.sdk.api;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.gallemex.sdk.R;
import com.gallemex.sdk.permissions.PermissionHelper;
import com.gallemex.sdk.sims.SimInfo;

import java.util.ArrayList;
import java.util.List;

public final class SimApi {
    private static final String TAG = "SimApi";

    public static boolean hasPhonePermission(Context c) {
        if (new PermissionHelper(c).hasPhonePerm()) {
            return true;
        }
        Log.e(TAG, c.getString(R.string.hsdk_return_missing_perms_err, c.getString(R.string.hsdk_perm_name_phone)));
        return false;
    }

    public static List<SimInfo> loadSims(Context c) {
        ArrayList<SimInfo> sims = new ArrayList<>();
        if (hasPhonePermission(c)) {
            // Probes slots 0 to 3 and keeps only the slots for which a SimInfo is returned.
            for (int i = 0; i < 4; i++) {
                SimInfo sim = SimInfo.loadBySlot(i, c);
                if (sim != null)
                    sims.add(sim);
            }
        }
        return sims;
    }

    public static void chooseSim(final List<SimInfo> sims, final Hover.SimChoiceListener choiceListener, Context c){
        if(hasPhonePermission(c)) {
            // A null or empty list counts as a cancel, and a single SIM is chosen without showing
            // a dialog.
            if (sims == null || sims.size() == 0)
                choiceListener.onCanceled();

            else if (sims.size() == 1)
                choiceListener.onSimChosen(sims.get(0));

            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.HoverSystemMatchDialogTheme);
                builder.setTitle(R.string.hsdk_choose_sim);
                // Items are built in list order, so the index the dialog passes as which maps
                // straight back to sims.get(which).
                CharSequence[] items = new CharSequence[sims.size()];
                int i = 0;
                for (SimInfo s : sims) {
                    items[i] = s.toString();
                    i++;
                }
                builder.setItems(items, (dialog, which) -> {
                    if (choiceListener != null) {
                        choiceListener.onSimChosen(sims.get(which));
                    }
                }).setOnCancelListener(dialog -> {
                    if (choiceListener != null) {
                        choiceListener.onCanceled();
                    }
                }).setCancelable(true);
                builder.create().show();
            }
        }
    }

}
