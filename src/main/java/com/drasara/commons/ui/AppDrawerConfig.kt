/*
 * Immutable value holder grouping an app's names, version, icon, contact email, premium flag and
 * changelog releases.
 */
package com.drasara.commons.ui

import android.graphics.drawable.Drawable

/**
 * captureTrackingId defaults to null, so callers may omit it; otherwise it is a no-argument
 * function returning a String.
 */
data class AppDrawerConfig(
    val appName: String,
    val appNameShort: String,
    val appVersion: String,
    val appIcon: Drawable?,
    val emailAddress: String,
    val hasPremium: Boolean,
    val changelogReleases: List<Release>,
    val captureTrackingId: (() -> String)? = null,
)
