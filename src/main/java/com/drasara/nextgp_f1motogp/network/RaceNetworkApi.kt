/*
 * Declares one Retrofit call that fetches a race list as an awaitable coroutine Deferred.
 */
package com.drasara.nextgp_f1motogp.network

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

// Interface of main API
interface RaceNetworkApi {
    @GET
    fun getRaceListAsync(@Url filename: String): Deferred<List<RaceNetworkModel>>
}
