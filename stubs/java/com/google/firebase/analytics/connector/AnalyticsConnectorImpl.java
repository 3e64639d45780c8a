// Stand-in for Firebase's analytics connector: the obfuscated members c (the connector instance)
// and a (its measurement client, whose zza sets data collection) that DataCollectionStateHandler
// calls; no served Firebase has them.
package com.google.firebase.analytics.connector;

public class AnalyticsConnectorImpl {
    public static volatile Object c;

    public final Measurement a = new Measurement();

    public static final class Measurement {
        /** Would turn data collection on or off; there is nothing to collect here. */
        public void zza(boolean enabled) {
        }
    }
}
