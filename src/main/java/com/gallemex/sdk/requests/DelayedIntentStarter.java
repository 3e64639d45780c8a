package com.gallemex.sdk.requests;

import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public final class DelayedIntentStarter implements Runnable {
	public ActionIntentLauncher launcher;
	public Intent intent;
	public DelayedIntentStarter(ActionIntentLauncher launcher, Intent intent){
		this.launcher = launcher;
		this.intent = intent;
	}

	@Override public final void run() {
		int seed = ActionIntentLauncher.branchSeed;
		int step = seed + 81;
		ActionIntentLauncher.branchState = step % 128;
		int marker = step % 2 == 0 ? 36 : 5;
		Context context = launcher.context;
		if (marker == 36) {
			try {
				int unreachable = 77 / 0;
			} catch (Throwable e) {
				throw e;
			}
		}
		seed++;
		ActionIntentLauncher.branchState = seed % 128;
		if ((seed % 2 == 0 ? 80 : 3) != 80) {
			context.startActivity(intent);
			return;
		}
		try {
			Objects.requireNonNull(null);
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}
}
