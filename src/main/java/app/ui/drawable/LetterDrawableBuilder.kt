package app.ui.drawable

import android.graphics.Typeface
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/**
 * Settings of a [LetterDrawable]: the text, its size in pixels, font and weight, and the shape it
 * sits on with that shape's fill colour.
 */
class LetterDrawableBuilder {
    var text: String = ""
    var fontSize: Int = -1
    var font: Typeface = Typeface.DEFAULT
    var bold: Boolean = false
    var shape: Shape = RectShape()
    var color: Int = 0
}
