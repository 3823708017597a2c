@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.domain

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import com.drasara.nextgp_f1motogp.R
import core.DateUtils

/**
 * The behaviour is fixed by kind at construction. The input must be the type that kind casts to,
 * or the cast throws.
 */
class RaceMapper(
    private val context: Context,
    private val kind: Int
) : (Any?) -> Any? {

    // Each kind selects one of the mappings below.
    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            0 -> {
                val race = o as RaceDomainModel
                // One day-of-year per step timed in the current week, in step order, with
                // duplicates kept. A week spanning the new year can give, for example, 365 then 1.
                val raceEventDays = race.steps
                    .filter { step ->
                        step.getTime(false)?.let { time ->
                            DateUtils.isInCurrentWeek(context, time)
                        } == true
                    }
                    .map { it.getTime(false)?.dayOfYear }

                return raceEventDays
            }

            1 -> {
                val channelCode = o as ChannelCode
                val resources = context.getResources()
                val resId =
                    when (channelCode) {
                        ChannelCode.CH -> R.string.channel_ch
                        ChannelCode.BE -> R.string.channel_be
                        ChannelCode.FR -> R.string.channel_fr
                    }
                val name = resources.getString(resId)
                return name
            }

            2 -> {
                val channel = o as ChannelLabel
                val name = context.resources.getString(channel.labelRes)
                return name
            }

            3 -> {
                val step = o as StepType
                val string = context.getString(step.titleRes)
                return string
            }

            else -> {
                // This branch handles every kind other than 0 to 3, negatives included: it restores a
                // saved navigation controller. A null bundle returns screenScope without restoring
                // anything.
                val bundle = o as Bundle?
                val screenScope = NavHostController(context).apply {
                    navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))
                    navigatorProvider.addNavigator(ComposeNavigator())
                    navigatorProvider.addNavigator(DialogNavigator())
                }
                // Restores the navigator states, the back stack, the saved back stacks by id and
                // whether the deep link was handled.
                screenScope.restoreState(bundle)
                return screenScope
            }
        }
    }
}
