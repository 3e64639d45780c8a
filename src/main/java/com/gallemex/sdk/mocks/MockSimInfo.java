package com.gallemex.sdk.mocks;

import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.sims.SimInfo;

import org.json.JSONException;

/**
 * Uses the action's first HNI as both IMSI and operator. A null or empty HNI list falls back to a
 * fixed value.
 */
public final class MockSimInfo extends SimInfo {
    public MockSimInfo(HoverAction action) {
        // Both values are negative, so they fall outside slots 0 to 3 that SimApi.loadSims probes.
        subscriptionId = -99;
        slotIdx = -2;
        try {
            imsi = action.hnis.getString(0);
            operator = action.hnis.getString(0);
        } catch (JSONException | NullPointerException e) {
            imsi = "12345";
            operator = "12345";
        }
        iccid = "0000";
        operatorName = action.networkName;
        phoneNumber = "n/a";
        isActive = true;
    }
}
