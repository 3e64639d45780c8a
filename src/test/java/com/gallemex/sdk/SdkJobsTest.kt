package com.gallemex.sdk

import android.Manifest
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.gallemex.sdk.actions.ActionBroadcastNames
import com.gallemex.sdk.actions.HoverAction
import com.gallemex.sdk.api.Hover
import com.gallemex.sdk.api.HoverParameters
import com.gallemex.sdk.api.SessionActivity
import com.gallemex.sdk.requests.TransactionSequenceService
import com.gallemex.sdk.sims.SimSyncWork
import com.gallemex.sdk.ui.ScreenBlockerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AuthChecker
import unnamed.KeyCheckerWorker
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor

/** The SDK's jobs as the app starts them; each runs until the first hidden string on its path. */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun params(data: Data = Data.EMPTY): WorkerParameters {
        val direct = Executor { it.run() }
        return WorkerParameters(UUID.randomUUID(), data, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("unused") }, ForegroundUpdater { _, _, _ -> error("unused") })
    }

    private fun listen(action: String) = mutableListOf<Intent>().also { got ->
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { got += i }
        }, IntentFilter(action))
    }

    private fun startWorkManager() {
        // On a device the startup provider has set WorkManager up before the app runs; Robolectric creates it when asked.
        runCatching { WorkManager.getInstance(app) }.onFailure {
            app.contentResolver.acquireContentProviderClient(app.packageName + ".androidx-startup")!!.close()
        }
    }

    @Test
    fun initializeReturnsAndQueuesTheUpdatesAndTheSimSync() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        // As in a new process: no SDK instance yet, and JobIntentService holds no scheduler of an earlier test's app.
        Hover.instance = null
        JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }
        startWorkManager()
        Hover.initialize(app)
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.id == 40739 })
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag(SimSyncWork::class.java.name).get().isEmpty())
        assertFalse(AuthChecker.isAuthorized(app))
    }

    @Test
    fun keyCheckEndsAtTheHiddenPreferencesName() {
        val sent = listen(KeyCheckerWorker.getKeyCheckSuccessAction(app))
        // The device report reads "device_log" from the SDK's preferences, whose file name is hidden.
        assertThrows(StringIndexOutOfBoundsException::class.java) { KeyCheckerWorker(app, params()).doWork() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent.isEmpty())
        assertFalse(AuthChecker.isAuthorized(app))
    }

    @Test
    fun actionsDownloadReachesTheServerThenReportsTheHiddenDatabaseAsAnError() {
        var error: String? = null
        Hover.initialize(app, object : Hover.DownloadListener {
            override fun onError(message: String) { error = message }
            override fun onSuccess(actions: ArrayList<HoverAction>) {}
        })
        val result = ActionBroadcastNames(app, params()).doWork()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ListenableWorker.Result.retry(), result)
        assertEquals(app.getString(R.string.hsdk_return_actions_download_err, "Hover"), error)
        assertTrue(File("target/backend-stand-in.log").readText().contains("/api/actions"))
    }

    @Test
    fun buildIntentEndsAtTheRequestsHiddenStrings() {
        val e = assertThrows(Throwable::class.java) {
            HoverParameters.Builder(app).request("6b10e007").buildIntent()
        }
        assertTrue(e is ExceptionInInitializerError || e is NoClassDefFoundError)
    }

    @Test
    fun sessionActivityRoutesAStartToTheTransactionThenEndsAtTheRequestsHiddenStrings() {
        val start = Intent(app.packageName + ".START_HOVER_REQUEST").setClass(app, SessionActivity::class.java)
            .putExtra("action_id", "6b10e007").putExtra("extras", "{}")
        val e = assertThrows(LinkageError::class.java) { Robolectric.buildActivity(SessionActivity::class.java, start).create() }
        // It took the start branch: the failure branch would have ended in finishWithFailure.
        assertTrue(e.stackTrace.any { it.methodName == "startTransaction" })
    }

    @Test
    fun eachActionsUpdateListenerHearsTheNextUpdateOnce() {
        startWorkManager()
        val heard = mutableListOf<String>()
        fun listener(name: String) = object : Hover.DownloadListener {
            override fun onError(message: String) { heard += name }
            override fun onSuccess(actions: ArrayList<HoverAction>) {}
        }
        Hover.initialize(app, listener("initialize"))
        Hover.updateActionConfigs(null, arrayOf("6b10e007"), listener("update"), app)
        repeat(2) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(ActionBroadcastNames.getActionsUpdatedAction(app)).putExtra("error", "offline"))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("initialize", "update"), heard)
    }

    @Test
    fun backBeforeTheTransactionReturnsTheStoredFailureOrUserCancelled() {
        val start = Intent(app.packageName + ".START_HOVER_REQUEST").setClass(app, SessionActivity::class.java)
            .putExtra("action_id", "6b10e007").putExtra("extras", "{}")
        val activity = Robolectric.buildActivity(SessionActivity::class.java, start).get()
        // The error is set on the launch intent; the result then ends at the request's hidden strings.
        assertThrows(LinkageError::class.java) { activity.onBackPressed() }
        assertEquals(app.getString(R.string.hsdk_return_user_cancelled), activity.intent.getStringExtra("error"))
        activity.setFailureMessage(app.getString(R.string.hsdk_return_sim_not_present_err))
        assertThrows(LinkageError::class.java) { activity.onBackPressed() }
        assertEquals(app.getString(R.string.hsdk_return_sim_not_present_err), activity.intent.getStringExtra("error"))
    }

    @Test
    fun aDismissalWithNoOverlayHandsTheSessionBackToTheMenu() {
        val blocker = Robolectric.buildService(ScreenBlockerService::class.java).create().get()
        // Debug env: no overlay is drawn.
        blocker.onStartCommand(Intent("pending").putExtra("env", 1).putExtra("progress", 1), 0, 1)
        blocker.onStartCommand(Intent("succeeded").putExtra("user_message", "Done"), 0, 2)
        val next = shadowOf(app).nextStartedService
        assertEquals(TransactionSequenceService::class.java.name, next.component!!.className)
        assertEquals("menu_finish", next.action)
        assertTrue(shadowOf(blocker).isStoppedBySelf)
    }
}
