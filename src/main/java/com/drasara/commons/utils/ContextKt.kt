/*
 * Context extensions. They find the hosting Activity by unwrapping ContextWrappers, and read this
 * app's PackageInfo with the flags overload on Tiramisu and newer. They also test the debuggable
 * flag and whether the app was updated since install. The last one sends a Play Store link through
 * a plain-text share chooser.
 */
@file:JvmName("ContextKt")

package com.drasara.commons.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * Recurses through base contexts; returns null once a context is neither an Activity nor a
 * wrapper.
 */
fun Context.findActivity(): Activity? {
    if (this is Activity) return this
    if (this is ContextWrapper) return baseContext.findActivity()
    return null
}

fun Context.getPackageInfo(): PackageInfo {
    // Flag value 0 requests no optional fields on either path.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
    } else packageManager.getPackageInfo(packageName, 0)
}

fun Context.isDebuggable() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * Equal times mean no update has been installed since the first install; the package info is
 * fetched twice.
 */
fun Context.isFirstInstall() = getPackageInfo().firstInstallTime == getPackageInfo().lastUpdateTime

fun Context.sharePackageUrl(appName: String, chooserTitle: String) {
    // The app name on the first line, then the store listing URL for this package.
    val selectedText = appName + "\nhttps://play.google.com/store/apps/details?id=" + packageName
    var intent = Intent().setAction(Intent.ACTION_SEND)
    intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName)
    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName)
    intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    // Find the hosting activity, if any, to pass along as the calling activity
    var context = this
    var activity: Activity? = null
    // Same unwrapping as findActivity, but iterative; if no Activity is found, the
    // calling-activity extras are left out.
    while (context is ContextWrapper) {
        if (context is Activity) {
            activity = context
            break
        }
        context = context.baseContext
    }
    if (activity != null) {
        val callingActivity = activity.componentName
        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivity)
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivity)
    }
    intent.setType("text/plain")
    intent.putExtra(Intent.EXTRA_TEXT, selectedText as CharSequence)
    intent.setAction(Intent.ACTION_SEND)
    // Clears any stream, clip data and read-URI grant so that only the text extra is shared.
    intent.removeExtra(Intent.EXTRA_STREAM)
    intent.setClipData(null)
    intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
    val openInChooser = Intent.createChooser(intent, chooserTitle)
    startActivity(openInChooser)
}
