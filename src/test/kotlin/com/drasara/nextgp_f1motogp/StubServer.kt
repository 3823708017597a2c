/*
 * Starts the data server script on a free port and publishes its base URL as a system property.
 */
package com.drasara.nextgp_f1motogp

import java.net.ServerSocket
import java.net.Socket

/**
 * Starts the stand-in data server (stubs/serve.sh) once per test JVM and points the app at it
 * through the `nextgp.base_url` setting, which RaceService reads once.
 */
object StubServer {
    fun start() {
        if (System.getProperty("nextgp.base_url") != null) return
        // Port 0 lets the system pick a free port, which is released before the script binds it.
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("sh", "stubs/serve.sh", "$port")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        // readLine blocks until the script prints its first line, taken as the base URL.
        System.setProperty("nextgp.base_url", server.inputStream.bufferedReader().readLine())
        // Waits up to 100 tries of 100 ms for the port to accept connections, then returns either
        // way.
        repeat(100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            Thread.sleep(100)
        }
    }
}
