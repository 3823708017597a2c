/*
 * Stores the arguments of one of three composable calls so the call can be replayed later with the
 * same values, as in the restart block that ContentSurface registers. A private kind, fixed by the
 * chosen constructor, selects the call: 0 redraws ContentSurface's list, 1 draws a decorated
 * button, and 2 draws a column that first launches a selection effect and a scroll effect. All
 * three constructors write into one shared set of capture fields. invoke casts those fields back
 * by position when the composer calls it.
 */
package app.ui2

import app.chain.ChainStateMap
import app.compose.ButtonComposables
import app.compose.ButtonDecoration
import app.compose.PopupState
import app.effects.ScrollEffect
import app.graphics.ContentAlignment
import app.layout.Arrangements
import app.layout.ColumnMeasure
import app.layout.ContentRow
import app.layout.TextStyleHolder
import app.list.ListSelection
import app.modifier.Alignments
import app.modifier.Modifier2
import app.modifier.ModifierMaterializer
import app.modifier.ModifierNode
import app.modifier.ModifierRoot
import app.node.NodeOps
import app.race.notify.ComposableLambda
import app.race.notify.ComposeHelpers
import app.race.notify.Composer
import app.race.notify.ComposerEmpty
import app.race.notify.ComposerImpl
import app.race.notify.MutableState
import app.scope.ColumnScopes
import app.scroll.ScrollModifiers
import app.compose.SheetLayout
import app.theme2.ListEntry
import app.theme2.ListViewModel
import app.ui.screens.ItemSource
import app.util.KeyHashes
import app.widgets.FlingHandler
import app.widgets.SelectionEffect

// The kind selects which composable call is replayed on recomposition.
@Suppress("UNCHECKED_CAST")
class ComposeLambda private constructor(private val kind: Int) : (Any?, Any?) -> Any? {
    private lateinit var modifier: Modifier2
    /**
     * The six capture slots are shared by every kind, and each constructor fills them in its own
     * order. invoke must read each slot back as the type its kind stored there, or the cast
     * throws.
     */
    private var capture0: Any? = null
    private var capture1: Any? = null
    private var capture2: Any? = null
    private var capture3: Any? = null
    private var capture4: Any? = null
    private var capture5: Any? = null
    private var enabled: Boolean = false

    /**
     * Kind 0 replays ContentSurface.drawContent with the values ContentSurface resolved before
     * registering this lambda.
     */
    constructor(
        modifier: Modifier2,
        listState: ItemSource,
        padding: TextStyleHolder,
        arrangement: ContentRow,
        alignment: ModifierNode,
        fling: FlingHandler,
        enabled: Boolean,
        content: (Any?) -> Any?,
        changed: Int
    ) : this(kind = 0) {
        this.modifier = modifier
        capture0 = listState
        capture4 = padding
        capture1 = arrangement
        capture2 = alignment
        capture3 = fling
        this.enabled = enabled
        capture5 = content
    }

    /**
     * Kind 2 draws a column whose content runs after two launched effects are set up.
     */
    constructor(
        viewModel: ListViewModel,
        chainMap: ChainStateMap,
        selection: ListSelection,
        pageState: MutableState<*>,
        scrollHolder: MutableState<*>,
        enabled: Boolean,
        modifier: Modifier2,
        content: ComposableLambda
    ) : this(kind = 2) {
        capture0 = viewModel
        capture4 = chainMap
        capture1 = selection
        capture2 = pageState
        capture3 = scrollHolder
        this.enabled = enabled
        this.modifier = modifier
        capture5 = content
    }

