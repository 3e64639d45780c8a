package com.gallemex.sdk.sms;

import android.content.Context;
import android.database.Cursor;

import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains an SMS. Inside a MessageLog you will find:
 * <li> the body of the SMS message </li>
 * <li> the number that sent the SMS message </li>
 * <li> the time that the message was received in milliseconds </li>
 * <li> whether or not this message was used in valid transaction </li>
 **/
public class MessageLog {
	public int id;
	public String uuid;
	public String msg;
	public String sender;
	public Long receivedTime;
	public boolean matched = false;

	public MessageLog(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		uuid = cursor.getString(cursor.getColumnIndex("uuid"));
		msg = cursor.getString(cursor.getColumnIndex("msg"));
		sender = cursor.getString(cursor.getColumnIndex("sender"));
		receivedTime = cursor.getLong(cursor.getColumnIndex("received_at"));
	}

	public MessageLog(String msg) {
		uuid = null;
		this.msg = msg;
		receivedTime = HoverUtils.getCurrentTime();
	}

	/**
	 * Formats a list of {@link MessageLog}s as a JSON object to upload to the server.
	 *
	 * @param smsLogs list of {@link MessageLog}s to be formatted
	 * @param c Android application context
	 * @return the JSONObject containing sms_log
	 * @throws JSONException if any field fails to be put into JSON.
	 * @throws NullPointerException if a required value is null
	 */
	public static JSONObject toJson(List<MessageLog> smsLogs, Context c) throws JSONException, NullPointerException{
		JSONArray logs = new JSONArray();
		for (MessageLog log : smsLogs) {
			JSONObject logJson = new JSONObject();
			try {
				logJson.put("msg", log.msg);
				logJson.put("sender", log.sender);
				logJson.put("uuid", log.uuid);
				logJson.put("received_at", HoverUtils.formatTimestamp(log.receivedTime));
			} catch (NullPointerException | JSONException e) {
				AnalyticsReporter.reportException(c, e);
			}
			logs.put(logJson);
		}

		JSONObject result = new JSONObject();
		result.put("device_id", HoverUtils.getDeviceId2(c));
		result.put("sms_log", logs);
		return result;
	}

	public void setMatched(Context c) {
		matched = true;
		if (uuid != null)
			new MessageLogDao(c).markAs(this, "matched");
	}

	public static void markLogsUploaded(List<MessageLog> uploadedLogs, MessageLogDao logsDao) {
		for (MessageLog l : uploadedLogs)
			logsDao.markAs(l, "uploaded");
	}
}
