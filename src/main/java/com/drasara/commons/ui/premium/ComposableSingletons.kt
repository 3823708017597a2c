/*
 * Holds paywall composable lambdas as fields of one object, so every use shares the same
 * back-arrow icon and empty-content instance.
 */
package com.drasara.commons.ui.premium

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the paywall.
 */
internal object ComposableSingletons {

    /**
     * Back-arrow navigation icon.
     */
    val Icon: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * Draws nothing, so it can fill any slot that takes a composable but should stay blank.
     */
    val EmptyContent: @Composable () -> Unit = {}
}
