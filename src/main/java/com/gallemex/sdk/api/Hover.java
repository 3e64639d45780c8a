package com.gallemex.sdk.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.RequiresPermission;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.permissions.PermissionHelper;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.sims.SimSyncWork;
import com.gallemex.sdk.sms.MessageLog;
import com.gallemex.sdk.sms.MessageLogFinder;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.ApiClient;
import com.gallemex.sdk.utils.UpdateJobIntentService;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.PinDecryptor;
import unnamed.AuthChecker;

/**
 * Use the methods in this class to set up Hover. It facilitates in setting up and
 * keeping track of your Hover actions and user's SIMs in the app.
 */

public class Hover {

    /**
     * Fallback activity name that getAfterPermissionReturnActivity returns until
     * setAfterPermissionReturnActivity stores another class name.
     */
    public static final String DEFAULT_PERM_ACTIVITY = "com.gallemex.sdk.permissions.PermissionActivity";
    public static final String CUSTOM_CLASS_NAME = "customClassName";
    public static final String BRAND_NAME = "app_name", BRAND_LOGO = "app_logo";
    /**
     * Set by the first initialize call and reused afterwards; later initialize calls only refresh
     * it through updateInstance.
     */
    @SuppressLint("StaticFieldLeak") public static Hover instance = null;
    /**
     * At most one pending receiver for the actions-updated broadcast. updateInstance unregisters
     * it before registering a new one, and it unregisters itself after its first broadcast.
     */
    public BroadcastReceiver actionReceiver = null;
    /** The receiver updateActionConfigsForPresentSims registered last. */
    private static ImsiReceiver imsiReceiver = null;

    /**
     * Implemented by all classes that are interested in knowing if Hover actions are updated successfully from the server or not
     */
    public interface DownloadListener {
        void onError(String message);

        void onSuccess(ArrayList<HoverAction> actions);
    }

    public interface SimChoiceListener {
        void onSimChosen(final SimInfo simInfo);

        void onCanceled();
    }

    public interface ActionChoiceListener {
        void onActionChosen(final String actionId);
        void onCanceled();
    }

    /* INITIALIZERS  */

    @RequiresPermission(Manifest.permission.INTERNET)
    public static void initialize(Context c) {
        Hover.initialize(c, null, null);
    }

    @RequiresPermission(Manifest.permission.INTERNET)
    public static void initialize(Context c, DownloadListener listener) {
        Hover.initialize(c, null, listener);
    }

    /**
     * Hover initialisation with an ownerKey.
     *<pre>
     *        public class MyApp extends Application {
     *
     *          public void onCreate(){
     *            super.onCreate();
     *            Hover.initialize(this, "ownerKey");
     *          }
     *        }
     *</pre>
     *
     * @param c    Context of the app
     * @param ownerKey  of the app (may be null)
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static void initialize(Context c, String ownerKey) {
        Hover.initialize(c, ownerKey, null);
    }

    /**
     * Hover initialisation with an ownerKey and a download listener.
     *<pre>
     *        public class MyApp extends Application {
     *
     *          public void onCreate(){
     *            super.onCreate();
     *            Hover.initialize(this, "ownerKey", new Hover.DownloadListener() {
     *               public void onSuccess(ArrayList<HoverAction> actions) {
     *                 // Actions downloaded successfully!
     *               }
     *
     *               public void onError(String message) {
     *                 // Something failed, tell the user with message.
     *               }
     *            });
     *          }
     *        }
     *</pre>
     *
     * @param c    Context of the app
     * @param ownerKey  of the app (may be null)
     * @param listener see the {@linkplain  DownloadListener}
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static void initialize(Context c, String ownerKey, DownloadListener listener) {
        // The wrapper is never null, so updateInstance always either registers a receiver or
        // reports the offline error, even when the caller passed no listener.
        listener = new LoggingDownloadListener(listener);
        // Only the first call runs the one-time setup in the constructor. Later calls keep that
        // instance and apply the new key and listener.
        if (instance == null)
            instance = new Hover(ownerKey, listener, c);
        else
            instance.updateInstance(ownerKey, listener, c);
    }

    /**
     * One-time setup. AuthChecker is initialized before updateInstance runs, because
     * updateInstance may store the owner key through it.
     */
    public Hover(String ownerKey, DownloadListener listener, Context c) {
        AnalyticsReporter.getInstance(c);
        if (!AuthChecker.isInitialized(c))
            AuthChecker.initialize(c);
        PinDecryptor.initialize(c);
        UpdateJobIntentService.enqueueUpdate(null, c);
        updateInstance(ownerKey, listener, c);
    }

