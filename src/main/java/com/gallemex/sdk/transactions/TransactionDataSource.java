/*
 * Stores transaction records in the "transactions" SQLite table and turns rows back into
 * Transaction objects. Each update method goes through updateById, which re-reads the row through
 * findWhere, so callers get back the row as stored. listWhere and findWhere both build objects
 * with fromCursor. A row counts as unsynced while its update_timestamp differs from
 * last_server_timestamp. The update methods set update_timestamp, and updateServerTimestamp copies
 * it into last_server_timestamp. create also queues a PENDING_TRANSACTION_CREATED intent for
 * UpdateJobIntentService.
 */
package com.gallemex.sdk.transactions;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.gallemex.sdk.R;
import com.gallemex.sdk.requests.HoverRequest;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseDataSource;

public final class TransactionDataSource extends BaseDataSource {
    /**
     * Projection for every query. It must include each column fromCursor reads, because
     * getColumnIndex returns -1 for a column the cursor lacks.
     */
    public final String[] columns = TransactionTable.COLUMNS;

    public TransactionDataSource(Context context) {
        super(context);
    }

    /**
     * Reads the cursor's current row; the caller positions and closes the cursor. The JSON columns
     * are parsed in three separately guarded groups, so a bad value in one group is reported
     * without losing the others.
     */
    public final Transaction fromCursor(Cursor cursor) {
        Transaction transaction = new Transaction();
        transaction.id = cursor.getInt(cursor.getColumnIndex("_id"));
        transaction.networkHni = cursor.getString(cursor.getColumnIndex("sim_hni"));
        transaction.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        transaction.actionId = cursor.getString(cursor.getColumnIndex("action_id"));
        transaction.status = cursor.getString(cursor.getColumnIndex("status"));
        transaction.category = cursor.getString(cursor.getColumnIndex("category"));
        transaction.userMessage = cursor.getString(cursor.getColumnIndex("user_message"));
        transaction.env            = cursor.getInt(cursor.getColumnIndex("environment"));
        transaction.reqTimestamp = cursor.getLong(cursor.getColumnIndex("request_timestamp"));
        transaction.updatedTimestamp = cursor.getLong(cursor.getColumnIndex("update_timestamp"));
        transaction.serverTimestamp = cursor.getLong(cursor.getColumnIndex("last_server_timestamp"));
        // A null or malformed input_extras is reported, and this method leaves the field unset.
        try {
            transaction.input_extras = new JSONObject(cursor.getString(cursor.getColumnIndex("input_extras")));
        } catch (NullPointerException | JSONException e) {
            AnalyticsReporter.reportException(context, e);
        }
        // All five arrays start empty, so a null or empty column keeps an empty array. If a parse
        // in this block fails, arrays parsed before it keep their values and later ones stay
        // empty. Unlike the others, matched_parsers is parsed unconditionally, so an empty value
        // ends the block through the catch.
        try {
            transaction.ussdMessages = new JSONArray();
            transaction.enteredValues = new JSONArray();
            transaction.smsHits = new JSONArray();
            transaction.smsMisses = new JSONArray();
            transaction.logMessages = new JSONArray();
            if (cursor.getString(cursor.getColumnIndex("ussd_messages")) != null && !cursor.getString(cursor.getColumnIndex("ussd_messages")).isEmpty())
                transaction.ussdMessages = new JSONArray(cursor.getString(cursor.getColumnIndex("ussd_messages")));
            if (cursor.getString(cursor.getColumnIndex("entered_values")) != null && !cursor.getString(cursor.getColumnIndex("entered_values")).isEmpty())
                transaction.enteredValues = new JSONArray(cursor.getString(cursor.getColumnIndex("entered_values")));
            if (cursor.getString(cursor.getColumnIndex("sms_hits")) != null && !cursor.getString(cursor.getColumnIndex("sms_hits")).isEmpty())
                transaction.smsHits = new JSONArray(cursor.getString(cursor.getColumnIndex("sms_hits")));
            if (cursor.getString(cursor.getColumnIndex("sms_misses")) != null && !cursor.getString(cursor.getColumnIndex("sms_misses")).isEmpty())
                transaction.smsMisses = new JSONArray(cursor.getString(cursor.getColumnIndex("sms_misses")));
            if (cursor.getString(cursor.getColumnIndex("log_messages")) != null && !cursor.getString(cursor.getColumnIndex("log_messages")).isEmpty())
                transaction.logMessages = new JSONArray(cursor.getString(cursor.getColumnIndex("log_messages")));
            transaction.matchedParsers = new JSONArray(cursor.getString(cursor.getColumnIndex("matched_parsers")));
        } catch (NullPointerException | JSONException e) {
            AnalyticsReporter.reportException(context, e);
        }

        try {
            // parsed_variables is optional: null leaves the field unset, while malformed text is
            // reported.
            String txnParsedVariablesJsonString = cursor.getString(cursor.getColumnIndex("parsed_variables"));
            if (txnParsedVariablesJsonString != null)
                transaction.parsed_variables = new JSONObject(txnParsedVariablesJsonString);
        } catch (NullPointerException | JSONException e) {
            AnalyticsReporter.reportException(context, e);
        }
        return transaction;
    }

    /**
     * Writes only the columns in values, then reloads the whole row, so untouched columns come
     * back too. If no row has this id, the result is findWhere's empty Transaction.
     */
    public final Transaction updateById(long id, ContentValues values) {
        ensureOpen();
        db.update("transactions", values, "_id = " + id, null);
        return findWhere("_id = " + id);
    }

