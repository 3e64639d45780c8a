/*
 * Runs parser matching for an incoming SMS. Instead of a given transaction, it checks the recent
 * pending transactions that getRecentPending finds for the parsers and requires the sender to
 * match the parser. It also retries with earlier unmatched messages from the same sender joined to
 * the new one. Each miss is logged, reported, recorded on the transaction and saved.
 */
package com.gallemex.sdk.parsers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.sms.MessageLog;
import com.gallemex.sdk.sms.MessageLogDao;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.transactions.TransactionDataSource;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.List;

public final class SMSParserExecutor extends ParserExecutor
{
	public SMSParserExecutor(MessageLog m, List<HoverParser> ps, Context c) {
		super(null, m, ps, c);
		// Replaces the empty list the superclass set up for a null transaction.
		transactions = Transaction.getRecentPending(ps, c);
	}

	@Override
	public final void onMatchFailed(MessageLog l, Transaction t, HoverParser p)
	{
		super.onMatchFailed(l, t, p);
		AnalyticsReporter.getInstance(context).sendEvent(context.getString(R.string.hsdk_analytics_parser), context.getString(R.string.hsdk_analytics_failure), "transation_uuid=" + t.uuid + ", sender=" + l.sender + ", message=" + l.msg, 0, true);
		Log.i("SMSParserExecutor", context.getString(R.string.hsdk_log_sms_miss_warn));
		// Example: a message received 10 minutes after the request gives 600000, below the 900000
		// ms limit, so SMS_MISS is broadcast. A NullPointerException while building or sending it
		// is ignored.
		t.smsMisses.put(l.uuid);
		// Only broadcast misses for messages received within 15 minutes of the request
		if (l.receivedTime - t.reqTimestamp < 900000L) {
			try {
				Intent i = new Intent(HoverUtils.getPackageName2(context) + ".SMS_MISS");
				i.putExtra("msg", l.msg);
				i.putExtra("sender", l.sender);
				i.putExtra("transaction_uuid", t.uuid);
				i.putExtra("action_id", t.actionId);
				LocalBroadcastManager.getInstance(context).sendBroadcast(i);
			} catch (NullPointerException e) { }
		}
		// The miss list is saved whether or not the broadcast went out.
		new TransactionDataSource(context).updateSmsMisses(t);
	}

	@Override
	public final boolean tryMatch(MessageLog l, Transaction t, HoverParser p)
	{
		// The sender must equal senderNumber exactly, unlike the LIKE search in loadBySender. A
		// null senderNumber throws here, and execute reports it.
		if (! t.actionId.equals(p.actionId) || ! p.senderNumber.equals(l.sender)) return false;
		else if (matchesRegex(l.msg, p) && confirmMatch(t, new Transaction(new MessageLog[]{l}, p))) {
			l.setMatched(context);
			return true;
		} else {
			// Candidates are unmatched logs fetched using this message's id, its sender and the
			// request time.
			List<MessageLog> extra = new MessageLogDao(context).getUnmatchedLogs(l.id, l.sender, t.reqTimestamp);
			for (MessageLog log : extra) {
				// Both orders are tried: with an earlier log "A" and the new message "B", "AB" is
				// tested before "BA", and the MessageLog array follows the same order. The first
				// pair that confirms marks both logs matched.
				if (matchesRegex(log.msg + l.msg, p) && confirmMatch(t, new Transaction(new MessageLog[]{log, l}, p))) {
					log.setMatched(context);
					l.setMatched(context);
					return true;
				} else if (matchesRegex(l.msg + log.msg, p) && confirmMatch(t, new Transaction(new MessageLog[]{l, log}, p))) {
					l.setMatched(context);
					log.setMatched(context);
					return true;
				}
			}
			return false;
		}
	}
}
