package com.gallemex.sdk.sims;

import android.content.Context;
import android.database.Cursor;

import com.gallemex.sdk.R;
import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDao;

/** Database access object for SIM infos */
public final class SimInfoDao extends BaseDao {

	/**
	 * fromCursor looks up every field by column name, so this projection must include all the
	 * columns it reads.
	 */
	public final String[] columns = SimInfoEntry.columns;

	/**
	 * @param context A context used to open the SIM database
	 */
	public SimInfoDao(Context context) { super(context); }

	/**
	 * Build a SIM info from the current row of a cursor
	 * @param cursor - a cursor positioned on a row of the SIM table
	 * @return SimInfo
	 */
	public static SimInfo fromCursor(Cursor cursor) {
		SimInfo info = new SimInfo();
		info.slotIdx = cursor.getInt(cursor.getColumnIndex("slot_idx"));
		info.subscriptionId = cursor.getInt(cursor.getColumnIndex("sub_id"));
		info.imei = cursor.getString(cursor.getColumnIndex("imei"));
		info.state = cursor.getInt(cursor.getColumnIndex("state"));
		info.imsi = cursor.getString(cursor.getColumnIndex("imsi"));
		info.mcc = cursor.getString(cursor.getColumnIndex("mcc"));
		info.mnc = cursor.getString(cursor.getColumnIndex("mnc"));
		info.iccid = cursor.getString(cursor.getColumnIndex("iccid"));
		info.operator = cursor.getString(cursor.getColumnIndex("operator"));
		info.operatorName = cursor.getString(cursor.getColumnIndex("operator_name"));
		info.countryIso = cursor.getString(cursor.getColumnIndex("country_iso"));
		// Only a stored 1 counts as roaming; 0 or any other value gives false.
		info.isRoaming = cursor.getInt(cursor.getColumnIndex("is_roaming")) == 1;
		info.networkCode = cursor.getString(cursor.getColumnIndex("network_code"));
		info.networkName = cursor.getString(cursor.getColumnIndex("network_name"));
		info.networkCountry = cursor.getString(cursor.getColumnIndex("network_country"));
		info.networkType = cursor.getInt(cursor.getColumnIndex("network_type"));
		return info;
	}

	/**
	 * Get all SIM infos
	 * @return List<SimInfo> all the records
	 */
	public final List<SimInfo> getAll() {
		List<SimInfo> sims = new ArrayList<>();

		try {
			open();
			Cursor cursor = db.query("hsdk_sims",
					columns, null, null, null, null, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// never runs and the list stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				sims.add(fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			// Any failure, including in open, is reported and the rows read so far are returned
			// rather than thrown.
			AnalyticsReporter.reportException(context, e);
		}

		return sims;
	}

	/**
	 * Get a SIM info by slot index
	 * @param slotIdx - the index of the slot the loaded SIM is in
	 * @return SimInfo, or null if no SIM is stored for that slot
	 */
	public final SimInfo getBySlot(int slotIdx) {
		// slotIdx is an int, so concatenating it needs no quoting.
		String whereClause = "slot_idx = " + slotIdx;
		open();
		Cursor cursor = db.query("hsdk_sims",
				columns, whereClause, null, null, null, null);
		cursor.moveToFirst();
		SimInfo info = null;
		// If several rows share the slot, only the first is returned.
		if (!cursor.isAfterLast()) info = fromCursor(cursor);
		else
			context.getString(R.string.hsdk_log_didnt_load_cursor);
		cursor.close();
		return info;
	}

	/**
	 * Get SIM infos in a slot by MCC that match an operator
	 * @param mcc - the Mobile Country Code of the loaded SIM
	 * @param operatorName - the operator the SIM has to match
	 * @return List<SimInfo>
	 */
	public final List<SimInfo> getByMccAndOperator(String mcc, String operatorName) {
		List<SimInfo> sims = new ArrayList<>();
		open();
		// Rows with slot_idx -1 are skipped. The operator check runs in memory below, so SQL
		// filters by mcc only.
		String whereClause = "mcc = ? AND slot_idx != -1";
		Cursor cursor = db.query("hsdk_sims",
				columns, whereClause, new String[]{String.valueOf(mcc)}, null, null, null);
		cursor.moveToFirst();
		SimInfo info;
		while (!cursor.isAfterLast()) {
			info = fromCursor(cursor);
			if (info.matches(operatorName))
				sims.add(info);
			cursor.moveToNext();
		}
		cursor.close();
		return sims;
	}
}
