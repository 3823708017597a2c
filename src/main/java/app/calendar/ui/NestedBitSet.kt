/*
 * Serves three roles, picked by the constructor: a bit set chained in 64-bit words, a packed
 * two-float accumulator checked against a touch slop, or a holder whose bits go to an AtomicLong
 * on failure. As a bit set, bits holds indices 0 to 63. An optional child NestedBitSet in payload
 * holds index 64 onward, shifted down by 64, and ensureChild creates it on demand. Inserts and
 * removals carry a bit across each word boundary, so the chain behaves like one long shift
 * register. As an accumulator, payload is the orientation, and bits packs two floats' raw bits in
 * its high and low 32-bit halves.
 */
package app.calendar.ui

import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.sign

class NestedBitSet(var kind: Int, var bits: Long, var payload: Any?) : ka.d_2 {

    constructor() : this(1, 0L, null)

    /**
     * After storing commandBase as payload, the constructor passes it to s9.y_2.g.
     */
    constructor(commandBase: w9.a_2?) : this(3, 0L, commandBase) {
        s9.y_2.g(commandBase)
    }

    constructor(source: sj.z_2) : this(4, 262144L, source)

    constructor(orientation: g3_2) : this(0, 0L, orientation)

    fun computeStep(
        position: Long,
        previousPosition: Long,
        touchSlop: Float
    ): Long {
        // Folds both positions into bits through g2.b_2, so the value carries over between calls
        // until it passes the slop.
        bits = g2.b_2.g(bits, g2.b_2.f(position, previousPosition))
        val orientation = payload as g3_2?
        val distance = if (orientation == null) g2.b_2.c(bits) else abs(toFloat(bits))
        if (distance >= touchSlop) {
            if (orientation == null) {
                val current = bits
                val length = g2.b_2.c(current)
                val x = Float.fromBits((current shr 32).toInt()) / length
                val y = Float.fromBits((current and 0xFFFFFFFFL).toInt()) / length
                // Repacks the two divided floats' raw bits, x high and y low, in the same layout
                // bits uses.
                val direction = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
                return g2.b_2.f(bits, g2.b_2.h(direction, touchSlop))
            }
            // Pulls the main-axis value toward zero by the slop. For example, 30 with slop 8 gives
            // 22, and -30 gives -22.
            val newScrollOffset = toFloat(bits) - sign(toFloat(bits)) * touchSlop
            val crossAxis = Float.fromBits(
                (if (orientation == g3_2.Horizontal) bits and 0xFFFFFFFFL else bits shr 32).toInt()
            )
            // Horizontal puts the main axis in the high half and vertical in the low half,
            // matching toFloat, while the cross axis keeps its accumulated value.
            return if (orientation == g3_2.Horizontal) {
                (newScrollOffset.toRawBits().toLong() shl 32) or (crossAxis.toRawBits().toLong() and 0xFFFFFFFFL)
            } else {
                (crossAxis.toRawBits().toLong() shl 32) or (newScrollOffset.toRawBits().toLong() and 0xFFFFFFFFL)
            }
        }
        // Both packed halves are NaN.
        return 9205357640488583168L
    }

    /**
     * Indices of 64 and up go to the child, reduced by 64. With no child the call does nothing,
     * whereas setBit would create one.
     */
    fun clearBit(i: Int) {
        if (i >= Long.SIZE_BITS) {
            (payload as NestedBitSet?)?.clearBit(i - Long.SIZE_BITS)
        } else {
            bits = bits and (1L shl i).inv()
        }
    }

    /**
     * Counts the set bits strictly below i. For example, bits 0b1011 with i 2 masks to 0b11 and
     * returns 2. For i of 64 or more, this whole word counts and the child counts the rest.
     */
    fun countBitsBelow(i: Int): Int {
        val child = payload as NestedBitSet?
        if (child == null) {
            if (i >= Long.SIZE_BITS) {
                return bits.countOneBits()
            }
            return (bits and (1L shl i) - 1L).countOneBits()
        }
        if (i < Long.SIZE_BITS) {
            return (bits and (1L shl i) - 1L).countOneBits()
        }
        return bits.countOneBits() + child.countBitsBelow(i - Long.SIZE_BITS)
    }

