/*
 * Looks up one SMS log row by its uuid, using the DAO's open database and column list, and returns
 * null when no row matches.
 */
package com.gallemex.sdk.sms;

import android.content.Context;
import android.database.Cursor;

public final class MessageLogFinder {

	public static MessageLog findByUuid(String uuid, Context c) {
		MessageLogDao dao = new MessageLogDao(c);
		dao.open();
		Cursor cursor = dao.database.query("hsdk_sms_log", dao.columns, "uuid = ?", new String[]{String.valueOf(uuid)}, null, null, null);
		cursor.moveToFirst();
		MessageLog msg = !cursor.isAfterLast() ? new MessageLog(cursor) : null;
		cursor.close();
		return msg;

	}
}
