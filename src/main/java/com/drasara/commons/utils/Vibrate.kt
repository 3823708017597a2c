package com.drasara.commons.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

object Vibrate {
    /**
     * Convenience: one-shot vibration on default vibrator.
     * Errors are ignored.
     *
     * @param durationMs Duration in milliseconds.
     * @param amplitude 1..255, or DEFAULT_AMPLITUDE (-1) to let system decide.
     */
    fun vibrate(context: Context, durationMs: Long, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
        // createOneShot throws for a non-positive duration or an out-of-range amplitude.
        // runCatching swallows that, and a missing vibrator does nothing.
        runCatching {
            // From Android 12 the default vibrator comes from VibratorManager. Older versions use
            // the deprecated service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vm = context.getSystemService(VibratorManager::class.java)
                vm?.defaultVibrator?.vibrate(VibrationEffect.createOneShot(durationMs, amplitude))
            } else {
                @Suppress("DEPRECATION")
                val v = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                v?.vibrate(VibrationEffect.createOneShot(durationMs, amplitude))
            }
        }
    }
}