    fun ensureChild() {
        if ((payload as NestedBitSet?) == null) {
            payload = NestedBitSet()
        }
    }

    /**
     * A read past index 63 creates a child if none exists, so even reading can grow the chain.
     */
    fun getBit(i: Int): Boolean {
        return if (i >= Long.SIZE_BITS) {
            ensureChild()
            (payload as NestedBitSet).getBit(i - Long.SIZE_BITS)
        } else {
            bits and (1L shl i) != 0L
        }
    }

    fun insertBit(i: Int, bitIsOn: Boolean) {
        if (i >= Long.SIZE_BITS) {
            ensureChild()
            (payload as NestedBitSet).insertBit(i - Long.SIZE_BITS, bitIsOn)
        } else {
            // Saves bit 63 before the shift pushes it out of this word.
            val carry = bits and 0x8000000000000000u.toLong() != 0L
            val mask = (1L shl i) - 1L
            val low = bits and mask
            // For example, i 1 on 0b101 keeps 0b1 and moves 0b100 to 0b1000, opening a gap at bit
            // 1 that the next step fills.
            val high = (bits and mask.inv()) shl 1
            bits = low or high
            if (bitIsOn) {
                setBit(i)
            } else {
                clearBit(i)
            }
            // An existing child is shifted even when the carry is false, so the bits past 64 stay
            // aligned.
            if (carry || (payload as NestedBitSet?) != null) {
                ensureChild()
                (payload as NestedBitSet).insertBit(0, carry)
            }
        }
    }

    fun toFloat(value: Long): Float {
        // Horizontal reads the high 32 bits and any other payload reads the low 32 bits, each as
        // raw float bits.
        val newScrollOffset = if ((payload as g3_2?) == g3_2.Horizontal) value shr 32 else value and 0xFFFFFFFFL
        return Float.fromBits(newScrollOffset.toInt())
    }

    fun removeBit(i: Int): Boolean {
        if (i >= Long.SIZE_BITS) {
            ensureChild()
            return (payload as NestedBitSet).removeBit(i - Long.SIZE_BITS)
        }
        val bitMask: Long = 1L shl i

        // 1) Check whether the bit we're removing is 1:
        val removedBitIsSet = (bits and bitMask) != 0L

        // 2) Clear that bit:
        val cleared: Long = bits and bitMask.inv()
        bits = cleared
        // Bit i was cleared first, and for i above 0 the mask excludes bit 0, so the rotation
        // never wraps a set bit into bit 63.
        val lowerMask: Long = bitMask - 1L

        // 3) Keep the bits below `index` and move the higher ones down by 1 to close the gap:
        bits = (cleared and lowerMask) or java.lang.Long.rotateRight(lowerMask.inv() and cleared, 1)

        // 4) If the child has the LSB bit set, carry it into our new bits:
        val child = (payload as NestedBitSet?)
        if (child != null) {
            // Check bit 0 of the child:
            if (child.getBit(0)) {
                // Bit 63 is empty after the shift, so the child's first bit fills it before the
                // child shifts down too.
                setBit(Long.SIZE_BITS - 1)
            }
            (payload as NestedBitSet).removeBit(0)
        }
        return removedBitIsSet
    }

    fun clearAll() {
        bits = 0
        (payload as NestedBitSet?)?.clearAll()
    }

    fun setBit(i: Int) {
        if (i >= Long.SIZE_BITS) {
            ensureChild()
            (payload as NestedBitSet).setBit(i - Long.SIZE_BITS)
        } else {
            bits = bits or (1L shl i)
        }
    }

    /**
     * Stores the current bits in the AtomicLong found at payload's w. This needs payload to be an
     * a3.n_2, or the cast throws.
     */
    override fun onFailure(e: Exception) {
        ((payload as a3.n_2).w as AtomicLong).set(bits)
    }

    /**
     * For kind 1, the string runs from the deepest child down to this word, joined by xx, so the
     * highest indices print first. toBinaryString drops each word's leading zeros.
     */
    override fun toString(): String = when (kind) {
        1 -> if ((payload as NestedBitSet?) == null) {
            java.lang.Long.toBinaryString(bits)
        } else {
            (payload as NestedBitSet).toString() + "xx" + java.lang.Long.toBinaryString(bits)
        }
        else -> super.toString()
    }
}
