package com.gallemex.sdk.actions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HoverDatabaseHelper;

/**
 * An action downloaded from the SDK's server and kept in the hsdk_actions table: the USSD (or STK,
 * push) session to run on a SIM of one of its networks (hnis), and its steps. A step is an object
 * whose "value" is either a fixed reply, "pin", or the name of a parameter the request supplies
 * ("is_param": true); "text" and "description" are what the step's screen says.
 */
public final class HoverAction {
    public static final String USSD = "ussd", STK = "stk", PUSH = "push", PIN = "pin";

    public String id, name, networkName, transportType, rootCode;
    public JSONArray hnis = new JSONArray(), steps = new JSONArray();

    public static HoverAction fromCursor(Cursor c) throws JSONException {
        HoverAction a = new HoverAction();
        a.id = c.getString(c.getColumnIndexOrThrow("server_id"));
        a.name = c.getString(c.getColumnIndexOrThrow("name"));
        a.networkName = c.getString(c.getColumnIndexOrThrow("network_name"));
        a.transportType = c.getString(c.getColumnIndexOrThrow("transport_type"));
        a.rootCode = c.getString(c.getColumnIndexOrThrow("root_code"));
        a.hnis = new JSONArray(c.getString(c.getColumnIndexOrThrow("hni_list")));
        String customSteps = c.getString(c.getColumnIndexOrThrow("custom_steps"));
        a.steps = customSteps == null ? new JSONArray() : new JSONArray(customSteps);
        return a;
    }

    /** Stores one action of the server's list (fields id, name, network_name, hni_list, ...). */
    public static void save(JSONObject json, Context c) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("server_id", json.getString("id"));
        values.put("name", json.getString("name"));
        values.put("network_name", json.getString("network_name"));
        values.put("hni_list", json.getJSONArray("hni_list").toString());
        values.put("country_alpha2", json.optString("country_alpha2"));
        values.put("transport_type", json.optString("transport_type", USSD));
        values.put("root_code", json.optString("root_code"));
        values.put("custom_steps", json.optJSONArray("custom_steps") == null ? "[]" : json.getJSONArray("custom_steps").toString());
        database(c).insert("hsdk_actions", null, values);
    }

    private static SQLiteDatabase database(Context c) {
        return HoverDatabaseHelper.getInstance(c).getWritableDatabase();
    }

    private static List<HoverAction> where(String selection, String[] args, Context c) {
        List<HoverAction> actions = new ArrayList<>();
        try (Cursor cursor = database(c).query("hsdk_actions", null, selection, args, null, null, "name")) {
            while (cursor.moveToNext())
                actions.add(fromCursor(cursor));
        } catch (JSONException e) {
            return actions;
        }
        return actions;
    }

    /** @return the stored action with this id, or null */
    public static HoverAction load(String id, Context c) {
        List<HoverAction> found = where("server_id = ?", new String[]{id}, c);
        return found.isEmpty() ? null : found.get(0);
    }

    public static List<HoverAction> load(String[] ids, Context c) {
        List<HoverAction> actions = new ArrayList<>();
        for (String id : Arrays.asList(ids)) {
            HoverAction action = load(id, c);
            if (action != null) actions.add(action);
        }
        return actions;
    }

    public static List<HoverAction> loadAll(Context c) {
        return where(null, null, c);
    }

    /** Actions whose name or network name contains the query text. */
    public static List<HoverAction> query(String text, Context c) {
        String like = "%" + text + "%";
        return where("name LIKE ? OR network_name LIKE ?", new String[]{like, like}, c);
    }

    /** A PIN is 4 to 6 digits. */
    public static boolean isSanePin(String pin) {
        return pin != null && pin.matches("\\d{4,6}");
    }

    private JSONObject step(int index) {
        return steps.optJSONObject(index);
    }

    public String getStepValue(int index) {
        JSONObject step = step(index);
        return step == null ? null : step.optString("value", null);
    }

    public String getStepText(int index) {
        JSONObject step = step(index);
        return step == null ? null : step.optString("text", "");
    }

    public String getStepDescription(int index) {
        JSONObject step = step(index);
        return step == null ? "" : step.optString("description", "");
    }

    public boolean getStepBool(int index, String key) {
        JSONObject step = step(index);
        return step != null && step.optBoolean(key);
    }

    /** The parameters the request must give: the steps that take a value from the request. */
    public List<String> getRequiredParams() {
        List<String> params = new ArrayList<>();
        for (int i = 0; i < steps.length(); i++)
            if (getStepBool(i, "is_param") && !PIN.equals(getStepValue(i)))
                params.add(getStepValue(i));
        return params;
    }

    public boolean isSTK() {
        return STK.equals(transportType);
    }

    public boolean isPush() {
        return PUSH.equals(transportType);
    }

    public boolean requiresPin(Context c) {
        for (int i = 0; i < steps.length(); i++)
            if (PIN.equals(getStepValue(i))) return true;
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
