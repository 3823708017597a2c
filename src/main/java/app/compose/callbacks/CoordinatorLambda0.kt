/*
 * Zero-argument callback on a node coordinator: kind 0 passes a0_3, asserted non-null, and Z to
 * R0, and any other kind calls e1 on J when J is non-null. It always returns Unit.
 */
package app.compose.callbacks

import androidx.compose.ui.node.NodeCoordinator

import kotlin.jvm.internal.Lambda

class CoordinatorLambda0(val coordinator: NodeCoordinator, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val it = coordinator
                val layerPositionalProperties = it.a0_3
                it.R0(layerPositionalProperties!!, it.Z)
            }
            else -> {
                coordinator.J?.e1()
            }
        }
        return Unit
    }
}
