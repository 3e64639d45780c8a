/*
 * Sends SDK analytics to two backends from one lazily created shared instance. Google Analytics
 * receives events and screen views through a tracker, and Sentry receives exceptions, messages and
 * breadcrumbs through a client. The constructor builds both clients once and tags Sentry with the
 * host app's package name and version. It also attaches a helper that stamps the release on each
 * event and a filter that decides which events are sent. The static report methods ignore a null
 * context and otherwise create the instance on first use, so callers need no setup step.
 */
package com.gallemex.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gallemex.sdk.R;

import io.sentry.SentryClient;
import io.sentry.SentryClientFactory;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.BreadcrumbBuilder;

/**
 * Addresses SDK analytics concerns in a centralized place.
 *
 * It sends analytics events to Google Analytics and to Sentry.
 * It's a singleton with a synchronized getInstance.
 */
public final class AnalyticsReporter {
    public Tracker tracker;
    public SentryClient sentryClient;

    public static AnalyticsReporter instance;

    public static void init() {
    }

    /**
     * Both client factories get the application context, not the passed context itself.
     */
    public AnalyticsReporter(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());

        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.hsdk_event_tracker);
            tracker.setAppVersion("1.7.2-no-sms");
        }

        // The Sentry endpoint is built from a format string resource, filled with a key and the
        // SDK release name.
        sentryClient = SentryClientFactory.sentryClient(
                context.getString(R.string.hsdk_sentry_url,
                        "YOUR_SENTRY_KEY",
                        "1.7.2-no-sms"),
                new AndroidSentryClientFactory(context.getApplicationContext()));
        sentryClient.addTag("app_name", HoverUtils.getPackageName2(context));
        // If the package lookup fails, the two app_version tags are left out and construction
        // still completes.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(HoverUtils.getPackageName2(context), 0);
            sentryClient.addTag("app_version", info.versionName);
            sentryClient.addTag("app_version_code", info.versionCode + "");
        } catch (PackageManager.NameNotFoundException e) { // Do nothing
        }
        sentryClient.addBuilderHelper(new ReleaseTagHelper());
        // Any event carrying no exception with a frame in the SDK's package is rejected by this
        // filter and never sent.
        sentryClient.addShouldSendEventCallback(new SdkEventFilter());
    }

    /**
     * Synchronized so that concurrent first calls build only one reporter; later calls return that
     * same object whatever context they pass.
     */
    public synchronized static AnalyticsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsReporter(context);
        }
        return instance;
    }

    /**
     * A null context makes the report a silent no-op instead of throwing.
     */
    public static void reportException(Context context, Throwable throwable) {
        if (context != null) getInstance(context).sentryClient.sendException(throwable);
    }

    public static void reportMessage(Context context, String message) {
        if (context != null) getInstance(context).sentryClient.sendMessage(message);
    }

    public final void addBreadcrumb(String msg) {
        sentryClient.getContext().recordBreadcrumb(new BreadcrumbBuilder().setMessage(msg).build());
    }

    /**
     * Maps the arguments onto event fields: id becomes the category, channel the action, status
     * the label and statusCode the value.
     */
    public final void sendEvent(String id, String channel, String status, int statusCode, boolean nonInteraction) {
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
                .setCategory(id)
                .setAction(channel)
                .setLabel(status)
                .setValue(statusCode)
                .setNonInteraction(nonInteraction);
        tracker.send(event.build());
    }

    /**
     * Always sends a non-interaction hit, and records only the status string as a Sentry
     * breadcrumb, so later crash reports show the status trail.
     */
    public final void sendEventAndBreadcrumb(String id, String channel, String status, int statusCode) {
        sendEvent(id, channel, status, statusCode, true);
        sentryClient.getContext().recordBreadcrumb(new BreadcrumbBuilder()
                .setMessage(status)
                .build());
    }

    /**
     * The screen name stays set on the shared tracker after this hit, so later hits from the same
     * tracker carry it too.
     */
    public final void sendScreenView(String screen) {
        tracker.setScreenName(screen);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
