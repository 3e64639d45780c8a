/*
 * Reads and writes rows of the hsdk_sms_log table through the database handle inherited from
 * BaseDataSource. Each method that touches the table calls open() first, and each row read back
 * becomes a MessageLog. New rows get a random UUID and start with uploaded and matched set to 0.
 * markAs sets one of those flags to 1, and the upload and matching queries filter on them.
 */
package com.gallemex.sdk.sms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.gallemex.sdk.utils.HoverUtils;

import unnamed.BaseDataSource;

public final class MessageLogDao extends BaseDataSource
{
	public final String[] columns;

	public MessageLogDao(Context c) {
		super(c);
		// This projection is used by every query here and is also read by MessageLogFinder.
		columns = MessageLogContract.COLUMNS;
	}

	/**
	 * Walks the cursor from the first row to past the last and then closes it, so callers must not
	 * reuse the cursor; an empty cursor yields an empty list.
	 */
	public static List<MessageLog> parseLogs(Cursor cursor) {
		ArrayList<MessageLog> messages = new ArrayList<>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			messages.add(new MessageLog(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return messages;
	}

	public final long insert(String msg, String sender, long receivedTime) {
		open();
		ContentValues vals = new ContentValues();
		vals.put("msg", msg);
		vals.put("sender", sender);
		vals.put("uuid", UUID.randomUUID().toString());
		vals.put("received_at", receivedTime);
		vals.put("uploaded", 0);
		vals.put("matched", 0);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert("hsdk_sms_log", null, vals);
	}

	public final List<MessageLog> getUnuploadedLogs() {
		open();
		Cursor cursor = database.query("hsdk_sms_log", columns, "uploaded = 0", null, null, null, null);
		return parseLogs(cursor);
	}

	/**
	 * The column argument names the flag to set to 1. Rows are matched by id only, so the
	 * MessageLog must carry the id it was read with.
	 */
	public final void markAs(MessageLog log, String column) {
		open();
		ContentValues vals = new ContentValues();
		vals.put(column, 1);
		database.update("hsdk_sms_log", vals, "_id = " + log.id, null);
	}

	/**
	 * Matches unmatched rows from the same sender, excluding row id, received at or after both
	 * createdAt and now minus 900000 ms. For example, with now at 1,000,000 and createdAt at
	 * 50,000, the effective cutoff is 100,000.
	 */
	public final List<MessageLog> getUnmatchedLogs(int id, String sender, Long createdAt) {
		open();
		// Only messages received within the last 15 minutes
		String where = "matched = 0" + " AND " + "_id != " + id
				+ " AND " + "received_at" + " >= " + createdAt
				+ " AND " + "received_at" + " >= " + (HoverUtils.getCurrentTime() - 900000L)
				+ " AND " + "sender" + " = ?";
		Cursor cursor = database.query("hsdk_sms_log", columns, where, new String[]{String.valueOf(sender)}, null, null, null);
		return parseLogs(cursor);
	}

	public final MessageLog findById(long id) {
		open();
		Cursor cursor = database.query("hsdk_sms_log", columns, "_id = " + id, null, null, null, null);
		cursor.moveToFirst();
		// Returns null when no row has this id.
		MessageLog msg = !cursor.isAfterLast() ? new MessageLog(cursor) : null;
		cursor.close();
		return msg;
	}
}
