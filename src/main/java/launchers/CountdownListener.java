package launchers;

import android.os.CountDownTimer;

/** A launch that is retried, attempt after attempt, each time its retry timer runs out. */
public abstract class CountdownListener {
    public static int counter;
    public int simOption;
    /** The attempt that startLaunch runs: the first call runs attempt 0. */
    public int attempt = -1;
    public CountDownTimer timer;

    public void startLaunch() {
        attempt++;
        counter++;
    }

    public void stop() {
        if (timer != null) timer.cancel();
    }

    public void onTimerFinished() {
        startLaunch();
    }
}
