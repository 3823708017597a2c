/*
 * Packs many unrelated roles into one class: each constructor stores a kind code and a delegate,
 * and every interface method casts delegate to the type it needs, so a method works only on an
 * instance built for that role and otherwise fails at the cast. The fling-decay methods read a
 * FlingCalculator set up by the Density constructor, and the vectorized animation methods forward
 * to a VectorizedFloatSpec built from per-dimension FloatSpring values. The descriptor visitor
 * turns function and property descriptors into reflection objects over a DeclarationContainer, and
 * produce pairs each pointer with the state remembered from the previous call in a LongSparseMap.
 * Every CopyBuilder setter returns this unchanged, and build returns the delegate as it is.
 */
package app.core

import aliases.TypeAliasDescriptor
import android.content.Context
import android.content.res.Resources
import android.os.Parcel
import android.util.TypedValue
import androidx.compose.ui.platform.AndroidComposeView
import animation.AnimationVector
import animation.Arc
import animation.DecaySpec
import animation.FloatSpec
import animation.FloatSpring
import animation.SpecTables
import animation.VectorizedFloatSpec
import animation.VectorizedSpec
import annotations.Annotations
import api.ParcelableRequest
import binder.ParcelCodes
import bounds.BoundsErrors
import cancellation.OnCancelListener
import collections.LongArrayList
import collections.LongSparseMap
import com.google.android.gms.internal.measurement.g4_2
import com.drasara.nextgp_f1motogp.MainActivity
import com.drasara.nextgp_f1motogp.R
import converter.Converter
import descriptors.CopyBuilder
import descriptors.DeclarationDescriptor
import descriptors.DescriptorHandler
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import descriptors.Visibility
import errors.ErrorFunctionDescriptor
import exceptions.ReflectionError
import fling.Deceleration
import fling.FlingDefaults
import fling.Spline
import geometry.Velocities
import http.ResponseBody
import impl.ClassDescriptor
import impl.ConstructorDescriptor
import impl.ModuleDescriptor
import impl.PackageFragmentDescriptor
import impl.PackageViewDescriptor
import impl.PropertyDescriptor
import impl.PropertyGetterDescriptor
import impl.PropertySetterDescriptor
import impl.ReceiverParameterDescriptor
import impl.TypeParameterDescriptor
import impl.ValueParameterDescriptor
import input.PointerEvent
import io.sentry.config.a_2
import lazylist.ItemInfo
import lazylist.LayoutInfo
import names.Name
import owners.ViewOwner
import paging.ContentPadding
import paging.ItemLayout
import paging.ViewportBounds
import physics.FlingCalculator
import placement.PopupPlacement
import popup.PositionProvider
import preconditions.Preconditions
import reflection.DeclarationContainer
import reflection.FunctionImpl
import reflection.MutableProperty0Impl
import reflection.MutableProperty1Impl
import reflection.MutableProperty2Impl
import reflection.Property0Impl
import reflection.Property1Impl
import reflection.Property2Impl
import scopes.PackageScope
import service.ServiceClient
import service.ServiceProxy
import tasks.TaskSource
import tracking.VelocityTracker
import types.KotlinType
import unit.Density
import unit.IntOffset
import unit.IntRect
import unit.LayoutDirection
import unit.Velocity
import velocity.AxisVelocityTracker
import work.Cancellable
import work.Session
import java.lang.ref.WeakReference
import java.util.Optional

/**
 * Shared implementation of several small interfaces; [kind] tells which role an
 * instance plays and [delegate] holds the object that role works on.
 */
