/*
 * Turns a settings value into display text by casting it to the type its mode implies and looking
 * up that value's string resource.
 */
package app.domain

import android.content.Context
import com.drasara.nextgp_f1motogp.R

/** Label of a value in a summary: mode 1 a channel country, otherwise a reminder offset. */
class LabelProvider(private val context: Context, private val mode: Int) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence = when (mode) {
        1 -> context.getString(
            when (item as ChannelCode) {
                ChannelCode.CH -> R.string.settings_channel_ch
                ChannelCode.BE -> R.string.settings_channel_be
                ChannelCode.FR -> R.string.settings_channel_fr
            }
        )
        else -> context.getString((item as ChannelLabel).labelRes)
    }
}
