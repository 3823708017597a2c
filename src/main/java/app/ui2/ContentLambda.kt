/*
 * Adapts a one-argument block, with kind choosing how the argument is cast and what is returned.
 * Kinds 0 and 3 call the block and return Unit, kinds 2 and 4 return the block's own result, and
 * kind 1 wraps the block in a ContentValueHolder without calling it.
 */
package app.ui2

import app.chain.ModifierChainArg
import app.chain.ModifierChainResult
import app.chain.ModifierChains
import app.compose.ContentValue
import app.compose.ContentValueHolder
import app.ui.screens.LazyListScope

class ContentLambda(val block: (Any?) -> Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                block.invoke(scope)
                Unit
            }
            1 -> {
                ContentValueHolder(arg as ContentValue, block)
            }
            2 -> {
                block.invoke(arg)
            }
            3 -> {
                val flag = arg as Boolean
                block.invoke(flag)
                Unit
            }
            4 -> {
                val value = arg as Long
                block.invoke(value)
            }
            else -> {
                // Any other kind also adds the result's key to the shared ModifierChains.state,
                // under LOCK, so concurrent updates cannot overwrite each other.
                val result = block.invoke(arg as ModifierChainArg) as ModifierChainResult
                synchronized(ModifierChains.LOCK) {
                    ModifierChains.state = ModifierChains.state.including(result.key())
                }
                result
            }
        }
    }
}
