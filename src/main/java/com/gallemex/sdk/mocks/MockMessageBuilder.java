package com.gallemex.sdk.mocks;

import android.content.Context;

import com.gallemex.sdk.actions.HoverAction;

import org.json.JSONObject;

import java.util.Iterator;

/** The reply a test-environment session ends with: the action's name and the values it was given. */
public final class MockMessageBuilder {
    private final HoverAction action;

    public MockMessageBuilder(HoverAction action) {
        this.action = action;
    }

    public String build(JSONObject params, Context c) {
        StringBuilder message = new StringBuilder(action.name == null ? action.id : action.name).append(" successful.");
        Iterator<String> keys = params == null ? null : params.keys();
        while (keys != null && keys.hasNext()) {
            String key = keys.next();
            message.append(' ').append(key).append(": ").append(params.optString(key)).append('.');
        }
        return message.toString();
    }
}
