package com.gallemex.sdk.transactions;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;

import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.parsers.RegexGroups;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.sms.MessageLog;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model class for the transaction triggered by a user. Gets stored into an Sqlite database
 * and uploaded to the server. Gets updated with status describing the state of transaction.
 */
public class Transaction {

	// Transaction status
	/**
	 * Transaction success status message
	 **/
	public static final String SUCCEEDED = "succeeded";
	/**
	 * Transaction failed status message
	 **/
	public static final String FAILED = "failed";
	/**
	 * Transaction pending status message
	 **/
	public static final String PENDING = "pending";

	/**
	 * Transaction id
	 **/
	public long id;

	/**
	 * Transaction uuid identifier
	 **/
	public String uuid;

	/**
	 * Transaction network hni
	 **/
	public String networkHni;

	/**
	 * Action associated with this transaction
	 **/
	public String actionId;

	/**
	 * Transaction status (see {@link #SUCCEEDED}, {@link #FAILED} or {@link #PENDING})
	 **/
	public String status;

	/**
	 * Transaction category
	 **/
	public String category;

	/**
	 *Transaction user message that indicates what's the result of this transaction
	 **/
	public String userMessage;

	/**
	 * Indicates which environment this Transaction was run in
	 **/
	public int env = 0;

	/**
	 * Timestamp in milliseconds when this transaction was requested
	 **/
	public Long reqTimestamp;

	/**
	 * Timestamp in milliseconds when this transaction was last updated
	 **/
	public Long updatedTimestamp;

	/**
	 * Server timestamp, -1 by default
	 **/
	public Long serverTimestamp = -1L;

	/**
	 * Log messages recorded while matching this transaction
	 **/
	public JSONArray logMessages;

	/**
	 * Action extras that are passed when building the action
	 **/
	public JSONObject input_extras;

	/**
	 * Any extra parsed values that might have been encountered
	 **/
	public JSONObject parsed_variables;

	/**
	 * Values entered in the USSD dialog
	 **/
	public JSONArray enteredValues;

	/**
	 * Returned ussd messages
	 **/
	public JSONArray ussdMessages;

	/**
	 * Server ids of the parsers that matched this transaction
	 **/
	public JSONArray matchedParsers;

	/**
	 * Uuids of the SMS messages that matched this transaction
	 */
	public JSONArray smsHits;
	public JSONArray smsMisses;

	public Transaction() { }

	public static List<Transaction> getRecentPending(List<HoverParser> parsers, Context c) {
		TransactionDataSource dataSource = new TransactionDataSource(c);
		String actionIds = HoverUtils.toSqlList(HoverParser.getPotentialActionIds(parsers));
		// Only transactions requested within the last 12 hours
		String where = "request_timestamp" + " >= " + (HoverUtils.getCurrentTime() - 43200000L) + " AND (" + "status" + " = '" + PENDING + "')"
				+ (actionIds != null ? " AND " + "action_id" + " IN " + actionIds : "");
		return dataSource.listWhere(where);
	}

	/**
	 * Populates intent extras that hover library should return to client
	 *
	 * @param intentToAddTo the intent to which to add extras so it can be returned to the client
	 */
	public Intent addToIntent(Intent intentToAddTo) {
		intentToAddTo.putExtra("uuid", uuid);
		intentToAddTo.putExtra("action_id", actionId);
		intentToAddTo.putExtra("status", status);
		intentToAddTo.putExtra("category", category);
		intentToAddTo.putExtra("user_message", userMessage);
		intentToAddTo.putExtra("environment", env);
		intentToAddTo.putExtra("sim_hni", networkHni);
		intentToAddTo.putExtra("request_timestamp", reqTimestamp);
		intentToAddTo.putExtra("update_timestamp", updatedTimestamp);
		intentToAddTo.putExtra("input_extras", HoverUtils.jsonToMap(input_extras));
		intentToAddTo.putExtra("parsed_variables", HoverUtils.jsonToMap(parsed_variables));
		intentToAddTo.putExtra("response_message", userMessage);
		if (ussdMessages != null && ussdMessages.length() > 0) {
			intentToAddTo.putExtra("ussd_messages", HoverUtils.jsonArrayToStrings(ussdMessages));
			intentToAddTo.putExtra("session_messages", HoverUtils.jsonArrayToStrings(ussdMessages));
		}

		return intentToAddTo;
	}

	/**
	 * Constructor for a new pending transaction of a {@link HoverAction}.
	 *
	 * @param action {@link HoverAction} representing flow
	 * @param sim {@link SimInfo} associated with transaction
	 * @param env Indicates which environment this Transaction was run in
	 * @param extras Action extras that are passed when building the action
	 */
	public Transaction(HoverAction action, SimInfo sim, int env, JSONObject extras) {
		uuid = UUID.randomUUID().toString();
		networkHni = sim.getInterpretedHni(action.hnis);
		actionId = action.id;
		reqTimestamp = HoverUtils.getCurrentTime();
		updatedTimestamp = reqTimestamp;
		status = PENDING;
		this.env = env;
		input_extras = extras;
		matchedParsers = new JSONArray();
		smsHits = new JSONArray();
		smsMisses = new JSONArray();
		logMessages = new JSONArray();
	}

