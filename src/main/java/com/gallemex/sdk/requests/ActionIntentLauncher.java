package com.gallemex.sdk.requests;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.sims.SimInfo;

import java.util.List;

import base.BaseLauncher;

// Launches an Intent for a given HoverRequest
public final class ActionIntentLauncher extends BaseLauncher {
	public static int branchSeed;
	public static char[] encodedChars;
	public static long xorKey;
	public static String[] slotExtraKeys;
	public static String[] subIdExtraKeys;
	public static int branchState;
	public final Context context;

	static {
		branchState = 1;
		encodedChars = new char[]{};
		xorKey = -6358232769495100068L;
		String[] slot_keys = new String[16];
		int odd_marker = 27;
		slot_keys[0] = decode('\0', 27, 299).intern();
		slot_keys[1] = decode('\0', 28, 326).intern();
		slot_keys[2] = decode('\0', 4, 354).intern();
		slot_keys[3] = decode('\0', 7, 358).intern();
		slot_keys[4] = decode('\ucb9b', 7, 365).intern();
		slot_keys[5] = decode('\uac49', 8, 372).intern();
		slot_keys[6] = decode('\ua013', 29, 380).intern();
		slot_keys[7] = decode('\ufbf9', 7, 409).intern();
		slot_keys[8] = decode('\0', 6, 416).intern();
		slot_keys[9] = decode('\0', 7, 422).intern();
		slot_keys[10] = decode('\0', 5, 429).intern();
		slot_keys[11] = decode('\u30e1', 3, 434).intern();
		slot_keys[12] = decode('\uc6af', 3, 437).intern();
		slot_keys[13] = decode('\u57b6', 6, 440).intern();
		slot_keys[14] = decode('\ubb2d', 5, 446).intern();
		slot_keys[15] = decode('\0', 10, 451).intern();
		slotExtraKeys = slot_keys;
		subIdExtraKeys = new String[]{decode('\u925a', 12, 461).intern(), decode('\0', 12, 473).intern(),
				decode('\u7486', 5, 485).intern(), decode('\u88e7', 6, 490).intern(), decode('\u77c4', 5, 496).intern()};
		int step = branchSeed + 23;
		branchState = step % 128;
		if ((step % 2 != 0 ? 1 : odd_marker) != 1) {
			try {
				int unreachable = 85 / 0;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	public ActionIntentLauncher(Context c){
		context = c;
	}

	// Decodes a string from the encoded character table
	public static String decode(char mask, int length, int offset) {
		int seed = ActionIntentLauncher.branchSeed;
		int step = seed + 89;
		branchState = step % 128;
		char[] chars;
		int index;
		if ((step % 2 == 0 ? 0 : 1) != 0) {
			chars = new char[length];
			index = 0;
		} else {
			chars = new char[length];
			index = 1;
		}
		seed += 5;
		branchState = seed % 128;
		for (; (index < length ? 1 : 0) == 1; index++) {
			int loop_step = branchState + 63;
			ActionIntentLauncher.branchSeed = loop_step % 128;
			chars[index] = (char) (encodedChars[offset + index] ^ index * xorKey ^ mask);
		}
		return new String(chars);
	}

	// Launch Intent for action
	public final void launchAction(HoverAction action, String iccId, HoverRequest request) throws Exception {
		String root_code;
		if (action.transportType.equals(decode('\u03e1', 19, 87).intern())) { // For each requiredParam, substitute this request's param
			root_code = action.rootCode;
			for (String param : action.getRequiredParams())
				root_code = root_code.replaceAll(param, request.getParam(param));
			root_code = root_code.replaceAll(decode('\u4ef3', 1, 106).intern(), Uri.encode(decode('\u4ef3', 1, 106).intern()));
		} else {
			root_code = action.rootCode.replaceAll(decode('\u4ef3', 1, 106).intern(), Uri.encode(decode('\u4ef3', 1, 106).intern()));
		}
		Intent i = new Intent(decode('\ue23c', 26, 0).intern(), Uri.parse(decode('\u07c3', 4, 26).intern() + root_code));
		for (ResolveInfo r : context.getPackageManager().queryIntentActivities(i, 0)) {
			if (r.activityInfo.applicationInfo.packageName.contains(decode('\0', 11, 30).intern())) {
				int package_step = ActionIntentLauncher.branchSeed + 27;
				branchState = package_step % 128;
				i.setPackage(r.activityInfo.applicationInfo.packageName);
			}
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		int slotIdx = request.getSimSlot();

		if (slotIdx != 2) {
			int manufacturer_step = ActionIntentLauncher.branchSeed + 51;
			branchState = manufacturer_step % 128;
			// The comparison results are not used
			if ((manufacturer_step % 2 == 0 ? 49 : 39) != 39) {
				if (Build.MANUFACTURER.toLowerCase().equals(decode('\0', 74, 93).intern())) {}
			} else if (Build.MANUFACTURER.toLowerCase().equals(decode('\0', 7, 41).intern())) {}
		} else {
			slotIdx--;
		}

		if (slotIdx >= 0 && slotIdx <= 1) {
			int seed = ActionIntentLauncher.branchSeed;
			int first_step = seed + 7;
			branchState = first_step % 128;
			int second_step = seed + 1;
			branchState = second_step % 128;
			decode('\0', 13, 107).intern();
			decode('\u292c', 18, 120).intern();
			decode('\0', 10, 138).intern();
			i.putExtra(decode('\u88bf', 28, 148).intern(), true);

			// Slot and subscription extras are only added when the other slot holds a SIM
			boolean add_slot_extras;
			if (slotIdx == 1 && SimInfo.loadBySlot(0, context) != null) {
				add_slot_extras = true;
			} else if (slotIdx != 0) {
				add_slot_extras = false;
			} else {
				int sim_step = ActionIntentLauncher.branchSeed + 15;
				branchState = sim_step % 128;
				add_slot_extras = SimInfo.loadBySlot(1, context) != null;
			}

			if (add_slot_extras) {
				for (String key : slotExtraKeys) {
					int key_step = ActionIntentLauncher.branchSeed + 27;
					branchState = key_step % 128;
					i.putExtra(key, slotIdx);
				}
				int subid = SimInfo.getSubId(iccId, context);
				decode('\0', 13, 107).intern();
				decode('\ua97d', 7, 176).intern();
				for (String key : subIdExtraKeys)
					i.putExtra(key, subid);
			}
			decode('\0', 13, 107).intern();
			decode('\0', 37, 183).intern();
			try {
				List<PhoneAccountHandle> phoneAccountHandleList = ((TelecomManager) context.getSystemService(decode('\ud66b', 7, 220).intern()))
						.getCallCapablePhoneAccounts();
				if (phoneAccountHandleList != null) {
					int account_step = ActionIntentLauncher.branchSeed + 113;
					branchState = account_step % 128;
					if (phoneAccountHandleList.size() > slotIdx) {
						i.putExtra(decode('\0', 42, 227).intern(), phoneAccountHandleList.get(slotIdx));
					}
				}
			} catch (NullPointerException | SecurityException | NoClassDefFoundError e) {
				decode('\0', 13, 107).intern();
				decode('\0', 30, 269).intern();
			}
			int end_step = branchState + 45;
			ActionIntentLauncher.branchSeed = end_step % 128;
		}
		request.addStepValue(decode('\0', 29, 48).intern() + root_code + decode('\u06fc', 10, 77).intern() + slotIdx);

		// Start the intent after a short delay
		new Handler().postDelayed(new DelayedIntentStarter(this, i), 500L);
	}

}
