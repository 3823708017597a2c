/*
 * Packs one of sixteen composable calls into a single two-argument callback: kind picks the
 * branch, first and second are cast to the types that branch needs, and flags supplies an index,
 * an icon value or bits for ChangedFlags.update. The secondary constructors fix kind at 13, 4 or
 * 1, while the five-argument one takes flags from its second argument and kind from its last and
 * leaves its fourth unused. invoke treats its first argument as the composer, always returns Unit,
 * and throws ClassCastException when first or second does not match the types its kind expects.
 */
package app.ui.screens

import android.content.Context
import app.annotations.LazyAnnotation
import app.callbacks.OneArgFunction
import app.callbacks.TwoArgFunction
import app.compose.ColumnLayout
import app.compose.ComposeDefaults
import app.compose.ListScreen
import app.compose.RowLayout
import app.dimens.IconSize
import app.domain.RaceStepDomainModel
import app.drawer.DrawerComposables
import app.holder.ChipRow
import app.icons.IconLabel
import app.inlinecontent.InlineText
import app.items.ItemRenderer
import app.lambdas.ComposableLambda
import app.lists.ListRenderer
import app.modifiers.ModifierChain
import app.navigation.DrawerScope
import animation.PanelState
import app.race.notify.ChangedFlags
import app.race.notify.ComposeSlot
import app.race.notify.Composer
import app.race.notify.DefaultComposer
import app.sizing.IconModifier
import app.text.FormList
import app.text.FormState
import app.weather.WeatherIcon
import app.work.ContentSlot
import com.google.android.gms.internal.measurement.a4_2
import com.drasara.nextgp_f1motogp.R
import java.util.ArrayList

// Two-argument callback that runs one of several composable calls, chosen by [kind].
class LambdaWrapper(
    @JvmField val flags: Int,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : TwoArgFunction {

    /**
     * Builds a kind-13 wrapper that draws the step's weather icon and label, with flags used as
     * the icon value.
     */
    constructor(
        flags: Int,
        context: Context,
        step: RaceStepDomainModel
    ) : this(flags, 13, context, step)

    /**
     * Kind 4 re-renders key at index flags through the given slot, gated by the change flags that
     * invoke receives.
     */
    constructor(
        localVarBitmask: Int,
        target: ContentSlot,
        key: Any?
    ) : this(localVarBitmask, 4, target, key)

    constructor(
        target: ListScreen,
        key: ModifierChain,
        localVarBitmask: Int
    ) : this(localVarBitmask, 1, target, key) {
        // Value is read but not used.
        ComposeDefaults.defaultContent
    }

    constructor(
        obj: Any?,
        style: Int,
        message: Any?,
        flags: Int,
        localVarBitmask: Int
    ) : this(style, localVarBitmask, obj, message)

    override fun invoke(
        composer: Any?,
        changed: Any?
    ): Any {
        // Only kinds 4, 7 and 13 read changed, casting it to Int. The others ignore it: kinds 0,
        // 3, 5 and 6 pass flags as a plain argument with ChangedFlags.update(1), and most of the
        // rest pass ChangedFlags.update(flags or 1).
        when (kind) {
            0 -> {
                val provider = first as ItemProvider
                provider.RenderItem(flags, second, composer as Composer, ChangedFlags.update(1))
            }

            1 -> {
                val drawerState = first as ListScreen
                val context = second as ModifierChain
                // Value is read but not used.
                ComposeDefaults.defaultContent
                ColumnLayout.render(drawerState, context, composer as Composer, ChangedFlags.update(flags or 1))
            }

            2 -> {
                val state = first as FormState
                val alignment = second as TwoArgFunction
                RowLayout.render(state, alignment, composer as Composer, ChangedFlags.update(flags or 1))
            }

            3 -> {
                val builder = first as ItemRenderer
                val item = second
                builder.RenderItem(flags, item, composer as Composer, ChangedFlags.update(1))
            }

            4 -> {
                val snapshot = first as ContentSlot
                val key = second
                val composerImpl = composer as DefaultComposer
                val changedFlags = changed as Int
                // For changed = 2 the arguments are 0 and false; for changed = 3 they are 1 and
                // true. So the two low bits of changed pick between rendering the item and
                // skipping to the group's end.
                if (composerImpl.shouldExecute(changedFlags and 1, changedFlags and 3 != 2)) {
                    snapshot.RenderItem(flags, key, composerImpl, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            5 -> {
                val listRenderer = first as ListRenderer
                val data = second
                listRenderer.RenderItem(flags, data, composer as Composer, ChangedFlags.update(1))
            }

            6 -> {
                val header = first as ArrayList<*>
                val hasRange = second as OneArgFunction
                ChipRow.render(header, flags, hasRange, composer as Composer, ChangedFlags.update(1))
            }

            7 -> {
                val list = first as LazyAnnotation
                val composerImpl = composer as DefaultComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, changedFlags and 3 != 2)) {
                    // content!! throws NullPointerException when the annotation holds no content.
                    // The bitmask keeps only bit 8 of flags shifted right by 3, so flags 64 gives
                    // 8 and flags 56 gives 0.
                    val content = list.content as ComposableLambda?
                    content!!.invoke(second, composerImpl, flags shr 3 and 8)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            8 -> {
                val rightText = first as ComposeSlot
                val item = second as TwoArgFunction
                ChangedFlags.provideValue(rightText, item, composer as Composer, ChangedFlags.update(flags or 1))
            }

            9 -> {
                val cardPadding = first as Array<ComposeSlot?>
                val elevation = second as TwoArgFunction
                ChangedFlags.provideValues(cardPadding, elevation, composer as Composer, ChangedFlags.update(flags or 1))
            }

            10 -> {
                val handle = first as FormList
                val buttons = second as List<*>
                InlineText.render(handle, buttons, composer as Composer, ChangedFlags.update(flags or 1))
            }

            11 -> {
                val state = first as DrawerScope
                val openTarget = second as List<*>
                DrawerComposables.renderList(state, openTarget, composer as Composer, ChangedFlags.update(flags or 1))
            }

            12 -> {
                val state = first as DrawerScope
                val items = second as ArrayList<*>
                DrawerComposables.renderItems(state, items, composer as Composer, ChangedFlags.update(flags or 1))
            }

            13 -> {
                val context = first as Context
                val step = second as RaceStepDomainModel
                val composerImpl = composer as DefaultComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, changedFlags and 3 != 2)) {
                    // Here flags is the WeatherIcon value, not a set of change bits.
                    val condition = WeatherIcon(flags)

                    // res!! throws NullPointerException when the step yields no text resource for
                    // this context.
                    val res = step.getWeatherTextRes(context)
                    // The weather_icon_size dimension feeds both the IconSize and the second
                    // argument of a4_2.H.
                    IconLabel.show(
                        condition,
                        context.getString(res!!),
                        a4_2.H(
                            IconModifier(IconSize(R.dimen.weather_icon_size)),
                            R.dimen.weather_icon_size
                        ),
                        0,
                        composerImpl,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            14 -> {
                val indicatorList = first as ComposableLambda
                val intrinsics = second
                // Unlike the other branches, 1 is or-ed onto the result of ChangedFlags.update
                // rather than onto flags before the update.
                indicatorList.renderContent(intrinsics, composer as Composer, ChangedFlags.update(flags) or 1)
            }

            else -> {
                // Any kind outside 0 to 14 lands here, so first must be a PanelState.
                val textField = first as PanelState
                val caretOffset = second
                textField.render(caretOffset, composer as Composer, ChangedFlags.update(flags or 1))
            }
        }
        return Unit
    }
}
