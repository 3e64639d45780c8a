/*
 * Picks out the actions that can run on this device's SIMs. It does so only when the phone
 * permission is granted and at least one action is stored. hasRequirements gates
 * filterActionsWithSims, and each failed check logs its own error.
 */
package com.gallemex.sdk.api;

import android.content.Context;
import android.util.Log;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.permissions.PermissionHelper;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActionApi {
    private static final String TAG = "ActionApi";

    /**
     * The result is a new list of the actions for which SimInfo finds at least one present SIM
     * matching one of their hnis. It is empty when the requirements fail or no action matches.
     */
    public static List<HoverAction> filterActionsWithSims(List<HoverAction> actions, Context c) {
        ArrayList<HoverAction> actionsWithSims = new ArrayList<>();
        if (hasRequirements(c)) {
            for (HoverAction action : actions) {
                if (SimInfo.loadPresentByHni(action.hnis, c).size() > 0) {
                    actionsWithSims.add(action);
                }
            }
        }
        return actionsWithSims;
    }

    public static boolean hasRequirements(Context c) {
        // Short-circuits, so actions are not loaded and no second error is logged when the
        // permission is missing.
        return hasPermissions(c) && hasActions(c);
    }

    static boolean hasPermissions(Context c) {
        if (new PermissionHelper(c).hasPhonePerm())
            return true;
        Log.e(TAG, c.getString(R.string.hsdk_return_missing_perms_err, c.getString(R.string.hsdk_perm_name_phone)));
        return false;
    }

    private static boolean hasActions(Context c) {
        if (HoverAction.loadAll(c).size() == 0) {
            Log.e(TAG, c.getString(R.string.hsdk_return_actions_download_err, HoverUtils.getDefaultName()));
            return false;
        }
        return true;
    }
}
