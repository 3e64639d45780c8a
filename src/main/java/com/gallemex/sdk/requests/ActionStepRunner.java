/*
 * Runs one step of an accessibility-driven session against the text captured from the current
 * screen. The constructor loads the transaction and snapshots the screen text, then run either
 * clicks a node, matches the text against parsers and hands the result to the callbacks, or starts
 * a timeout. The action's own parsers are tried first, then PIN and MMI fallback parsers, and the
 * matched parser is kept in a field for the callbacks. Every literal comes from decode, which
 * reads a table and key set by initKeys, so initKeys must run before any decode call.
 */
package com.gallemex.sdk.requests;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.api.HoverConfigException;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.parsers.ParserExecutor;
import com.gallemex.sdk.sms.MessageLog;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.TimerSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActionStepRunner {

	public static char[] decodeTable;
	public static long decodeKey;
	public static String placeholderNumber;
	public static String mmiParserId;
	public static String pinParserId;

	/**
	 * Set by handleParsers whenever the executor matches, even if the match's status is then
	 * rejected; run reads it only after a match was accepted.
	 */
	public HoverParser parser;
	public AccessibilityRequest callbacks;
	public int stepIndex;
	public HoverAction action;
	public Transaction transaction;
	public NodeTextFinder finder;
	/**
	 * Captured once at construction, so later changes on screen are not seen by this runner.
	 */
	public String screenText;

	static {
		// Must come first because the decode calls below read decodeTable and decodeKey.
		initKeys();
		placeholderNumber = decode('\ue0d0', 10, 155).intern();
		mmiParserId = decode('\0', 19, 165).intern();
		pinParserId = decode('\u35f4', 46, 184).intern();
	}

	public ActionStepRunner(int index, NodeTextFinder finder, AccessibilityRequest callbacksIn, HoverAction a, HoverRequest mainRequest, Context c)
			throws HoverConfigException {
		callbacks = callbacksIn;
		stepIndex = index;
		action = a;
		transaction = mainRequest.loadTransaction(c);
		this.finder = finder;
		screenText = finder.collectText(finder.rootNode);
	}

	/**
	 * Returns false once the step is handled (node clicked, callbacks finished or timer started)
	 * and true otherwise, including after a caught exception.
	 */
	public final boolean run(Context context) {
		try {
			if (isPlaceholderNumber(screenText)) {
				AccessibilityRequest.clickNode(finder.findNodeInWindow());
				return false;
			} else {
				boolean parserSatisfied = runParsersForAction(context);
				// The fallback parsers run only when no action parser produced an accepted status.
				if (!parserSatisfied)
					parserSatisfied = handlePinRetry(context);
				if (parserSatisfied) {
					AnalyticsReporter.getInstance(context).sendEvent(context.getString(R.string.hsdk_analytics_accessibility), parser.statusMeaning, screenText, stepIndex, true);
					if (parser.statusMeaning.equals(decode('\uf50f', 6, 52).intern()))
						callbacks.finishFailure(parser, finder, context);
					else
						callbacks.finishSuccess(parser, null, finder, context);
					return false;

				} else if (shouldStartTimer()) {
					// The receiver is registered before the timer starts so the expiry broadcast
					// after 6000 ms is not missed.
					LocalBroadcastManager.getInstance(context).registerReceiver(callbacks.resultReceiver, new IntentFilter("com.gallemex.sdk.TIMER_EXPIRED"));
					TimerSingleton.getInstance().startTimer(6000, context.getString(R.string.hsdk_unknown_issue), context);
					return false;
				}
			}
		} catch (Exception e) {
			// Exceptions are reported and swallowed, so control falls through to return true.
			AnalyticsReporter.reportException(context, e);
		}
		return true;
	}

	public final boolean shouldStartTimer() {
		String step = action.getStepValue(stepIndex);
		// True only for an in-range step whose value exists, differs from the decoded marker, and
		// for which the finder locates no target node.
		return (stepIndex < action.steps.length() && step != null && !step.equals(decode('\uf0a1', 1, 93).intern()) && finder.findTargetNode() == null);
	}

	public final boolean runParsersForAction(Context c) {
		String actionId = action.id;
		// A null or empty action id gives an empty list, which handleParsers runs with no parsers.
		List<HoverParser> parsers = actionId == null || actionId.isEmpty() ? new ArrayList<>() : HoverParser.loadUSSDForAction(actionId, c);
		return handleParsers(parsers, c);
	}

	public final boolean handlePinRetry(Context c) {
		// The PIN parser is tried only for a retry step; if that is skipped or fails, the ||
		// evaluates the MMI parser.
		return ((isStepRetry(stepIndex, action.getStepValue(stepIndex)) && handleParsers(Arrays.asList(new HoverParser(pinParserId, decode('\uf50f', 6, 52).intern(), c.getString(R.string.hsdk_wrong_pin), c.getString(R.string.hsdk_error_pin_reentry), action.id)), c)) ||
				(handleParsers(Arrays.asList(new HoverParser(mmiParserId, decode('\uf50f', 6, 52).intern(), c.getString(R.string.hsdk_error_mmi_error), c.getString(R.string.hsdk_unknown_issue), action.id)), c)));
	}

	public final boolean handleParsers(List<HoverParser> parsers, Context c) {
		// The executor matches the parsers against the screen text wrapped as a message log.
		ParserExecutor executor = new ParserExecutor(transaction, new MessageLog(screenText), parsers, c);
		if (executor.execute()) {
			parser = executor.matchedParser;
			// Only two decoded status values count as accepted; any other matched status returns
			// false with parser still set.
			return parser.status.equals(decode('\uf50f', 6, 52).intern()) || parser.status.equals(decode('\0', 9, 58).intern());
		}
		return false;
	}

	public final boolean isStepRetry(int index, String step) {
		String prevStep = action.getStepValue(index - 1);
		if (index <= 0)
			return false;
		// Retry means index between 1 and steps.length() - 1, the current step is not the decoded
		// marker, and the previous step is.
		if (index < action.steps.length()) {
			if (step != null && step.equals(decode('\u1d99', 3, 67).intern()))
				return false;
			if (prevStep != null && prevStep.equals(decode('\u1d99', 3, 67).intern()))
				return true;
		}
		return false;
	}

	public static boolean isPlaceholderNumber(String phone) {
		// Both patterns are regular expressions removed by replaceAll before a case-insensitive
		// comparison.
		String cleanedPhone = (phone != null ? phone.replaceAll(decode('\u380b', 2, 138).intern(), "").replaceAll(decode('\0', 2, 140).intern(), "") : null);
		return cleanedPhone.equalsIgnoreCase(placeholderNumber);
	}

	/**
	 * Initialize the decoding method.
	 * This method must be invoked before any encoded strings are referenced.
	 */
	public static void initKeys() {
		decodeTable = new char[]{};
		decodeKey = 1286513113023733536L;
	}

	/**
	 * Decode an encoded string.
	 * @param mask      a value XORed into every decoded character
	 * @param length    the number of characters to decode
	 * @param offset    the index of the first encoded character in the table
	 * @return          the decoded string
	 */
	public static String decode(char mask, int length, int offset) {
		char[] buffer = new char[length];
		int s = 0;
		while (s < length) {
			// Each character is the table entry XOR s times the key XOR mask, truncated to 16
			// bits; for s = 0 it is just table[offset] XOR mask. offset + length must stay within
			// the table.
			buffer[s] = (char) (decodeTable[offset + s] ^ s * decodeKey ^ mask);
			s++;
		}
		return new String(buffer);
	}
}
