/*
 * Maps a race to the day-of-year of each of its steps that start this week.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.utils.Date

object DayListLambda : (RaceDomainModel) -> List<Int?> {
    override fun invoke(race: RaceDomainModel): List<Int?> {
        // Undated steps are dropped, and same-day steps repeat.
        return race.steps
            .filter { it.getStartDate() != null && Date.isCurrentWeek(it.getStartDate()!!)}
            .map { step -> step.getStartDate()?.dayOfYear }
    }
}
