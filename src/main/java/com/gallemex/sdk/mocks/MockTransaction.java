/*
 * Builds a pending transaction for a mocked action. It reuses the id and uuid of the request's
 * stored transaction, which it keeps in transaction so the stored record can be updated from this
 * one. It fills in fresh empty log arrays and invents parsed variables, and addToIntent writes the
 * fields as intent extras.
 */
package com.gallemex.sdk.mocks;

import android.content.Context;
import android.content.Intent;

import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.api.HoverConfigException;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.parsers.RegexGroups;
import com.gallemex.sdk.requests.HoverRequest;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MockTransaction extends Transaction {
    public final Transaction transaction;

    public MockTransaction(HoverRequest request, HoverAction action, String userMessage, Context c) throws HoverConfigException, JSONException {
        transaction = request.loadTransaction(c);
        id = transaction.id;
        uuid = transaction.uuid;
        networkHni = action.hnis.toString();
        actionId = action.id;
        status = "pending";
        category = "started";
        this.userMessage = userMessage;
        updatedTimestamp = HoverUtils.getCurrentTime();
        smsHits = new JSONArray();
        smsMisses = new JSONArray();
        logMessages = new JSONArray();
        matchedParsers = new JSONArray();
        input_extras = request.buildParams();
        parsed_variables = new JSONObject();

        // Variables come from the named groups of the first USSD parser's regex. A group takes the
        // request parameter of the same name when that parameter is non-empty, otherwise "TEST".
        // For example, the groups amount and balance with amount=100 give {amount: "100", balance:
        // "TEST"}. With no parser the object stays empty.
        List<HoverParser> parsers = HoverParser.loadUSSDForAction(action.id, c);
        if (parsers != null && parsers.size() != 0) {
            java.util.Set<String> variables = RegexGroups.namedGroupNames(parsers.get(0).regex);
            for (String var : variables) {
                if (!request.getParam(var).isEmpty()) {
                    this.parsed_variables.put(var, request.getParam(var));
                } else {
                    this.parsed_variables.put(var, "TEST");
                }
            }
        }
    }

    @Override
    public final Intent addToIntent(Intent i) {
        i.putExtra("_id", id);
        i.putExtra("uuid", uuid);
        i.putExtra("action_id", actionId);
        i.putExtra("status", status);
        i.putExtra("category", category);
        i.putExtra("user_message", userMessage);
        i.putExtra("environment", env);
        // The JSON objects are converted to maps before they are put on the intent.
        i.putExtra("input_extras", HoverUtils.jsonToMap(input_extras));
        i.putExtra("parsed_variables", HoverUtils.jsonToMap(parsed_variables));
        i.putExtra("update_timestamp", updatedTimestamp);
        return i;
    }
}
