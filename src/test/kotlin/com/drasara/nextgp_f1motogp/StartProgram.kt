package com.drasara.nextgp_f1motogp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program under Robolectric (README: "Start the program"): Robolectric creates the
 * application class named in the manifest and runs its onCreate before this method.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("${app.javaClass.name}.onCreate finished")
    }
}
