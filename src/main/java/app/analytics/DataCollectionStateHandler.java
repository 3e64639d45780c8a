/*
 * Takes the new enabled flag from each data-collection default change event and passes it through
 * the analytics connector's static field, holding the connector class lock.
 */
package app.analytics;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

/** Forwards changes of the default data collection setting to the analytics connector. */
public final class DataCollectionStateHandler implements EventHandler {
    public static final EventHandler INSTANCE = new DataCollectionStateHandler();

    @Override
    public final void handle(Event event) {
        // The payload must be a DataCollectionDefaultChange, or this cast throws
        // ClassCastException.
        boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
        // Serializes this update with any other code synchronized on the connector class.
        synchronized (AnalyticsConnectorImpl.class) {
            ((AnalyticsConnectorImpl) AnalyticsConnectorImpl.c).a.zza(enabled);
        }
    }
}
