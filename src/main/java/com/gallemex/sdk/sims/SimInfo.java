package com.gallemex.sdk.sims;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A SIM seen in a slot of this device, as SimSyncWork stored it in hsdk_sims. Its HNI (home
 * network identity) is the MCC followed by the MNC.
 */
public class SimInfo {
	public int slotIdx = -1, subscriptionId = -1, state = -1, networkType;
	public String imei, imsi, mcc, mnc, iccid, operator, operatorName, countryIso;
	public String networkCode, networkName, networkCountry, phoneNumber;
	public boolean isRoaming, isActive;

	public SimInfo() {
	}

	public static SimInfo loadBySlot(int slotIdx, Context c) {
		return new SimInfoDao(c).getBySlot(slotIdx);
	}

	public static List<SimInfo> loadAll(Context c) {
		return new SimInfoDao(c).getAll();
	}

	/** The SIMs in a slot whose HNI is one of hnis. */
	public static List<SimInfo> loadPresentByHni(JSONArray hnis, Context c) {
		List<SimInfo> present = new ArrayList<>();
		for (SimInfo sim : loadAll(c))
			if (sim.slotIdx != -1 && sim.getInterpretedHni(hnis) != null)
				present.add(sim);
		return present;
	}

	/** The subscription id of the SIM with this ICCID, or -1. */
	public static int getSubId(String iccId, Context c) {
		for (SimInfo sim : loadAll(c))
			if (Objects.equals(sim.iccid, iccId)) return sim.subscriptionId;
		return -1;
	}

	public String getImsi() { return imsi; }

	public String getIccId() { return iccid; }

	public String getOperatorName() { return operatorName; }

	public String getCountryIso() { return countryIso; }

	public String getOSReportedHni() {
		return (mcc == null ? "" : mcc) + (mnc == null ? "" : mnc);
	}

	/** The entry of hnis that is this SIM's network, or null when none is. */
	public String getInterpretedHni(JSONArray hnis) {
		for (int i = 0; hnis != null && i < hnis.length(); i++) {
			String hni = hnis.optString(i);
			if (hni.equals(getOSReportedHni()) || (imsi != null && !hni.isEmpty() && imsi.startsWith(hni)))
				return hni;
		}
		return null;
	}

	public boolean matches(String name) {
		return name != null && (name.equalsIgnoreCase(operatorName) || name.equalsIgnoreCase(operator));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SimInfo)) return false;
		SimInfo other = (SimInfo) o;
		return slotIdx == other.slotIdx && subscriptionId == other.subscriptionId && Objects.equals(iccid, other.iccid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(slotIdx, subscriptionId, iccid);
	}

	@Override
	public String toString() {
		return (operatorName == null || operatorName.isEmpty() ? getOSReportedHni() : operatorName) + " (SIM " + (slotIdx + 1) + ")";
	}
}
