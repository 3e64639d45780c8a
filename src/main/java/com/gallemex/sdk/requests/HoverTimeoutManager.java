package com.gallemex.sdk.requests;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.ui.ScreenBlockerService;
import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HoverTimeoutManager {
    public static HoverTimeoutManager instance;
    public static int stateA;
    public static int stateB = 1;
    public static int stateC, stateD;
    public static char[] encodedChars = {};
    public HoverAccessibilityService service;
    public AccessibilityRequest connection;
    public final BroadcastReceiver timeoutReceiver;
    public final HoverAction action;
    public List<NodeTextFinder> finders;

    public HoverTimeoutManager(HoverAction a, Context c) {
        timeoutReceiver = new BroadcastReceiver() {
            public static int stateA;
            public static int stateB = 1;
            public static char[] encodedChars = {};

            public static String decodeBroadcast(char key, int length, int offset) {
                int next = stateB + 103;
                stateA = next % 128;
                int i = 0;
                char[] chars = new char[length];
                while (i < length) {
                    int round = stateB + 125;
                    stateA = round % 128;
                    if (round % 2 == 0) {
                        chars[i] = (char) (encodedChars[offset + i] ^ i * -2380984541927539484L ^ key);
                        i++;
                        continue;
                    }
                    chars[i] = (char) (i * -2380984541927539484L * encodedChars[offset * i] * key);
                    i += 53;
                }
                String s = new String(chars);
                int after = stateB + 75;
                stateA = after % 128;
                return s;
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                int next = stateA + 99;
                stateB = next % 128;
                (next % 2 != 0 ? decodeBroadcast('\ub6c0', 20, 0) : decodeBroadcast('\ub6c0', 115, 1)).intern();
                context.getString(R.string.hsdk_accessibility_timeout);
                cleanup(context);
            }
        };
        this.action = a;
        finders = new ArrayList<>();
        LocalBroadcastManager.getInstance(c).registerReceiver(timeoutReceiver, new IntentFilter("com.gallemex.sdk.TIMER_EXPIRED"));
    }

    public static HoverTimeoutManager attach(HoverAccessibilityService service) {
        int next = stateA + 95;
        int counter = next % 128;
        stateB = counter;
        HoverTimeoutManager current;
        if (next % 2 == 0) {
            HoverTimeoutManager existing = instance;
            int missing;
            try {
                int fault = 9 / 0;
                missing = existing == null ? 1 : 0;
            } catch (Throwable e) {
                throw e;
            }
            if (missing == 0) {
                current = instance;
                current.service = service;
                return current;
            }
        } else if (instance != null) {
            current = instance;
            current.service = service;
            return current;
        }
        counter += 83;
        stateA = counter % 128;
        if (counter % 2 == 0) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static synchronized HoverTimeoutManager getInstance(HoverAction a, Context c) {
        int next = stateB + 9;
        stateA = next % 128;
        if (next % 2 != 0) {
            HoverTimeoutManager existing = instance;
            try {
                int fault = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (existing != null) {
                return instance;
            }
        } else if (instance != null) {
            return instance;
        }
        instance = new HoverTimeoutManager(a, c);
        int after = stateB + 1;
        stateA = after % 128;
        return instance;
    }

    public static String decodeChars(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int step = stateB + 43;
            stateA = step % 128;
            chars[i] = (char) (encodedChars[offset + i] ^ i * 6604098590436856391L ^ key);
        }
        String s = new String(chars);
        int after = stateB + 75;
        stateA = after % 128;
        return s;
    }

    public final void register(NodeTextFinder finder) {
        int next = stateA + 121;
        stateB = next % 128;

        decodeChars('\0', 20, 4).intern();
        decodeChars('\0', 13, 24).intern();
        finder.collectText(finder.rootNode);
        finders.add(finder);
        int after = stateB + 101;
        stateA = after % 128;
    }

    public final void resetWith(NodeTextFinder finder, HoverRequest hoverRequest) {
        decodeChars('\0', 20, 4).intern();
        decodeChars('\ube45', 9, 68).intern();
        service.removeFinder(finder);
        decodeChars('\0', 20, 4).intern();
        decodeChars('\udb4a', 18, 50).intern();
        hoverRequest.setResultCode(0);
        finders = new ArrayList<>();
        try {
            hoverRequest.setStatus(HoverRequest.STATUS_CANCELLED);
        } catch (NullPointerException e) {
            AnalyticsReporter.reportException(service, e);
        }
        HoverAccessibilityService current = service;
        if (current != null) {
            int next = stateB + 45;
            stateA = next % 128;
            boolean odd = next % 2 != 0;
            current.goBack();
            if (odd) {
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int after = stateA + 27;
        stateB = after % 128;
    }

    public final void cleanup(Context context) {
        int counter = stateB;
        int next = counter + 1;
        stateA = next % 128;
        int step = counter + 51;
        stateA = step % 128;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(decodeChars('\uf15a', 9, 132).intern());
        if (clipboard.getPrimaryClipDescription() != null) {
            int check = stateA + 43;
            stateB = check % 128;

            if (clipboard.getPrimaryClipDescription().getLabel() != null) {
                int pick = stateA + 75;
                stateB = pick % 128;
                if (pick % 2 == 0
                        ? clipboard.getPrimaryClipDescription().getLabel().equals(decodeChars('\0', 27, 4403).intern())
                        : clipboard.getPrimaryClipDescription().getLabel().equals(decodeChars('\0', 10, 141).intern())) {
                    decodeChars('\0', 20, 4).intern();
                    decodeChars('\uf731', 17, 151).intern();
                    clipboard.getPrimaryClipDescription().getLabel();
                    clipboard.setPrimaryClip(ClipData.newPlainText(decodeChars('\u94cd', 5, 168).intern(),
                            decodeChars('\uc782', 1, 173).intern()));
                }
            }
        }
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(timeoutReceiver);
        } catch (Exception e) {
            AnalyticsReporter.reportException(context, e);
        }

        HoverAccessibilityService current = service;
        if (current == null) {
            decodeChars('\0', 20, 4).intern();
            decodeChars('\ucd84', 55, 77).intern();
            int after = stateA + 95;
            stateB = after % 128;
        } else {
            current.unregisterSmsReceiver();
        }

        finders = new ArrayList<>();
        connection = null;
        instance = null;
    }

    public final boolean unregister(NodeTextFinder finder) {
        int next = stateB + 13;
        stateA = next % 128;
        List<NodeTextFinder> current = this.finders;
        Objects.requireNonNull(finder);
        boolean found = true;
        int index = current.size() - 1;
        while (true) {
            if (index < 0) {
                found = false;
            } else {
                if (!current.get(index).equals(finder)) {
                    index--;
                    int step = NodeTextFinder.stateA + 7;
                    NodeTextFinder.stateB = step % 128;
                    continue;
                }
                int step = NodeTextFinder.stateB + 57;
                NodeTextFinder.stateA = step % 128;
                NodeTextFinder.decodeString('\u33ed', 17, 19).intern();
                NodeTextFinder.decodeString('\u0e78', 13, 36).intern();
                current.get(index).collectText(current.get(index).rootNode);
                int after = NodeTextFinder.stateA + 11;
                NodeTextFinder.stateB = after % 128;
                if (after % 2 == 0) {
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            int exit = stateB + 5;
            stateA = exit % 128;
            if (exit % 2 == 0) {
                return found;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final void blockScreen(boolean goBack, String title, String description, Context c) {
        int counter = stateA;
        int next = counter + 113;
        stateB = next % 128;
        if (next % 2 != 0) {
            if (goBack) {
                HoverAccessibilityService current = service;
                if (current != null) {
                    counter += 5;
                    stateB = counter % 128;
                    if (counter % 2 == 0) {
                        current.goBack();
                        try {
                            int fault = 92 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    } else {
                        current.goBack();
                    }
                }
            }
            ScreenBlockerService.sendAction(c, title, description);
            cleanup(c);
            int after = stateB + 47;
            stateA = after % 128;
            if (after % 2 == 0) {
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final AccessibilityRequest createConnection(boolean foundSelfSim, HoverRequest req, Context c) {
        int counter = stateA;
        int next = counter + 109;
        stateB = next % 128;
        if (next % 2 != 0) {
            if (foundSelfSim) {
                counter += 17;
                stateB = counter % 128;
                if (counter % 2 == 0 ? action.transportType.equals(decodeChars('\ua698', 3, 0).intern())
                        : action.transportType.equals(decodeChars('\ua698', 4, 0).intern())) {
                    connection = new PagedAccessibilityHandler(this, req);
                    int after = stateB + 23;
                    stateA = after % 128;
                    return connection;
                }
            }
            if (foundSelfSim) {
                connection = new AccessibilityNodeHandler(this, req);
            } else {
                connection = new DualSimSelectionListener(this, req, c);
                int after = stateB + 69;
                stateA = after % 128;
            }
            return connection;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
