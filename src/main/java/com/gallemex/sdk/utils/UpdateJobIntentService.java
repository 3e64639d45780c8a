/*
 * Routes background update requests by action string. Static helpers wrap an action and optional
 * extras in an intent and queue it on this job service. onHandleWork then turns each action into
 * WorkManager jobs or a local broadcast. Unrecognised actions chain the message-log and
 * transaction uploads and make sure the periodic SIM sync, key check and actions download jobs are
 * scheduled. enqueueActionUpdate skips the service and hands its request straight to WorkManager.
 */
package com.gallemex.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.WorkManager;

import com.gallemex.sdk.actions.ActionBroadcastNames;
import com.gallemex.sdk.permissions.PermissionHelper;
import com.gallemex.sdk.sims.SimSyncWork;
import com.gallemex.sdk.sms.MessageLogUploadWorker;
import com.gallemex.sdk.transactions.TransactionUploadWorker;

import unnamed.KeyCheckerWorker;

public final class UpdateJobIntentService extends JobIntentService {

    public static void enqueueIntent(Intent work, Context context) {
        // JobIntentService needs the same job id for all work enqueued for one service class, so
        // every enqueue here uses this id.
        JobIntentService.enqueueWork(context, UpdateJobIntentService.class, 40739, work);
    }

    /** Simply enqueue the action string in a new work intent */
    public static void enqueueAction(String action, Context context) {
        Intent work = new Intent(action);
        JobIntentService.enqueueWork(context, UpdateJobIntentService.class, 40739, work);
    }

    /** Enqueues the branch named by action; null runs the default branch (uploads and periodic jobs). */
    public static void enqueueUpdate(String action, Context context) {
        // A null action becomes "Update", which matches no case in onHandleWork and so takes the
        // default branch.
        enqueueAction(action == null ? "Update" : action, context);
    }

    /** Downloads the actions now, limited to the given owner key and action ids when not null. */
    public static void enqueueActionUpdate(String ownerKey, String[] actionIds, Context context) {
        Data.Builder builder = new Data.Builder();
        if (ownerKey != null) builder.putString(ActionBroadcastNames.OWNER_KEY, ownerKey);
        if (actionIds != null) builder.putStringArray(ActionBroadcastNames.ACTION_IDS, actionIds);
        // The request has no unique name, so repeated calls can queue several downloads side by
        // side.
        WorkManager.getInstance(context).enqueue(ActionBroadcastNames.createRequest(builder.build()));
    }

    @Override
    public final void onHandleWork(Intent work) {
        // A null intent or action is logged and ignored, because a switch on a null string would
        // throw.
        if (work == null) {
            Log.println(Log.ERROR, "UpdateHelper", "no intent");
            return;
        }

        if (work.getAction() == null) {
            Log.println(Log.ERROR, "UpdateHelper", "no action");
            return;
        }

        switch (work.getAction()) {
            case "PENDING_TRANSACTION_CREATED":
                // The action is prefixed with the host app's package name, and all extras of the
                // incoming intent are copied unchanged.
                Intent i = new Intent(HoverUtils.getPackageName2(this) + ".PENDING_TRANSACTION_CREATED");
                i.putExtras(work);
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                break;
            case "TransactionUpdate":
                // REPLACE cancels any unfinished TransactionUpdate chain first; the transaction
                // upload runs only after the message-log upload succeeds.
                WorkManager.getInstance(this).beginUniqueWork("TransactionUpdate", ExistingWorkPolicy.REPLACE, MessageLogUploadWorker.createRequest())
                        .then(TransactionUploadWorker.createRequest()).enqueue();
                break;
            case "KeyActionUpdate":
                // Only extras that are present are copied, so the actions request sees missing
                // keys rather than null values.
                Data.Builder builder = new Data.Builder();

                // Get the alpha2 code from intent and put data
                if (work.getStringExtra("alpha2") != null) {
                    builder.putString(ActionBroadcastNames.COUNTRY_ALPHA2, work.getStringExtra("alpha2"));
                }

                // Get the sim list from intent and put data
                if (work.getStringArrayExtra("hni_list") != null) {
                    builder.putStringArray(ActionBroadcastNames.HNI_LIST, work.getStringArrayExtra("hni_list"));
                }

                // Build the data
                Data data = builder.build();

                // The key check must succeed before the actions request runs, and a new
                // KeyActionUpdate replaces one still pending.
                WorkManager.getInstance(this).beginUniqueWork("KeyActionUpdate", ExistingWorkPolicy.REPLACE, KeyCheckerWorker.createOneTimeRequest())
                        .then(ActionBroadcastNames.createRequest(data)).enqueue();
                break;
            default:
                WorkManager workManager = WorkManager.getInstance(this);
                // This chain has no unique name, so repeated default updates can queue overlapping
                // upload chains.
                workManager.beginWith(MessageLogUploadWorker.createRequest()).then(TransactionUploadWorker.createRequest()).enqueue();
                // SIM sync is scheduled only while the phone permission is held, and KEEP leaves
                // each already scheduled periodic job and its timing untouched.
                if (new PermissionHelper(this).hasPhonePerm())
                    workManager.enqueueUniquePeriodicWork("MultiSimTeleMgr", ExistingPeriodicWorkPolicy.KEEP, SimSyncWork.createPeriodicRequest());
                workManager.enqueueUniquePeriodicWork("KeyCheckerWorker", ExistingPeriodicWorkPolicy.KEEP, KeyCheckerWorker.createPeriodicRequest());
                workManager.enqueueUniquePeriodicWork("ActionsUpdateWorker", ExistingPeriodicWorkPolicy.KEEP, ActionBroadcastNames.createPeriodicRequest());
        }
    }

    /**
     * This action is differentiated from the action enqueued from {@link #enqueueAction(String, Context)}
     * by having some extra data - the country code and the current sim list.
     */
    public static void enqueueKeyActionUpdate(String alpha2, String[] simList, Context ctx) {
        // Both extras are set even when null; onHandleWork then skips the null ones.
        Intent i = new Intent("KeyActionUpdate");
        i.putExtra("alpha2", alpha2);
        i.putExtra("hni_list", simList);
        JobIntentService.enqueueWork(ctx, UpdateJobIntentService.class, 40739, i);
    }

    /**
     * Builds constraints under which work waits until the device has a connected network.
     */
    public static Constraints networkConstraints() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }
}
