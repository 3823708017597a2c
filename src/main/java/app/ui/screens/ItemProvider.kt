/*
 * Exposes a list of items to a slot host as a ContentSlot: the count comes from the owner's
 * intervals, and keys and types come from the items lookup and the owner. RenderItem opens a
 * restartable group, uses change flags to choose between rendering the slot and skipping it, and
 * for restarts stores a kind-0 LambdaWrapper that carries the same index and item.
 */
package app.ui.screens

import app.lambdas.ComposableLambdas
import app.race.notify.Composer
import app.race.notify.DefaultComposer
import app.work.ContentSlot
import app.work.SlotHost
import com.google.android.gms.internal.play_billing.u_2

class ItemProvider(
    @JvmField val source: ItemSource,
    @JvmField val owner: ItemOwner,
    @JvmField val cache: ItemCache,
    @JvmField val items: u_2
) : ContentSlot {

    override val itemCount: Int
        get() = owner.intervals().size

    override fun getItemKey(index: Int): Any? {
        // When the items lookup yields null for this index, the owner's key at that index is used
        // instead.
        return items.g(index) ?: owner.keyAt(index)
    }

    override fun getItemType(index: Int): Any? {
        return owner.typeAt(index)
    }

    override fun RenderItem(
        index: Int,
        item: Any?,
        composer: Composer,
        localVarBitmask: Int
    ) {
        val composerImpl = composer as DefaultComposer
        composerImpl.startRestartGroup(-462424778)
        // Worked example: with localVarBitmask 0 and nothing changed, flags is 2 or 16 or 128 =
        // 146, and 146 and 0x93 is 146, so the second shouldExecute argument is false; if only
        // index changed, flags is 148, which masks to 144, and it is true.
        val flags = (if (composerImpl.changedInt(index)) 4 else 2) or localVarBitmask or
            (if (composerImpl.changed(item)) 32 else 16) or
            (if (composerImpl.changedInstance(this)) 256 else 128)
        if (composerImpl.shouldExecute(flags and 1, flags and 0x93 != 146)) {
            // The last argument moves bits 16 to 64 of flags down to 2 to 8 and bits 2 to 8 up to
            // 16 to 64, then adds 0xc00, so flags 146 gives 2 or 0xc00 or 16 = 3090.
            SlotHost.renderSlot(
                item,
                index,
                source.renderer,
                ComposableLambdas.composableLambda(
                    -824725566,
                    ItemContentLambda(this, index, 0),
                    composerImpl
                ),
                composerImpl,
                flags shr 3 and 0xe or 0xc00 or (flags shl 3 and 0x70)
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        val updateScope = composerImpl.endRestartGroup()
        if (updateScope != null) {
            updateScope.block = LambdaWrapper(this, index, item, localVarBitmask, 0)
        }
    }

    override fun indexOfItem(key: Any?): Int {
        return items.f(key)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equality and hashCode rest only on owner, so providers with the same owner but a
        // different source, cache or items count as equal.
        return other is ItemProvider && owner == other.owner
    }

    override fun hashCode(): Int {
        return owner.hashCode()
    }
}
