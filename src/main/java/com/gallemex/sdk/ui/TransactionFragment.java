/*
 * Drives the confirmation screen that comes before a transaction starts. routeToNextStep is the
 * central dispatcher, rerun from resume, receivers, activity results and SIM choice. In order it
 * checks authorization, permissions, SIM presence, SIM choice and a PIN shortcut, and otherwise
 * shows confirmation. Four sibling layouts (confirm, key check, bad SIM, PIN) share rootView, and
 * showLayout keeps one visible at a time. The instance is retained, so action, params, sims and
 * simResolved persist across activity recreation. Each view is rebuilt from the fragment
 * arguments.
 */
package com.gallemex.sdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.api.Hover;
import com.gallemex.sdk.api.HoverParameters;
import com.gallemex.sdk.api.SessionActivity;
import com.gallemex.sdk.mocks.MockSimInfo;
import com.gallemex.sdk.permissions.PermissionActivity;
import com.gallemex.sdk.permissions.PermissionHelper;
import com.gallemex.sdk.requests.HoverRequest;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.sims.SimSyncWork;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthChecker;
import unnamed.KeyCheckerWorker;

public final class TransactionFragment extends Fragment implements Hover.SimChoiceListener {
    public View rootView;
    public static final int NONE = 0;
    public HoverAction action;
    /**
     * Extras shown as key/value rows on the confirm screen; filled by loadParams and backing the
     * list adapter.
     */
    public ArrayList<Param> params = new ArrayList<>();
    /**
     * SIMs present for the action's networks; null until loadSims runs, and an empty list means
     * none matched.
     */
    public List<SimInfo> sims;
    /**
     * Set once proceed has started the transaction service, so later calls to proceed do not start
     * it a second time.
     */
    public boolean simResolved = false;
    public boolean testEnv = false;

