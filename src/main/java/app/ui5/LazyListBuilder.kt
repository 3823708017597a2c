/*
 * Gives the lazy-list scope's r method the item count, a key lambda built from header, a
 * content-type lambda and a row renderer over the same items. It then hands g0.y_2.a a footer
 * built from padding.
 */
package app.ui5

import app.domain.ListSource
import app.domain.RaceDomainModel
import app.callbacks.OneArgFunction

class LazyListBuilder(
    @JvmField val items: List<*>,
    @JvmField val header: ListSource,
    @JvmField val country: RaceDomainModel,
    @JvmField val isFirst: Boolean,
    @JvmField val isLast: Boolean,
    @JvmField val padding: Float,
) : OneArgFunction<g0.y_2, af.d0_2> {
    override fun invoke(lazyListScope: g0.y_2): af.d0_2 {
        val keyFunction = ItemKeyFunction(header)
        val items = this.items
        val itemCount = items.size
        val key = e8.IndexedItemLambda(3, keyFunction, items)
        val contentType = app.calendar.sync.ListIndexLambda(1, items)
        val itemContent = ItemRowContent(items, country, isFirst, isLast)
        val content = t1.c_2(itemContent, true, 2039820996)
        (lazyListScope as g0.k).r(itemCount, key, contentType, content)
        val footer = app.ui3.ClassificationSecondaryChips(1, padding)
        g0.y_2.a(lazyListScope, null, t1.c_2(footer, true, -1463190251), 3)
        return af.d0_2.a
    }
}