	public Transaction(MessageLog[] messages, HoverParser parser) {
		uuid = UUID.randomUUID().toString();
		actionId = parser.actionId;
		updatedTimestamp = HoverUtils.getCurrentTime();
		smsHits = new JSONArray();
		String msg = "";
		for (int i=0; i < messages.length; i++) {
			msg += messages[i].msg;
			if (messages[i].uuid != null) smsHits.put(messages[i].uuid);
		}
		smsMisses = new JSONArray();
		logMessages = new JSONArray();
		parsed_variables = RegexGroups.groupsToJson(msg, parser.regex);
		status = parser.status != null ? parser.status : SUCCEEDED;
		category = parser.statusMeaning != null ? parser.statusMeaning : PENDING;
		userMessage = parser.userMessage != null && !parser.userMessage.isEmpty() ? parser.userMessage : msg;
		matchedParsers = new JSONArray();
		if (parser.serverId >= 0) matchedParsers.put(parser.serverId);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		else if (obj == this) return true;
		else if (!(obj instanceof Transaction)) return false;
		else {
			Transaction trans = (Transaction) obj;
			boolean match = true;

			if (trans.actionId.equals(actionId)) logMessages.put("Found message with regex match");

			match = match && trans.actionId.equals(actionId); // Must be the same action

			Number laterTime, earlierTime;

			if (reqTimestamp != null) {
				earlierTime = reqTimestamp;
				laterTime = trans.updatedTimestamp;
			} else if (trans.reqTimestamp != null) {
				earlierTime = trans.reqTimestamp;
				laterTime = updatedTimestamp;
			} else {
				earlierTime = null;
				laterTime = null;
			}
			// Must be within 12 hours of each other
			if (match && earlierTime != null && laterTime != null && Math.abs(laterTime.longValue() - earlierTime.longValue()) > 43200000L) {
				logMessages.put("Message timestamp not within acceptable range");
				match = false;
			}

			if (match) {
				try {
					match = (!hasInputExtra("amount") || !trans.hasParsedVariable("amount") || Double.valueOf(Double.parseDouble(input_extras.optString("amount").replaceAll("[\\s\\-]", "").replaceAll("[\\,\\s\\+a-zA-Z]", "").replaceAll("[\\.]+$", "")))
							.equals(Double.parseDouble(trans.parsed_variables.optString("amount").replaceAll("[\\s\\-]", "").replaceAll("[\\,\\s\\+a-zA-Z]", "").replaceAll("[\\.]+$", ""))));
					if (!match) logMessages.put("Message amount did not match");
				} catch (NumberFormatException e) {
					// An amount that cannot be parsed is not treated as a mismatch
				}
			}

			boolean recipientMatched = true;
			if (match && hasInputExtra("recipientNumber") && trans.hasParsedVariable("recipientNumber")) {
				String extracted = input_extras.optString("recipientNumber").replaceAll("[\\s\\-]", "").replaceAll("[\\.\\-\\,\\s\\+\\(\\)\\[\\]]", "");
				String found = trans.parsed_variables.optString("recipientNumber").replaceAll("[\\s\\-]", "").replaceAll("[\\.\\-\\,\\s\\+\\(\\)\\[\\]]", "");
				if (extracted.length()>10) extracted = "+" + extracted;
				if (found.length()>10) found = "+" + found;

				recipientMatched = PhoneNumberUtils.compare(extracted, found);
				if (!recipientMatched) logMessages.put("Message recipient did not match");

			}
			match = match && recipientMatched;

			match = match && matchesExtra("businessNumber", trans);
			match = match && matchesExtra("accountNumber", trans);

			return match;
		}
	}

	public final boolean hasParsedVariable(String key) {
		return parsed_variables.optString(key) != null && !parsed_variables.optString(key).isEmpty();
	}

	public final boolean hasInputExtra(String key) {
		return input_extras.optString(key) != null && !input_extras.optString(key).isEmpty();
	}

	public final boolean matchesExtra(String varName, Transaction transaction) {
		boolean matched = true;
		if (hasInputExtra(varName) && transaction.hasParsedVariable(varName))
			matched = input_extras.optString(varName).replaceAll("[\\s\\-]", "")
					.equals(transaction.parsed_variables.optString(varName).replaceAll("[\\s\\-]", ""));
		if (!matched) logMessages.put("Message extra " + varName + " did not match");
		return matched;
	}

	@Override
	public String toString() {
		return id + ": " + status + " | uuid: " + uuid;
	}
}
