/*
 * Builds the summary text of a multi-select preference by turning each selected entry into a
 * label. The label function is remembered in composition and rebuilt only when a different context
 * instance arrives. The mode given at construction picks the LabelProvider variant: 1 for mode 0
 * and 2 for any other mode.
 */
package app.settings2

import android.content.Context
import androidx.compose.runtime.Composer
import app.domain.LabelProvider

internal class ChannelSummaryFormatter(
    private val context: Context,
    private val mode: Int,
) : (List<*>, Composer, Int) -> String {

    // Joins the labels of the selected entries, one per line
    @Suppress("UNCHECKED_CAST")
    override fun invoke(selected: List<*>, composer: Composer, changed: Int): String {
        when (mode) {
            0 -> {
                // Each mode opens a replace group with its own key, so the label function
                // remembered in one branch is never read back by the other.
                composer.startReplaceGroup(-328554602)
                val contextChanged = composer.changedInstance(context)
                var labelOf = composer.rememberedValue()
                // A new context instance, or a slot that holds nothing yet, forces a fresh
                // LabelProvider to be created and stored. Otherwise the cached one is reused.
                if (contextChanged || labelOf === Composer.Empty) {
                    labelOf = LabelProvider(context, 1)
                    composer.updateRememberedValue(labelOf)
                }
                // An empty selection joins to an empty string.
                val summary = selected.joinToString(
                    "\n",
                    transform = labelOf as (Any?) -> CharSequence
                )
                composer.endReplaceGroup()
                return summary
            }

            else -> {
                composer.startReplaceGroup(548058592)
                val contextChanged = composer.changedInstance(context)
                var labelOf = composer.rememberedValue()
                if (contextChanged || labelOf === Composer.Empty) {
                    labelOf = LabelProvider(context, 2)
                    composer.updateRememberedValue(labelOf)
                }
                val summary = selected.joinToString(
                    "\n",
                    transform = labelOf as (Any?) -> CharSequence
                )
                composer.endReplaceGroup()
                return summary
            }
        }
    }
}
