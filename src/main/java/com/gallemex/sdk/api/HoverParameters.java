package com.gallemex.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gallemex.sdk.R;
import com.gallemex.sdk.requests.HoverRequest;
import com.gallemex.sdk.utils.HoverUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request data. Constructing it only validates a Builder, and the Builder carries the
 * actual settings.
 */
public final class HoverParameters {

    /**
     * Values accepted by setEnvironment. They are passed as the "env" intent extra.
     */
    public static final int PROD_ENV = 0, DEBUG_ENV = 1, TEST_ENV = 2;

    public static class Builder {

        public final Context context;
        public final Context appContext;
        /**
         * Defaults: production environment (0) and a 10000 ms timeout, which is 10 seconds.
         */
        public int devStyle = R.style.HoverTheme, environment = PROD_ENV, timeoutMs = 10000;
        public int finalMsgLength = com.gallemex.sdk.requests.HoverRequest.DEFAULT_TIMEOUT;
        public String actionId = null, simHni = null, headerMsg = null, processingMsg = null;
        public boolean showDescriptions = false;
        public JSONObject extras, privateExtras;
        public int overlayLayout;

        /**
         * A null context throws IllegalArgumentException. The original context decides whether
         * NEW_TASK is needed; the application context builds the intent and reads strings.
         */
        public Builder(Context c) {
            if (c == null)
                throw new IllegalArgumentException("Context must not be null");
            context = c;
            appContext = c.getApplicationContext();
            extras = new JSONObject();
            privateExtras = new JSONObject();
        }

        /**
         * Use this method to specify the action that a user request to carryout.
         *<pre>
         *
         *HoverParameters params = new HoverParameters.Builder(this).request("actionId").build();
         *
         *</pre>
         *
         * @param actionId id of the action
         */
        public Builder request(String actionId) {
            this.actionId = actionId;
            return this;
        }

        /**
         * Use this method to build an intent from the configuration set in the builder.
         *<pre>
         *
         *Intent i = new HoverParameters.Builder(this)
         *                                   .request("actionId")
         *                                   .buildIntent();
         *
         *</pre>
         */
        public Intent buildIntent(){
            // Built only to validate. An invalid configuration throws RuntimeException before any
            // intent exists.
            new HoverParameters(this, (byte) 0);
            Intent i = new Intent(appContext, SessionActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity))
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // SessionActivity.handleIntent starts a transaction only for this exact action string.
            i.setAction(com.gallemex.sdk.utils.HoverUtils.getPackageName2(appContext) + ".START_HOVER_REQUEST");
            i.putExtra("action_id", actionId);
            i.putExtra("sim_hni", simHni);
            i.putExtra("env", environment);
            i.putExtra("dev_style", devStyle);
            i.putExtra("final_msg_length", finalMsgLength);
            i.putExtra("timeout_ms", timeoutMs);
            i.putExtra("header_msg", headerMsg);
            i.putExtra("processing_msg", processingMsg);
            i.putExtra("show_desc", showDescriptions);
            // JSON objects travel as strings because intent extras cannot hold a JSONObject.
            i.putExtra("extras", extras.toString());
            i.putExtra("private_extras", privateExtras.toString());
            // Zero when sessionOverlayLayout was never called.
            i.putExtra("sessionOverlayLayout", overlayLayout);
            return i;
        }

        /**
         * Validates the configuration and builds the parameters.
         *<pre>
         *
         *HoverParameters params = new HoverParameters.Builder(this)
         *                                    .build();
         *
         *</pre>
         */
        public HoverParameters build() {
            return new HoverParameters(this, (byte) 0);
        }

        /**
         * Adds an extra value to the request.
         *<pre>
         *
         *HoverParameters params = new HoverParameters.Builder(this)
         *                                    .extra(key, value)
         *                                    .build();
         *
         *</pre>
         * @param key name of the extra
         * @param value value of the extra
         */
        public Builder extra(String key, String value) {
            // A failed put is only logged and the builder is still returned. Under org.json, a
            // null value removes the key instead of storing null.
            try {
                extras.put(key, value);
            } catch (JSONException e) {
                Log.println(Log.ERROR, "HoverParameters", appContext.getString(R.string.hsdk_return_key_pair_err));
            }
            return this;
        }

        /**
         * Adds a private extra value to the request.
         * @param key name of the extra
         * @param value value of the extra
         */
        public Builder private_extra(String key, String value) {
            try {
                privateExtras.put(key, value);
            } catch (JSONException e) {
                Log.println(Log.ERROR, "HoverParameters", appContext.getString(R.string.hsdk_return_key_pair_err));
            }
            return this;
        }

        /**
         * Defines the header message for the session view.
         * @param header header message
         */
        public Builder setHeader(String header) { headerMsg = header; return this; }

        /**
         * Defines the message displayed during processing.
         * @param msg initial loading message while processing a request.
         */
        public Builder initialProcessingMessage(String msg) { processingMsg = msg; return this; }

        /**
         * Pick the time in milliseconds the final message will show for.
         * @param msec time in milliseconds
         */
        public Builder finalMsgDisplayTime(int msec) { finalMsgLength = msec; return this; }

        /**
         * Set to true if you would like to not show the final message of the transaction.
         * @param hide whether to hide the final message
         * @deprecated you can achieve the same functionality with zero milliseconds to {@link #finalMsgDisplayTime(int)}.
         */
        @Deprecated
        public Builder hideFinalUssd(boolean hide)  { finalMsgDisplayTime(hide ? 0 : finalMsgLength); return this; }


        public Builder setSim(String hni) { simHni = hni; return this; }

        /**
         * Overrides the default <a href="https://developer.android.com/reference/android/app/Activity">Activity</a>
         * <a href="https://developer.android.com/guide/topics/resources/providing-resources">Theme</a>.
         * @param style - application style
         */
        public Builder style(int style) { this.devStyle = style; return this; }

        public Builder timeout(int timeout) { this.timeoutMs = timeout; return this; }

        /**
         * Pick an environment in which your transactions will take place.
         * @param env PROD_ENV, DEBUG_ENV or TEST_ENV
         */
        public Builder setEnvironment(int env) { this.environment = env; return this; }

        /**
         * Set to true to show step descriptions to the user.
         * @param show whether to show step descriptions
         */
        public Builder showUserStepDescriptions(boolean show) { this.showDescriptions = show; return this; }

        public Builder sessionOverlayLayout(int sessionOverlayLayout) { this.overlayLayout = sessionOverlayLayout; return this; }
    }


    /**
     * Turns the checked HoverConfigException into a RuntimeException, so build and buildIntent
     * throw unchecked errors for a bad configuration.
     */
    public  HoverParameters(Builder b, byte flag) {
        try {
            HoverRequest.validate(b.actionId, b.simHni, b.environment, b.extras, b.appContext);
            Log.println(Log.VERBOSE, "HoverParameters", b.appContext.getString(R.string.hsdk_log_request_valid));
        } catch (HoverConfigException ex) {
            throw new RuntimeException(ex.toString());
        }
    }
}
