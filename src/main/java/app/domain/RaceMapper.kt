/*
 * Maps one untyped input to a value, and the kind given at construction picks which mapping runs.
 * Kinds 0 to 3 cast the input to a race, a channel code, a channel label or a step type. They
 * return either day-of-year numbers or strings read from the context's resources. Any other kind
 * treats the input as a Bundle and copies the state stored under fixed keys into the object from
 * d5_2.i(context), its b field and that field's maps. It then returns that object. For kinds 0 to
 * 3, an input of the wrong type makes the cast throw.
 */
package app.domain

import android.content.Context
import android.os.Bundle
import com.google.android.gms.internal.measurement.d5_2
import com.drasara.nextgp_f1motogp.R
import core.DateUtils

/**
 * The kind is a private val, so an instance always performs the same mapping.
 */
class RaceMapper(
    private val context: Context,
    private val kind: Int
) : (Any?) -> Any? {

    // Each kind selects one of the mappings below.
    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            0 -> {
                val race = o as RaceDomainModel
                // Keeps only steps that have a time in the current week and maps each to its day
                // of year without removing duplicates. For example, steps on days 152, 152 and 153
                // give [152, 152, 153].
                val raceEventDays = race.steps
                    .filter { step ->
                        step.getTime(false)?.let { time ->
                            DateUtils.isInCurrentWeek(context, time)
                        } == true
                    }
                    .map { it.getTime(false)?.dayOfYear }

                return raceEventDays
            }

            1 -> {
                val channelCode = o as ChannelCode
                val resources = context.getResources()
                val resId =
                    when (channelCode) {
                        ChannelCode.CH -> R.string.channel_ch
                        ChannelCode.BE -> R.string.channel_be
                        ChannelCode.FR -> R.string.channel_fr
                    }
                val name = resources.getString(resId)
                return name
            }

            2 -> {
                val channel = o as ChannelLabel
                // Unlike kind 1, the label carries its own resource id, so this kind keeps no
                // per-value table.
                val name = context.resources.getString(channel.labelRes)
                return name
            }

            3 -> {
                val step = o as StepType
                val string = context.getString(step.titleRes)
                return string
            }

            else -> {
                // The nullable cast lets null through. In that case no state is restored, and only
                // the object from d5_2.i(context) is returned.
                val bundle = o as Bundle?
                val screenScope = d5_2.i(context)

                // The class loader is set before any read, so parcelable values in the bundle are
                // rebuilt with the loader taken from screenScope.a.
                bundle?.setClassLoader(screenScope.a.getClassLoader())

                val navController = screenScope.b
                val backStackEntries = navController.m

                if (bundle == null) {
                    // There is no saved state to restore from
                } else {
                    bundle.let {
                        // When a key is absent, the field is set to null rather than left holding
                        // its earlier value.
                        navController.d =
                            if (it.containsKey("android-support-nav:controller:navigatorState")) h7.u_2.G(
                                "android-support-nav:controller:navigatorState",
                                it
                            ) else null
                    }
                    bundle.let {
                        navController.e =
                            if (it.containsKey("android-support-nav:controller:backStack")) h7.u_2.H(
                                "android-support-nav:controller:backStack",
                                it
                            )
                                .toTypedArray() else null
                    }
                    // The map is cleared before refilling, so entries from an earlier restore
                    // cannot mix with this bundle's entries.
                    backStackEntries.clear()
                    // The two arrays are read only when both are present, and they pair by
                    // position. ids must have at least as many entries as destIds, or the lookup
                    // throws.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: io.sentry.config.a_2.O("android-support-nav:controller:backStackDestIds")
                        val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: io.sentry.config.a_2.O("android-support-nav:controller:backStackIds")
                        var index = 0
                        val length = destIds.size

                        // The index advances before the put, which is why the lookups use index -
                        // 1. An empty id becomes null: destIds [7, 9] with ids ["a", empty] store
                        // 7 to "a" and 9 to null.
                        while (index < length) {
                            val destId = destIds[index]
                            index += 1
                            navController.l.put(
                                destId,
                                if ((ids[index - 1] == "")) null else ids[index - 1]
                            )
                        }
                    }

                    // Each listed id names a further key formed by appending the id. Ids whose key
                    // is missing are skipped.
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        (bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: io.sentry.config.a_2.O("android-support-nav:controller:backStackStates"))
                            .let {
                                val stateIds = it.iterator()
                                while (true) {
                                    if (!stateIds.hasNext()) {
                                        break
                                    }

                                    val id = stateIds.next()
                                    val savedState =
                                        "android-support-nav:controller:backStackStates:${id}"
                                    if (bundle.containsKey(savedState)) {
                                        val backStack = h7.u_2
                                            .H(
                                                "android-support-nav:controller:backStackStates:${id}",
                                                bundle
                                            )
                                        // Each stored state is wrapped in t6.j_2 and added with
                                        // addLast, which keeps the stored order with the first
                                        // element at the head.
                                        val saveBackStack = ArrayDeque<t6.j_2>(backStack.size)
                                        val states = backStack.iterator()
                                        while (states.hasNext()) {
                                            val state = states.next()
                                            val entry = t6.j_2(state)
                                            saveBackStack.addLast(entry)
                                        }
                                        // If the same id is listed twice, the later deque replaces
                                        // the earlier one under that key.
                                        backStackEntries.put(id, saveBackStack)
                                    }
                                }
                            }
                    }
                }

                bundle?.let {
                    // The result equals the stored flag, or false when the key is absent, because
                    // both inner branches run only when the value is already false and both assign
                    // false.
                    var deepLinkHandled = it.getBoolean(
                        "android-support-nav:controller:deepLinkHandled",
                        false
                    )
                    if (!deepLinkHandled) {
                        if (it.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            deepLinkHandled = false
                        } else {
                            deepLinkHandled = false
                        }
                    }

                    // This is set only when a bundle was given. With null input, screenScope.e
                    // keeps its previous value.
                    screenScope.e = deepLinkHandled
                }

                return screenScope
            }
        }
    }
}
