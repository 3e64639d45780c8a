package com.gallemex.sdk.sims;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HoverDatabaseHelper;

/**
 * Reads the SIMs in this device's slots (needs READ_PHONE_STATE), stores them in hsdk_sims and
 * broadcasts the SIM-sync action.
 */
public final class SimSyncWork extends Worker {

	public SimSyncWork(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	public static OneTimeWorkRequest buildRequest() {
		return new OneTimeWorkRequest.Builder(SimSyncWork.class).build();
	}

	public static PeriodicWorkRequest createPeriodicRequest() {
		return new PeriodicWorkRequest.Builder(SimSyncWork.class, 24L, TimeUnit.HOURS).build();
	}

	/** Sent when the stored SIMs change; the SDK's IMSI receiver listens under the same name. */
	public static String getSimSyncAction(Context c) {
		return c.getPackageName() + ".NEW_SIM_INFO_ACTION";
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	@NonNull
	@Override
	public Result doWork() {
		Context c = getApplicationContext();
		if (ContextCompat.checkSelfPermission(c, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			return Result.failure();
		SubscriptionManager subscriptions = c.getSystemService(SubscriptionManager.class);
		TelephonyManager telephony = c.getSystemService(TelephonyManager.class);
		List<SubscriptionInfo> active = subscriptions.getActiveSubscriptionInfoList();
		SQLiteDatabase db = HoverDatabaseHelper.getInstance(c).getWritableDatabase();
		// SIMs no longer in a slot stay stored with slot -1, which the loaders treat as not present.
		ContentValues gone = new ContentValues();
		gone.put("slot_idx", -1);
		db.update("hsdk_sims", gone, null, null);
		if (active != null) {
			for (SubscriptionInfo sub : active) {
				TelephonyManager tm = telephony.createForSubscriptionId(sub.getSubscriptionId());
				String hni = tm.getSimOperator();
				ContentValues values = new ContentValues();
				values.put("slot_idx", sub.getSimSlotIndex());
				values.put("sub_id", sub.getSubscriptionId());
				values.put("state", tm.getSimState());
				values.put("imsi", imsi(tm, hni));
				values.put("mcc", hni.length() >= 3 ? hni.substring(0, 3) : hni);
				values.put("mnc", hni.length() > 3 ? hni.substring(3) : "");
				values.put("iccid", sub.getIccId() == null || sub.getIccId().isEmpty() ? "slot" + sub.getSimSlotIndex() : sub.getIccId());
				values.put("operator", hni);
				values.put("operator_name", tm.getSimOperatorName());
				values.put("country_iso", tm.getSimCountryIso());
				values.put("is_roaming", tm.isNetworkRoaming() ? 1 : 0);
				values.put("network_code", tm.getNetworkOperator());
				values.put("network_name", tm.getNetworkOperatorName());
				values.put("network_country", tm.getNetworkCountryIso());
				values.put("network_type", tm.getDataNetworkType());
				db.insert("hsdk_sims", null, values);
			}
		}
		LocalBroadcastManager.getInstance(c).sendBroadcast(new Intent(getSimSyncAction(c)));
		return Result.success();
	}

	/** The subscriber id where the OS still gives it to apps, else the SIM's HNI (its leading digits). */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	static String imsi(TelephonyManager tm, String hni) {
		try {
			String id = tm.getSubscriberId();
			return id == null || id.isEmpty() ? hni : id;
		} catch (SecurityException e) {
			return hni;
		}
	}
}
