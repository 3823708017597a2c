/*
 * Serves several unrelated jobs through one class whose integer kind picks the behaviour. c()
 * reads a typed configuration value from static flag objects in the Play services measurement
 * package, with one branch per kind from 10 to 28 and a shared fallback for every other kind.
 * get() builds a scheduling configuration that maps each priority to backoff times and required
 * flags, and the two scroll callbacks do nothing. The companion holds shared instances for kinds
 * 10 to 29, the backoff constants, and helpers that list RaceType values from PreferencesStore,
 * build an instance from style attributes and test for the main thread.
 */
package app.heartbeat

import a5.w_2
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import bf.p_2
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.internal.measurement.e7_2
import com.google.android.gms.internal.measurement.m8_2
import com.google.android.gms.internal.measurement.o7_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.p7_2
import com.google.android.gms.internal.measurement.p8_2
import com.google.android.gms.internal.measurement.q7_2
import com.google.android.gms.internal.measurement.r8_2
import app.domain.RaceType
import fb.n_2
import ha.t_2
import java.util.Arrays
import java.util.Collections
import prefs.PreferencesStore
import sorting.PreferenceComparator
import app.util2.j0_2

/**
 * The kind is fixed at construction and only c() branches on it, so the same object can be handed
 * out as any of the four interfaces it implements.
 */
class FlagProvider(@JvmField val kind: Int) : w_2, p6.b_2, b9.b_2, t_2 {

    /**
     * The view is ignored and the kind is 8, which c() does not list, so a call to c() on this
     * instance reads the fallback value.
     */
    constructor(view: RecyclerView) : this(8)

