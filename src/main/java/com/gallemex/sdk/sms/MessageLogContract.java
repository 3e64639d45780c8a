package com.gallemex.sdk.sms;

/** Columns of the hsdk_sms_log table (schema in unnamed.HoverDatabaseHelper). */
public final class MessageLogContract {
	public static final String[] COLUMNS = {"_id", "msg", "sender", "uuid", "received_at", "uploaded", "matched"};

	private MessageLogContract() {
	}
}