    /**
     * Kind 1 replays ButtonComposables.decoratedButton with the stored arguments.
     */
    constructor(
        onClick: () -> Unit,
        modifier: Modifier2,
        enabled: Boolean,
        shape: ContentAlignment,
        colors: PopupState,
        decoration: ButtonDecoration,
        padding: TextStyleHolder,
        content: (Any?, Any?, Any?) -> Any?,
        changed: Int
    ) : this(kind = 1) {
        capture0 = onClick
        this.modifier = modifier
        this.enabled = enabled
        capture1 = shape
        capture2 = colors
        capture3 = decoration
        capture4 = padding
        capture5 = content
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val listState = capture0 as ItemSource
                val padding = capture4 as TextStyleHolder
                val arrangement = capture1 as ContentRow
                val alignment = capture2 as ModifierNode
                val fling = capture3 as FlingHandler
                val content = capture5 as (Any?) -> Any?
                ContentSurface.drawContent(
                    modifier,
                    listState,
                    padding,
                    arrangement,
                    alignment,
                    fling,
                    enabled,
                    content,
                    composer as Composer?,
                    ComposeHelpers.updateChangedFlags(7)
                )
            }
            1 -> {
                val onClick = capture0 as () -> Unit
                val shape = capture1 as ContentAlignment
                val colors = capture2 as PopupState
                val decoration = capture3 as ButtonDecoration
                val padding = capture4 as TextStyleHolder
                val content = capture5 as (Any?, Any?, Any?) -> Any?
                ButtonComposables.decoratedButton(
                    onClick,
                    modifier,
                    enabled,
                    shape,
                    colors,
                    decoration,
                    padding,
                    content,
                    composer as Composer?,
                    ComposeHelpers.updateChangedFlags(805306369)
                )
            }
            else -> {
                val viewModel = capture0 as ListViewModel
                val chainMap = capture4 as ChainStateMap
                val selection = capture1 as ListSelection
                val pageState = capture2 as MutableState<*>
                val scrollHolder = capture3 as MutableState<*>
                val content = capture5 as ComposableLambda
                val impl = composer as ComposerImpl
                // Only kind 2 reads changed, and it must be an Int here. Its two low bits decide
                // skipping: for example, flags = 2 makes the second argument false.
                val flags = changed as Int
                if (impl.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The selected value of every entry, in list order, becomes the key of the
                    // first effect, so a change in any entry's selection gives a different key.
                    val selectedFlags = viewModel.items().map { (it as ListEntry).selected.value as Boolean }
                    // Using `or` rather than `||` evaluates all four changed calls every time. The
                    // sequence of composer calls therefore does not depend on which input changed.
                    val selectionChanged = impl.changedInstance(viewModel) or impl.changed(chainMap) or
                        impl.changedInstance(selection) or impl.changed(pageState)
                    var selectionEffect = impl.rememberedValue()
                    val empty = ComposerEmpty.EMPTY
                    // The effect is rebuilt when any of those four inputs changed or nothing has
                    // been remembered yet (EMPTY); otherwise the remembered instance is reused.
                    // scrollHolder is passed in but does not trigger a rebuild.
                    if (selectionChanged || selectionEffect === empty) {
                        selectionEffect = SelectionEffect(viewModel, chainMap, selection, scrollHolder, pageState, null, 3)
                        impl.updateRememberedValue(selectionEffect)
                    }
                    ComposeHelpers.launchedEffect(selectedFlags, impl, selectionEffect as (Any?, Any?) -> Any?)
                    // The scroll effect is keyed on the sheet's current offset, read from
                    // scrollHolder's SheetLayout.
                    val offset = (scrollHolder.value as SheetLayout).offset.read()
                    val scrollChanged = impl.changed(pageState) or impl.changed(chainMap)
                    var scrollEffect = impl.rememberedValue()
                    if (scrollChanged || scrollEffect === empty) {
                        scrollEffect = ScrollEffect(pageState, chainMap, scrollHolder, null, 1)
                        impl.updateRememberedValue(scrollEffect)
                    }
                    ComposeHelpers.launchedEffect(offset, impl, scrollEffect as (Any?, Any?) -> Any?)
                    val base = ModifierRoot.EMPTY
                    // When enabled, the scroll modifier comes first and the caller's modifier is
                    // chained after it. When disabled, only the caller's modifier is applied to
                    // the empty base.
                    val columnModifier = (if (enabled) {
                        ScrollModifiers.scroll(base, scrollHolder.value as SheetLayout, true)
                    } else {
                        base
                    }).then(modifier)
                    val measurePolicy = ColumnMeasure.policy(Arrangements.TOP, Alignments.START, impl, 0)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(impl, columnModifier)
                    val factory = NodeOps.CONSTRUCTOR
                    // The layout node is created on insertion and reused on later passes. The
                    // setters below apply to whichever node is current.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.set(measurePolicy, impl, NodeOps.SET_MEASURE_POLICY)
                    ComposeHelpers.set(locals, impl, NodeOps.SET_LOCALS)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    // The key hash is applied only on insertion or when it differs from the
                    // remembered value.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, impl, keyHash, setKeyHash)
                    }
                    ComposeHelpers.set(materialized, impl, NodeOps.SET_MODIFIER)
                    // content runs between starting the node and end(true), so whatever it emits
                    // is placed inside this column.
                    content.invoke(ColumnScopes.INSTANCE, impl, 6)
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
