package com.gallemex.sdk.requests;

public final class LaunchTask implements Runnable {
	
	public StkLauncher launcher;
	
	public LaunchTask(StkLauncher launcher) { this.launcher = launcher; }
	@Override
	public final void run() { try { StkLauncher.launchIntent(launcher, StkLauncher.getLaunchIntent(launcher)); } catch (NullPointerException e) { launcher.startLaunch(); } }
}
