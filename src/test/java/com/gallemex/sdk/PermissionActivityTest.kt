package com.gallemex.sdk

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.provider.Settings
import com.gallemex.sdk.permissions.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    @Test
    fun opensWithItsDialogAndReturnsOkOnceEverythingIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(controller.get().isFinishing)

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            app.packageName + "/com.gallemex.sdk.requests.HoverAccessibilityService")
        controller.get().continueOn(null)

        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
    }

    @Test
    fun backFromTheOverlaySettingsAsksForTheAccessibilityService() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val overview = ShadowDialog.getLatestDialog()
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        (overview as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get()).nextStartedActivity.action)

        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().stop().restart().resume()
        val access = ShadowDialog.getLatestDialog()
        assertTrue(access.isShowing)
        assertEquals(View.VISIBLE, access.findViewById<View>(R.id.step_no_two).visibility)
        assertFalse(controller.get().isFinishing)
    }
}
