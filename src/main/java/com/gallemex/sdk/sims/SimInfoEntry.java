package com.gallemex.sdk.sims;

/** Columns of the hsdk_sims table (schema in unnamed.HoverDatabaseHelper). */
public final class SimInfoEntry {
	public static final String[] columns = {"_id", "slot_idx", "sub_id", "imei", "state", "imsi", "mcc", "mnc", "iccid",
			"operator", "operator_name", "country_iso", "is_roaming", "network_code", "network_name", "network_country", "network_type"};

	private SimInfoEntry() {
	}
}
