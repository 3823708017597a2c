/*
 * Defines the standings home-screen widget with Glance: on each render it logs an analytics event
 * and hands drawing to WidgetBody, and it exposes suspend entry points that run the configure and
 * refresh jobs. WidgetFrame lays out a standings model as a scrolling list of rows, each opening
 * the app's standing screen for the model's sport through a view intent. ItemRow draws one entry
 * with its name, optional description and points. Both composables read from the model passed in
 * and keep no remembered state.
 */
package app.widget.standing

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.itemsIndexed
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import analytics.FirebaseAnalyticsHolder
import app.race.StandingWidgetRefreshJob
import app.race.WidgetConfigureJob
import kotlinx.coroutines.coroutineScope
import app.domain.RaceType
import app.domain.StandingDomainModel
import app.domain.StandingEntryDomainModel
import app.widget.body.WidgetBody
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver

object StandingListWidget : GlanceAppWidget() {
    /**
     * Glance composes the content once for each of the two sizes, 200 by 50 dp and 360 by 50 dp,
     * and the host shows the one that best fits the widget's current size.
     */
    override val sizeMode: SizeMode =
        SizeMode.Responsive(setOf(DpSize(200.dp, 50.dp), DpSize(360.dp, 50.dp)))

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // This is logged on every provideGlance call, that is each time a widget session starts,
        // not on every recomposition.
        FirebaseAnalyticsHolder.getAnalytics().logEvent("widget_standing_list", null)
        provideContent {
            WidgetBody()
        }
    }

    /**
     * Stores the pinned or configured types for the widget with this app widget id, then loads
     * its standings.
     */
    suspend fun configure(context: Context, appWidgetId: Int, receiver: StandingListWidgetReceiver, raceType: String, standingType: String) =
        coroutineScope(WidgetConfigureJob(context, appWidgetId, receiver, raceType, standingType))

    /**
     * Reloads the standings of every standings widget on the home screen.
     */
    suspend fun refreshAll(context: Context, receiver: StandingListWidgetReceiver) =
        coroutineScope(StandingWidgetRefreshJob(context, receiver))

    /**
     * Fills the widget with the background drawable and lists each entry of state; every row gets
     * the same click action, since that action depends only on state.sport.
     */
    @Composable
    fun WidgetFrame(
        state: StandingDomainModel,
        @Suppress("UNUSED_PARAMETER") isLight: Boolean
    ) {
        val context = LocalContext.current
        Box(
            modifier = GlanceModifier.fillMaxSize()
                .background(ImageProvider(R.drawable.widget_background))
        ) {
            val list = state.entries
            LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
                itemsIndexed(list) { index, item ->
                    Column {
                        val raceType = state.sport
                        // Tapping an entry opens the app's standing screen for this race type
                        val uri = Uri.parse("f1xmotogp://standing?raceType=${state.sport}")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // Restricting the intent to this app's package keeps another app that
                        // handles the same link from receiving it.
                        intent.setPackage(context.packageName)
                        // If the target activity is already in the task, the activities above it
                        // are closed instead of another copy being stacked on top.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        ItemRow(item, raceType, GlanceModifier.clickable(actionStartActivity(intent)))

                        // Separator between entries, not after the last one
                        if (index < state.entries.size - 1) {
                            // With three entries, indexes 0 and 1 pass the check, giving two 1 dp
                            // gaps between the three rows.
                            Box(modifier = GlanceModifier.fillMaxWidth()) {
                                Spacer(modifier = GlanceModifier.height(1.dp))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one entry as a rounded box whose fixed height comes from a dimension resource, with a
     * weighted text column on the left and the points block on the right. modifier carries the
     * caller's click action and is extended here, so the whole box is clickable.
     */
    @Composable
    fun ItemRow(item: StandingEntryDomainModel, raceType: RaceType, modifier: GlanceModifier) {
        val context = LocalContext.current
        Box(
            modifier = modifier.background(GlanceTheme.colors.inverseOnSurface).cornerRadius(R.dimen.corner_radius)
                .height(R.dimen.widget_height)
        ) {
            Row(
                modifier = GlanceModifier.fillMaxSize(),
                verticalAlignment = Alignment.Vertical.CenterVertically
            ) {
                // Image, name and description of the entry
                Column(modifier = GlanceModifier.defaultWeight()) {
                    // defaultWeight on the enclosing column lets it take the width left over after
                    // the points block, which pushes the points to the right edge.
                    Row(
                        modifier = GlanceModifier.padding(bottom = 3.dp),
                        verticalAlignment = Alignment.Vertical.CenterVertically
                    ) {
                        // The image field is a string drawn as text, padded 8 dp from the name.
                        Text(item.image, GlanceModifier.padding(end = 8.dp))
                        // A maxLines of 1 keeps long names from growing the fixed-height row.
                        Text(
                            text = item.name,
                            style = TextStyle(color = GlanceTheme.colors.onSurface, fontWeight = FontWeight.Medium),
                            maxLines = 1
                        )
                    }
                    val description = item.description
                    // The description line is left out when it is null, leaving only the name
                    // line.
                    if (description != null) {
                        Text(
                            text = description,
                            style = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 12.sp),
                            maxLines = 1
                        )
                    }
                }

                // Points and the points label
                Row {
                    Column(horizontalAlignment = Alignment.Horizontal.End) {
                        // formatPoints is shown as given, right-aligned above the optional diff
                        // line.
                        Text(
                            text = item.formatPoints,
                            style = TextStyle(
                                color = GlanceTheme.colors.onSurface,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Right
                            )
                        )

                        // The extra line under the points, the gap to the leader, depends on
                        // parentName being set.
                        if (item.parentName != null) {
                            Text(
                                text = item.formatDiff,
                                style = TextStyle(
                                    color = GlanceTheme.colors.onSurface,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Right
                                )
                            )
                        }
                    }
                    // The points label sits to the right of the numbers, with 8 dp on each side.
                    Text(
                        text = LocalContext.current.getString(R.string.standing_points),
                        modifier = GlanceModifier.padding(horizontal = 8.dp, vertical = 0.dp),
                        style = TextStyle(
                            color = GlanceTheme.colors.onSurface,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}
