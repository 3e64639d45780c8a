/*
 * A WorkManager job that sends all SMS log rows not yet marked uploaded in a single POST. It marks
 * them uploaded only when the server's reply, trimmed, is the text "true". Network failures and a
 * locked database make WorkManager retry the job. Other errors are reported and end the job as
 * failed.
 */
package com.gallemex.sdk.sms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gallemex.sdk.R;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.ApiClient;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public final class MessageLogUploadWorker extends Worker {
	public MessageLogUploadWorker(@NonNull Context c, @NonNull WorkerParameters wp) {
		super(c, wp);
	}

	public static OneTimeWorkRequest createRequest() {
		return new OneTimeWorkRequest.Builder(MessageLogUploadWorker.class)
				.setConstraints(UpdateJobIntentService.networkConstraints())
				.build();
	}

	@NonNull
	@Override
	public Result doWork() {
		try {
			MessageLogDao logsDao = new MessageLogDao(getApplicationContext());
			List<MessageLog> smsLogs = logsDao.getUnuploadedLogs();
			if (smsLogs.size() > 0) {
				String response = ApiClient.post(getApplicationContext(), getApplicationContext().getString(R.string.hsdk_message_logs_endpoint), MessageLog.toJson(smsLogs, getApplicationContext()));
				// Any other reply leaves the rows at uploaded = 0 but still ends in success, so
				// the next run sends them again.
				if (response.trim().equals("true")) {
					MessageLog.markLogsUploaded(smsLogs, logsDao);
				}
			}
			return Result.success();
		} catch (TimeoutException | ExecutionException | InterruptedException e) {
			ApiClient.reportError(getApplicationContext(), e);
			return Result.retry();
		} catch (SQLiteDatabaseLockedException e) {
			// A locked database is treated as temporary, so the job retries without reporting it.
			return Result.retry();
		} catch (Exception e) {
			AnalyticsReporter.reportException(getApplicationContext(), e);
			return Result.failure();
		}
	}
}
