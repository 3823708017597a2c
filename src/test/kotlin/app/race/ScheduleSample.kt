/*
 * Shared helpers that sync the stub server's races into a fresh database and shift every race and
 * session time by a number of days. syncSample resets the singletons, goes online and syncs. It
 * then reads all rows, deletes them and inserts shifted copies, so no unshifted row remains.
 * syncSampleIntoThisWeek picks the shift so that the sample's reference week becomes the current
 * week. For example, a current Monday three weeks after the reference Monday gives a shift of 21
 * days, and an earlier current week gives a negative shift.
 */
package app.race

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.domain.RaceType
import app.prefs.RaceDataSync
import com.drasara.nextgp_f1motogp.StubServer
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import com.drasara.nextgp_f1motogp.resetProcessSingletons
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Syncs the stand-in server's races, then moves them by whole weeks so that the sample's week of
 * Monday 14 December 2026 (Bahrain and Malaysian Grands Prix) is the current week: the tests then
 * hold whatever today's date is.
 */
suspend fun syncSampleIntoThisWeek(context: Context) =
    syncSample(context, 7 * ChronoUnit.WEEKS.between(LocalDate.of(2026, 12, 14), LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))))

/** Starts the stand-in server and lets the active network reach it, as a device's does. */
fun startOnline(context: Context) {
    StubServer.start()
    val cm = context.getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Attaching the INTERNET capability to the active network lets code that checks connectivity
    // treat the device as online.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Syncs the stand-in server's races and moves them by [days]. */
suspend fun syncSample(context: Context, days: Long) {
    resetProcessSingletons()
    startOnline(context)
    RaceDataSync.get(context).refreshData(context)
    val dao = RaceDatabase.getInstance(context).raceDao()
    // Twenty years back covers every row the sync just stored, so all of them are shifted.
    val rows = dao.getRacesWithStepsToNotify(RaceType.entries.toTypedArray(), LocalDateTime.now().minusYears(20))
    dao.deleteAll()
    dao.insert(*rows.map { row ->
        row.copy(
            race = row.race.copy(start = row.race.start.plusDays(days), end = row.race.end.plusDays(days)),
            raceSteps = row.raceSteps.map {
                // Session times are nullable, so only those present are shifted. Whole days keep
                // times of day, and multiples of 7 keep weekdays: a shift of 21 days moves a
                // Sunday session to the Sunday three weeks later.
                it.copy(start = it.start?.plusDays(days), startLocal = it.startLocal?.plusDays(days),
                    end = it.end?.plusDays(days), endLocal = it.endLocal?.plusDays(days))
            },
        )
    }.toTypedArray())
}
