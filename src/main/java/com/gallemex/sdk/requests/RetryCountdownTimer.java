package com.gallemex.sdk.requests;

import android.os.CountDownTimer;

import java.util.Objects;

public final class RetryCountdownTimer extends CountDownTimer {
    public static int stateA;
    public static int stateB = 1;
    public launchers.CountdownListener finishListener;

    public RetryCountdownTimer(launchers.CountdownListener listener) {
        super(3500L, 1750L);
        finishListener = listener;
    }

    /**
     * Decodes an obfuscated string constant with a running key derived from the two key texts.
     */
    public static String unscrambleText(char shift, String keyText, int increment, String ivText, String data) {
        int counter = stateB;
        int next = counter + 75;
        stateA = next % 128;
        int round = counter + 113;
        stateA = round % 128;
        if (round % 2 == 0) {
            char[] encoded = data.toCharArray();
            int step = stateB + 79;
            stateA = step % 128;
            char[] ivChars = ivText.toCharArray();
            int pick = stateB + 13;
            stateA = pick % 128;
            char[] keyChars;
            if (pick % 2 != 0) {
                keyChars = keyText.toCharArray();
                try {
                    int fault = 26 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                keyChars = keyText.toCharArray();
            }
            char[] key = keyChars.clone();
            char[] iv = ivChars.clone();
            key[0] = (char) (shift ^ key[0]);
            iv[2] += (char) increment;
            int length = encoded.length;

            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                int loopStep = stateB + 15;
                stateA = loopStep % 128;
                unnamed.CipherHelper.advance(key, iv, i);
                chars[i] = (char) (encoded[i] ^ key[(i + 3) % 4] ^ 0L ^ 0 ^ 54064);
            }
            return new String(chars);
        }
        data.toCharArray();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onFinish() {
        int next = stateA + 29;
        stateB = next % 128;
        HoverRequest hoverRequest;
        // Only cancelled or finished requests go on to the result code check.
        check: {
            if (next % 2 == 0) {
                unscrambleText('\0', "", 1, "", "").intern();
                unscrambleText('\0', "", 0, "", "").intern();
                hoverRequest = HoverRequest.getInstance();
                if (hoverRequest.getStatus() == HoverRequest.STATUS_CANCELLED) {
                    break check;
                }
            } else {
                unscrambleText('\0', "", 0, "", "").intern();
                unscrambleText('\0', "", 0, "", "").intern();
                hoverRequest = HoverRequest.getInstance();
                if (hoverRequest.getStatus() == HoverRequest.STATUS_CANCELLED) {
                    break check;
                }
            }
            if (hoverRequest.getStatus() != HoverRequest.STATUS_DONE) {
                return;
            }
        }
        if (hoverRequest.getResultCode() < 3) {
            int step = stateA + 59;
            stateB = step % 128;
            finishListener.onTimerFinished();
            int after = stateA + 13;
            stateB = after % 128;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int next = stateA + 91;
        stateB = next % 128;
        unscrambleText('\0', "", 0, "", "").intern();
        unscrambleText('\0', "", 0, "", "").intern();
        int step = stateB + 51;
        stateA = step % 128;
    }
}
