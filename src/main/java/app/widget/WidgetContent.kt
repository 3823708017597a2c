/*
 * Defines a Glance app widget that lists upcoming race steps, along with the query that selects
 * which steps to show. provideGlance logs a view event and hands rendering to ListWidgetContent.
 * RaceList lays out a scrolling column whose rows come from RaceItem, and each row opens the
 * race's detail screen through a deep link. loadRaces fetches up to 20 next races for the chosen
 * types and narrows them by step type, date, the sprint option and the current-week option.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.compose.runtime.currentComposer
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import core.DateUtils
import app.domain.RaceAndStepPair
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.domain.StepType
import app.prefs.RaceRepository
import app.widget2.WidgetBodyContent
import analytics.FirebaseAnalyticsHolder
import com.drasara.nextgp_f1motogp.R
import java.time.LocalDate
import java.time.OffsetDateTime

object WidgetContent : GlanceAppWidget() {
    /**
     * The wider of the two responsive sizes; both sizes share a 50 dp height.
     */
    val largeSize = DpSize(360.dp, 50.dp)

    /**
     * In responsive mode the content is built once for each listed size.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(setOf(DpSize(200.dp, 50.dp), largeSize))

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Événement analytics d'affichage du widget
        FirebaseAnalyticsHolder.getAnalytics().logEvent("widget_list", null)

        provideContent {
            ListWidgetContent()
        }
    }

    @Composable
    fun RaceList(raceList: List<RaceAndStepPair>) {
        val modifier = GlanceModifier.fillMaxSize().background(
            ImageProvider(R.drawable.widget_background)
        )
        Box(modifier = modifier) {
            LazyColumn {
                items(raceList) { pair ->
                    RaceItem(pair.race, pair.step)
                }
            }
        }
    }

    @Composable
    fun RaceItem(race: RaceDomainModel, step: RaceStepDomainModel) {
        val context: Context = LocalContext.current
        val uri = "f1xmotogp://detail/${race.id}?raceType=${race.type}"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
            // setPackage limits resolution of the link to this app's own package. NEW_TASK is
            // required because the activity is started from a widget context rather than from an
            // activity.
            setPackage(context.packageName)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val action = actionStartActivity(intent)
        val rowModifier = GlanceModifier.clickable(action).height(R.dimen.widget_height)

        Box(modifier = rowModifier) {
            // WidgetBodyContent yields a composable function value, which is invoked directly with
            // the current composer and 0 as its changed flags.
            WidgetBodyContent(race.type, race, step)(currentComposer, 0)
        }
    }

    suspend fun loadRaces(
        context: Context,
        typeList: ArrayList<RaceType>,
        stepTypeList: ArrayList<StepType>,
        excludeSprintRace: Boolean,
        excludeOutsideCurrentWeek: Boolean
    ): List<RaceAndStepPair> {
        // The repository is asked for at most 20 upcoming races matching the selected race types;
        // the filters below can only remove items.
        val data: List<RaceAndStepPair> = RaceRepository.DEFAULT_PREFS.get(context)
            .findNextRaces(typeList.toTypedArray(), 20)

        val result: List<RaceAndStepPair> = data
            .filter { stepTypeList.contains(it.step.type) }
            .filter {
                // Steps without a time are dropped. Steps dated today or later are kept, so a step
                // earlier today still passes.
                val stepDate: LocalDate? = it.step.getTime(false)?.toLocalDate()
                stepDate != null && (
                        stepDate.isAfter(LocalDate.now()) ||
                                stepDate.isEqual(LocalDate.now())
                        )
            }
            .filter { !excludeSprintRace || !(it.step.type == StepType.RACE && it.step.subtitle?.lowercase()?.contains("sprint") == true) }
            .filter {
                val time: OffsetDateTime? = it.step.getTime(false)
                // With the option off, every step passes, even one without a time. With it on, a
                // null time is rejected before DateUtils is called.
                !excludeOutsideCurrentWeek || time != null && DateUtils.isInCurrentWeek(context, time)
            }
            .take(20)

        return result
    }
}
