package app.widget

import android.content.Context
import com.google.android.gms.internal.measurement.a4_2
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import app.domain.RaceAndNullableStepPair
import app.domain.RaceType
import timber.log.Timber
import app.widget2.SingleWidgetContent
import zc.WidgetEmptyContent

class WidgetContentLambda(
    private val context: Context,
    private val caseIndex: Int
) : (l1.m_2, Int) -> Unit {
    override fun invoke(composer: l1.m_2, changed: Int) {
        when (caseIndex) {
            // Case 0 and the else branch render the same empty-list text.
            0 -> {
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(changed and 1, (changed and 3) != 2)) {
                    // the empty list state
                    val emptyState = context.getString(R.string.widget_list_empty)
                    ef.f_2.l(
                        emptyState,
                        null,
                        j6.h_2(a4_2.C(composerImpl), null, null, null, null, 126),
                        0,
                        composerImpl,
                        0,
                        10
                    )
                } else {
                    com.drasara.nextgp_f1motogp.R()
                }
            }
            1 -> {
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(changed and 1, (changed and 3) != 2)) {
                    // current widget state
                    composerImpl.Z(-534706435)
                    val singleWidgetPreferences = composerImpl.j(w5.i_2.c) as o5.b_2
                    composerImpl.p(false)

                    val sr: String? = singleWidgetPreferences.c(SingleWidgetReceiver.KEY_SELECTED_RACE_STEP)
                    val srt: String =
                        singleWidgetPreferences.c(SingleWidgetReceiver.KEY_SELECTED_RACE_TYPE)
                            .orEmpty()
                    val raceType = RaceType.findByValue(context, srt)
                    val empty = l1.l.a

                    // The race type state is keyed by ordinal, with -1 for null, so switching
                    // between a type and no type also rebuilds it.
                    val raceTypeChanged = composerImpl.d(raceType?.ordinal ?: -1)
                    var rememberedRaceType = composerImpl.L()
                    if (raceTypeChanged || rememberedRaceType == empty) {
                        rememberedRaceType = l1.s.A(raceType)
                        composerImpl.j0(rememberedRaceType)
                    }
                    val raceTypeState = rememberedRaceType as l1.y2_2<RaceType?>

                    val selectedRaceStep: RaceAndNullableStepPair? = when {
                        // A null or blank stored step skips decoding and gives null.
                        !sr.isNullOrBlank() -> {
                            try {
                                yi.c_2.d.b(sr, RaceAndNullableStepPair.serializer())
                            } catch (e: Exception) {
                                Timber.d(e)
                                null
                            }
                        }
                        else -> null
                    }
                    val raceStepChanged = composerImpl.f(selectedRaceStep)
                    var rememberedRaceStep = composerImpl.L()
                    if (raceStepChanged || rememberedRaceStep == empty) {
                        rememberedRaceStep = l1.s.A(selectedRaceStep)
                        composerImpl.j0(rememberedRaceStep)
                    }
                    val raceStepState = rememberedRaceStep as l1.y2_2<RaceAndNullableStepPair?>

                    // A missing race type shows the empty content even when a race step is stored.
                    // Otherwise the race and step passed on may each be null.
                    if (raceTypeState.value == null) {
                        composerImpl.Y(1066244313)
                        WidgetEmptyContent(null, null, composerImpl, 0)
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(1066309537)
                        SingleWidgetContent.WidgetRaceContent(
                            raceTypeState.value!!,
                            raceStepState.value?.race,
                            raceStepState.value?.step,
                            composerImpl,
                            0
                        )
                        composerImpl.p(false)
                    }
                } else {
                    com.drasara.nextgp_f1motogp.R()
                }
            }
            else -> {
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(changed and 1, (changed and 3) != 2)) {
                    val emptyState = context.getString(R.string.widget_list_empty)
                    ef.f_2.l(
                        emptyState,
                        null,
                        j6.h_2(a4_2.C(composerImpl), null, null, null, null, 126),
                        0,
                        composerImpl,
                        0,
                        10
                    )
                } else {
                    com.drasara.nextgp_f1motogp.R()
                }
            }
        }
    }
}
