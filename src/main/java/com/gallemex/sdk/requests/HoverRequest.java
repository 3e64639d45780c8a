/*
 * Holds the state of one run of an action request in a shared static instance, built from an
 * incoming Intent's extras and validated before it replaces an empty placeholder. Validation runs
 * in a fixed order: the action id must be present and the action must load, the environment must
 * be one of three constants, the SIM must match when one is given, and each required parameter
 * must be present and non-empty. During the run, callers record status, result code and step
 * inputs, outputs and values on the instance. startTransaction persists a transaction and keeps
 * its id, which loadTransaction and parseResultIntent later use to copy the outcome onto a result
 * Intent. Key strings are rebuilt by decodeString from a character table and key that initCipher
 * must set first.
 */
package com.gallemex.sdk.requests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.api.HoverConfigException;
import com.gallemex.sdk.api.HoverParameters;
import com.gallemex.sdk.mocks.MockSimInfo;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.transactions.TransactionDataSource;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton. Holds the state of this run of the executor
 */
@SuppressLint("ApplySharedPref")
public final class HoverRequest {

	// Table and key used to decode the stored strings
	public static char[] cipherChars;
	/**
	 * Multiplied by the character index inside decodeString, so each position of a decoded string
	 * uses a different value.
	 */
	public static long cipherKey;

	/**
	 * These keys are filled once in the static block below and are not final, so any code can
	 * replace them.
	 */
	public static String LOG_TAG;
	public static String EXTRA_OWNER;
	public static String EXTRA_STATUS;
	public static String EXTRA_RESULT;

	// Internal states
	public static int STATUS_INVALID = -2;
	public static int STATUS_NOT_STARTED = -1;
	public static int STATUS_PENDING = 0;
	public static int STATUS_RUNNING = 1;
	public static int STATUS_DONE = 2;
	public static int STATUS_FAILED = 3;
	public static int STATUS_CANCELLED = 4;
	/**
	 * Used only as the default maxWait when the Intent omits that extra; the separate timeout
	 * defaults to 10000.
	 */
	public static int DEFAULT_TIMEOUT = 30000;

	static {
		// Must run before any decodeString call, because the calls on the next lines read
		// cipherChars and cipherKey.
		initCipher();
		LOG_TAG = decodeString(12, '\0', 292).intern();
		EXTRA_OWNER = decodeString(16, '\0', 304).intern();
		EXTRA_STATUS = decodeString(13, '\u8ba6', 320).intern();
		EXTRA_RESULT = decodeString(13, '\0', 333).intern();
	}

	/**
	 * A simSlot of -1 means no slot was given; the Intent constructor uses the same value as its
	 * default.
	 */
	public int status, resultCode, simSlot = -1;
	public int env, theme, timeout = 10000;
	public int maxWait;

	/**
	 * sessionUuid and ownerKey start empty rather than null, so getters return "" until a
	 * transaction starts or an owner is set.
	 */
	public String errorMessage, actionId, sessionUuid = "", ownerKey = "";
	public JSONObject params, envParams;
	public JSONArray stepInputs = new JSONArray(), stepOutputs = new JSONArray(), stepValues = new JSONArray();
	public String simSerial, simSubscription, phoneNumber;
	public int flags;
	public int index = 0, attempts = 0;

	public boolean completed, silent;
	/**
	 * Shared by the static getters; parseFromIntent replaces it and reset clears it.
	 */
	public static HoverRequest instance;
	/**
	 * The sentinel -1L means no transaction has been started for this request, which
	 * loadTransaction rejects.
	 */
	public Long transactionId = -1L;

	/**
	 * A default instance starts as STATUS_INVALID with resultCode -1, which marks the placeholder
	 * that an invalid request leaves behind.
	 */
	public HoverRequest() { super(); status = STATUS_INVALID; resultCode = -1; errorMessage = decodeString(17, '\0', 0).intern(); }

