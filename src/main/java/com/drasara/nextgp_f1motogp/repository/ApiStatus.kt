package com.drasara.nextgp_f1motogp.repository

/**
 * Enum class defining the status of the data retrieval.
 */
enum class ApiStatus {
    /**
     * LOADING marks a running network fetch; a new fetch is skipped while it holds.
     */
    LOADING,
    ERROR,
    DONE
}
