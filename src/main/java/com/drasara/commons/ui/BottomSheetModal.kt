/*
 * Builds a reusable modal bottom sheet and the small helpers its click handlers use.
 * BottomSheetModal holds the sheet state and a coroutine scope and wraps them with onDismiss into
 * one remembered closeSheet action. That action goes both to the content and to the positive
 * button. Hiding runs in a coroutine, and onDismiss is called when that coroutine completes, so
 * the caller sets visible to false only after the hide animation. Each helper returns Unit typed
 * as Any.
 */
package com.drasara.commons.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.SheetDismissAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A modal bottom sheet with an optional [title] row, the [content] and an optional positive
 * button. [content] receives `closeSheet`, which animates the sheet away and then calls
 * [onDismiss]. Nothing is shown while [visible] is false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetModal(
    visible: Boolean,
    onDismiss: () -> Unit,
    title: String? = null,
    modifier: Modifier = Modifier,
    onPositiveClick: (() -> Unit)? = null,
    positiveText: String? = null,
    skipPartiallyExpanded: Boolean = false,
    content: @Composable (closeSheet: () -> Unit) -> Unit,
) {
    // Returning before any remember drops the remembered state while hidden, so a sheet that opens
    // again starts with a fresh sheet state.
    if (!visible) return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)
    val scope = rememberCoroutineScope()
    // Keyed on the three inputs, so the same action object is kept across recompositions until one
    // of them changes.
    val closeSheet: () -> Unit = remember(sheetState, scope, onDismiss) {
        @Suppress("UNCHECKED_CAST")
        (BottomSheetAction(scope, sheetState, onDismiss) as () -> Unit)
    }
    // Dismissal by the sheet itself, by swipe or outside tap, goes straight to onDismiss and not
    // through closeSheet.
    ModalBottomSheet(onDismissRequest = onDismiss, modifier = modifier, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            if (title != null) {
                Row(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
                    titleContent(title, this)
                }
            }
            content(closeSheet)
            // The button appears only when both a handler and a label are given; either one alone
            // shows nothing.
            if (onPositiveClick != null && positiveText != null) {
                Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
                    @Suppress("UNCHECKED_CAST")
                    TextButton(onClick = BottomSheetLambda(onPositiveClick, closeSheet, 0) as () -> Unit) {
                        actionContent(positiveText, this)
                    }
                }
            }
        }
    }
}

/** The sheet's title text. */
@Composable
fun titleContent(label: String, rowScope: RowScope) {
    // weight(1f) needs the RowScope passed in and lets the title take the row's free width.
    with(rowScope) {
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
    }
}

/** The positive button's label. */
@Composable
fun actionContent(label: String, rowScope: RowScope) {
    // rowScope is not read here, and the label keeps the button's default text style.
    Text(label)
}

/** Hides the sheet, then calls [onDismiss] once it is no longer visible. */
@OptIn(ExperimentalMaterial3Api::class)
fun launchHideSheet(sheetState: SheetState, scope: CoroutineScope, onDismiss: () -> Unit): Any {
    // invokeOnCompletion runs when the hide job ends, whether it finishes or is cancelled, so
    // SheetDismissAction still runs if the hide is interrupted.
    scope.launch { sheetState.hide() }.invokeOnCompletion(SheetDismissAction(sheetState, onDismiss))
    return Unit
}

/** Calls [action] only when [enabled]. */
fun invokeIfEnabled(enabled: Boolean, action: () -> Unit): Any {
    if (enabled) {
        action()
    }
    return Unit
}

/** Calls [first], then [second]; [second] is skipped when [first] throws. */
fun runThenFinish(first: () -> Unit, second: () -> Unit): Any {
    first()
    second()
    return Unit
}

/** Calls [first], then [second] even when [first] throws. */
fun runWithFinally(first: () -> Unit, second: () -> Unit): Any {
    // finally runs second, after which any exception from first propagates to the caller.
    try {
        first()
    } finally {
        second()
    }
    return Unit
}
