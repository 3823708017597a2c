package app.ui.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

object BitmapUtils {
    /** Side in pixels at scale 1 of a drawable with no intrinsic size. */
    private const val BASE_SIZE = 25

    /**
     * Draws [drawable] on a new ARGB bitmap of its intrinsic size times [scale], or [BASE_SIZE]
     * times [scale] in each direction the drawable has no size (scale 4 gives 100 x 100).
     */
    fun fromDrawable(drawable: Drawable, scale: Int): Bitmap {
        val width = (drawable.intrinsicWidth.takeIf { it > 0 } ?: BASE_SIZE) * scale
        val height = (drawable.intrinsicHeight.takeIf { it > 0 } ?: BASE_SIZE) * scale
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }
}
