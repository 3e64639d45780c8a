/*
 * Uploads every transaction that TransactionDataSource reports as unsynced, as one JSON object
 * holding a "transactions" array. When the reply contains "created_or_updated", each transaction
 * that was sent gets its server timestamp updated through the data source. A reply without that
 * key, a network error or a bad response makes the job retry. A JSONException while building the
 * payload ends the job as failed, and other exceptions retry.
 */
package com.gallemex.sdk.transactions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gallemex.sdk.R;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.ApiClient;
import com.gallemex.sdk.utils.HoverUtils;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionUploadWorker extends Worker {

	public TransactionUploadWorker(@NonNull Context c, @NonNull WorkerParameters wp) {
		super(c, wp);
	}

	public static OneTimeWorkRequest createRequest() {
		return new OneTimeWorkRequest.Builder(TransactionUploadWorker.class)
				.setConstraints(UpdateJobIntentService.networkConstraints())
				.build();
	}

	@NonNull
	@Override
	public Result doWork() {
		try {
			List<Transaction> trans = new TransactionDataSource(getApplicationContext()).findUnsynced();
			if (trans.size() > 0) {
				JSONArray transArr = new JSONArray();
				for (int i=0; i < trans.size(); i++) {
					Transaction t = trans.get(i);
					Context c = getApplicationContext();
					JSONObject transData = new JSONObject();
					transData.put("uuid", t.uuid);
					transData.put("action_public_id", t.actionId);
					transData.put("sim_hni", t.networkHni);
					// The same device id is fetched for each transaction and sent with each
					// record.
					transData.put("device_id", HoverUtils.getDeviceId2(c));
					transData.put("environment", t.env);
					transData.put("input_extras", t.input_extras);
					transData.put("initiated_at", HoverUtils.formatTimestamp(t.reqTimestamp));
					transData.put("confirmed_at", HoverUtils.formatTimestamp(t.updatedTimestamp));
					transData.put("status", t.status);
					transData.put("category", t.category);
					transData.put("user_message", t.userMessage);
					// org.json drops a key whose value is put as null, so unset fields such as
					// ussdMessages are left out of the record.
					transData.put("ussd_messages", t.ussdMessages);
					transData.put("values_entered", t.enteredValues);
					transData.put("parsed_variables", t.parsed_variables);
					transData.put("custom_parser_ids", t.matchedParsers);
					transData.put("sms_hit_ids", t.smsHits);
					transData.put("sms_miss_ids", t.smsMisses);
					JSONObject log = new JSONObject();
					// "log" is always present; it is an empty object when the transaction recorded
					// no log messages.
					if (t.logMessages != null && t.logMessages.length() > 0)
						log.put("entries", t.logMessages);
					transData.put("log", log);
					transData.put("sdk_version", "1.7.2-no-sms");
					transArr.put(transData);
				}
				JSONObject data = new JSONObject();
				data.put("transactions", transArr);
				// The same list is passed on, so the rows updated afterwards are exactly the ones
				// sent.
				return uploadTransactions(data, trans);
			} else return Result.success();
		} catch (JSONException e) {
			// A payload that cannot be built as JSON would fail the same way again, so the job
			// ends as failed.
			AnalyticsReporter.reportException(getApplicationContext(), e);
			return Result.failure();
		} catch (Exception e) {
			AnalyticsReporter.reportException(getApplicationContext(), e);
			return Result.retry();
		}
	}

	public final Result uploadTransactions(JSONObject data, List<Transaction> toEdit) {
		try {
			JSONObject response = ApiClient.postForJson(getApplicationContext(), getApplicationContext().getString(R.string.hsdk_transaction_endpoint), data);
			// Only the presence of the key is checked, not its value.
			if (!response.has("created_or_updated"))
				return Result.retry();
			TransactionDataSource dataSource = new TransactionDataSource(getApplicationContext());
			for (Transaction t : toEdit)
				dataSource.updateServerTimestamp(t);
			return Result.success();
		} catch (NullPointerException | JSONException e) {
			// JSON or null-pointer errors while handling the reply are reported, and the job is
			// retried.
			AnalyticsReporter.reportException(getApplicationContext(), e);
			return Result.retry();
		} catch (TimeoutException | ExecutionException | InterruptedException e) {
			ApiClient.reportError(getApplicationContext(), e);
			return Result.retry();
		}
	}
}
