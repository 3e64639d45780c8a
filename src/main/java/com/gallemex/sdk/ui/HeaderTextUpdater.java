/*
 * Sets a stored string on a TextSwitcher when run, ignoring a null switcher, so a header update
 * can be posted to a Handler.
 */
package com.gallemex.sdk.ui;

import android.widget.TextSwitcher;

public final class HeaderTextUpdater implements Runnable {
    public String text;
    public TextSwitcher switcher;

    public HeaderTextUpdater(String text, TextSwitcher switcher) {
        this.text = text;
        this.switcher = switcher;
    }

    @Override
    public final void run() {
        if (switcher != null) {
            switcher.setText(text);
        }
    }
}
