/*
 * Runs under WorkManager to parse one stored SMS. It loads the message named by message_id and the
 * parsers named by parser_ids, then hands both to SMSParserExecutor. Any exception is reported and
 * ends the work as failed. Otherwise a TransactionUpdate action is enqueued and the work succeeds,
 * whether or not a match was found.
 */
package com.gallemex.sdk.parsers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gallemex.sdk.sms.MessageLog;
import com.gallemex.sdk.sms.MessageLogDao;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import java.util.List;

public final class ParserWorker extends Worker
{

	public ParserWorker(@NonNull Context context, @NonNull WorkerParameters params)
	{
		super(context, params);
	}

	public static OneTimeWorkRequest createWorkRequest(Data input)
	{
		return new OneTimeWorkRequest.Builder(ParserWorker.class).setInputData(input).build();
	}

	@NonNull
	@Override public final Result doWork() {
		try {
			if (getInputData() != null) {
				Data data = getInputData();
				// A missing message_id becomes -1, which findById receives as is.
				MessageLog l = new MessageLogDao(getApplicationContext()).findById(data.getLong("message_id", -1L));
				data = getInputData();
				if (data.getIntArray("parser_ids") == null || data.getIntArray("parser_ids").length <= 0)
					throw new Exception("Parser Worker received intent with no Parser IDs.");
				List<HoverParser> ps = HoverParser.load(data.getIntArray("parser_ids"), getApplicationContext());
				// A list holding a single null entry counts as empty.
				if (ps == null || ps.size() == 0 || (ps.size() == 1 && ps.get(0) == null))
					throw new Exception("Parser Worker received intent with no valid Parser IDs.");
				new SMSParserExecutor(l, ps, getApplicationContext()).execute();
			}
		}

		catch (Exception e) {
			AnalyticsReporter.reportException(getApplicationContext(), e);
			return Result.failure();
		}

		// Also reached when the input data is null, so the update is still enqueued.
		UpdateJobIntentService.enqueueAction("TransactionUpdate", getApplicationContext());
		return Result.success();
	}
}
