/*
 * Acts as a no-argument property reference whose get picks its value by kind: kinds 0 to 4 each
 * read value from a StateHolder receiver, and any other kind returns the receiver's simple class
 * name. invoke delegates to get, while getter and computeReflected go through Reflection.property0
 * for the reflective view.
 */
package app.ui.screens

import app.race.notify.StateHolder
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable
import kotlin.reflect.KProperty0

class ReflectiveGetter(
    flags: Int,
    @JvmField val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : PropertyReference0(receiver, owner, name, signature, flags) {

    final override fun computeReflected(): KCallable<*> {
        return Reflection.property0(this)
    }

    override fun get(): Any? {
        when (kind) {
            0 -> {
                return (receiver as StateHolder).value
            }

            1 -> {
                return (receiver as StateHolder).value
            }

            2 -> {
                return (receiver as StateHolder).value
            }

            3 -> {
                return (receiver as StateHolder).value
            }

            4 -> {
                return (receiver as StateHolder).value
            }

            else -> {
                // receiver!! throws NullPointerException when the reference has no bound receiver.
                return receiver!!::class.java.simpleName
            }
        }
    }

    override fun invoke(): Any? {
        return get()
    }

    override val getter: KProperty0.Getter<Any?>
        get() = (getReflected() as KProperty0<Any?>).getter
}
