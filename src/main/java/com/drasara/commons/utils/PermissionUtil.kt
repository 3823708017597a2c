/*
 * Opens system settings screens for this package through a caller-supplied ActivityResultLauncher,
 * so the caller's result callback runs on return. It also checks the battery-optimization
 * exemption, the overlay permission, and the runtime permissions for calling and reading contacts.
 */
package com.drasara.commons.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

object PermissionUtil {

    fun goToAppSettings(context: Context, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI opens the details screen of this app rather than a list of all apps.
        val uri = Uri.parse("package:${context.packageName}")
        intent.data = uri
        launcher.launch(intent)
    }

    fun goToOverlayPermissionSystemScreen(context: Context, launcher: ActivityResultLauncher<Intent>) {
        // The package URI scopes the overlay screen to this app.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
        launcher.launch(intent)
    }

    fun isBatteryOptimizationDisabled(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE)
        // A missing service or one that is not a PowerManager yields false through the safe cast
        // and the comparison with true.
        return (powerManager as? PowerManager)?.isIgnoringBatteryOptimizations(context.packageName) == true
    }

    /**
     * Reports only whether CALL_PHONE is currently granted; it never asks for it.
     */
    fun isCallPhonePermissionGranted(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
            PackageManager.PERMISSION_GRANTED

    fun isOverlayPermissionGranted(context: Context) = Settings.canDrawOverlays(context)

    fun isReadContactsPermissionGranted(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED

}
