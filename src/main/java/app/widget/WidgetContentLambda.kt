/*
 * Draws the Glance widget body, and caseIndex picks which body. Case 1 reads the widget's
 * Preferences from LocalState and turns the stored race type and race/step JSON into remembered
 * states. It then draws SingleWidget.Content or, when no race type resolves, the case-0 text by
 * invoking a new WidgetContentLambda(context, 0). Case 0 and every other index draw only the
 * widget_list_empty string in the theme's onSurface color. Each branch is wrapped in
 * composer.shouldExecute, so a call the composer may skip jumps to the group end instead.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceTheme
import androidx.glance.LocalState
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import app.domain.RaceAndNullableStepPair
import app.domain.RaceType
import app.widget2.SingleWidget
import kotlinx.serialization.json.Json
import timber.log.Timber

class WidgetContentLambda(
    private val context: Context,
    private val caseIndex: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                // The first argument is true unless the two low bits of changed equal 2. Only then
                // may the composer skip, and skipToGroupEnd keeps its slot position consistent.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // the empty list state
                    val emptyState = context.getString(R.string.widget_list_empty)
                    @Suppress("UNCHECKED_CAST")
                    (@Composable { Text(emptyState, style = TextStyle(color = GlanceTheme.colors.onSurface)) } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // current widget state
                    composer.startReplaceGroup(-534706435)
                    val singleWidgetPreferences = composer.consume(LocalState) as Preferences
                    composer.endReplaceGroup()

                    val raceJson: String? = singleWidgetPreferences[SingleWidgetReceiver.raceKey]
                    // A missing raceTypeKey becomes an empty string that is still passed to
                    // RaceType.findByValue. A null result leads to the empty-list text further
                    // down.
                    val raceTypeValue: String =
                        singleWidgetPreferences[SingleWidgetReceiver.raceTypeKey]
                            .orEmpty()
                    val raceType = RaceType.findByValue(context, raceTypeValue)
                    val empty = Composer.Empty

                    // The state is keyed on the ordinal, with -1 for no type. A new MutableState
                    // is built only when the resolved type changes or nothing is remembered yet.
                    // If the ordinal is 2 on two passes in a row, the old state object is reused.
                    val raceTypeChanged = composer.changed(raceType?.ordinal ?: -1)
                    // rememberedValue and updateRememberedValue walk the composer's slots in call
                    // order, so the race-type slot must stay before the race-step slot on every
                    // pass.
                    var rememberedRaceType = composer.rememberedValue()
                    if (raceTypeChanged || rememberedRaceType == empty) {
                        rememberedRaceType = mutableStateOf(raceType)
                        composer.updateRememberedValue(rememberedRaceType)
                    }
                    val raceTypeState = rememberedRaceType as MutableState<RaceType?>

                    // Blank or missing JSON gives null without any parsing. Malformed JSON is
                    // logged through Timber and also gives null, so the widget still draws with no
                    // race and no step.
                    val selectedRaceStep: RaceAndNullableStepPair? = when {
                        !raceJson.isNullOrBlank() -> {
                            try {
                                Json.decodeFromString(RaceAndNullableStepPair.serializer(), raceJson)
                            } catch (e: Exception) {
                                Timber.d(e)
                                null
                            }
                        }
                        else -> null
                    }
                    // composer.changed compares with the stored value by equality, so a newly
                    // decoded pair that equals the previous one keeps the remembered state.
                    val raceStepChanged = composer.changed(selectedRaceStep)
                    var rememberedRaceStep = composer.rememberedValue()
                    if (raceStepChanged || rememberedRaceStep == empty) {
                        rememberedRaceStep = mutableStateOf(selectedRaceStep)
                        composer.updateRememberedValue(rememberedRaceStep)
                    }
                    val raceStepState = rememberedRaceStep as MutableState<RaceAndNullableStepPair?>

                    // Distinct group keys for the two branches let Compose replace the content
                    // when the widget switches between the empty text and the race view.
                    if (raceTypeState.value == null) {
                        composer.startReplaceGroup(1066244313)
                        // the empty list text
                        WidgetContentLambda(context, 0)(composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1066309537)
                        // The !! relies on the null check above on the same state. race and step
                        // are null when no pair was decoded.
                        SingleWidget.Content(
                            raceTypeState.value!!,
                            raceStepState.value?.race,
                            raceStepState.value?.step,
                            composer,
                            0
                        )
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any caseIndex other than 0 and 1 draws the same empty-list text as case 0.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val emptyState = context.getString(R.string.widget_list_empty)
                    @Suppress("UNCHECKED_CAST")
                    (@Composable { Text(emptyState, style = TextStyle(color = GlanceTheme.colors.onSurface)) } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