    /**
     * Reapplies owner key, listener and queued work. It runs on every initialize call.
     */
    public final void updateInstance(String ownerKey, DownloadListener listener, Context c) {
        Context appContext = c.getApplicationContext();
        // A null key leaves any previously stored owner key in place.
        if (ownerKey != null)
            AuthChecker.setOwnerKey(c, ownerKey);

        // Drops the earlier listener's receiver so only the newest listener hears the next update.
        // An IllegalArgumentException here is ignored so the rest of the update still runs.
        try {
            if (actionReceiver != null)
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(actionReceiver);
        } catch (IllegalArgumentException ignored) {
        }

        // Offline callers get the error at once and no receiver is registered. The update below is
        // queued either way.
        if (listener != null && ApiClient.isOnline(c))
            registerSuccessReceiver(listener, appContext);
        else if (listener != null && !ApiClient.isOnline(c))
            listener.onError(c.getString(R.string.hsdk_internet_required));

        UpdateJobIntentService.enqueueUpdate("KeyActionUpdate", c);
        updateSimInfo(c);
    }

    /**
     * Logs every download outcome, then forwards it. The delegate may be null, in which case only
     * the log line is written.
     */
    public static class LoggingDownloadListener implements Hover.DownloadListener {

        public Hover.DownloadListener delegate;

        public LoggingDownloadListener(Hover.DownloadListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(ArrayList<HoverAction> actions) {
            // Expects a non-null list. The size is logged before the delegate sees it.
            Log.println(Log.INFO, "Hover", "Updated " + actions.size() + " actions from server");
            if (delegate != null)
                delegate.onSuccess(actions);
        }

        @Override
        public void onError(String message) {
            Log.println(Log.WARN, "Hover", "Could not update actions. " + message);
            if (delegate != null)
                delegate.onError(message);
        }
    }

    /**
     * Opens the system accessibility settings.
     */
    public static void goToAccessibility(Context c) {
        Intent i = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK lets a non-Activity context start the screen. NO_HISTORY keeps the settings
        // screen out of the back stack once the user leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        c.startActivity(i);
    }

    /**
     * Use this method to check if the Accessibility permission has been granted.
     * <pre>{@code
     *   boolean isAccessibilityEnabled = isAccessibilityEnabled(context)
     * } </pre>
     * If true, the user has accessibility enabled for your app.
     *
     * @param c Context
     * @return the Accessibility permission as a boolean.
     */
    public static boolean isAccessibilityEnabled(Context c) {
        return com.gallemex.sdk.permissions.PermissionChecks.isAccessibilityEnabled(c);
    }

    /**
     * Use this method to check if the Overlay permission has been granted.
     * <pre>{@code
     *   boolean isOverlayEnabled = isOverlayEnabled(context)
     * } </pre>
     * If true, the user has overlay enabled for your app.
     *
     * @param c application Context
     * @return the Overlay permission as a boolean.
     */
    public static boolean isOverlayEnabled(Context c) {
        return com.gallemex.sdk.permissions.PermissionChecks.hasOverlayPermission(c);
    }

    /**
     * A null className is ignored and keeps the stored value. A name that fails the format check
     * throws IllegalArgumentException and nothing is saved.
     */
    public static void setAfterPermissionReturnActivity(String className, Context context) {
        if (className != null) {
            if (!com.gallemex.sdk.utils.HoverUtils.isValidDomain(className))
                throw new IllegalArgumentException(context.getString(R.string.hsdk_return_bad_class_reference_format));
            com.gallemex.sdk.utils.HoverUtils.saveString(CUSTOM_CLASS_NAME, className, context);
        }
    }