	/**
	 * The placeholder is installed first, so even a request that fails to parse or validate leaves
	 * a non-null instance whose status is STATUS_INVALID.
	 */
	public static HoverRequest parseFromIntent(Intent intent, Context context) {
		instance = new HoverRequest();
		try {
			HoverRequest newInst = new HoverRequest(intent);
			HoverAction action = loadValidAction(newInst.actionId, newInst.env, context);
			// Passing null as the SIM makes checkSim return without comparing anything, so only
			// the action and its parameters are checked here.
			checkSim(action, null, newInst.env, context);
			checkRequiredParams(action, newInst.params, context);
			instance = newInst;
		} catch (JSONException | NullPointerException | HoverConfigException e) {
			// an invalid request leaves the empty instance in place
		}
		return instance;
	}

	/**
	 * Passes when env is the test environment or givenSim is null; otherwise givenSim must equal
	 * one entry of action.hnis, compared as strings, or a config error naming both is thrown.
	 */
	public static void checkSim(HoverAction action, String givenSim, int env, Context c) throws HoverConfigException {
		// the test environment skips the SIM check
		if (env != HoverParameters.TEST_ENV && givenSim != null) {
			for (int i = 0; i < action.hnis.length(); i++)
				if (action.hnis.optString(i).equals(givenSim))
					return;
			throw new HoverConfigException(c.getString(R.string.hsdk_log_invalid_sim_err, givenSim, action.hnis.toString()));
		}
	}

	/**
	 * Any exception while reading the action's required keys becomes one generic config error;
	 * then keys are checked in list order and the first one that is absent or maps to an empty
	 * string is the one reported.
	 */
	public static void checkRequiredParams(HoverAction action, JSONObject params, Context context) throws HoverConfigException {
		List<String> requiredKeys;
		try { requiredKeys = action.getRequiredParams();
		} catch (Exception e) { throw new HoverConfigException(context.getString(R.string.hsdk_log_action_config_err)); }
		for (int i = 0; i < requiredKeys.size(); i++)
			if (!params.has(requiredKeys.get(i)) || params.optString(requiredKeys.get(i)).isEmpty())
				throw new HoverConfigException(context.getString(R.string.hsdk_log_missing_param_err, requiredKeys.get(i)));
	}

	/**
	 * When no instance is stored, this returns a new default object without storing it, so changes
	 * made to it are lost on the next call.
	 */
	@Nullable public static HoverRequest getInstance() {
		if (instance == null)
			return new HoverRequest();
		return instance;
	}

	// Public function to validate without setup
	@SuppressLint("ObsoleteSdkInt")
	public static void validate(String actionId, String simSerial, int env, JSONObject params, Context context) throws HoverConfigException {
		HoverAction action = loadValidAction(actionId, env, context);
		checkSim(action, simSerial, env, context);
		checkRequiredParams(action, params, context);
	}

	/**
	 * The id is checked for null before the action is loaded, and the action is loaded before env
	 * is checked, so a missing action is reported ahead of a bad environment.
	 */
	public static HoverAction loadValidAction(String actionId, int env, Context c) throws HoverConfigException {
		if (actionId == null) throw new HoverConfigException(c.getString(R.string.hsdk_log_missing_action_id_err));
		HoverAction action = loadActionById(actionId, c);
		// only the production, debug and test environments are valid
		if (env != HoverParameters.PROD_ENV && env != HoverParameters.DEBUG_ENV && env != HoverParameters.TEST_ENV)
			throw new HoverConfigException(c.getString(R.string.hsdk_log_invalid_env_err));
		return action;
	}

	public static HoverAction loadActionById(String actionId, Context c) throws HoverConfigException {
		HoverAction action = HoverAction.load(actionId, c);
		if (action == null) throw new HoverConfigException(c.getString(R.string.hsdk_log_missing_action_err, HoverUtils.getDefaultName()));
		return action;
	}

