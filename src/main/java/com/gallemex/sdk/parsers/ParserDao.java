package com.gallemex.sdk.parsers;

import android.content.Context;
import android.database.Cursor;

import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDataSource;

public final class ParserDao extends BaseDataSource
{

	/**
	 * Constructor
	 *
	 * @param context {@link Context}
	 */
	public ParserDao(Context context)
	{
		super(context);
	}

	/**
	 * Queries the DB for parsers that match a given criteria
	 *
	 * @param where Query criteria
	 * @return A list of parsers
	 */
	public final List<HoverParser> queryParsers(String where)
	{
		// With null arguments the clause must not contain ? placeholders. A null clause returns
		// every row.
		return queryParsers(where, null);
	}

	/**
	 * Queries the DB for parsers that match a given criteria
	 *
	 * @param where Query criteria, may contain ? placeholders
	 * @param whereArgs Values bound to the placeholders in the criteria
	 * @return A list of parsers
	 */
	public final List<HoverParser> queryParsers(String where, String[] whereArgs)
	{
		// Any exception, including a bad clause or a missing column, is reported rather than
		// thrown. The caller then gets the rows read so far, which may be an empty list.
		List<HoverParser> ps = new ArrayList<>();
		try {
			open();
			Cursor c = database.query("hsdk_parsers", HoverParserEntry.ALL_COLUMNS, where, whereArgs, null, null, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				HoverParser p = new HoverParser();
				// getInt returns 0 for a NULL server_id.
				p.serverId = c.getInt(c.getColumnIndex("server_id"));
				p.regex = c.getString(c.getColumnIndex("regex"));
				p.responseType = c.getString(c.getColumnIndex("message_type"));
				p.senderNumber = c.getString(c.getColumnIndex("response_number"));
				p.status = c.getString(c.getColumnIndex("status"));
				p.statusMeaning = c.getString(c.getColumnIndex("status_meaning"));
				p.userMessage = c.getString(c.getColumnIndex("status_description"));
				p.actionId = c.getString(c.getColumnIndex("action_id"));
				ps.add(p);
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e)
		{
			AnalyticsReporter.reportException(context, e);
		}
		return ps;
	}
}
