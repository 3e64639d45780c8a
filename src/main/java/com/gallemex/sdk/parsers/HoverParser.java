package com.gallemex.sdk.parsers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.gallemex.sdk.utils.HoverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** A simple object to hold information for associating a regex with a message and an action. Can be used to identify a message and pull information out of it.*/
public class HoverParser
{
	/** Unique ID on Hover server */
	public int serverId;
	/** Regex to match a message */
	public String regex;
	/** ID of action to which the parser belongs */
	public String actionId;
	/** ussd or sms */
	public String responseType;
	/** Against which the sender number in a response message will be matched, if responseType is sms */
	public String senderNumber;
	public String status;
	/** Meaning of the status above */
	public String statusMeaning;
	/** User-readable message to be shown if parser matches */
	public String userMessage;

	/**
	 * Default constructor
	 */
	public HoverParser() {}

	/**
	 * Constructor
	 * Initialize this parser object with JSON data
	 *
	 * @param o The JSON data
	 * @param actionId Action ID that this parser applies to
	 * @throws JSONException
	 */
	public HoverParser(JSONObject o, String actionId) throws JSONException
	{
		// getInt and getString throw JSONException when a key is missing, so id, regex,
		// message_type, response_number, status and status_meaning are all required; only
		// status_description is optional.
		this.serverId = o.getInt("id");
		this.regex = o.getString("regex");
		this.responseType = o.getString("message_type");
		this.senderNumber = o.getString("response_number");
		this.status = o.getString("status");
		this.statusMeaning = o.getString("status_meaning");
		// A JSON null comes back from getString as the text "null", so that value is skipped too
		// and userMessage stays null.
		if (o.has("status_description") && o.getString("status_description") != null && ! o.getString("status_description").equals("null"))
			this.userMessage = o.getString("status_description");
		this.actionId = actionId;
	}

	/**
	 * Constructor for a USSD parser that has no server ID
	 */
	public HoverParser(String regex, String status, String meaning, String message, String actionId)
	{
		// -1 marks a parser that did not come from the server. senderNumber is left null because
		// only SMS parsers match on sender.
		this.serverId = -1;
		this.regex = regex;
		this.responseType = "ussd";
		this.status = status;
		this.statusMeaning = meaning;
		this.userMessage = message;
		this.actionId = actionId;
	}

	/**
	 * Checks whether it a parser has a user-defined message.
	 *
	 * @param parser The parser to check
	 * @param defaultMsg The default confirmation message to be shown if no user-defined message is available.
	 * @return The message specified in the parser if available, else it's the defaultMsg
	 */
	public static String generateUserMessage(HoverParser parser, String defaultMsg)
	{
		// An empty userMessage counts as absent, so the default is returned for "" as well as
		// null.
		if (parser != null && parser.userMessage != null && ! parser.userMessage.isEmpty())
			return parser.userMessage;
		else
			return defaultMsg;
	}

	/**
	 * @param parsers List of parser objects
	 * @return Array of action IDs within the multiple parser objects in the input
	 */
	public static String[] getPotentialActionIds(List<HoverParser> parsers)
	{
		// Keeps the first-seen order and drops duplicates. A null actionId is kept once, like any
		// other value.
		List<String> actionIds = new ArrayList<>(parsers.size());
		for (int i = 0; i < parsers.size(); i++)
		{
			if (! actionIds.contains(parsers.get(i).actionId))
				actionIds.add(parsers.get(i).actionId);
		}
		return actionIds.toArray(new String[0]);
	}

	/**
	 * Load a single parser from the database
	 *
	 * @param serverId Server id of the parser to be loaded
	 * @param c Context
	 * @return The parser object
	 */
	public static HoverParser load(int serverId, Context c)
	{
		List<HoverParser> parsers = new ParserDao(c).queryParsers("server_id = " + serverId);
		// If no row has this server_id, the list is empty and get(0) throws
		// IndexOutOfBoundsException. A failed query also returns an empty list, so it fails the
		// same way.
		return parsers.get(0);
	}