    /**
     * Use this method to get the class reference that is launched after the Accessibility and
     * Overlay permissions are granted via the Hover SDK.
     *
     * @param c application Context
     * @return class reference to the activity that is launched after permissions are granted.
     */
    public static String getAfterPermissionReturnActivity(Context c) {
        return com.gallemex.sdk.utils.HoverUtils.getPreferences(c).getString(CUSTOM_CLASS_NAME, DEFAULT_PERM_ACTIVITY);
    }

    /**
     * drawable is a resource id. Both values are read back by getBrandName and getBrandLogo.
     */
    public static void setBranding(String name, int drawable, Context c) {
        com.gallemex.sdk.utils.HoverUtils.saveString(BRAND_NAME, name, c);
        com.gallemex.sdk.utils.HoverUtils.saveInt(BRAND_LOGO, drawable, c);
    }

    public static String getBrandName(Context c) {
        // Returns an empty string when setBranding was never called.
        return com.gallemex.sdk.utils.HoverUtils.getPreferences(c).getString(BRAND_NAME, "");
    }

    public static int getBrandLogo(Context c) {
        return com.gallemex.sdk.utils.HoverUtils.getPreferences(c).getInt(BRAND_LOGO, R.drawable.ic_runner_logo);
    }

    public static List<SimInfo> getPresentSims(Context c) {
        return SimApi.loadSims(c);
    }

    /**
     * Return a single {@link HoverAction}
     * @param actionId - unique identifier of the HoverAction that you want to retrieve
     *
     * @param c application Context
     * @return A single {@link HoverAction} or null if the action was not found
     */
    public static HoverAction getAction(String actionId, Context c) {
        return HoverAction.load(actionId, c);
    }

    /**
     * Query the downloaded actions
     *
     * @param actionIds - query for the HoverActions that you want to retrieve
     * @param c application Context
     * @return A list of {@link HoverAction}'s
     */
    public static List<HoverAction> getActions(String actionIds, Context c) {
        return HoverAction.query(actionIds, c);
    }

    public static List<HoverAction> getAllActions(Context c) {
        return HoverAction.loadAll(c);
    }

    /**
     * Get a list of all downloaded actions that match the SIMs present on the device
     *
     * @param c application Context
     * @return A list of {@link HoverAction}'s or null if the SDK's requirements are not met
     */
    public static List<HoverAction> getAllValidActions(Context c){
        // Returns null, not an empty list, when the requirements check fails. Callers must tell
        // these two results apart.
        return !ActionApi.hasRequirements(c) ? null :
                ActionApi.filterActionsWithSims(HoverAction.loadAll(c), c);
    }

    public static HoverParser getParser(int id, Context c) {
        return ParserApi.getParser(id, c);
    }

    public static List<HoverParser> getParsersByActionId(String actionId, Context c) {
        return ParserApi.getParsersForAction(actionId, c);
    }

    public static List<HoverParser> getAllParsers(Context c){
        return ParserApi.getAllParsers(c);
    }

    public static Transaction getTransaction(String uuid, Context c) {
        return TransactionApi.getTransaction(uuid, c);
    }

    public static List<Transaction> getTransactions(String where, Context c) {
        return TransactionApi.getTransactions(where, c);
    }

    public static List<Transaction> getAllTransactions(Context c) {
        return TransactionApi.getAllTransactions(c);
    }

    public static List<Transaction> getTransactionsByActionId(String actionId, Context c) {
        return TransactionApi.getActionTransactions(actionId, c);
    }

    public static List<Transaction> getTransactionsByParserId(int parserId, Context c) {
        return TransactionApi.getParserTransactions(parserId, c);
    }

    public static MessageLog getSMSMessageByUUID(String uuid, Context c) {
        return MessageLogFinder.findByUuid(uuid, c);
    }

