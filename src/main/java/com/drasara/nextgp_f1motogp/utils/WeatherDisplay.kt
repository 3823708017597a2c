/*
 * Three weather display modes: show all, only bad, or none.
 */
package com.drasara.nextgp_f1motogp.utils

enum class WeatherDisplay {
    ALL,
    BAD_ONLY,
    NONE
}
