/*
 * Wraps a single-screen compose rule in a chain whose outer rule registers the host activity
 * first.
 */
package com.drasara.nextgp_f1motogp

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/**
 * A compose rule for tests of single screens. Its host activity (ComponentActivity) is registered
 * with Robolectric's package manager first: the library manifest that declares it is not merged.
 */
class ScreenRule(
    val compose: AndroidComposeTestRule<*, ComponentActivity> = createAndroidComposeRule<ComponentActivity>(),
) : TestRule by RuleChain.outerRule(object : ExternalResource() {
    /**
     * Runs before the compose rule starts, because RuleChain makes this the outer rule; the
     * compose rule then launches an activity that is already registered.
     */
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}).around(compose)
