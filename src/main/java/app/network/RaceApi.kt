/*
 * Declares the Retrofit endpoints for race summaries, race files and standings, each returned as a
 * Deferred list that callers await. Path values use encoded = true, so their reserved characters
 * such as "/" are inserted unescaped.
 */
package app.network

import com.drasara.nextgp_f1motogp.network.RaceNetworkModel
import com.drasara.nextgp_f1motogp.network.RaceStepSummaryNetworkModel
import com.drasara.nextgp_f1motogp.network.StandingNetworkModel
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface RaceApi {

    @GET("summary/{raceType}/{year}/{raceId}.json")
    fun fetchRaceSummaries(
        @Path(value = "raceType", encoded = true) raceType: String,
        @Path(value = "year", encoded = true) year: String,
        @Path(value = "raceId", encoded = true) raceId: String
    ): Deferred<List<RaceStepSummaryNetworkModel>>

    @GET
    fun fetchRaceFile(@Url filename: String): Deferred<List<RaceNetworkModel>>

    @GET("standings/{id}.json")
    fun fetchStandings(@Path(value = "id", encoded = true) id: String): Deferred<List<StandingNetworkModel>>
}
