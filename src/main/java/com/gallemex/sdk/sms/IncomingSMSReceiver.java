/*
 * Receives SMS broadcasts, decodes their PDUs into message parts and joins the part bodies into
 * one text. It then looks up the parsers registered for the sender. The message is stored in the
 * SMS log table only when at least one parser matches the sender and a recent pending transaction
 * exists for those parsers. The stored row id and the parsers' server ids are then queued for a
 * ParserWorker job. Any exception raised while handling the broadcast is reported instead of
 * leaving onReceive.
 */
package com.gallemex.sdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.parsers.ParserWorker;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.List;

public final class IncomingSMSReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			SmsMessage[] messages = null;
			if (intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
				try {
					// The platform helper decodes the "pdus" extra; if it throws
					// ArrayIndexOutOfBoundsException or NullPointerException, parsePdus decodes
					// the same extra by hand.
					messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
				} catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
					// Fall back to reading the raw PDUs from the intent
					messages = parsePdus(intent);
				}
			} else if (intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
				messages = parsePdus(intent);

			if (messages != null && messages.length > 0) {
				// The parts of one broadcast are one message from one sender, so their bodies are joined.
				SmsMessage currentSMS = messages[0];
				StringBuilder fullBody = new StringBuilder();
				// Parts are joined in array order, and null parts are skipped, so a partly decoded
				// broadcast still yields the readable text.
				for (SmsMessage part : messages) if (part != null) fullBody.append(part.getDisplayMessageBody());
				// The sender is an empty string when the first part is null, and that value is
				// used for the parser lookup.
				String sender_address = currentSMS != null ? currentSMS.getDisplayOriginatingAddress() : "";
				List<HoverParser> hoverParsers = HoverParser.loadBySender(sender_address, context);
				Log.i("IncomingSMSReceiver", context.getString(R.string.hsdk_log_sms_received, sender_address, currentSMS));
				if (hoverParsers.size() > 0) {
					String msgBody = fullBody.toString();
					Log.i("IncomingSMSReceiver", context.getString(R.string.hsdk_log_sms_sender_match));
					int[] parserIds = new int[hoverParsers.size()];
					// The ids follow the order of hoverParsers; for example, parsers with serverId
					// 7 and 12 give [7, 12].
					for (int i = 0; i < hoverParsers.size(); i++) parserIds[i] = hoverParsers.get(i).serverId;
					List<Transaction> transactions = Transaction.getRecentPending(hoverParsers, context);
					if (transactions.size() > 0) {
						// The timestamp comes from the first part. The returned row id is how the
						// parse job finds this message.
						long msgId = new MessageLogDao(context).insert(msgBody, sender_address, currentSMS.getTimestampMillis());
						Data inputData = new Data.Builder()
								.putIntArray("parser_ids", parserIds)
								.putLong("message_id", msgId)
								.build();
						// The work input carries only the parser ids and the message row id, not
						// the body; the body is in the inserted row.
						WorkManager.getInstance(context).enqueue(ParserWorker.createWorkRequest(inputData));

					}
				}
			}
		} catch (Exception e) {
			// The broad catch keeps a bad PDU or a database error from escaping the broadcast
			// callback.
			AnalyticsReporter.reportException(context, e);
		}
	}

	/**
	 * Returns null when the intent has no "pdus" extra; otherwise it returns one SmsMessage per
	 * PDU, in the same order.
	 */
	public static SmsMessage[] parsePdus(Intent intent) {
		Object[] raw_pdus_obj = (Object[]) intent.getSerializableExtra("pdus");
		if (raw_pdus_obj == null) return null;
		byte[][] raw_pdus = new byte[raw_pdus_obj.length][];
		for (int i = 0; i < raw_pdus_obj.length; i++) raw_pdus[i] = (byte[]) raw_pdus_obj[i];

		SmsMessage[] msgs = new SmsMessage[raw_pdus.length];
		for (int i = 0; i < raw_pdus.length; i++) {
			msgs[i] = SmsMessage.createFromPdu(raw_pdus[i]);
		}
		return msgs;
	}
}
