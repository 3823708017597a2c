/*
 * A composable callable draws one of three UIs chosen by caseId. Its arguments are kept in seven
 * untyped slots and cast back when it is invoked. Each public constructor fixes caseId and the
 * order in which its arguments fill the slots, and invoke must read the slots back in that same
 * order. Case 0 passes all seven slots to b_2.a. Case 1 shows a filtered selection list with an
 * optional title. Every other case shows a floating action button.
 */
package app.ui4

import app.calendar.ui.o0_2
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.SelectableList
import app.premium.PremiumButtonContent
import app.selection.SelectionLambda
import app.selection.SelectionUpdater
import app.ui2.ActionButton
import app.ui2.ActionContent
import app.ui2.ContentSurface
import app.ui2.ScreenOptions
import com.google.android.gms.internal.measurement.d5_2
import com.drasara.commons.ui.StateAccessLambda
import app.widget.WidgetListScreen
import app.compose.l2_2
import app.compose.r_2
import glance.config.ConfigurationApplier
import kotlinx.coroutines.CoroutineScope
import app.executors.b_2

/**
 * The primary constructor is private, so caseId and the slot contents always come from one of the
 * public constructors.
 */
class RaceScreenLambda private constructor(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?
) {
    constructor(
        button: ActionButton,
        content: ActionContent,
        pressState: ScreenOptions,
        colors: com.google.android.gms.internal.play_billing.a_2,
        shape: r_2,
        style: o0_2,
        callback: Function1<*, *>,
        index: Int
    ) : this(0, button, content, pressState, colors, shape, style, callback)

    /**
     * Slot order differs from parameter order here: configurator fills first and context fills
     * third, which matches the casts in the else branch.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        configurator: ConfigurationApplier,
        title: MutableState<*>,
        subtitle: MutableState<*>,
        fallback: MutableState<*>,
        header: MutableState<*>
    ) : this(2, configurator, scope, context, title, subtitle, fallback, header)

    /**
     * This constructor selects case 1 and fills the slots in parameter order.
     */
    constructor(
        first: SelectableList,
        second: d5_2,
        third: Function1<*, *>,
        fourth: String,
        fifth: ScreenOptions,
        sixth: a2.a_2,
        seventh: Function1<*, *>
    ) : this(1, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * The casts are unchecked. If a constructor's slot order stops matching these casts, a
     * non-generic cast fails with ClassCastException during composition.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any caseId other than 0 or 1 falls to the else branch, and only the context/scope
        // constructor produces such a value (2).
        when (caseId) {
            0 -> b_2.a(
                this.first as ActionButton,
                this.second as ActionContent,
                this.third as ScreenOptions,
                this.fourth as com.google.android.gms.internal.play_billing.a_2,
                this.fifth as r_2,
                this.sixth as o0_2,
                this.seventh as Function1<*, *>
            )

            1 -> {
                val list = this.first as SelectableList
                val tracker = this.second as d5_2
                val onSelect = this.third as Function1<*, *>
                val title = this.fourth as String
                val options = this.fifth as ScreenOptions
                val extra = this.sixth as a2.a_2
                val onAction = this.seventh as Function1<*, *>

                // This state is keyed on the list instance. Passing a new list resets it to that
                // list's items, while recompositions with the same list keep the current value.
                val itemsState = remember(list) { mutableStateOf(list.items) }
                // rememberSaveable keeps both states across configuration changes, unlike the
                // plain remember used for the items.
                val queryState = rememberSaveable(init = l2_2(14) as () -> MutableState<Any?>)
                val selectionState = rememberSaveable(init = l2_2(15, list) as () -> MutableState<Any?>)
                // The derived state is rebuilt when the items value or the query state object
                // changes. Between rebuilds, derivedStateOf recomputes only when the states it
                // reads change.
                val filtered = remember(itemsState.value, queryState) {
                    derivedStateOf(StateAccessLambda(itemsState, queryState))
                }
                // The effect is cancelled and relaunched whenever the filtered result or the
                // selection value changes.
                LaunchedEffect(
                    filtered.value,
                    selectionState.value,
                    block = SelectionUpdater(selectionState, tracker, filtered, onSelect, null, 0)
                        as suspend CoroutineScope.() -> Unit
                )

                Column {
                    // With an empty title, both the text and the 8dp spacer are skipped, so no gap
                    // appears above the surface.
                    if (title.length > 0) {
                        Text(title, style = MaterialTheme.typography.bodyMedium)
                        Spacer(Modifier.height(8.dp))
                    }
                    ContentSurface.drawContent(
                        Modifier.padding(vertical = 8.dp),
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        SelectionLambda(itemsState, list, filtered, onSelect, options, tracker, extra, onAction)
                    )
                }
            }

            else -> {
                val configurator = this.first as ConfigurationApplier
                val scope = this.second as CoroutineScope
                val context = this.third as Context
                val title = this.fourth as MutableState<*>
                val subtitle = this.fifth as MutableState<*>
                val fallback = this.sixth as MutableState<*>
                val header = this.seventh as MutableState<*>
                // Only configurator, scope and context are keys. Passing different state objects
                // with the same keys reuses the earlier click handler.
                val onClick = remember(configurator, scope, context) {
                    WidgetListScreen(context, scope, configurator, title, subtitle, fallback, header)
                }
                FloatingActionButton(onClick = onClick, content = PremiumButtonContent.icon)
            }
        }
    }
}