    /**
     * Marks the transaction synced by copying its updatedTimestamp into last_server_timestamp.
     * findUnsynced then skips the row, as long as that value equals the stored update_timestamp.
     */
    public final void updateServerTimestamp(Transaction transaction) {
        ContentValues values = new ContentValues();
        values.put("last_server_timestamp", transaction.updatedTimestamp);
        updateById(transaction.id, values);
    }

    public final Transaction getById(long id) {
        return findWhere("_id = " + id);
    }

    /**
     * Returns rows changed since the server last saw them, newest request first. A row where
     * either timestamp is null is not returned, because SQL's != yields null for null operands.
     */
    public final List<Transaction> findUnsynced() {
        return listWhere("update_timestamp != last_server_timestamp");
    }

    /**
     * matchedParsers and input_extras must be non-null because they are serialized with toString.
     * Timestamps that are null are left out of the insert. The new row is reloaded by the id that
     * insert returns.
     */
    public final Transaction create(Transaction transaction) {
        ContentValues values = new ContentValues();
        values.put("uuid", transaction.uuid);
        values.put("sim_hni", transaction.networkHni);
        values.put("action_id", transaction.actionId);
        values.put("status", transaction.status);
        values.put("category", transaction.category);
        values.put("user_message", transaction.userMessage);
        values.put("matched_parsers", transaction.matchedParsers.toString());
        values.put("environment", transaction.env);
        values.put("input_extras", transaction.input_extras.toString());

        if (transaction.reqTimestamp != null)
            values.put("request_timestamp", transaction.reqTimestamp);
        if (transaction.updatedTimestamp != null)
            values.put("update_timestamp", transaction.updatedTimestamp);
        if (transaction.serverTimestamp != null)
            values.put("last_server_timestamp", transaction.serverTimestamp);

        ensureOpen();
        Transaction newTransaction = findWhere("_id = " + db.insert("transactions", null, values));

        Log.println(Log.INFO, "Transaction created", "uuid: " + newTransaction.uuid);

        Log.println(Log.ERROR, "TransactionDataSource", "send broadcast to: " + HoverUtils.getPackageName2(context));

        // Queues the reloaded copy, not the argument, for UpdateJobIntentService with the
        // application context.
        Intent intent = new Intent("PENDING_TRANSACTION_CREATED");
        newTransaction.addToIntent(intent);
        UpdateJobIntentService.enqueueIntent(intent, context.getApplicationContext());

        return newTransaction;
    }

    /**
     * where is raw SQL, and null matches all rows. An empty result gives an empty list, because
     * isAfterLast is already true on an empty cursor.
     */
    public final List<Transaction> listWhere(String where) {
        ensureOpen();
        List<Transaction> transactions = new ArrayList<>();
        Cursor cursor = db.query("transactions", columns, where, null, null, null, "request_timestamp DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            transactions.add(fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return transactions;
    }

    /**
     * Returns the first matching row, in no set order. With no match it reports the miss and
     * returns a new, empty Transaction instead of null.
     */
    public final Transaction findWhere(String where) {
        ensureOpen();
        Transaction transaction = new Transaction();
        Cursor cursor = db.query("transactions", columns, where, null, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            transaction = fromCursor(cursor);
        } else {
            AnalyticsReporter.reportMessage(context, "Failed to load cursor from DB after save");
            context.getString(R.string.hsdk_log_didnt_load_cursor);
        }
        cursor.close();
        return transaction;
    }

    /**
     * ussd_messages takes the request's step inputs and entered_values takes its step outputs,
     * each replacing the stored value. log_messages merges the existing log with the request's
     * step values. The fresh update_timestamp makes findUnsynced return the row again.
     */
    public final Transaction updateMessages(Transaction transaction, HoverRequest request) {
        ContentValues values = new ContentValues();
        values.put("ussd_messages", request.getStepInputs().toString());
        values.put("entered_values", request.getStepOutputs().toString());
        values.put("log_messages", HoverUtils.mergeJsonArrays(transaction.logMessages, request.getStepValues()));
        values.put("update_timestamp", HoverUtils.getCurrentTime());
        return updateById(transaction.id, values);
    }

    /**
     * status, category and user_message are taken from match outright. Logs, matched parsers, SMS
     * hits and parsed variables are merged with the transaction's current values. update_timestamp
     * comes from match, not the clock.
     */
    public final Transaction updateFromMatch(Transaction transaction, Transaction match) {
        Log.println(Log.ERROR, "TransactionDataSource", "updating transaction from match");
        ContentValues values = new ContentValues();
        values.put("log_messages", HoverUtils.mergeJsonArrays(transaction.logMessages, match.logMessages));
        values.put("status", match.status);
        values.put("category", match.category);
        values.put("user_message", match.userMessage);
        values.put("matched_parsers", HoverUtils.mergeJsonArrays(transaction.matchedParsers, match.matchedParsers));
        values.put("parsed_variables", HoverUtils.mergeJson(transaction.parsed_variables, match.parsed_variables).toString());
        values.put("sms_hits", HoverUtils.mergeJsonArrays(transaction.smsHits, match.smsHits));
        values.put("update_timestamp", match.updatedTimestamp);
        return updateById(transaction.id, values);
    }

    /**
     * Overwrites sms_misses with the whole in-memory array, so the caller must pass the complete
     * list.
     */
    public final Transaction updateSmsMisses(Transaction transaction) {
        ContentValues values = new ContentValues();
        values.put("sms_misses", transaction.smsMisses.toString());
        values.put("update_timestamp", HoverUtils.getCurrentTime());
        return updateById(transaction.id, values);
    }
}
