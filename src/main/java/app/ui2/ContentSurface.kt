/*
 * Draws a padded lazy column of list content and builds a default panel style from theme colours.
 * drawContent runs inside a restart group. It computes a dirty bit set and then either skips or
 * resolves the list source, padding, arrangement, alignment, fling handler and enabled flag
 * between startDefaults and endDefaults. It wraps content in a remembered ContentLambda and calls
 * LazyLists.column. On exit it registers a kind-0 ComposeLambda that carries the resolved values.
 */
package app.ui2

import app.animation.DecaySpecs
import app.compose.ThemeColorLocals
import app.compose.ThemeColors
import app.dispatch.DispatcherHolder
import app.dispatch.SchedulerConfig
import app.layout.Arrangements
import app.layout.ContentRow
import app.layout.PaddingInsets
import app.layout.Paddings
import app.layout.TextStyleHolder
import app.lazy.LazyLists
import app.modifier.Alignments
import app.modifier.Modifier2
import app.modifier.ModifierNode
import app.race.notify.Composer
import app.race.notify.ComposerEmpty
import app.race.notify.ComposerImpl
import app.shape.RoundedShapes
import app.style.PanelStyle
import app.ui.screens.ItemSource
import app.ui.screens.ItemSources
import app.widgets.DecayFlingHandler
import app.widgets.FlingHandler
import app.widgets.StyleLambda

object ContentSurface {
        init {
            // Read at initialization; the values are not used.
            DispatcherHolder.DEFAULT
            SchedulerConfig.INSTANCE
        }

        fun drawContent(
            modifier: Modifier2,
            listState: ItemSource,
            padding: TextStyleHolder,
            arrangement: ContentRow,
            alignment: ModifierNode,
            fling: FlingHandler,
            enabled: Boolean,
            content: (Any?) -> Any?,
            composer: Composer?,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-1337522947)
            // 0xcb2d90 is always ORed in, and only content is checked. Its pair gets 0x4000000
            // when changedInstance(content) is true and 0x2000000 otherwise.
            val dirty = changed or 0xcb2d90 or (if (impl.changedInstance(content)) 67108864 else 33554432)
            val listStateValue: ItemSource
            val paddingValue: TextStyleHolder
            val arrangementValue: ContentRow
            val alignmentValue: ModifierNode
            val flingValue: FlingHandler
            var isEnabled = enabled
            // The constant already sets every masked bit except 0x2000000, 0x2 and 0x1. The masked
            // value therefore equals 38347922 only when 0x2000000 is set (as when content is
            // reported unchanged), 0x2 is set and 0x1 is clear.
            if (impl.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
                impl.startDefaults()
                val empty = ComposerEmpty.EMPTY
                val dirtyDefaults: Int
                // When bit 0 of changed is set and the defaults are still valid, the passed values
                // are kept as given.
                if ((changed and 1) != 0 && !impl.defaultsInvalid()) {
                    impl.skipToGroupEnd()
                    dirtyDefaults = dirty and 0x38e070.inv()
                    listStateValue = listState
                    paddingValue = padding
                    arrangementValue = arrangement
                    alignmentValue = alignment
                    flingValue = fling
                } else {
                    // Otherwise the passed values are replaced by a remembered list source, zero
                    // padding, TOP, START, a remembered decay fling handler and enabled = true.
                    listStateValue = ItemSources.remember(0, impl, 0, 3)
                    val zero = 0f
                    val noPadding = PaddingInsets(zero, zero, zero, zero)
                    val top = Arrangements.TOP
                    val start = Alignments.START
                    val decay = DecaySpecs.remember(impl)
                    val decayChanged = impl.changed(decay)
                    var remembered = impl.rememberedValue()
                    // The fling handler is rebuilt only when the decay spec changes or nothing has
                    // been remembered yet.
                    if (decayChanged || remembered === empty) {
                        remembered = DecayFlingHandler(decay)
                        impl.updateRememberedValue(remembered)
                    }
                    val defaultFling = remembered as DecayFlingHandler
                    dirtyDefaults = dirty and 0x38e070.inv()
                    isEnabled = true
                    alignmentValue = start
                    flingValue = defaultFling
                    arrangementValue = top
                    paddingValue = noPadding
                }
                impl.endDefaults()
                val paddedModifier = Paddings.padding(modifier, 0.0f, 0.0f, 4.0f, 0.0f, 11)
                // Clearing 0x38e070 leaves the content bits untouched. This is true when 0x4000000
                // is set, as it is after changedInstance(content) returned true.
                val contentChanged = (dirtyDefaults and 0xe000000) == 67108864
                var block = impl.rememberedValue()
                // The remembered wrapper stays the same instance across passes until content
                // changes.
                if (contentChanged || block === empty) {
                    block = ContentLambda(content, 0)
                    impl.updateRememberedValue(block)
                }
                @Suppress("UNCHECKED_CAST")
                LazyLists.column(
                    paddedModifier,
                    listStateValue,
                    paddingValue,
                    arrangementValue,
                    alignmentValue,
                    flingValue,
                    isEnabled,
                    null,
                    block as (Any?) -> Any?,
                    impl,
                    12782976,
                    256
                )
            } else {
                impl.skipToGroupEnd()
                listStateValue = listState
                paddingValue = padding
                arrangementValue = arrangement
                alignmentValue = alignment
                flingValue = fling
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ComposeLambda(
                    modifier,
                    listStateValue,
                    paddingValue,
                    arrangementValue,
                    alignmentValue,
                    flingValue,
                    isEnabled,
                    content,
                    changed
                )
            }
        }

        fun defaultStyle(composer: Composer?): PanelStyle {
            val label = StyleLambda(19)
            val shape = RoundedShapes.of(28)
            val local = ThemeColorLocals.LOCAL
            val impl = composer as ComposerImpl
            // All four tones are read from the same ThemeColors local, and both border slots
            // receive borderTone.
            val containerTone = (impl.consume(local) as ThemeColors).containerTone
            val contentTone = (impl.consume(local) as ThemeColors).contentTone
            val borderTone = (impl.consume(local) as ThemeColors).borderTone
            val secondBorderTone = (impl.consume(local) as ThemeColors).borderTone
            return PanelStyle(label, shape, containerTone, contentTone, borderTone, secondBorderTone)
    }
}