    public final class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            // Two params are equal only when both key and value match, which lets loadParams skip
            // entries already held.
            return (o instanceof Param) && key.equals(((Param) o).key) && value.equals(((Param) o).value);
        }
    }

    public final class ParamAdapter extends ArrayAdapter<Param> {
        public List<Param> items;
        public ParamAdapter(Context context, int layout, int res, ArrayList<Param> details) {
            super(context, layout, res, details);
            items = details;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter inflates or reuses the row and writes the item's default text into
            // the name view. Both name and value are then overwritten with the param's key and
            // value.
            View view = super.getView(position, convertView, parent);
            if (items != null && items.get(position) != null) {
                ((TextView) view.findViewById(R.id.name)).setText(items.get(position).key);
                ((TextView) view.findViewById(R.id.value)).setText(items.get(position).value);
            }
            return view;
        }
    }

    public final void showPinScreen() {
        if (getActivity() != null) {
            AnalyticsReporter.getInstance(getActivity()).sendScreenView(getString(R.string.hsdk_analytics_pin_screen));
            ((TextView) getActivity().findViewById(R.id.pin_text)).setText(getString(R.string.hsdk_enter_pin_generic));
            showLayout(R.id.pin_layout);
        }
    }

    /**
     * showLayout makes the PIN layout visible and hides the other three, and the next line hides
     * the PIN layout too. While the service starts, all four layouts are therefore hidden.
     */
    public final void proceed() {
        showLayout(R.id.pin_layout, R.string.hsdk_please_wait);
        rootView.findViewById(R.id.pin_layout).setVisibility(View.GONE);
        if (getActivity() != null && !simResolved) {
            // With no usable SIM, routing runs again instead, which leads to the bad-SIM screen
            // when the list is empty.
            if (sims == null || sims.size() == 0 || sims.get(0) == null) {
                routeToNextStep();
            } else {
                // With no slot chosen yet, the first present SIM is used by default.
                if (((SessionActivity) getActivity()).getSelectedSlot() == -1)
                    selectSim(sims.get(0));
                simResolved = true;
                ((SessionActivity) getActivity()).startTransactionService(null);
            }
        }
    }

    /**
     * Each branch stops at the first unmet requirement. Authorization comes first, then runtime
     * permissions, then at least one SIM, then an explicit choice when several SIMs exist and none
     * is selected. After that come the PIN shortcut and finally confirmation. Callbacks from the
     * key check, permission activity, SIM sync and SIM picker all come back here, so the sequence
     * resumes where it stopped.
     */
    public final void routeToNextStep() {
        try {
            PermissionHelper helper = new PermissionHelper(getActivity());
            if (rootView != null && getActivity() != null) {
                if (!AuthChecker.isAuthorized(getActivity())) {
                    showKeyCheck();
                } else if (!helper.hasAllPerms())
                    startActivityForResult(new Intent(getActivity(), PermissionActivity.class), 0);
                else if (helper.hasPhonePerm() && sims.size() == 0)
                    showBadSim();
                else if (helper.hasPhonePerm() && sims.size() > 1 && ((SessionActivity) getActivity()).getSelectedSlot() == -1)
                    Hover.requestSimChoice(sims,this,getActivity());
                else if (HoverUtils.hasNoSmsFlag() && (getArguments() != null && getArguments().getString("extras") != null && new JSONObject(getArguments().getString("extras")).has("pin")))
                    proceed();
                else  showConfirm();
            }
        } catch (Exception e) {
            // Any exception while routing, such as unparsable extras JSON, is reported to
            // analytics and otherwise dropped, leaving the current layout as it was.
            if (getContext() != null) AnalyticsReporter.reportException(getContext(), e);
        }
    }

    /**
     * Listens for the key check result started by showKeyCheck and handles a single result per
     * registration.
     */
    public final BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregistering first means a repeated broadcast cannot route twice; a failure
                // here is ignored so the result is still handled.
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(authReceiver);
            } catch (Exception e) {
            }
            // A valid key re-enters routing, which now passes the authorization check. Anything
            // else ends the session with the not-authorized message.
            if (intent.getBooleanExtra("is_valid", false)) routeToNextStep();
            else
                ((SessionActivity) getActivity()).finishWithMessage(getString(R.string.hsdk_log_error_not_authorized));
        }
    };

    /**
     * Fires when SIM sync broadcasts completion. Reloading sims before routing lets the bad-SIM or
     * SIM-choice decision use fresh data.
     */
    public final BroadcastReceiver simReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSims(context);
            routeToNextStep();
        }
    };

    private void showLayout(int layout, int msgId) {
        getString(msgId);
        showLayout(layout);
    }

    /**
     * Hides all four sibling layouts first, so exactly the requested one ends up visible whatever
     * was shown before.
     */
    public final void showLayout(int layout) {
        rootView.findViewById(R.id.confirm_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.key_check_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.bad_sim_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.pin_layout).setVisibility(View.GONE);
        rootView.findViewById(layout).setVisibility(View.VISIBLE);
    }

    /**
     * Records the chosen slot on the hosting session and shows the SIM's text in the action_sim
     * view.
     */
    public final void selectSim(SimInfo sim) {
        if (getActivity() != null)
            ((SessionActivity) getActivity()).setSelectedSlot(sim);
        ((TextView) rootView.findViewById(R.id.action_sim)).setText(sim.toString());
    }

    /**
     * A "sim_hni" argument limits the lookup to that single HNI; otherwise the action's HNIs are
     * used. The test environment uses one mock SIM. A null context leaves sims unchanged.
     */
    public final void loadSims(Context context) {
        if (context == null) return;
        if (!testEnv)
            sims = SimInfo.loadPresentByHni(getArguments().getString("sim_hni") == null ? action.hnis : new JSONArray(Arrays.asList(getArguments().getString("sim_hni"))), context);
        else
            sims = Collections.singletonList(new MockSimInfo(action));
    }

    /**
     * Example: extras {"amount":"10"} give one param, so the confirm list is shown. With no
     * params, the PIN screen or proceed follows directly, depending on whether the action needs a
     * PIN.
     */
    public final void showConfirm() {
        AnalyticsReporter.getInstance(getActivity()).sendScreenView(getString(R.string.hsdk_analytics_confirm_screen));
        // Defaults to the first SIM when the host has no slot selected, so the confirmation always
        // names one.
        if (getActivity() != null && ((SessionActivity) getActivity()).getSelectedSlot() == -1)
            selectSim(sims.get(0));
        if (params.size() > 0) {
            showLayout(R.id.confirm_layout, R.string.hsdk_confirm);
        } else {
            if (action.requiresPin(getContext()))
                showPinScreen();
            else
                proceed();
            // The back button on the PIN screen is wired only on this no-params path, and it
            // cancels the session.
            rootView.findViewById(R.id.pin_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((SessionActivity) getActivity()).cancel(null);
                    } catch (NullPointerException ignored) {
                    }
                }
            });
        }
    }

    public final void showKeyCheck() {
        AnalyticsReporter.getInstance(getActivity()).sendScreenView(getString(R.string.hsdk_analytics_need_key_check));
        showLayout(R.id.key_check_layout, R.string.hsdk_internet_required);
        ((SessionActivity) getActivity()).setFailureMessage(getString(R.string.hsdk_log_error_not_authorized));
        // The receiver is registered before the worker is enqueued, so it is already in place when
        // the check's result is broadcast.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(authReceiver, new IntentFilter(KeyCheckerWorker.getKeyCheckSuccessAction(getActivity())));
        WorkManager.getInstance(getActivity()).enqueue(KeyCheckerWorker.createOneTimeRequest());
    }

    public final void showBadSim() {
        // The test environment never shows this screen because it always supplies one mock SIM.
        if (!testEnv && getActivity() != null) {
            AnalyticsReporter.getInstance(getActivity()).sendScreenView(getString(R.string.hsdk_analytics_need_sim));
            // A SIM sync is requested here. Its completion broadcast reaches simReceiver, which
            // reloads the SIMs and routes again, so inserting the right SIM can get past this
            // screen.
            WorkManager.getInstance(getActivity()).enqueue(SimSyncWork.buildRequest());
            ((SessionActivity) getActivity()).setFailureMessage(getString(R.string.hsdk_return_sim_not_present_err));
            ((TextView) rootView.findViewById(R.id.bad_sim_explain)).setText(getString(R.string.hsdk_wrong_sim_explain, action.networkName));
            showLayout(R.id.bad_sim_layout, R.string.hsdk_wrong_sim);
        }
    }

    /**
     * A missing extras string throws here, and a non-string value fails the cast. onCreateView
     * catches both and ends the session.
     */
    public final void loadParams() throws NullPointerException, JSONException {
        JSONObject json = new JSONObject(getArguments().getString("extras"));
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Param p = new Param(key, (String) json.get(key));
            // Example: extras {"action_id":"a1","pin":"1234","amount":"10"} add only amount=10,
            // because action_id and pin are kept off the confirm list. The contains check stops a
            // retained instance from duplicating rows when the view is created again.
            if (!key.equals("action_id") && !key.equals("pin") && !params.contains(p))
                params.add(p);
        }
    }

    @Override
    public final void onActivityResult(int code, int result, Intent data) {
        super.onActivityResult(code, result, data);
        // Only the permission activity is started for a result here, so the request code is not
        // checked. RESULT_OK resumes routing, and any other result ends the session with the
        // permission failure message.
        if (result == Activity.RESULT_OK && getActivity() != null)
            routeToNextStep();
        else if (getActivity() != null)
            ((SessionActivity) getActivity()).finishWithMessage(new PermissionHelper(getActivity()).getPermissionFailureMsg());
    }

    @Override
    public final void onCanceled() {
        // Called when the SIM choice is dismissed without a choice; the whole session is
        // cancelled.
        if(getActivity()!=null) ((SessionActivity)getActivity()).cancel(null);
    }

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; state then
     * comes from the saved arguments.
     */
    public TransactionFragment() {
    }

    /**
     * The needed extras are copied into the arguments so they survive recreation. Theme defaults
     * to HoverTheme and env to production.
     */
    public TransactionFragment(Intent intent) {
        Bundle args = new Bundle();
        args.putString("action_id", intent.getStringExtra("action_id"));
        args.putString("sim_hni", intent.getStringExtra("sim_hni"));
        args.putInt("dev_style", intent.getIntExtra("dev_style", R.style.HoverTheme));
        args.putInt("env", intent.getIntExtra("env", HoverParameters.PROD_ENV));
        args.putString("extras", intent.getStringExtra("extras"));
        setArguments(args);
    }

    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is retained, so params carry over. The view is inflated anew in the current
        // activity, and the adapter is set only while the list is empty.
        setRetainInstance(true);
        // Test mode replaces real SIM lookup with a mock SIM in loadSims and suppresses the
        // bad-SIM screen.
        testEnv = getArguments().getInt("env") == HoverParameters.TEST_ENV;
        // A SIM sync is enqueued on every view creation; simReceiver, registered below, picks up
        // its result.
        WorkManager.getInstance(getActivity()).enqueue(SimSyncWork.buildRequest());
        LayoutInflater inflaterWithStyle = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
                getArguments().getInt("dev_style")));
        rootView = inflaterWithStyle.inflate(R.layout.transacting_fragment, container, false);

        try {
            action = HoverRequest.loadActionById(getArguments().getString("action_id"), getActivity());
            loadParams();
            ((TextView) rootView.findViewById(R.id.action_name)).setText(action.name);
            ListView listview = rootView.findViewById(R.id.transaction_params);
            // The adapter wraps the params list itself, so later changes to params are the rows
            // shown.
            if (listview.getCount() <= 0)
                listview.setAdapter(new ParamAdapter(getActivity(), R.layout.transacting_confirm_row, R.id.name, params));
            ((Button) rootView.findViewById(R.id.continueTransaction)).setText(action.requiresPin(getContext()) ? R.string.hsdk_enter_pin_generic : R.string.hsdk_continue);
            rootView.findViewById(R.id.continueTransaction).setOnClickListener(new ContinueClickListener(this));
            // The retained receiver may still be registered from an earlier view; it is kept to one.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(simReceiver);
            // The filter matches the broadcast sent when SIM sync completes.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(simReceiver, new IntentFilter(SimSyncWork.getSimSyncAction(getContext())));
            loadSims(getActivity());
        } catch (Exception e) {
            // Any failure loading the action, params or views is reported, and the session is
            // finished with a failure message. The inflated view is still returned.
            AnalyticsReporter.reportException(getActivity(), e);
            ((SessionActivity) getActivity()).finishWithFailureMessage();
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each unregister is guarded on its own, so a failure on the first still lets the second
        // run.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(authReceiver);
        } catch (Exception ignored) {
        }
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(simReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // SIMs are loaded lazily here when creating the view did not load them. Routing then runs
        // on every resume, including on return from the permission activity.
        if (sims == null)
            loadSims(getActivity());
        routeToNextStep();
    }

    @Override
    public final void onSimChosen(SimInfo sim) {
        // Selecting the slot first means the next routing pass no longer asks for a SIM choice.
        selectSim(sim);
        routeToNextStep();
    }
}
