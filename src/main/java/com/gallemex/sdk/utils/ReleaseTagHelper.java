/*
 * Stamps each Sentry event it helps build with the fixed SDK release name, the same string given
 * to the analytics tracker.
 */
package com.gallemex.sdk.utils;

import io.sentry.event.EventBuilder;
import io.sentry.event.helper.EventBuilderHelper;

public final class ReleaseTagHelper implements EventBuilderHelper {
    @Override
    public void helpBuildingEvent(EventBuilder eventBuilder) {
        eventBuilder.withRelease("1.7.2-no-sms");
    }
}