    /**
     * Use this method to get the actions with the given ids that match the SIMs present on the device.
     * @param actionIds ids of the actions to load
     * @param c application context
     * @return A list of valid actions. Null is returned if the SDK's requirements are not met.
     */
    public static List<HoverAction> getValidActions(String[] actionIds, Context c){
        // Returns null when the requirements are not met. Otherwise it returns the requested
        // actions filtered to the SIMs present.
        return !ActionApi.hasRequirements(c) ? null :
                ActionApi.filterActionsWithSims(ActionApi.hasRequirements(c) ? HoverAction.load(actionIds, c) : null, c);
    }

    /**
     * Use this method to check whether all permissions the SDK needs have been granted.
     * @param c application context
     * @return  true if all permissions are granted, false otherwise.
     */
    public static boolean hasAllPerms(Context c){
            return new PermissionHelper(c).hasAllPerms();
        }

    public static void requestSimChoice(List<SimInfo> sims, Hover.SimChoiceListener listener, Context c) {
        SimApi.chooseSim(sims, listener, c);
    }

    /**
     * True only when the action loads and at least one present SIM matches one of its HNIs.
     */
    public static boolean isActionSimPresent(String actionId, Context c){
        HoverAction action = ActionApi.hasRequirements(c) ? HoverAction.load(actionId, c) : null;
        return (action != null && SimInfo.loadPresentByHni(action.hnis, c).size() > 0);
    }

    /**
     * Returns without calling the listener when the requirements are not met. A single action is
     * passed straight through. Several actions go through SIM matching, and the user is asked only
     * when more than one SIM matches.
     */
    public static void requestActionChoice(String[] actionId, Hover.ActionChoiceListener listener, Context c) throws HoverConfigException {
        if (!ActionApi.hasRequirements(c)) return;
        List<HoverAction> actions = ActionApi.hasRequirements(c) ? HoverAction.load(actionId, c) : null;
        List<String> hnis = new ArrayList<>();

        // Each HNI may belong to only one action in the list. For example, action A with HNIs x
        // and y plus action B with y throws HoverConfigException. An unreadable HNI entry also
        // throws.
        for(HoverAction action: actions)
            for (int i = 0; i < action.hnis.length(); i++)
                try {
                    if (hnis.contains(action.hnis.getString(i))) throw new HoverConfigException(c.getString(R.string.hsdk_return_invalid_action_list_err));
                    hnis.add(action.hnis.getString(i));
                } catch (JSONException e) {
                    Log.println(Log.ERROR, "SimApi", c.getString(R.string.hsdk_return_sim_not_present_err));
                    throw new HoverConfigException((c.getString(R.string.hsdk_log_action_config_err)));
                }
        // Having no HNIs is only logged; the checks below still run.
        if (hnis.size() == 0)  Log.println(Log.ERROR, "SimApi", c.getString(R.string.hsdk_return_sim_not_present_err));
        if (actions.size() == 0) throw new HoverConfigException(c.getString(R.string.hsdk_return_action_not_present_err));
        // With exactly one action, its id is returned without checking whether its SIM is present.
        if (actions.size() == 1) {
            listener.onActionChosen(actions.get(0).id);
            return;
        }
        // Maps each present SIM to the action whose HNIs matched it. If two actions matched the
        // same SIM, the later action would replace the earlier in the map.
        Map<SimInfo, HoverAction> matches = new HashMap<>();

        for(HoverAction action: actions)
            for (SimInfo sim: SimInfo.loadPresentByHni(action.hnis, c))
                matches.put(sim, action);

        // If exactly one SIM matched, its action is chosen without prompting the user.
        if (matches.size() == 1) {
            listener.onActionChosen(matches.get(matches.keySet().toArray()[0]).id);
            return;
        }

        List<SimInfo> simInfoList = new ArrayList<>(matches.keySet());
        // The user picks among the matched SIMs. The listener and the SIM-to-action map are both
        // handed to the adapter.
        SimApi.chooseSim(simInfoList, new SimChoiceAdapter(listener, new HashMap<>(matches)), c);
    }

