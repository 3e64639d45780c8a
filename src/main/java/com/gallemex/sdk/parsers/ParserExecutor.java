/*
 * Matches one received message against a set of transactions and parsers and announces the first
 * confirmed match. execute checks the inputs and calls matchMessage, which walks each
 * transaction-parser pair through tryMatch. On success, matchedTransaction (set by confirmMatch)
 * and matchedParser hold the result, and one local and two system broadcasts are sent.
 * SMSParserExecutor overrides tryMatch and onMatchFailed to change how matching and misses work.
 */
package com.gallemex.sdk.parsers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.sms.MessageLog;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.transactions.TransactionDataSource;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GroupPattern;

public class ParserExecutor
{
	public List<Transaction> transactions;
	public List<HoverParser> parsers;
	public Context context;
	public MessageLog messageLog;
	public Transaction matchedTransaction;
	public HoverParser matchedParser;

	/**
	 * A non-null transaction becomes a one-element fixed-size list from Arrays.asList. With null
	 * the list stays empty, so execute returns false unless a subclass refills it.
	 */
	public ParserExecutor(Transaction t, MessageLog m, List<HoverParser> ps, Context c) {
		context = c;
		messageLog = m;
		parsers = ps;
		transactions = new ArrayList<>();
		if (t != null)
			transactions = Arrays.asList(t);
	}

	/**
	 * Uses find, so the regex only has to match somewhere in the text, not all of it. A null
	 * message or a null or empty regex gives false without compiling anything.
	 */
	public static boolean matchesRegex(String s, HoverParser p)
	{
		return s != null && p.regex != null && !p.regex.isEmpty() && GroupPattern.compile(p.regex).matcher(s).find();
	}

	/** Adds transaction and parser details to the intent and targets it at the receivers of the given package. */
	public final Intent targetReceivers(Intent i, String pName, Transaction t, HoverParser p)
	{
		t.addToIntent(i);
		p.addToIntent(i);

		// Each receiver in the package that resolves the intent overwrites the component, so with
		// several the last one listed is targeted. With none, the intent stays implicit.
		List<ResolveInfo> broadcastReceivers = context.getPackageManager().queryBroadcastReceivers(i, 0);
		for (ResolveInfo resolveInfo : broadcastReceivers)
		{
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(pName))
					i.setComponent(new ComponentName(pName, resolveInfo.activityInfo.name));
		}
		return i;
	}

	public final boolean matchMessage(MessageLog l, List<Transaction> transactions, List<HoverParser> parsers) throws Exception
	{
		for (Transaction t : transactions)
			for (HoverParser p : parsers)
				if (t != null && !l.matched) {
					// A failure goes to onMatchFailed only when the parser belongs to the
					// transaction's action. Parsers for other actions are passed over silently.
					if (tryMatch(l, t, p)) {
						// This is the updated transaction stored by confirmMatch during tryMatch,
						// not t itself.
						Transaction txn = matchedTransaction;
						AnalyticsReporter.getInstance(context).sendEvent(context.getString(R.string.hsdk_analytics_parser), context.getString(R.string.hsdk_analytics_matched), "transation_uuid=" + txn.uuid + ", message=" + l.msg, p.serverId, true);
						Log.i("ParserExecutor", context.getString(R.string.hsdk_log_parser_match, p.serverId, l.msg));
						String pName = HoverUtils.getPackageName2(context);
						// The same update is sent locally inside the app, then as two system
						// broadcasts aimed at this package's receivers.
						LocalBroadcastManager.getInstance(context).sendBroadcast(txn.addToIntent(p.addToIntent(new Intent(pName + ".TRANSACTION_UPDATE"))));
						context.sendBroadcast(targetReceivers(new Intent(pName + ".TRANSACTION_UPDATE"), pName, txn, p));
						context.sendBroadcast(targetReceivers(new Intent(pName + ".CONFIRMED_TRANSACTION"), pName, txn, p));
						return true;
					} else if (t.actionId.equals(p.actionId))
						onMatchFailed(l, t, p);
				}
		return false;
	}

	public final boolean execute() {
		try {
			// Any null or empty input means no match. Exceptions from matching or broadcasting are
			// reported and also give false.
			if (messageLog != null && parsers != null && parsers.size() != 0 && transactions != null && transactions.size() != 0)
				return matchMessage(messageLog, transactions, parsers);
		} catch (Exception e) {
			AnalyticsReporter.reportException(context, e);
		}
		return false;
	}

	public final boolean confirmMatch(Transaction pendingTxn, Transaction matchTxn) {
		if (pendingTxn.equals(matchTxn)) {
			pendingTxn.logMessages.put("Confirmed match, notifying.");
			// matchMessage reads the transaction returned by updateFromMatch from
			// matchedTransaction afterwards.
			matchedTransaction = new TransactionDataSource(context).updateFromMatch(pendingTxn, matchTxn);
			return true;
		}
		return false;
	}

	public boolean tryMatch(MessageLog l, Transaction t, HoverParser p) {
		// The candidate transaction is built from this single message and the parser, then
		// compared with the pending one. The log is marked matched only after all three checks
		// pass.
		if (t.actionId.equals(p.actionId) && matchesRegex(l.msg, p) && confirmMatch(t, new Transaction(new MessageLog[] { l }, p))) {
			l.setMatched(context);
			matchedParser = p;
			return true;
		}
		return false;
	}

	public void onMatchFailed(MessageLog l, Transaction t, HoverParser p) {
		context.getString(R.string.hsdk_log_failed_parser_match_err);
		// Records the failed parser's server id on the transaction's log.
		t.logMessages.put("Failed match with parser " + p.serverId);
	}
}
