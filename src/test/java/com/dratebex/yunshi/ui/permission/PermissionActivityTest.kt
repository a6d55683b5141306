/*
 * Grants only the camera permission and opens the permission page. The view model must mark the
 * camera row granted and the location row not. Tapping the camera row must then start the system's
 * application-details settings screen.
 */
package com.dratebex.yunshi.ui.permission

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class PermissionActivityTest : AppTestBase() {

    /** A10: the rows show what is granted; a granted row leads to the app's system settings. */
    @Test
    fun rowsShowGrantedPermissions() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val rows = activity.vm.permissionState.itemList
        // first throws when no row has that type, so both the camera and the location rows must
        // exist.
        assertTrue(rows.first { it.permissionType == PermissionType.Camera }.granted)
        assertFalse(rows.first { it.permissionType == PermissionType.Location }.granted)
        tap(activity.window.decorView, str(R.string.permission_camera))
        // This is the action value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).nextStartedActivity.action)
    }
}