    // Reads the flag selected by kind
    override fun c(): Any? {
        // Most branches first evaluate one or two holder expressions and then read a single value
        // with b(), cast to the type that kind expects; a wrong cast throws ClassCastException.
        return when (kind) {
            10 -> {
                // Kind 10 casts a nested field to p7_2 before it reads the Boolean, so that read
                // is only reached when the field has that type.
                o7_2.u.t.t as p7_2
                q7_2.a.b() as Boolean
            }
            11 -> {
                ha.d0_2.a
                p8_2.u.get()
                r8_2.c.b() as Boolean
            }
            12 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.l.b() as String
            }
            13 -> {
                ha.d0_2.a
                c7_2.u.get()
                (e7_2.k0.b() as Long).toInt()
            }
            14 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.n.b() as String
            }
            15 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.A.b() as Long
            }
            16 -> {
                ha.d0_2.a
                c7_2.u.get()
                (e7_2.K.b() as Long).toInt()
            }
            17 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.R.b() as Long
            }
            18 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.f0.b() as Long
            }
            19 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.i.b() as Long
            }
            20 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.F.b() as Long
            }
            21 -> {
                ha.d0_2.a
                c7_2.u.get()
                (e7_2.s0.b() as Long).toInt()
            }
            22 -> {
                ha.d0_2.a
                c7_2.u.get()
                (e7_2.t.b() as Long).toInt()
            }
            23 -> {
                ha.d0_2.a
                // Kinds 23 and 24 go through m8_2 and o8_2, while the other numbered kinds from 11
                // on use c7_2 and e7_2.
                m8_2.u.get()
                o8_2.f.b() as String
            }
            24 -> {
                ha.d0_2.a
                m8_2.u.get()
                (o8_2.d.b() as Long).toInt()
            }
            25 -> {
                ha.d0_2.a
                c7_2.u.get()
                (e7_2.q.b() as Long).toInt()
            }
            26 -> {
                ha.d0_2.a
                c7_2.u.get()
                (e7_2.j0.b() as Long).toInt()
            }
            27 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.Y.b() as String
            }
            28 -> {
                ha.d0_2.a
                c7_2.u.get()
                e7_2.w0.b() as String
            }
            else -> {
                // Reached by kind 29 and by any kind outside 10 to 28, including 8 from the
                // RecyclerView constructor and 4 from createFromStyle.
                ha.d0_2.a
                c7_2.u.get()
                e7_2.Z.b() as Long
            }
        }
    }

    /**
     * Left empty, so an instance used as a scroll listener ignores limit events.
     */
    override fun onScrollLimit(
        rangeStart: Int,
        rangeEnd: Int,
        firstVisiblePassed: Int,
        lastVisiblePassed: Boolean,
    ) {
    }

    /**
     * Left empty, so progress updates are ignored as well.
     */
    override fun onScrollProgress(
        offset: Int,
        maxOffset: Int,
        scrollOffset: Int,
        totalRange: Int,
    ) {
    }

    // Builds the scheduling configuration for each priority
    override fun get(): Any {
        // The clock value and the map are the two inputs of the f9.a_2 returned at the end.
        val clock = ha.w_2(10)
        val map = HashMap<w8.c_2, f9.b_2>()
        val flags = Collections.emptySet<f9.c_2>()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        // DEFAULT waits 30,000 ms at first, uses a one-day delta, and needs no flags.
        map[w8.c_2.DEFAULT] = f9.b_2(
            DEFAULT_INITIAL_BACKOFF_MS,
            DEFAULT_BACKOFF_DELTA_MS,
            flags
        )
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        // HIGHEST shares the one-day delta but starts at 1,000 ms, so it retries sooner than
        // DEFAULT.
        map[w8.c_2.HIGHEST] = f9.b_2(
            HIGHEST_INITIAL_BACKOFF_MS,
            DEFAULT_BACKOFF_DELTA_MS,
            flags
        )
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(f9.c_2.DEVICE_IDLE)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        // VERY_LOW uses 86,400,000 ms for both times and is the only entry that needs DEVICE_IDLE.
        map[w8.c_2.VERY_LOW] = f9.b_2(
            DEFAULT_BACKOFF_DELTA_MS,
            DEFAULT_BACKOFF_DELTA_MS,
            idleFlags
        )
        // Three keys are put above, so this passes only while w8.c_2 has no more than three
        // values; a new priority constant needs its own map entry or get() throws.
        if (map.keys.size < w8.c_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any?, Any?>()
        return f9.a_2(clock, map)
    }

    companion object {
        @JvmField
        val KIND_10 = FlagProvider(10)
        @JvmField
        val KIND_11 = FlagProvider(11)
        @JvmField
        val KIND_12 = FlagProvider(12)
        @JvmField
        val KIND_13 = FlagProvider(13)
        @JvmField
        val KIND_14 = FlagProvider(14)
        @JvmField
        val KIND_15 = FlagProvider(15)
        @JvmField
        val KIND_16 = FlagProvider(16)
        @JvmField
        val KIND_17 = FlagProvider(17)
        @JvmField
        val KIND_18 = FlagProvider(18)
        @JvmField
        val KIND_19 = FlagProvider(19)
        @JvmField
        val KIND_20 = FlagProvider(20)
        @JvmField
        val KIND_21 = FlagProvider(21)
        @JvmField
        val KIND_22 = FlagProvider(22)
        @JvmField
        val KIND_23 = FlagProvider(23)
        @JvmField
        val KIND_24 = FlagProvider(24)
        @JvmField
        val KIND_25 = FlagProvider(25)
        @JvmField
        val KIND_26 = FlagProvider(26)
        @JvmField
        val KIND_27 = FlagProvider(27)
        @JvmField
        val KIND_28 = FlagProvider(28)
        @JvmField
        val KIND_29 = FlagProvider(29)

        /**
         * 24 * 60 * 60 is 86,400 as an Int, and multiplying by 1000L widens the result to
         * 86,400,000 ms, one day.
         */
        const val DEFAULT_BACKOFF_DELTA_MS = 24 * 60 * 60 * 1000L
        /**
         * 30 seconds, or 30,000 ms.
         */
        const val DEFAULT_INITIAL_BACKOFF_MS = 30 * 1000L
        /**
         * One second, or 1,000 ms.
         */
        const val HIGHEST_INITIAL_BACKOFF_MS = 1000L

        /**
         * Returns every RaceType in declaration order, whatever the saved preferences say.
         */
        @JvmStatic
        fun allValues(): Array<RaceType> = RaceType.entries.toTypedArray()

        @JvmStatic
        fun createFromStyle(context: Context, styleResId: Int): FlagProvider {
            j0_2.j(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0
            )
            // The indices passed to the getters below are positions in the la.a_2.n attribute
            // array, and 0 is the default when an attribute is missing.
            val attributes = context.obtainStyledAttributes(styleResId, la.a_2.n)
            val horizontalPadding = attributes.getDimensionPixelOffset(0, 0)
            val dayHorizontalPadding = attributes.getDimensionPixelOffset(2, 0)
            val verticalPadding = attributes.getDimensionPixelOffset(1, 0)
            val dayVerticalPadding = attributes.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right, bottom, so here left is index 0, top is index 2, right
            // is index 1 and bottom is index 3.
            val padding = Rect(
                horizontalPadding,
                dayHorizontalPadding,
                verticalPadding,
                dayVerticalPadding
            )
            p_2.Y(context, attributes, 4)
            p_2.Y(context, attributes, 9)
            p_2.Y(context, attributes, 7)
            attributes.getDimensionPixelSize(8, 0)
            // The two resource ids come from indices 5 and 6, and each defaults to 0 when the
            // style leaves it out.
            val shapeBuilder = n_2.a(
                context,
                attributes.getResourceId(5, 0),
                attributes.getResourceId(6, 0),
                fb.a_2(0)
            )
            shapeBuilder.a()
            // Every attribute read must come before this line, because a TypedArray throws once it
            // has been recycled.
            attributes.recycle()
            // The returned instance is built from kind 4 alone, and the padding edges are then
            // passed one by one to j0_2.k.
            val style = FlagProvider(4)
            j0_2.k(padding.left)
            j0_2.k(padding.top)
            j0_2.k(padding.right)
            j0_2.k(padding.bottom)
            return style
        }

        @JvmStatic
        fun getAllItems(context: Context): Array<RaceType> {
            // Each call loads settings again, and disabled or unavailable entries stay in the
            // result, ordered by comparator mode 3.
            val prefsStore = PreferencesStore.getInstance(context)
            val settings = prefsStore.loadSettings()
            return settings.value
                .sortedWith(PreferenceComparator(3))
                .map { it.raceType }
                .toTypedArray()
        }

        @JvmStatic
        fun getEnabledItems(context: Context): Array<RaceType> {
            val prefsStore = PreferencesStore.getInstance(context)
            val settings = prefsStore.loadSettings()
            // An entry is kept only when both enabled and available are true, so with none kept
            // the result is an empty array.
            val enabledItems = settings.value
                .filter { it.enabled && it.available }
                .sortedWith(PreferenceComparator(2))
            // Sorting with mode 2 comes after filtering, so only kept entries are ordered.
            return enabledItems
                .map { it.raceType }
                .toTypedArray()
        }

        @JvmStatic
        fun findByValue(context: Context, value: String): RaceType? {
            // Only the argument is lowercased, so "Sprint" matches a key of "sprint" but never a
            // key of "Sprint"; the search covers only race types present in the loaded settings,
            // and it returns the first match or null.
            return getAllItems(context).find { it.key == value.lowercase() }
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // myLooper() is null on a thread without a looper, so the method returns false there
            // as well.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}
