package app.network

import app.domain.RaceStepSummaryModel
import app.domain.RaceStepSummaryResultModel
import com.drasara.nextgp_f1motogp.network.RaceStepSummaryNetworkModel

/** A session's results from the server as the domain summary. */
fun RaceStepSummaryNetworkModel.toDomain(): RaceStepSummaryModel = RaceStepSummaryModel(
    id,
    results.map { RaceStepSummaryResultModel(it.name, it.team, it.countryCode, it.tags, it.laps, it.time) }
)