	/**
	 * Load parsers from database
	 * @param ids Server IDs of parsers to be loaded
	 * @param c Context
	 * @return The parser objects
	 */
	public static List<HoverParser> load(int[] ids, Context c)
	{
		// The IN clause only parses if intArrayToString yields a parenthesized list, such as
		// (3,7).
		return new ParserDao(c).queryParsers("server_id IN " + HoverUtils.intArrayToString(ids));
	}

	/**
	 * Load a list of parsers that contain a given sender number
	 * @param sender Sender number
	 * @param c Context
	 * @return List of parsers
	 */
	public static List<HoverParser> loadBySender(String sender, Context c)
	{
		// The sender is wrapped in % wildcards, so every stored number that contains it matches.
		// For example "123" matches "+254123456". A % or _ inside sender also acts as a LIKE
		// wildcard.
		return new ParserDao(c).queryParsers("UPPER(response_number) LIKE UPPER(?)", new String[] { "%" + sender + "%" });
	}

	/**
	 * @param actionId Action ID to search for
	 * @param c Context
	 * @return All parser objects for a particular action
	 */
	public static List<HoverParser> loadForAction(String actionId, Context c)
	{
		// String.valueOf turns a null actionId into the text "null", which is then searched for
		// literally.
		return new ParserDao(c).queryParsers("action_id = ?", new String[] { String.valueOf(actionId) });
	}

	/**
	 * @param actionId Action ID to search for
	 * @param c Context
	 * @return All parser objects for a particular action that are sms parsers
	 */
	public static List<HoverParser> loadSMSForAction(String actionId, Context c)
	{
		// The literal must equal the responseType values "sms" and "ussd" stored by saveAll.
		return new ParserDao(c).queryParsers("action_id = ?" +
				" AND message_type = 'sms'", new String[] { String.valueOf(actionId) });
	}

	/**
	 * @param actionId Action ID to search for
	 * @param c Context
	 * @return All parser objects for a particular action that are ussd parsers
	 */
	public static List<HoverParser> loadUSSDForAction(String actionId, Context c)
	{
		return new ParserDao(c).queryParsers("action_id = ?" +
				" AND message_type = 'ussd'", new String[] { String.valueOf(actionId) });
	}


	/**
	 * Generic parser query
	 * @param query Query to be run
	 * @param c Context
	 * @return List of parsers
	 */
	public static List<HoverParser> query(String query, Context c)
	{
		// The clause is run with no bound arguments, so it must not contain ? placeholders.
		return new ParserDao(c).queryParsers(query);
	}

	/**
	 * Save list of parsers in the database
	 *
	 * @param parsers Parsers to be saved
	 * @param db DB to which it should be saved
	 */
	public static void saveAll(List<HoverParser> parsers, SQLiteDatabase db)
	{
		// Each parser is inserted as a new row. db.insert returns -1 instead of throwing on a
		// failed row, so failures pass silently. An empty list writes nothing.
		for (HoverParser parser : parsers)
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("server_id", parser.serverId);
			initialValues.put("regex", parser.regex);
			initialValues.put("message_type", parser.responseType);
			initialValues.put("response_number", parser.senderNumber);
			initialValues.put("status", parser.status);
			// Null optional fields are left out, so those columns take their defaults instead of
			// an explicit NULL.
			if (parser.statusMeaning != null)
				initialValues.put("status_meaning", parser.statusMeaning);
			if (parser.userMessage != null)
				initialValues.put("status_description", parser.userMessage);
			initialValues.put("action_id", parser.actionId);
			db.insert("hsdk_parsers", null, initialValues);
		}
	}

	/**
	 * Add details of a parser to an intent.
	 *
	 * @param i Intent to which the parser details should be added
	 * @return Intent with parser details
	 */
	public Intent addToIntent(Intent i)
	{
		i.putExtra("matched_parser_id", serverId);
		i.putExtra("message_type", responseType);
		i.putExtra("response_number", senderNumber);
		i.putExtra("regex", regex);
		return i;
	}

	/**
	 * @return This same parser but as a string
	 */
	@Override
	public String toString()
	{
		return serverId + ": " + statusMeaning;
	}
}