open class ComponentWrapper :
    RemoteCall<ServiceClient, TaskSource>,
    OnCancelListener,
    Converter<ResponseBody?, Optional<Any>>,
    VectorizedSpec<AnimationVector>,
    DecaySpec,
    DescriptorHandler,
    CopyBuilder<FunctionDescriptor>,
    DescriptorVisitor<Any?, Any?>,
    PositionProvider {

    /**
     * Role code set by the constructors: the Density constructor sets 6, the ViewOwner one 8, the
     * modes one 9, the spring ones 10, 11 and 13, and the LongArray one 18. Only animationAt and
     * toString branch on it.
     */
    val kind: Int
    /**
     * Object the current role works on. Its runtime type must match what the called method casts
     * it to.
     */
    val delegate: Any?

    constructor(kind: Int, delegate: Any?) {
        // Nothing checks that kind and delegate agree, so the caller must pass a delegate suited
        // to the role it intends.
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * The builder setters store nothing and hand back the same instance, so a chain of setter
     * calls always ends in build returning the delegate unchanged.
     */
    override fun setVisibility(visibility: Visibility): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun setHiddenToOvercomeSignatureClash(): CopyBuilder<FunctionDescriptor> {
        return this
    }

    /**
     * Multiplies exp(deceleration / (rate - 1)) by 1000 and truncates to a Long before scaling by
     * 1,000,000. For example, an exp result of 0.2504 becomes 250.4, then 250, then 250,000,000,
     * so the result is always a whole multiple of 1,000,000.
     */
    override fun decayDurationNanos(initialVelocity: Float): Long {
        return (Math.exp((delegate as FlingCalculator).splineDeceleration(initialVelocity) / (Deceleration.rate - 1.0)) * 1000.0).toLong() * 1000000L
    }

    override fun setHiddenForResolutionEverywhereBesideSupercalls(): CopyBuilder<FunctionDescriptor> {
        return this
    }

    /**
     * Constructors, getters and setters all go through visitFunctionDescriptor, so each becomes a
     * FunctionImpl on the same container.
     */
    override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Distance is exp(rate / (rate - 1) * deceleration) scaled by friction times
     * physicalCoefficient. The sign of the velocity picks the direction, so an initialVelocity of
     * 0 gives signum 0 and returns initialValue unchanged.
     */
    override fun decayTargetValue(initialValue: Float, initialVelocity: Float): Float {
        val calculator = delegate as FlingCalculator
        val deceleration = calculator.splineDeceleration(initialVelocity)
        val rate = Deceleration.rate.toDouble()
        val coefficient = (calculator.friction * calculator.physicalCoefficient).toDouble()
        val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
        return Math.signum(initialVelocity) * distance + initialValue
    }

    /**
     * Wraps each descriptor, including null, in a new FunctionImpl over the delegate container,
     * and data is ignored.
     */
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor?, data: Any?): Any? {
        return FunctionImpl(delegate as DeclarationContainer, descriptor)
    }

    override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Places the popup one axis at a time with PopupPlacement.offset and repacks the x result into
     * the high 32 bits. Only the horizontal call depends on layoutDirection, since the vertical
     * call always passes true.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): Long {
        // The delegate lambda is invoked on every call, so the anchor offset it returns can change
        // between layouts. With anchor left 100 and an offset x of 20, the horizontal call
        // receives 120.
        val anchorOffset = ((delegate as () -> Any?).invoke() as IntOffset).packedValue
        // Horizontal offset in the high 32 bits, vertical offset in the low 32 bits.
        return (PopupPlacement.offset(
            anchorBounds.left + (anchorOffset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == LayoutDirection.Ltr,
        ).toLong() shl 32) or
            (PopupPlacement.offset(
                anchorBounds.top + (anchorOffset and 0xffffffffL).toInt(),
                (popupContentSize and 0xffffffffL).toInt(),
                (windowSize and 0xffffffffL).toInt(),
                true,
            ).toLong() and 0xffffffffL)
    }

    /**
     * Integer division turns nanoseconds into whole milliseconds, so 150,000,000 ns gives 150 ms.
     * With a duration of 300 the progress is 0.5; a duration of 0 or less uses progress 1. The
     * spline velocity coefficient is then scaled by distance / duration and by 1000, with the sign
     * of the fling velocity.
     */
    override fun decayVelocityFromNanos(playTimeNanos: Long, initialVelocity: Float): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val info = (delegate as FlingCalculator).flingInfo(initialVelocity)
        val duration = info.duration
        val velocityCoefficient = Spline.flingPosition(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f).velocityCoefficient
        return Math.signum(info.initialVelocity) * velocityCoefficient * info.distance / duration * 1000.0f
    }

    override fun setModality(modality: Int): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptor?, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Receiver and value parameters map to null here. So do type aliases, package fragments,
     * package views, modules, classes and type parameters below, so only functions and properties
     * produce reflection objects.
     */
    override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun setDropOriginalInContainingParts(): CopyBuilder<FunctionDescriptor> {
        return this
    }

    /**
     * maximumVelocity packs an x and a y limit. The negated comparisons reject zero, negative and
     * NaN on either axis by passing the formatted value to Preconditions. Each axis tracker is
     * then limited by its own component, and Velocities.velocity packs the two results back
     * together.
     */
    fun calculateVelocity(maximumVelocity: Long): Long {
        val tracker = delegate as VelocityTracker
        if (!(Velocity.x(maximumVelocity) > 0.0f) || !(Velocity.y(maximumVelocity) > 0.0f)) {
            Preconditions.throwIllegalArgumentException(
                "maximumVelocity should be a positive value. You specified=" + Velocity.format(maximumVelocity),
            )
        }
        return Velocities.velocity(
            (tracker.xTracker as AxisVelocityTracker).calculateVelocity(Velocity.x(maximumVelocity)),
            (tracker.yTracker as AxisVelocityTracker).calculateVelocity(Velocity.y(maximumVelocity)),
        )
    }

    /**
     * Kind 10 picks the spring for that dimension, and an index past the array throws. Kind 11
     * returns the single spring shared by every index. Any other kind returns the delegate itself
     * and ignores index.
     */
    fun animationAt(index: Int): FloatSpec {
        return when (kind) {
            10 -> (delegate as Array<FloatSpring>)[index]
            11 -> delegate as FloatSpring
            else -> delegate as FloatSpec
        }
    }

    /**
     * The start is padding.before, and the end is the viewport length along the orientation axis
     * minus padding.after. For example, with ordinal 0, a low half of 800 and after 40, the end is
     * 760. Any ordinal other than 0 or 1 throws NoWhenBranchMatchedException.
     */
    fun viewportBounds(padding: ContentPadding): ViewportBounds {
        val before = padding.before
        val after = padding.after
        val info = delegate as LayoutInfo
        val ordinal = info.orientation().ordinal
        // Ordinal 0 measures along the low 32 bits of the viewport size, ordinal 1 along the high 32 bits.
        val size: Long = when (ordinal) {
            0 -> info.viewportSize() and 0xffffffffL
            1 -> info.viewportSize() shr 32
            else -> throw NoWhenBranchMatchedException()
        }
        return ViewportBounds(before, size.toInt() - after)
    }

    /**
     * Builds one ItemLayout per visible item, in order. The list is presized to the collection
     * size when the items are a Collection, else to 10. Orientation is read again for each item.
     */
    fun itemLayouts(): ArrayList<ItemLayout> {
        val info = delegate as LayoutInfo
        val items = info.visibleItemsInfo()
        val list = ArrayList<ItemLayout>(if (items is Collection<*>) items.size else 10)
        for (item in items as Iterable<ItemInfo>) {
            val orientation = info.orientation()
            list.add(ItemLayout(item, orientation))
        }
        return list
    }

    /**
     * One TypedValue is reused for every lookup, so each resolveAttribute overwrites the last
     * result. The icon is applied only when its attribute resolves. applyPostSplashTheme receives
     * the same TypedValue and overwrites it again.
     */
    fun applySplashTheme() {
        val value = TypedValue()
        val activity: Context = delegate as MainActivity
        val theme = activity.theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            SplashIcons.apply(activity, value.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true)
        applyPostSplashTheme(theme, value)
    }

    /**
     * Forwards to the handler of the delegate Session, so this role needs a Session delegate.
     */
    fun resume() {
        (delegate as Session).handler.resume()
    }

    /**
     * The delegate map holds, per pointer id, the uptime, screen position and down state from the
     * previous call. A pointer seen for the first time uses its current time and position as the
     * previous values, with previousDown false. A known pointer's stored screen position is passed
     * through view.G before use. Each change is keyed by pointer id, so duplicate ids in one event
     * keep only the last change.
     */
    fun produce(event: PointerEvent, view: AndroidComposeView): g4_2 {
        val previousData = delegate as LongSparseMap
        val pointers = event.pointers as List<*>
        val changes = LongSparseMap(pointers.size)
        val size = pointers.size
        for (index in 0 until size) {
            val pointer = pointers[index] as PointerInputData
            val id = pointer.id
            val previous = previousData.get(id) as PreviousPointerData?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (previous == null) {
                previousTime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                previousTime = previous.uptime
                previousDown = previous.down
                previousPosition = view.G(previous.positionOnScreen)
            }
            val changeId = pointer.id
            changes.put(
                changeId,
                PointerChange(
                    changeId,
                    pointer.uptime,
                    pointer.position,
                    pointer.down,
                    pointer.pressure,
                    previousTime,
                    previousPosition,
                    previousDown,
                    pointer.type,
                    pointer.historical,
                    pointer.scrollDelta,
                    pointer.originalEventPosition,
                ),
            )
            val down = pointer.down
            // Only pointers that are still down are remembered for the next event.
            if (down) {
                previousData.put(id, PreviousPointerData(pointer.uptime, pointer.positionOnScreen, down))
            } else {
                // A lifted pointer is forgotten, so the same id appearing later starts again as a
                // first sighting with previousDown false.
                previousData.remove(id)
            }
        }
        return g4_2(changes, event)
    }

    /**
     * The theme is switched only when the attribute resolves and gives a nonzero resource id,
     * because 0 is never a valid Android resource id.
     */
    fun applyPostSplashTheme(theme: Resources.Theme, value: TypedValue) {
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
            val resourceId = value.resourceId
            if (resourceId != 0) {
                (delegate as MainActivity).setTheme(resourceId)
            }
        }
    }

    /**
     * The delegated animation is always finite.
     */
    override fun isInfinite(): Boolean {
        return false
    }

    /**
     * Writes the interface token, then a presence marker (0 for a null request, 1 followed by the
     * request's own parcel data). It sends this as transaction code 1.
     */
    override fun accept(client: ServiceClient, taskSource: TaskSource) {
        val proxy = client.getService() as ServiceProxy
        val request = delegate as ParcelableRequest?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val flag = ParcelCodes.flag
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        // The finally block recycles the parcel even when transact throws. In that case the
        // exception propagates and the task result is never set.
        try {
            // One-way transaction, no reply parcel.
            proxy.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // The task completes with null only after the transaction was handed off.
        taskSource.task.setResult(null)
    }

    /**
     * This method and endVelocity, valueFromNanos and velocityFromNanos forward unchanged to the
     * VectorizedFloatSpec built by the kind 13 constructor.
     */
    override fun durationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): Long {
        return (delegate as VectorizedFloatSpec).durationNanos(initialValue, targetValue, initialVelocity)
    }

    /**
     * Returns the delegate without copying or applying any setter call, and fails unless it is an
     * ErrorFunctionDescriptor.
     */
    override fun build(): FunctionDescriptor {
        return delegate as ErrorFunctionDescriptor
    }

    override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor?, data: Any?): Any? {
        return null
    }

    override fun setDispatchReceiverParameter(parameter: ReceiverParameterDescriptor?): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun endVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector {
        return (delegate as VectorizedFloatSpec).endVelocity(initialValue, targetValue, initialVelocity)
    }

    override fun setTypeParameters(parameters: List<*>?): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun setReturnType(type: KotlinType): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Counts dispatch and extension receivers, so the count is 0, 1 or 2, and isVar chooses
     * between the mutable and read-only families. For example, a var with only an extension
     * receiver has a count of 1 and gives MutableProperty1Impl. A val with both receivers gives
     * Property2Impl.
     */
    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Any?): Any? {
        val container = delegate as DeclarationContainer
        val receiverCount = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) +
            (if (descriptor.extensionReceiverParameter != null) 1 else 0)
        if (descriptor.isVar) {
            if (receiverCount == 0) {
                return MutableProperty0Impl(container, descriptor)
            }
            if (receiverCount == 1) {
                return MutableProperty1Impl(container, descriptor)
            }
            if (receiverCount == 2) {
                return MutableProperty2Impl(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return Property0Impl(container, descriptor)
            }
            if (receiverCount == 1) {
                return Property1Impl(container, descriptor)
            }
            if (receiverCount == 2) {
                return Property2Impl(container, descriptor)
            }
        }
        throw ReflectionError("Unsupported property: $descriptor")
    }

    /**
     * Wraps the delegate converter's result, so a null result becomes an empty Optional.
     */
    override fun convert(value: ResponseBody?): Optional<Any> {
        return Optional.ofNullable((delegate as Converter<ResponseBody?, *>).convert(value))
    }

    override fun valueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector {
        return (delegate as VectorizedFloatSpec).valueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * A threshold of 0 means the decay stops only when the calculator's own duration ends.
     */
    override fun absVelocityThreshold(): Float {
        return 0.0f
    }

    override fun setKind(kind: Int): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): CopyBuilder<FunctionDescriptor> {
        return this
    }

    /**
     * Cancellation is forwarded to the delegate Cancellable.
     */
    override fun onCancel() {
        (delegate as Cancellable).cancel()
    }

    override fun setOwner(owner: DeclarationDescriptor): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun setSignatureChange(): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun visitModuleDescriptor(descriptor: ModuleDescriptor?, data: Any?): Any? {
        return null
    }

    override fun velocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector {
        return (delegate as VectorizedFloatSpec).velocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun setPreserveSourceElement(): CopyBuilder<FunctionDescriptor> {
        return this
    }

    /**
     * For kind 16, prints the scope followed by the key set of the map that a_2.E returns for its
     * members. Every other kind uses the default Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> {
                val scope = delegate as PackageScope
                "$scope: " + (a_2.E(scope.members, PackageScope.properties[0]) as Map<*, *>).keys
            }
            else -> super.toString()
        }
    }

    override fun setKeepOverrides(): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun setName(name: Name): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun visitClassDescriptor(descriptor: ClassDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Progress is computed as in decayVelocityFromNanos, and the spline distance coefficient
     * scales the total distance. For example, a distance of 500, a coefficient of 0.6 and a
     * negative velocity give initialValue - 300.
     */
    override fun decayValueFromNanos(initialValue: Float, initialVelocity: Float, playTimeNanos: Long): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val info = (delegate as FlingCalculator).flingInfo(initialVelocity)
        val duration = info.duration
        val progress = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        val distance = info.distance
        return Math.signum(info.initialVelocity) * distance * Spline.flingPosition(progress).distanceCoefficient + initialValue
    }

    override fun setSkipSubstitution(): CopyBuilder<FunctionDescriptor> {
        return this
    }

    override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Builds the FlingCalculator used by the decay methods. physicalCoefficient scales a fixed
     * constant product by screen density, so a density of 2 doubles it and doubles the distances
     * decayTargetValue returns.
     */
    constructor(density: Density) {
        kind = 6
        val friction = FlingDefaults.friction
        val calculator = FlingCalculator()
        calculator.friction = friction
        val screenDensity = density.density
        val rate = Deceleration.rate
        calculator.physicalCoefficient = screenDensity * 386.0878f * 160.0f * 0.84f
        delegate = calculator
    }

    /**
     * Builds one row of Arc objects per interval between consecutive times, so count is times.size
     * - 1. modes and points must cover every index up to count, since points[index + 1] is read.
     * Each row pairs the start and end coordinates two at a time; a point of 4 values gives 2
     * arcs.
     */
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 9
        val count = times.size - 1
        val arcs = arrayOfNulls<Array<Arc?>>(count)
        var lastMode = 1
        var mode = 1
        var index = 0
        // Modes 1 and 2 are used and remembered, and 0, 4 and 5 map directly. With modes [3, 3, 3]
        // and the initial lastMode of 1, the intervals use 2, 1, 2. Any other value keeps the
        // previous interval's mode.
        while (index < count) {
            // Mode 3 alternates with the previously used mode.
            when (modes[index]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = points[index]
            val next = index + 1
            val end = points[next]
            val startTime = times[index]
            val endTime = times[next]
            val pairs = start.size / 2
            val arcCount = start.size % 2 + pairs
            val segment = arrayOfNulls<Arc>(arcCount)
            for (arc in 0 until arcCount) {
                val x = arc * 2
                val y = x + 1
                segment[arc] = Arc(mode, startTime, endTime, start[x], start[y], end[x], end[y])
            }
            arcs[index] = segment
            index = next
        }
        delegate = arcs
    }

    /**
     * A WeakReference does not keep the owner reachable, so the owner may be collected while this
     * wrapper still exists.
     */
    constructor(owner: ViewOwner) {
        kind = 8
        delegate = WeakReference(owner)
    }

    /**
     * The input is copied first, so later changes to the caller's array do not show in the list.
     * Since index equals the current size, the values are appended and the shift step is skipped.
     * A null input gives an empty list with capacity 16.
     */
    constructor(values: LongArray?) {
        kind = 18
        val list: LongArrayList
        if (values != null) {
            val copy = values.copyOf()
            list = LongArrayList(copy.size)
            val index = list.size
            if (index < 0) {
                BoundsErrors.throwIndexOutOfBounds("")
                throw NullPointerException()
            }
            if (copy.size != 0) {
                val required = copy.size + index
                val content = list.content
                if (content.size < required) {
                    // Grows to the larger of the required size and 1.5 times the current capacity.
                    // For example, a capacity of 10 and 4 values needed gives 15.
                    val grown = content.copyOf(Math.max(required, content.size * 3 / 2))
                    list.content = grown
                }
                val array = list.content
                val size = list.size
                if (index != size) {
                    array.copyInto(array, copy.size + index, index, size)
                }
                copy.copyInto(array, index, 0, copy.size)
                list.size += copy.size
            }
        } else {
            list = LongArrayList(16)
        }
        delegate = list
    }

    /**
     * Kind 7 gets the VelocityTracker that calculateVelocity reads. Every other kind gets an empty
     * LongSparseMap, such as the one produce uses as pointer memory.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            7 -> VelocityTracker()
            else -> LongSparseMap(null)
        }
    }

    /**
     * With a threshold, it builds per-dimension springs through the kind 10 constructor. Without
     * one, it builds a single shared spring through the kind 11 constructor. Either is wrapped in
     * the VectorizedFloatSpec that the forwarding animation methods use.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationVector?) {
        kind = 13
        val indices = SpecTables.indices
        val springs = if (visibilityThreshold != null) {
            ComponentWrapper(visibilityThreshold, dampingRatio, stiffness)
        } else {
            ComponentWrapper(dampingRatio, stiffness)
        }
        delegate = VectorizedFloatSpec(springs)
    }

    /**
     * Creates one FloatSpring per dimension, each taking that dimension's threshold.
     */
    constructor(visibilityThreshold: AnimationVector, dampingRatio: Float, stiffness: Float) {
        kind = 10
        val size = visibilityThreshold.size()
        val springs = arrayOfNulls<FloatSpring>(size)
        for (index in 0 until size) {
            springs[index] = FloatSpring(dampingRatio, stiffness, visibilityThreshold.get(index))
        }
        delegate = springs
    }

    /**
     * Every dimension shares this single spring with a fixed threshold of 0.01.
     */
    constructor(dampingRatio: Float, stiffness: Float) {
        kind = 11
        delegate = FloatSpring(dampingRatio, stiffness, 0.01f)
    }
}
