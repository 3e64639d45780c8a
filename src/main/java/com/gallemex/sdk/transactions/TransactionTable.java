package com.gallemex.sdk.transactions;

/** Columns of the transactions table (schema in unnamed.HoverDatabaseHelper). */
public final class TransactionTable {
	public static final String[] COLUMNS = {"_id", "uuid", "sim_hni", "action_id", "environment", "input_extras",
			"request_timestamp", "update_timestamp", "last_server_timestamp", "ussd_messages", "entered_values", "sms_hits",
			"sms_misses", "log_messages", "status", "category", "user_message", "matched_parsers", "parsed_variables"};

	private TransactionTable() {
	}
}
