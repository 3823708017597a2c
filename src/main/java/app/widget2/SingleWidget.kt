/*
 * A home-screen Glance widget that logs an analytics event and then composes its content through
 * WidgetContentLambda whenever the system asks for it. Content builds a full-width clickable box
 * that opens the app through a deep link, to the race list when no race is given or to that race's
 * detail otherwise. findUpcomingRace reads races from the repository and returns the first one
 * whose next step of the given type falls today or later.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.widget2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.prefs.RaceRepository
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.domain.StepType
import analytics.FirebaseAnalyticsHolder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import app.widget.WidgetContentLambda
import com.drasara.nextgp_f1motogp.R
import java.time.LocalDate
import java.time.OffsetDateTime

object SingleWidget : GlanceAppWidget() {

    val smallSize: DpSize
    val largeSize: DpSize
    override val sizeMode: SizeMode

    init {
        // All three sizes share this 50 dp height and differ only in width.
        val height = 50f
        smallSize = DpSize(height.dp, height.dp)
        val wideSize = DpSize(160f.dp, height.dp)
        largeSize = DpSize(360f.dp, height.dp)
        // With Responsive mode, Glance composes the content once for each of the three sizes:
        // 50x50, 160x50 and 360x50 dp.
        sizeMode = SizeMode.Responsive(setOf(smallSize, wideSize, largeSize))
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // One "widget_single" event with no parameters is logged each time provideGlance runs.
        FirebaseAnalyticsHolder.getAnalytics().logEvent("widget_single", null)
        // Variant 1 of WidgetContentLambda is invoked with changed 0, so it receives no
        // parameter-change hints.
        provideContent { WidgetContentLambda(context, 1)(currentComposer, 0) }
    }

    fun Content(
        raceType: RaceType,
        race: RaceDomainModel?,
        step: RaceStepDomainModel?,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer.startRestartGroup(1263201298)
        // Three bits per parameter: the lower value means "same" and the higher "changed". With no
        // changes and changed 0, dirty is 2|16|128 = 146.
        val dirty = (if (composerImpl.changed(raceType.ordinal)) 4 else 2) or changed or
            (if (composerImpl.changed(race)) 32 else 16) or
            (if (composerImpl.changed(step)) 256 else 128)
        // The 0x93 mask keeps bit 0 and the "same" bit of each parameter. 146 means all three are
        // unchanged and nothing forces the call, so the body is skipped. If race changed, dirty is
        // 2|32|128 = 162, and 162 and 0x93 = 130, so the body runs.
        if (composerImpl.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val intent: Intent
            if (race == null) {
                // Empty state: open the race list
                composerImpl.startReplaceGroup(-473361677)
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("f1xmotogp://list"))
                // Limiting the intent to this app's package keeps the deep link from resolving to
                // another app.
                intent.setPackage(composerImpl.consume(LocalContext).packageName)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                composerImpl.endReplaceGroup()
            } else {
                // Open race detail
                composerImpl.startReplaceGroup(-473109740)
                // The race id goes in the path and raceType's string form in the query.
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("f1xmotogp://detail/${race.id}?raceType=${raceType}"))
                intent.setPackage(composerImpl.consume(LocalContext).packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                composerImpl.endReplaceGroup()
            }
            // The whole widget row is the click target that starts the chosen intent.
            val modifier = GlanceModifier.fillMaxWidth().clickable(actionStartActivity(intent))
                .height(R.dimen.widget_height)
            @Suppress("UNCHECKED_CAST")
            val content = composableLambda(composerImpl, -2045074060, true, WidgetBodyContent(raceType, race, step)) as @Composable () -> Unit
            @Suppress("UNCHECKED_CAST")
            (@Composable { Box(modifier, Alignment.Center, content) } as (Composer, Int) -> Unit)(composerImpl, 0)
        } else {
            // Skipping leaves the previously composed box in place.
            composerImpl.skipToGroupEnd()
        }
        // On recomposition, bit 0 is set in changed. That makes dirty and 0x93 equal 147 instead
        // of 146, so the body always runs.
        composerImpl.endRestartGroup()?.updateScope { c, _ ->
            Content(raceType, race, step, c, changed or 1)
        }
    }

    suspend fun findUpcomingRace(
        context: Context,
        raceType: RaceType,
        step: StepType
    ): RaceDomainModel? {
        val repo = RaceRepository.DEFAULT_PREFS.get(context)

        // Only the given race type is asked for; the order of the returned races decides which one
        // wins.
        val races = repo.getRacesToNotify(arrayOf(raceType), 3)
        for (race in races) {
            // Races without an upcoming step of the requested type give null here and are skipped.
            val timeForStep: OffsetDateTime? = race.findFirstUpcomingOfType(step)?.getTime(false)
            if (timeForStep == null) continue
            // Exclude races whose date has already passed
            val t = race.findFirstUpcomingOfType(step)?.getTime(false)!!
            // Only calendar dates are compared, so a step earlier today still counts. The step's
            // own offset date is compared against the device's current date.
            if (t.toLocalDate().isAfter(LocalDate.now()) || t.toLocalDate().isEqual(LocalDate.now())) {
                return race
            }
        }

        // Null covers both an empty list and a list where no race has a qualifying step.
        return null
    }
}
