/*
 * Reads the installer package name and compares it with the Play Store's package name. From API
 * level R (30) it uses getInstallSourceInfo, and before that the deprecated
 * getInstallerPackageName.
 */
package com.drasara.commons.ui.premium

import android.content.Context
import android.os.Build

/** True when the Play Store installed this app. */
fun isInstalledFromPlayStore(context: Context): Boolean {
    val packageManager = context.packageManager
    val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(context.packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(context.packageName)
    }
    // A null installer gives false.
    return installer == "com.android.vending"
}
