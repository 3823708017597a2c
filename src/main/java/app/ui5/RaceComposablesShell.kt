/*
 * Two theme getters for the app bars, read together by RaceTopBar: dimmedTextColor as the bar's
 * container and accentColor as its text and icons.
 */
@file:JvmMultifileClass
@file:JvmName("RaceComposablesKt")

package app.ui5

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.ui.ThemeDefaults

/** The app bars' colour: the accent (primary) colour when accent app bars are on, else the surface. */
val dimmedTextColor: Color
    @Composable @ReadOnlyComposable @JvmName("getDimmedTextColor")
    get() = if (ThemeDefaults.LOCAL.current.accentAppBarEnabled) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.surface

/** The colour of the text and icons on the app bars. */
val accentColor: Color
    /**
     * Both getters test the same flag, so they always give a matching pair: primary with
     * onPrimary, or surface with onSurface.
     */
    @Composable @ReadOnlyComposable @JvmName("getAccentColor")
    get() = if (ThemeDefaults.LOCAL.current.accentAppBarEnabled) MaterialTheme.colorScheme.onPrimary
    else MaterialTheme.colorScheme.onSurface
