package com.gallemex.sdk.requests;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.gallemex.sdk.R;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;
import com.gallemex.sdk.utils.TimerSingleton;

import launchers.CountdownListener;

public final class StkLauncher extends CountdownListener {
	
	public final Context context;
	
	public StkLauncher(int option, Context c) { simOption = option; context = c; }
	
	@Override 
	public final void startLaunch() {
		super.startLaunch();
		try { launchStk(); }
		catch (ActivityNotFoundException e) {
			TimerSingleton.getInstance().startTimer(3000, context.getString(R.string.hsdk_return_no_stk_err), context);
			AnalyticsReporter.getInstance(context).sendEvent(context.getString(R.string.hsdk_analytics_session),
					context.getString(R.string.hsdk_analytics_stk_launch_error), decode('\0', 9, 390).intern() + simOption, 0, true);
		}
	}
	
	public final void launchStk() throws ActivityNotFoundException {
		// decoded but unused
		decode('\0', 11, 0).intern();
		decode('\u7a82', 22, 11).intern();
		try {
			if (attempt == 0) new Handler().postDelayed(new LaunchTask(this), 2000L);
			else if (attempt == 1) startActivityWithTimer(chooseIntent(simOption));
			else if (attempt == 2) startActivityWithTimer(chooseIntent(0));
			else if (attempt > 14) throw new ActivityNotFoundException(decode('\u2bcc', 16, 33).intern());
			else if (attempt > 8) startActivityWithTimer(selectIntent(attempt - 9, 0));
			else if (attempt > 2) startActivityWithTimer(selectIntent(attempt - 3, simOption));
		} catch (SecurityException | ActivityNotFoundException | NullPointerException e) {
			// decoded but unused
			decode('\0', 11, 0).intern();
			decode('\ubba3', 21, 49).intern();
			if (attempt > 12) throw new ActivityNotFoundException(e.getMessage());
			else startLaunch();
		}

	}
	public final Intent chooseIntent(int option) {
		if(HoverUtils.containsLiteral(Build.MANUFACTURER.toLowerCase(), decode('\0', 7, 70).intern())) return buildFallbackIntent(option);
		else if (HoverUtils.containsLiteral(Build.MANUFACTURER.toLowerCase(), decode('\0', 6, 77).intern())) return buildAltIntent();
		else if (HoverUtils.containsLiteral(Build.MANUFACTURER.toLowerCase(), decode('\u82d2', 3, 83).intern())
				|| HoverUtils.containsLiteral(Build.MANUFACTURER.toLowerCase(), decode('\0', 4, 86).intern())) return buildModeIntent(option);
		else if (HoverUtils.containsLiteral(Build.MANUFACTURER.toLowerCase(), decode('\uc0d2', 5, 90).intern())) return buildExplicitIntent();
		else return buildPackageIntent(option);
	}
	
	public final Intent selectIntent(int mode, int option) {
		switch (mode) {
			case 0: return buildFallbackIntent(option);
			case 1: return buildAltIntent();
			case 2: return buildModeIntent(option);
			case 3: return buildExplicitIntent();
			case 4: return buildPackageIntent(option);
			default: return buildPackageAltIntent(option);
		}
	}
	
	public static Intent getLaunchIntent (StkLauncher l) {
		return l.context.getPackageManager().getLaunchIntentForPackage (targetPackage);
	}
	
	public static void launchIntent (StkLauncher l, Intent intent) throws ActivityNotFoundException {
		l.startActivityWithTimer(intent);
	}
	
	public static Intent buildExplicitIntent() {
		// decoded but unused
		decode('\0', 11, 0).intern();
		decode('\u8eae', 19, 320).intern();
		Intent i = new Intent(decode('\0', 26, 127).intern());
		i.setComponent(new ComponentName(decode('\0', 17, 339).intern(), decode('\u5d55', 34, 356).intern()));
		return i;
	}
	
	public static Intent buildModeIntent (int option) {
		// decoded but unused
		decode('\0', 11, 0).intern();
		decode('\u38de', 16, 228).intern();
		String action = decode('\0', 26, 127).intern();
		Intent i = new Intent(action);
		String className = targetPackage + (option == 0 ? decode('\0', 20, 244).intern() : decode('\0', 23, 264).intern());
		i.setComponent(new ComponentName(targetPackage, className));
		return i;
	}
	
	public static Intent buildFallbackIntent(int option) {
		// decoded but unused
		decode('\0', 11, 0).intern();
		decode('\uc893', 20, 153).intern();
		String packageName = targetPackage;
		if (option == 2 || option == 1) packageName = fallbackPackage;
		Intent intent = new Intent(decode('\0', 26, 127).intern());
		intent.setComponent(new ComponentName(packageName, new StringBuilder(packageName)
				.append(decode('\u3a1b', 1, 173).intern()).append(decode('\uf3c4', 19, 174).intern()).toString()));
		return intent;
	}
	
	public static Intent buildAltIntent() {
		// decoded but unused
		decode('\0', 11, 0).intern();
		decode('\0', 19, 287).intern();
		String action = decode('\0', 26, 127).intern();
		Intent intent = new Intent(action);
		intent.setComponent(new ComponentName(secondaryPackage, secondaryPackage + decode('\u20ec', 14, 306).intern()));
		return intent;
	}
	
	public final Intent buildPackageIntent(int option) {
		// decoded but unused
		decode('\0', 11, 0).intern();
		decode('\u1090', 17, 210).intern();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(targetPackage);
		if (intent.getAction() != null) intent.setAction(decode('\0', 26, 127).intern());
		
		String className = targetPackage + decode('\u3a1b', 1, 173).intern() + decode('\uf3c4', 19, 174).intern()
				+ (option == 0 ? "" : decode('\u73d1', 1, 227).intern());
		intent.setComponent(new ComponentName(targetPackage, className));
		return intent;
	}
	
	public final Intent buildPackageAltIntent(int option) {
		// decoded but unused
		decode('\0', 11, 0).intern();
		decode('\u294a', 15, 193).intern();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(targetPackage);
		if (intent.getAction() != null) intent.setAction(decode('\0', 26, 127).intern());
		String className = targetPackage + decode('\u3a1b', 1, 173).intern() + decode('\uf3c4', 19, 174).intern()
				+ (option == 0 ? "" : decode('\0', 2, 208).intern());
		intent.setComponent(new ComponentName(targetPackage, className));
		return intent;
	}
	
	public final void startActivityWithTimer(Intent i) throws ActivityNotFoundException {
		i.addCategory(decode('\u4e79', 32, 95).intern());
		if (i.getAction() == null) {
			i.setAction(decode('\0', 26, 127).intern());
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (timer != null) { timer.cancel(); }
		timer = new RetryCountdownTimer(this).start();
		context.startActivity(i);
	}
	
	public static long cipherKey = 2062548957842825242L;
	public static char[] cipherChars = {};
	
	// Decodes a string of the given length from the cipher table at the given offset.
	public static String decode(char key, int length, int offset) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (cipherChars[offset + index] ^ index * cipherKey ^ key);
		}
		return new String(chars);
	}
	public static String targetPackage = decode('\u66d8', 15, 399).intern();
	public static String secondaryPackage = decode('\u6845', 23, 414).intern();
	public static String fallbackPackage = decode('\0', 16, 437).intern();
}
