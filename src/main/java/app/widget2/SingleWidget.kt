package app.widget2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.prefs.RaceRepository
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.domain.StepType
import app.widget.SingleWidgetContent
import com.google.android.gms.internal.measurement.a4_2
import com.drasara.commons.ui.premium.ComposableRestartLambda
import com.drasara.nextgp_f1motogp.R
import h7.u_2
import app.race.notify.m_2
import app.race.notify.r_2
import y3.h_2
import y5.k0_2
import y5.r1_2
import app.reflect.w_2
import java.time.LocalDate
import java.time.OffsetDateTime

object SingleWidget : k0_2() {

    @JvmField val smallSize: Long
    @JvmField val largeSize: Long
    @JvmField val sizeMode: r1_2

    /**
     * All three sizes share a height of 50. Widths are 50, 160 and 360.
     */
    init {
        val height = 50f
        smallSize = u_2.a(height, height)
        val wideSize = u_2.a(160f, height)
        largeSize = u_2.a(360f, height)
        sizeMode = r1_2(setOf(h_2(smallSize), h_2(wideSize), h_2(largeSize)))
    }

    override fun b(): r1_2 {
        return sizeMode
    }

    override suspend fun c(context: Context) {
        xb.a_2.a().a("widget_single", null)
        w_2.b(t1.c_2(SingleWidgetContent(context, 1), true, -1940491922))
    }

    fun Content(
        raceType: RaceType,
        race: RaceDomainModel?,
        step: RaceStepDomainModel?,
        composer: m_2,
        changed: Int
    ) {
        val composerImpl = composer as r_2
        composerImpl.a0(1263201298)
        // Each argument takes two dirty bits: 4/2 for raceType, 32/16 for race, 256/128 for step.
        val dirty = (if (composerImpl.d(raceType.ordinal)) 4 else 2) or changed or
            (if (composerImpl.h(race)) 32 else 16) or
            (if (composerImpl.h(step)) 256 else 128)
        // Skipped only when bit 0 is clear and all three arguments report unchanged (2 + 16 + 128
        // = 146).
        if (composerImpl.O(dirty and 1, (dirty and 0x93) != 146)) {
            val intent: Intent
            if (race == null) {
                // Empty state: open the race list
                composerImpl.Y(-473361677)
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("f1xmotogp://list"))
                // Restricting the intent to this app's package keeps other apps that handle the
                // scheme from receiving it.
                intent.setPackage((composerImpl.j(w5.i_2.b) as Context).packageName)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                composerImpl.p(false)
            } else {
                // Open race detail
                composerImpl.Y(-473109740)
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("f1xmotogp://detail/${race.raceId}?raceType=${raceType}"))
                intent.setPackage((composerImpl.j(w5.i_2.b) as Context).packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                composerImpl.p(false)
            }
            val modifier = a4_2.H(
                d8.k0_2.g(a4_2.t(w5.m_2.a), z5.f_2.a(intent)),
                R.dimen.widget_height
            )
            val content = t1.d_2.d(-2045074060, WidgetBodyContent(raceType, race, step), composerImpl)
            x9.a_2.a(modifier, f6.c_2.e, content, composerImpl, 384, 0)
        } else {
            com.drasara.nextgp_f1motogp.R()
        }
        val scope = composerImpl.r()
        if (scope != null) {
            scope.d = ComposableRestartLambda(this, raceType, race, step, changed, 8)
        }
    }

    suspend fun findUpcomingRace(
        context: Context,
        raceType: RaceType,
        step: StepType
    ): RaceDomainModel? {
        val repo = RaceRepository.getInstance(context)

        // Races are checked in the repository's order, and the first match is returned.
        val races = repo.getRacesToNotify(arrayOf(raceType), 3)
        for (race in races) {
            val timeForStep: OffsetDateTime? = race.findFirstUpcomingOfType(step)?.getTime(false)
            // Races with no upcoming step of this type are skipped.
            if (timeForStep == null) continue
            // Exclude races whose date has already passed
            val t = race.findFirstUpcomingOfType(step)?.getTime(false)!!
            // Any time today qualifies, even one already past. The step's own offset date is
            // compared with the device's current date.
            if (t.toLocalDate().isAfter(LocalDate.now()) || t.toLocalDate().isEqual(LocalDate.now())) {
                return race
            }
        }

        return null
    }
}