	/**
	 * Each output char is the table char at offset + i, XORed with i * cipherKey and with mask,
	 * and then cut to 16 bits; at i = 0 the key term is zero, so the first char is just table char
	 * ^ mask. offset + length must stay within cipherChars.
	 */
	public static String decodeString(int length, char mask, int offset) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++)
			chars[i] = (char) (cipherChars[offset + i] ^ i * cipherKey ^ mask);
		return new String(chars);
	}

	public static void initCipher() {
		cipherChars = new char[]{};
		cipherKey = -8210251539072781285L;
	}

	public static int getMaxWait() { return getInstance().maxWait; }

	public static int getFlags() { return getInstance().flags; }

	/**
	 * After this, getInstance hands out unstored default objects until parseFromIntent runs again.
	 */
	public static void reset() { decodeString(9, '\u04d8', 218).intern(); instance = null; }

	public int getSimSlot() { return simSlot; }

	public boolean isDebug() { return env == HoverParameters.DEBUG_ENV; }

	public int getIndex() { return index; }

	public void setIndex(int i) { index = i; }

	public int getAttempts() { return attempts; }

	public void setAttempts(int a) { attempts = a; }

	public int getTimeout() { return timeout; }

	public String getPhoneNumber() { return phoneNumber; }

	public int getEnv() { return env; }

	public int getTheme() { return theme; }

	public boolean isTest() { return env == HoverParameters.TEST_ENV; }

	/**
	 * Counts RUNNING, DONE, FAILED and CANCELLED as started, since those are the constants greater
	 * than or equal to 1; PENDING (0) and below are not.
	 */
	public boolean isStarted() { return status >= STATUS_RUNNING; }

	public int getStatus() { return status; }

	public void setStatus(int s) { status = s; }

	public boolean isFailed() { return status == STATUS_PENDING || (status == STATUS_NOT_STARTED && errorMessage == null); }

	public String getOwnerKey() { return ownerKey; }

	public void setOwnerKey(String key) { ownerKey = key; }

	public String getActionId() { return actionId; }

	public String getSimSerial() { return simSerial; }

	public String getSimSubscription() { return simSubscription; }

	public JSONObject getParams() { return params; }

	public String getParam(String key) { return params.optString(key); }

	public JSONArray getStepInputs() { return stepInputs; }

	public void addStepInput(String input) { stepInputs.put(input); }

	public JSONArray getStepValues() { return stepValues; }

	public void addStepValue(String value) { stepValues.put(value); }

	public JSONArray getStepOutputs() { return stepOutputs; }

	public void addStepOutput(String output) { stepOutputs.put(output); }

	public boolean isCompleted() { return completed; }

	public void markCompleted() { completed = true; }

	public int getResultCode() { return resultCode; }

	public void setResultCode(int code) { resultCode = code; }

	public boolean isSilent() { return silent; }

	public void setErrorMessage(String message) {
		Log.e(LOG_TAG, decodeString(23, '\0', 230).intern() + message);
		errorMessage = message;
		// Moving the status to STATUS_NOT_STARTED is what the status checks read after an error.
		status = STATUS_NOT_STARTED;
	}

	public String getSessionUuid() { return sessionUuid; }

	public JSONObject buildParams() {
		// The merged copy, not this.params, has the key removed, so the stored parameters are left
		// as they were.
		JSONObject params = HoverUtils.mergeJson(this.params, envParams);
		if (params.has(decodeString(3, '\u07d0', 227).intern()))
			params.remove(decodeString(3, '\u07d0', 227).intern());
		return params;
	}

	/**
	 * The test environment gets a mock built from the action itself, so no real SIM in simSlot is
	 * needed.
	 */
	public SimInfo getSimInfo(Context context) throws HoverConfigException { return isTest() ? new MockSimInfo(loadActionById(actionId, context)) : SimInfo.loadBySlot(simSlot, context); }

	public HoverAction loadAction(Context context) throws HoverConfigException { return loadActionById(actionId, context); }

	public static void showEnvToast(int env, Context context) {
		// Any other environment, production included, shows no toast.
		if (env == HoverParameters.DEBUG_ENV)
			Toast.makeText(context, context.getString(R.string.hsdk_debug_env), Toast.LENGTH_LONG).show();
		else if (env == HoverParameters.TEST_ENV)
			Toast.makeText(context, context.getString(R.string.hsdk_test_env), Toast.LENGTH_LONG).show();
	}

	/**
	 * Each optional extra falls back to a default: production env, slot -1, the SDK theme, not
	 * silent, a timeout of 10000, a maxWait of DEFAULT_TIMEOUT and flags of 0. The two JSON extras
	 * must parse, or the constructor throws.
	 */
	public HoverRequest(Intent intent) throws JSONException {
		status = STATUS_RUNNING;
		resultCode = 0;
		completed = false;
		params = new JSONObject(intent.getStringExtra(decodeString(6, '\0', 17).intern()));
		envParams = new JSONObject(intent.getStringExtra(decodeString(14, '\0', 23).intern()));
		actionId = intent.getStringExtra(decodeString(9, '\0', 37).intern());
		env = intent.getIntExtra(decodeString(3, '\u1471', 46).intern(), HoverParameters.PROD_ENV);
		simSlot = intent.getIntExtra(decodeString(8, '\u440d', 49).intern(), -1);
		theme = intent.getIntExtra(decodeString(9, '\0', 57).intern(), R.style.HoverTheme);
		simSerial = intent.getStringExtra(decodeString(10, '\u27dc', 66).intern());
		simSubscription = intent.getStringExtra(decodeString(14, '\ua276', 76).intern());
		silent = intent.getBooleanExtra(decodeString(9, '\u8637', 90).intern(), false);
		timeout = intent.getIntExtra(decodeString(10, '\u2d1c', 99).intern(), 10000);
		maxWait = intent.getIntExtra(decodeString(16, '\0', 109).intern(), DEFAULT_TIMEOUT);
		// A missing phone number becomes "" so later code never sees null here.
		phoneNumber = intent.getStringExtra(decodeString(13, '\u9229', 125).intern()) != null ? intent.getStringExtra(decodeString(13, '\u9229', 125).intern()) : "";
		flags = intent.getIntExtra(decodeString(20, '\0', 138).intern(), 0);
	}

	public Transaction loadTransaction(Context context) throws HoverConfigException {
		// Thrown whenever startTransaction has not yet run on this instance.
		if (transactionId == -1L) throw new HoverConfigException(decodeString(22, '\u6644', 270).intern());
		return new TransactionDataSource(context).getById(transactionId);
	}

	public Transaction startTransaction(HoverAction action, SimInfo sim, Context context) {
		// The created transaction's id and uuid are copied onto this request, which is what lets
		// loadTransaction find it again later.
		Transaction transaction = new TransactionDataSource(context).create(new Transaction(action, sim, env, buildParams()));
		transactionId = transaction.id;
		sessionUuid = transaction.uuid;
		AnalyticsReporter.getInstance(context).sendEvent(context.getString(R.string.hsdk_analytics_session), context.getString(R.string.hsdk_analytics_initializing), decodeString(17, '\0', 253).intern() + transaction.uuid, 0, true);
		return transaction;
	}

	public void parseResultIntent(Transaction transaction, Intent intent, Context context) {
		try {
			// The request's own extras are written before the transaction is looked up, so they
			// reach the Intent even when that lookup fails.
			intent.putExtra(EXTRA_STATUS, status);
			intent.putExtra(decodeString(9, '\0', 37).intern(), actionId);
			intent.putExtra(decodeString(8, '\u440d', 49).intern(), simSlot);
			intent.putExtra(EXTRA_OWNER, ownerKey);
			intent.putExtra(decodeString(13, '\0', 158).intern(), HoverUtils.jsonArrayToStrings(stepInputs));
			intent.putExtra(decodeString(16, '\0', 171).intern(), HoverUtils.jsonArrayToStrings(stepOutputs));
			// A missing transaction makes loadTransaction throw, which the catch below absorbs,
			// leaving only the extras written above.
			if (transaction == null) transaction = loadTransaction(context);
			if (transaction != null) transaction.addToIntent(intent);
		} catch (ClassCastException | HoverConfigException e) { decodeString(31, '\0', 187).intern(); }
	}

}
