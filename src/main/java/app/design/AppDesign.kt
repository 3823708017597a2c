/*
 * Small shared pieces for menus and buttons. The drawer colours are read from the Material colour
 * scheme. The dropdown menu's open flag lives in a MutableState owned by the caller. The text
 * button puts an icon before its label.
 */
package app.design

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** Colours of the app's drawer sheets, the same as the commons drawer's. */
@Composable
fun drawerContainerColor(): Color = MaterialTheme.colorScheme.surfaceContainerHighest

/**
 * Paired with drawerContainerColor; both read the current colour scheme, so they follow the theme.
 */
@Composable
fun drawerContentColor(): Color = MaterialTheme.colorScheme.onSurface

/** A dropdown menu opened and closed through [expanded], shifted by the start of [offset]. */
@Composable
fun AppDropdownMenu(
    expanded: MutableState<Boolean>,
    offset: PaddingValues,
    containerColor: Color,
    content: @Composable ColumnScope.() -> Unit,
) {
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        offset = DpOffset(offset.calculateStartPadding(LayoutDirection.Ltr), 0.dp),
        containerColor = containerColor,
        content = content,
    )
}

/** A text button with a leading icon. */
@Composable
fun TextIconButton(text: String, onClick: () -> Unit, icon: @Composable () -> Unit) {
    TextButton(onClick = onClick) {
        icon()
        Spacer(Modifier.width(4.dp))
        Text(text)
    }
}
