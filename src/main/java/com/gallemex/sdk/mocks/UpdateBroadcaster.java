/*
 * Sends the mock transaction update and then stops the service.
 */
package com.gallemex.sdk.mocks;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class UpdateBroadcaster implements Runnable {
    public MockRequestService service;

    public UpdateBroadcaster(MockRequestService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Intent intent = service.transactionIntent;
        List<ResolveInfo> infos = service.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A matching receiver in this package is set as the intent's explicit component, and with
        // several matches the last one wins. With no match the intent stays implicit.
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals(service.getPackageName())) {
                ComponentName component = new ComponentName(service.getPackageName(), info.activityInfo.name);
                intent.setComponent(component);
            }
        }
        service.sendBroadcast(intent);
        // The action is set again before the second send, and any component set above stays on the
        // intent.
        intent.setAction(service.getPackageName() + ".TRANSACTION_UPDATE");
        service.sendBroadcast(intent);
        service.stopSelf();
    }
}
