package com.gallemex.sdk.actions;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gallemex.sdk.R;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.utils.ApiClient;
import com.gallemex.sdk.utils.HoverUtils;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HoverDatabaseHelper;

/**
 * The actions download: a Worker that fetches the actions (and their parsers) for the present SIMs'
 * networks, stores them, and broadcasts the actions-updated name ("error" extra on failure).
 */
public final class ActionBroadcastNames extends Worker {
    public static final String COUNTRY_ALPHA2 = "country_alpha2";
    public static final String HNI_LIST = "hni_list";
    public static final String OWNER_KEY = "owner_key";
    public static final String ACTION_IDS = "action_ids";

    public ActionBroadcastNames(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static String getActionsUpdatedAction(Context c) {
        return HoverUtils.getPackageName2(c) + ".ACTIONS_UPDATED";
    }

    public static String getBroadcastName(Context c) {
        return getActionsUpdatedAction(c);
    }

    public static OneTimeWorkRequest createRequest(Data data) {
        return new OneTimeWorkRequest.Builder(ActionBroadcastNames.class).setInputData(data)
                .setConstraints(UpdateJobIntentService.networkConstraints()).build();
    }

    public static PeriodicWorkRequest createPeriodicRequest() {
        return new PeriodicWorkRequest.Builder(ActionBroadcastNames.class, 24L, TimeUnit.HOURS)
                .setConstraints(UpdateJobIntentService.networkConstraints()).build();
    }

    @NonNull
    @Override
    public Result doWork() {
        Context c = getApplicationContext();
        Intent done = new Intent(getActionsUpdatedAction(c));
        try {
            StringBuilder url = new StringBuilder(c.getString(R.string.hsdk_actions_endpoint))
                    .append("?package_name=").append(HoverUtils.getPackageName2(c));
            String alpha2 = getInputData().getString(COUNTRY_ALPHA2);
            if (alpha2 != null) url.append("&").append(COUNTRY_ALPHA2).append("=").append(alpha2);
            String[] hnis = getInputData().getStringArray(HNI_LIST);
            if (hnis != null) url.append("&").append(HNI_LIST).append("=").append(String.join(",", hnis));
            String ownerKey = getInputData().getString(OWNER_KEY);
            if (ownerKey != null) url.append("&").append(OWNER_KEY).append("=").append(ownerKey);
            String[] ids = getInputData().getStringArray(ACTION_IDS);
            JSONArray actions = new JSONObject(ApiClient.get(c, url.toString())).getJSONArray("data");
            SQLiteDatabase db = HoverDatabaseHelper.getInstance(c).getWritableDatabase();
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.getJSONObject(i);
                if (ids != null && !java.util.Arrays.asList(ids).contains(action.getString("id"))) continue;
                HoverAction.save(action, c);
                JSONArray parsers = action.optJSONArray("parsers");
                List<HoverParser> list = new ArrayList<>();
                for (int p = 0; parsers != null && p < parsers.length(); p++)
                    list.add(new HoverParser(parsers.getJSONObject(p), action.getString("id")));
                HoverParser.saveAll(list, db);
            }
            HoverUtils.saveUpdateTime(System.currentTimeMillis(), c);
        } catch (Exception e) {
            ApiClient.logException(c, e);
            done.putExtra("error", c.getString(R.string.hsdk_return_actions_download_err, HoverUtils.getDefaultName()));
            LocalBroadcastManager.getInstance(c).sendBroadcast(done);
            return Result.retry();
        }
        LocalBroadcastManager.getInstance(c).sendBroadcast(done);
        return Result.success();
    }
}
