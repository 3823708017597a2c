/*
 * Builds a toggle preference row: it observes focusState, decides whether the row takes clicks,
 * wraps a ToggleContent as the trailing content and passes everything to drawItem. The click
 * action and the trailing toggle are built from the same enabled and onValueChange values.
 */
package app.picker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.compose.ToggleAction
import app.fields.FieldScope
import app.holder.ToggleContent
import app.preference.ItemSetup
import app.preference.drawItem
import app.settings2.SettingsLambda
import app.sizing.BoxSize
import app.state.StateSource
import app.theme.LocalThemeHolder
import app.theme.StateSources
import compose.button.PreferenceStyle

@Composable
fun FieldScope.PickerField(
  enabled: Boolean,
  onValueChange: (Boolean) -> Unit,
  title: String,
  focusState: StateSource = StateSources.Default,
  indicatorState: StateSource = StateSources.Default,
  supportingText: String? = null,
  onAction: Function2<*, *, *>? = null,
  style: PreferenceStyle = LocalThemeHolder.current.styles.preference,
  setup: ItemSetup = ItemSetup(BoxSize(52f, 52f)),
  placeholderSlot: Function3<*, *, *, *> = PlaceholderSlot,
  suffixSlot: Function3<*, *, *, *> = SuffixSlot,
  options: List<Any?> = emptyList()
) {
  val focus = focusState.observe()
  // The row is only clickable while focused and the theme allows it
  val clickable = if (focus.value) LocalThemeHolder.current.interactive else false
  // Keyed on enabled and onValueChange, so a new ToggleAction is made only when one of them
  // changes; a row that is not clickable passes null instead.
  val onClick: (() -> Unit)? = if (clickable) remember(enabled, onValueChange) {
    ToggleAction(enabled, onValueChange)
  } else null
  val trailing = t1.d_2.d(
          1883878716,
          ToggleContent(enabled, onValueChange, focus),
          currentComposer
  )
  // Arguments are positional, so their order must match drawItem's parameters; the receiver scope
  // goes first and the second argument is always null.
  drawItem(
    this,
    null,
    focusState,
    indicatorState,
    title,
    supportingText,
    onAction,
    onClick,
    style,
    setup,
    placeholderSlot,
    suffixSlot,
    options,
    trailing,
  )
}

/**
 * Built once at top level and shared by every PickerField call that does not pass its own slot.
 */
val PlaceholderSlot = t1.c_2(SettingsLambda(8), false, -1030022397)
val SuffixSlot = t1.c_2(SettingsLambda(9), false, -790805661)
