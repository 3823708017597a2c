/*
 * Builds one session row. It counts the days remaining and passes that count with controller to
 * a4_2.f, then lays out a SessionLambda block for the session and the race. When a session is
 * present and showTag is set, it also draws a tag colored by the session's type; otherwise it only
 * makes a matching Y/p call pair under a different key.
 */
package app.sessions.ui

import android.content.Context
import app.calendar.ui.SessionLambda
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.ui3.ComposeLambda
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.x3
import com.drasara.nextgp_f1motogp.R
import f6.q_2
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class SessionRow(
  val controller: RaceType,
  val session: RaceStepDomainModel?,
  val nextSession: RaceDomainModel?,
  val showTag: Boolean,
  val context: Context
) : Function3<q_2, l1.m_2, Int, Unit> {
  override fun invoke(scope: q_2, composer: l1.m_2, changed: Int) {
    val session = this.session
    val nextSession = this.nextSession
    // Days left until the session, or else until the race
    val integer = session?.getTime(false)
      ?.let { ChronoUnit.DAYS.between(LocalDate.now(), it.toLocalDate()).toInt() }
      ?: nextSession?.let { ChronoUnit.DAYS.between(LocalDate.now(), it.end.toLocalDate()).toInt() }
    // The count is in calendar days from today, taken from the session's time or, if there is
    // none, from the race end. A session three days ahead gives 3, one later today gives 0 and a
    // past one gives a negative number; with neither value the count is null.
    a4_2.f(
      controller,
      integer,
      f6.r_2(k6.f_2(R.dimen.widget_min_width)),
      composer,
      384
    )
    x9.a_2.a(
      f6.r_2(k6.d_2.a),
      null,
      t1.d_2.d(
        -1326070771,
        SessionLambda(nextSession, session, context, 15),
        composer
      ),
      composer,
      384,
      2
    )
    if (session != null && showTag) {
      val composerImpl = composer as l1.r_2
      composerImpl.Y(-1583063720)
      a4_2.j(session, composerImpl, 0)
      val tagModifier = a4_2.H(
        f6.r_2(k6.f_2(R.dimen.tag_size)),
        R.dimen.tag_size
      )
      // This depends on the order of the type's enum constants: ordinals 0, 1 and 2 map to the
      // practice, qualifying and race colors, and any other constant throws.
      val colorRes = when (session.type.ordinal) {
        0 -> R.color.colorPractice
        1 -> R.color.colorQualifying
        2 -> R.color.colorRace
        else -> throw NoWhenBranchMatchedException()
      }
      x3.I(
        zf.d_2.a(tagModifier.d(w5.c_2(k6.j_2(colorRes))), R.dimen.tag_size),
        1,
        1,
        t1.d_2.d(
          -1948218962,
          ComposeLambda(
                    7,
                    context,
                    session,
          ),
          composerImpl
        ),
        composerImpl,
        3072,
        0,
      )
      composerImpl.p(false)
    } else {
      val composerImpl = composer as l1.r_2
      composerImpl.Y(-1582330477)
      composerImpl.p(false)
    }
  }
}
