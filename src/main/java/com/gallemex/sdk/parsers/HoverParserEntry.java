package com.gallemex.sdk.parsers;

/** Columns of the hsdk_parsers table (schema in unnamed.HoverDatabaseHelper). */
public final class HoverParserEntry {
	public static final String[] ALL_COLUMNS = {"_id", "server_id", "message_type", "response_number", "regex", "status",
			"status_meaning", "status_description", "action_id"};

	private HoverParserEntry() {
	}
}
