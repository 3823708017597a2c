/*
 * Reports whether the active network declares internet capability. It returns false when there is
 * no active network, or when no capabilities are available for it.
 */
package com.drasara.commons.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object Network {

    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capabilities != null) {
            // The capability is only declared, not validated, so a network that cannot actually
            // reach the internet can still return true.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        return false
    }

}