    /**
     * Downloads the actions from the server.
     *
     * @param listener Called when the updates have downloaded and parsed
     * @param c        application context
     */
    public static void updateActionConfigs(DownloadListener listener, Context c) {
        // Null owner key and null action ids request every action.
        updateActionConfigs(null, null, listener, c.getApplicationContext());
    }

    /**
     * Downloads the actions and filters them using their action ids.
     *
     * @param ownerKey if you only want to fetch one of the owner action, otherwise null for all of them
     * @param actionIds if you only want to fetch some of the actions, otherwise null for all of them
     * @param listener Called when the updates have downloaded and parsed
     * @param c        application context
     */
    public static void updateActionConfigs(String ownerKey, String[] actionIds, DownloadListener listener, Context c) {
        // The error is reported at once when offline or before initialize, yet the update is still
        // queued. Before initialize, no receiver exists, so a later success never reaches this
        // listener.
        listener = new LoggingDownloadListener(listener);
        if (ApiClient.isOnline(c)) {
            if (instance == null)
                listener.onError(c.getString(R.string.hsdk_log_not_initialized_err, HoverUtils.getDefaultName()));
            else
                instance.registerSuccessReceiver(listener, c.getApplicationContext());
        } else
            listener.onError(c.getString(R.string.hsdk_internet_required));

        UpdateJobIntentService.enqueueActionUpdate(ownerKey, actionIds, c.getApplicationContext());
    }

    /**
     * Overwrites actionReceiver. updateInstance unregisters the old receiver before calling this,
     * but updateActionConfigs does not.
     */
    public final void registerSuccessReceiver(final DownloadListener successListener, final Context c) {
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without an "error" extra counts as success. The actions are then
                // reloaded from local storage, not read from the intent.
                if (!intent.hasExtra("error")) {
                    List<HoverAction> actions = getAllActions(context);
                    // Copied into an ArrayList because DownloadListener.onSuccess takes that type.
                    ArrayList<HoverAction> arrayActions = new ArrayList<>(actions.size());
                    arrayActions.addAll(actions);
                    if (successListener != null)
                        successListener.onSuccess(arrayActions);
                } else if (successListener != null) {
                    successListener.onError(intent.getStringExtra("error"));
                }
                // One-shot receiver: it removes itself after the first broadcast it handles.
                try {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                }
            }
        };
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(c).registerReceiver(actionReceiver, new IntentFilter(com.gallemex.sdk.actions.ActionBroadcastNames.getActionsUpdatedAction(c)));
    }

    /**
     * Registers a receiver for new SIM info and, if the phone permission is granted, schedules a SIM info refresh.
     *
     * @param c application context
     */
    public static void updateActionConfigsForPresentSims(Context c) {
        // Replaces the receiver of an earlier call, so one receiver handles each broadcast.
        if (imsiReceiver != null)
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(c).unregisterReceiver(imsiReceiver);
        imsiReceiver = new ImsiReceiver(c);
        // Broadcast action is the app package name plus ".NEW_SIM_INFO_ACTION".
        IntentFilter imsiFilter = new IntentFilter(c.getPackageName() + ".NEW_SIM_INFO_ACTION");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(c).registerReceiver(imsiReceiver, imsiFilter);
        PermissionHelper permissionHelper = new PermissionHelper(c);
        // Without the phone permission, no SIM sync is scheduled and nothing is reported.
        if (permissionHelper.hasPhonePerm()) {
            WorkManager.getInstance(c).enqueue(SimSyncWork.buildRequest());
        }
    }

    public static void updateSimInfo(Context c) {
        // Uses the application context so the scheduled work does not hold on to an activity.
        c = c.getApplicationContext();
        PermissionHelper permissionHelper = new PermissionHelper(c);
        if (permissionHelper.hasPhonePerm()) {
            WorkManager.getInstance(c).enqueue(SimSyncWork.buildRequest());
        }
    }
}
