package com.gallemex.sdk

import android.Manifest
import android.app.Activity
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
}
