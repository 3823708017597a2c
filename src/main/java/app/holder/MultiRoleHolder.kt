/*
 * Gives one class many unrelated jobs: fragment lifecycle dispatch, saved-state restore and save,
 * annotation loading from protobuf extensions, a remote-call callback adapter, an emoji span
 * collector, a batch text-edit applier, a per-class id registry and arithmetic on triples of
 * LongArray values. Each constructor picks a role by setting kind and filling primary and
 * secondary with the objects that role needs. Every method casts those two slots to the types its
 * own role expects, so calling a method on an instance built for another role throws
 * ClassCastException. The instance's behaviour is therefore fixed when it is constructed, and the
 * methods that use it only read or replace those two slots.
 */
package app.holder

import action.Action
import action.ActionResult
import action.ActionSource
import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.Lifecycle
import arith.FieldMath
import availability.ApiAvailability
import base.ElementTriple
import buffer.ByteSequence
import buffer.DataBuffer
import call.CallAdapter
import call.CallCallback
import call.CallResponse
import call.CallUtils
import call.ExecutorCall
import call.RemoteCall
import cancel.OnCancelListener
import classes.ClassTable
import classids.ClassIds
import collections.ArraySupport
import com.google.android.gms.internal.measurement.a4_2
import common.GapBuffer
import common.ProtoMessage
import components.ComponentTable
import config.CacheClient
import config.FetchHandler
import config.MetadataClient
import config.RealtimeHttpClient
import container.ComponentType
import container.ProtoContainer
import deserialization.AnnotationLoader
import deserialization.ClassContainer
import deserialization.ClassData
import deserialization.ClassDataFinder
import emoji.EmojiCallback
import emoji.EmojiRasterizer
import emoji.EmojiSpan
import emoji.EmojiSpannable
import enums.EnumSupport
import finder.ClassFileFinder
import fragment.CallbacksHolder
import fragment.Fragment
import fragment.FragmentManager
import http.HttpResponse
import ids.ClassId
import input.EditCommand
import input.FieldValue
import installations.InstallationsApi
import io.sentry.android.fragment.FragmentLifecycleState
import json.JsonStrings
import lambdas.LineLambda
import listener.CompletionEvent
import listener.CompletionListener
import lookup.ClassLookup
import metadata.MetadataVersion
import module.ModuleDescriptor
import names.NameResolver
import platform.AppInstance
import proto.AnnotationProto
import proto.AnnotationValueProto
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.TypeParameterProto
import proto.TypeProto
import proto.ValueParameterProto
import protocol.ExtensionProtocol
import provider.SavedStateProvider
import reading.SavedStateReader
import reflection.ClassReference
import registry.IdLambda
import resolver.DescriptorResolver
import saveable.Saver
import saveable.SaverScope
import savedstate.SavedStateRegistryImpl
import scope.ScopeLambda
import shared.CompositeHolder
import storage.StorageManager
import support.SupportTable
import task.TaskHandle
import text.AnnotatedText
import text.TextRange
import text.TextRanges
import types.ExpectedType
import types.ItemList
import writing.SavedStateWriter
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements many interfaces at once, but only the methods that match the constructor used can run
 * on a given instance. The others fail on their first cast of primary or secondary.
 */
class MultiRoleHolder : TaskHandle, EmojiCallback, ClassDataFinder, CompletionListener, OnCancelListener, CallAdapter,
    Saver, AnnotationLoader, Action {
    /**
     * Role tag set by every constructor. Among the methods, only toString reads it, and only kind
     * 12 gets special formatting.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First slot; its type depends on kind. For example, it holds the callback list for 19, the
     * registry for 2, the ExtensionProtocol for 8 and the id map for 20.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot, paired with primary. applyEdits replaces it with each new FieldValue; the other
     * methods only read it.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores both values exactly as given. The companion's of() uses this constructor with kind
     * 24.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * flag is not stored and both slots stay null. applySpan copes with a null primary by creating
     * its spannable on the first span.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Same effect as the three-value constructor, with the arguments in a different order; flag is
     * not stored.
     */
    constructor(secondary: Any?, flag: Boolean, primary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 17 keeps value in primary and the constructing thread in secondary. Every other kind
     * keeps value in secondary and starts primary as an empty string list that add() fills. With
     * kind 12, an object of class Foo and add("a", 1), add("b", 2), toString() gives "Foo{a=1,
     * b=2}".
     */
    constructor(kind: Int, value: Any?) {
        this.kind = kind
        when (kind) {
            17 -> {
                this.primary = value
                this.secondary = Thread.currentThread()
            }
            else -> {
                this.secondary = value
                this.primary = ArrayList<String>()
            }
        }
    }

    /**
     * Saved-state role (kind 2). performAttach, performRestore and performSave all cast primary
     * back to this registry.
     */
    constructor(registry: SavedStateRegistryImpl) {
        this.kind = 2
        this.primary = registry
        this.secondary = CompositeHolder(registry)
    }

    /**
     * Kind 27 keeps the function in primary and a fresh ConcurrentHashMap in secondary.
     */
    constructor(function: (Any?) -> Any?) {
        this.kind = 27
        this.primary = function
        this.secondary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Annotation-loading role (kind 8). The protocol supplies the extension keys that are read
     * from each proto. The CompositeHolder built from the module and class table supplies
     * deserializeAnnotation and resolveValue.
     */
    constructor(module: ModuleDescriptor, classTable: ClassTable, protocol: ExtensionProtocol) {
        this.kind = 8
        this.primary = protocol
        this.secondary = CompositeHolder(module, classTable)
    }

    /**
     * Fragment lifecycle role (kind 19). CopyOnWriteArrayList iteration works on a snapshot, so a
     * callback holder added or removed during dispatch does not disturb the loop in progress.
     */
    constructor(manager: FragmentManager) {
        this.kind = 19
        this.primary = CopyOnWriteArrayList<CallbacksHolder>()
        this.secondary = manager
    }

    /**
     * The same LinkedHashSet is kept in primary and passed to RealtimeHttpClient. Listeners added
     * through either holder are therefore seen by both.
     */
    constructor(
        app: AppInstance,
        installations: InstallationsApi,
        fetchHandler: FetchHandler,
        cacheClient: CacheClient,
        context: Context,
        metadataClient: MetadataClient,
        executor: ScheduledExecutorService
    ) {
        this.kind = 16
        val listeners = LinkedHashSet<Any>()
        this.primary = listeners
        this.secondary = RealtimeHttpClient(app, installations, fetchHandler, cacheClient, context, listeners, metadataClient, executor)
    }

    /**
     * Kind 3 keeps the map in primary and, in secondary, the object returned by
     * createMemoizedFunction. That function is built with this holder passed in, before this
     * constructor returns.
     */
    constructor(states: Map<*, *>) {
        this.kind = 3
        this.primary = states
        this.secondary = StorageManager("Java nullability annotation states")
            .createMemoizedFunction(io.sentry.android.replay.m_2(11, this))
    }

    /**
     * Default slots per kind. 13 pairs an empty SparseIntArray with the ApiAvailability singleton.
     * 14 creates the ElementTriple and LongArray that fromPartial writes into. 20 creates the id
     * map and counter used by getId. Any other kind gets a SupportTable and a ComponentTable.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> {
                val availability = ApiAvailability.INSTANCE
                this.primary = SparseIntArray()
                this.secondary = availability
            }
            14 -> {
                this.primary = ElementTriple(13)
                this.secondary = LongArray(10)
            }
            20 -> {
                this.primary = ConcurrentHashMap<String, Int>()
                this.secondary = AtomicInteger(0)
            }
            else -> {
                this.primary = SupportTable(23)
                this.secondary = ComponentTable(16)
            }
        }
    }

    /**
     * Delegating to this(14) must come first, because fromPartial writes into the ElementTriple
     * and LongArray that the kind-14 branch creates; with any other kind, its casts would fail.
     */
    constructor(partial: CompositeHolder) : this(14) {
        fromPartial(this, partial)
    }

    /**
     * primary must hold a java.lang.reflect.Type for this role.
     */
    override fun getJavaType(): Type {
        return primary as Type
    }

    /**
     * Ends the animator held in primary, then logs secondary as the operation name, but only when
     * FragmentManager.isLoggingEnabled(2) is true.
     */
    override fun onCancel() {
        (primary as Animator).end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation " + secondary + " has been canceled."
            )
        }
    }

    /**
     * Null until applySpan has added at least one span. After that it is the same spannable every
     * time.
     */
    override val sourceValue: Any?
        get() = primary as EmojiSpannable?

    override fun isSupported(): Boolean {
        return true
    }

    /**
     * The event argument is ignored. The entry removed is the one keyed by primary in the map held
     * as second of the CompositeHolder in secondary.
     */
    override fun unregisterListener(event: CompletionEvent) {
        ((secondary as CompositeHolder).second as MutableMap<*, *>).remove(primary)
    }

    override fun cancel() {}

    /**
     * Each fragment dispatch method follows the same pattern. It first forwards to the parent
     * manager's dispatcher, always passing true whatever flag it received, so events from nested
     * managers climb up to every ancestor. It then adds a breadcrumb on each registered callback
     * for the matching FragmentLifecycleState.
     */
    fun onFragmentAttached(
        fragment: Fragment,
        gid: Boolean
    ) {
        val manager = secondary as FragmentManager
        val context = manager.host.context
        val parent = manager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentAttached(fragment, true)
        }
        // Iterates a snapshot of the holders. A callback registered during this loop first hears
        // about the next event.
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.ATTACHED)
        }
    }

    /**
     * Besides the CREATED breadcrumb, this may push a screen scope update and open a "ui.load"
     * span for the fragment, depending on the options returned by hub.k().
     */
    fun onFragmentCreated(
        fragment: Fragment,
        gid: Boolean
    ) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentCreated(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            val hub = callbacks.a
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.CREATED)
            // Only fragments added to their activity are tracked, not ones merely on the back stack
            if (fragment.isAdded()) {
                // Only when screen tracking is enabled on the options from k() is a ScopeLambda
                // carrying this fragment passed to q.
                if (hub.k().isEnableScreenTracking()) {
                    hub.q(ScopeLambda(19, callbacks, fragment))
                }
                val ongoingSpans = callbacks.d
                // The span is opened only when tracing is enabled, callbacks.c is true and no span
                // is stored yet for this fragment. A second CREATED event for the same fragment
                // does not open a second span.
                if (hub.k().isTracingEnabled() && callbacks.c && !ongoingSpans.containsKey(fragment)) {
                    // The callback given to q is expected to fill transactionRef.t. If t is still
                    // null when it is read below, no span is created.
                    val transactionRef = kotlin.jvm.internal.a0_2()
                    hub.q(io.sentry.android.fragment.c_2(transactionRef, 0))
                    // canonicalName is null for anonymous and local classes. In that case
                    // simpleName is used instead; for an anonymous class, simpleName is the empty
                    // string.
                    var fragmentName = fragment.javaClass.canonicalName
                    if (fragmentName == null) {
                        fragmentName = fragment.javaClass.simpleName
                    }
                    val transaction = transactionRef.t as io.sentry.k1_2?
                    val span: io.sentry.k1_2?
                    if (transaction != null) {
                        span = transaction.z("ui.load", fragmentName)
                    } else {
                        span = null
                    }
                    // The span is stored under the fragment, which is what the containsKey check
                    // above tests against.
                    if (span != null) {
                        ongoingSpans.put(fragment, span)
                        span.u().B = "auto.ui.fragment"
                    }
                }
            }
        }
    }

    /**
     * Same forwarding as attach. Each callback also gets b(fragment) after its DESTROYED
     * breadcrumb, the same order onFragmentStarted uses.
     */
    fun onFragmentDestroyed(
        fragment: Fragment,
        gid: Boolean
    ) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentDestroyed(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.DESTROYED)
            callbacks.b(fragment)
        }
    }

    /**
     * Forwards upward first, then records the DETACHED breadcrumb on every callback.
     */
    fun onFragmentDetached(
        fragment: Fragment,
        gid: Boolean
    ) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentDetached(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.DETACHED)
        }
    }

    /**
     * Forwards upward first, then records the PAUSED breadcrumb on every callback.
     */
    fun onFragmentPaused(fragment: Fragment, gid: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentPaused(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.PAUSED)
        }
    }

    /**
     * Parent-level events are only forwarded upward with true; no breadcrumb is recorded for them.
     */
    fun onParentPreChange(atomic: Boolean) {
        val manager = secondary as FragmentManager
        val context = manager.host.context
        val parent = manager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onParentPreChange(true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            holder.callback
        }
    }

    fun onParentPaused(atomic: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onParentPaused(true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            holder.callback
        }
    }

    /**
     * Forwards upward first, then records the RESUMED breadcrumb on every callback.
     */
    fun onFragmentResumed(fragment: Fragment, gid: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentResumed(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.RESUMED)
        }
    }

    fun onParentResumed(atomic: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onParentResumed(true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            holder.callback
        }
    }

    /**
     * The bundle goes to the parent dispatcher unchanged. Callbacks record only the
     * SAVE_INSTANCE_STATE breadcrumb, not the bundle's contents.
     */
    fun onFragmentSaveInstanceState(fragment: Fragment, out: Bundle?, gid: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentSaveInstanceState(fragment, out, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.SAVE_INSTANCE_STATE)
        }
    }

    /**
     * Like destroy, each callback gets its STARTED breadcrumb and then b(fragment), in that order.
     */
    fun onFragmentStarted(fragment: Fragment, gid: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentStarted(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.STARTED)
            callbacks.b(fragment)
        }
    }

    /**
     * Forwards upward first, then records the STOPPED breadcrumb on every callback.
     */
    fun onFragmentStopped(fragment: Fragment, gid: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentStopped(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.STOPPED)
        }
    }

    /**
     * The view goes only to the parent dispatcher. Callbacks record just the VIEW_CREATED
     * breadcrumb.
     */
    fun onFragmentViewCreated(
        fragment: Fragment,
        view: View,
        gid: Boolean
    ) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentViewCreated(fragment, view, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.VIEW_CREATED)
        }
    }

    /**
     * Forwards upward first, then records the VIEW_DESTROYED breadcrumb on every callback.
     */
    fun onFragmentViewDestroyed(fragment: Fragment, gid: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.onFragmentViewDestroyed(fragment, true)
        }
        for (holder in primary as CopyOnWriteArrayList<CallbacksHolder>) {
            val callbacks = holder.callback
            callbacks.addBreadcrumb(fragment, FragmentLifecycleState.VIEW_DESTROYED)
        }
    }

    /**
     * Double-checked lookup keyed by qualifiedName(), which is force-unwrapped and throws
     * NullPointerException when it is null. The first call for "a.B" misses, locks the map, checks
     * again, computes a number through IdLambda(2, this) and stores it. Later calls return it from
     * the first get without locking. When two threads race on the same key, only the first one to
     * take the lock computes a number.
     */
    fun getId(kClass: ClassReference): Int {
        val ids = primary as ConcurrentHashMap<String, Int>
        val key = kClass.qualifiedName()!!
        val compute = IdLambda(2, this)
        val existing = ids[key]
        if (existing == null) {
            synchronized(ids) {
                var number: Number? = ids[key]
                if (number == null) {
                    val created = compute.invoke(key)
                    // putIfAbsent under the lock stores the computed number. The value returned is
                    // the one just computed.
                    ids.putIfAbsent(key, (created as Number).toInt())
                    number = created as Int
                }
                return number.toInt()
            }
        }
        return existing
    }

    /**
     * A parse failure is routed to handleError, which calls onFailure, after
     * CallUtils.throwIfFatal has had its chance to rethrow. An exception thrown by the callback's
     * own onResponse is only printed, so that callback is never also given onFailure for the same
     * response.
     */
    fun onResponse(rawResponse: HttpResponse) {
        val call = secondary as RemoteCall
        val response: CallResponse
        try {
            response = call.parseResponse(rawResponse)
        } catch (e: Throwable) {
            CallUtils.throwIfFatal(e)
            handleError(e)
            return
        }
        try {
            (primary as CallCallback).onResponse(call, response)
        } catch (e: Throwable) {
            CallUtils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Delegates to the registry held in primary (kind 2 role).
     */
    fun performAttach() {
        (primary as SavedStateRegistryImpl).performAttach()
    }

    /**
     * The order matters. The registry is attached if needed, then the owner must be below STARTED
     * (for example, CREATED passes and RESUMED throws), then restore may happen only once.
     */
    fun performRestore(savedState: Bundle?) {
        val registry = primary as SavedStateRegistryImpl
        val owner = registry.owner
        if (!registry.attached) {
            registry.performAttach()
        }
        if (owner.i().c.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw IllegalStateException("performRestore cannot be called when owner is " + owner.i().c)
        }
        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // restoredState becomes null when the bundle is null or lacks the key. restored is set to
        // true either way, so a second call throws even if the first found nothing.
        registry.restoredState =
            if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key"))
                SavedStateReader.getSavedState("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState)
            else null
        registry.restored = true
    }

    /**
     * Components start as a copy of any restored state not yet consumed. Provider output is
     * written after it, so a provider's entry replaces a restored entry with the same key.
     */
    fun performSave(outState: Bundle) {
        val registry = primary as SavedStateRegistryImpl
        val components = SavedStateWriter.bundleOf()
        val restoredState = registry.restoredState
        if (restoredState != null) {
            components.putAll(restoredState)
        }
        // Providers are iterated while holding registry.lock.
        synchronized(registry.lock) {
            for (entry in registry.providers.entries) {
                SavedStateWriter.putSavedState(
                    components,
                    entry.key as String,
                    (entry.value as SavedStateProvider).saveState()
                )
            }
        }
        // When neither restored state nor providers contributed anything, outState is left
        // untouched rather than given an empty bundle.
        if (!components.isEmpty) {
            SavedStateWriter.putSavedState(outState, "androidx.lifecycle.BundlableSavedStateRegistry.key", components)
        }
    }

    /**
     * Applies the function held in secondary to value and returns its result.
     */
    override fun transform(value: Any?): Any? {
        return (secondary as (Any?) -> Any?).invoke(value)
    }

    /**
     * Asks the ActionSource in primary for the result matching the object in secondary.
     */
    override fun apply(): ActionResult {
        return (primary as ActionSource).resultFor(secondary)
    }

    /**
     * primary must hold a two-argument function taking the scope and the value.
     */
    override fun invokeWithArgument(scope: SaverScope, value: Any?): Any? {
        return (primary as (SaverScope, Any?) -> Any?).invoke(scope, value)
    }

    /**
     * All the annotation loaders share one pattern. They read an extension list from the proto
     * using a key from the protocol in primary, treat a missing list as empty, and deserialize
     * each entry through the CompositeHolder in secondary with the matching name resolver.
     */
    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): List<Any?> {
        val annotations = proto.getExtension((primary as ExtensionProtocol).typeAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (secondary as CompositeHolder).deserializeAnnotation(it, nameResolver) }
    }

    /**
     * The annotations come from the parameter proto alone; container supplies only the name
     * resolver.
     */
    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: ProtoMessage,
        kind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<Any?> {
        val annotations = proto.getExtension((primary as ExtensionProtocol).parameterAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (secondary as CompositeHolder).deserializeAnnotation(it, container.nameResolver) }
    }

    override fun loadPropertyFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map {
            (secondary as CompositeHolder).deserializeAnnotation(it, container.nameResolver)
        }
    }

    override fun loadDelegatedFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map {
            (secondary as CompositeHolder).deserializeAnnotation(it, container.nameResolver)
        }
    }

    override fun loadPackage(container: ProtoContainer, proto: PropertyProto, expectedType: ExpectedType): Any? {
        return null
    }

    /**
     * The extension is read from the container's class proto, and names resolve against the
     * container's resolver.
     */
    override fun loadClassAnnotations(container: ClassContainer): List<Any?> {
        val annotations =
            container.classProto.getExtension((primary as ExtensionProtocol).classAnnotation) as List<AnnotationProto>?
                ?: emptyList()
        return annotations.map { (secondary as CompositeHolder).deserializeAnnotation(it, container.nameResolver) }
    }

    /**
     * The resolver is passed in directly, since type parameters have no container argument here.
     */
    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameResolver): List<Any?> {
        val annotations =
            proto.getExtension((primary as ExtensionProtocol).typeParameterAnnotation) as List<AnnotationProto>?
                ?: emptyList()
        return annotations.map { (secondary as CompositeHolder).deserializeAnnotation(it, nameResolver) }
    }

    /**
     * Returns null when the property has no compile-time value extension. Otherwise the stored
     * value is resolved against expectedType using the container's name resolver.
     */
    override fun loadPropertyConstant(container: ProtoContainer, proto: PropertyProto, expectedType: ExpectedType): Any? {
        val value = a4_2.A(proto, (primary as ExtensionProtocol).compileTimeValue) as AnnotationValueProto?
            ?: return null
        return (secondary as CompositeHolder).resolveValue(expectedType, value, container.nameResolver)
    }

    /**
     * Constructors and functions each use their own extension key. A property proto chooses its
     * key from EnumSupport.ordinal(kind), and any other ordinal throws. Any other message type
     * throws before an extension is read.
     */
    override fun loadCallableAnnotations(container: ProtoContainer, proto: ProtoMessage, kind: Int): List<Any?> {
        val protocol = primary as ExtensionProtocol
        val annotations: List<AnnotationProto>?
        if (proto is ConstructorProto) {
            annotations = proto.getExtension(protocol.constructorAnnotation) as List<AnnotationProto>?
        } else if (proto is FunctionProto) {
            annotations = proto.getExtension(protocol.functionAnnotation) as List<AnnotationProto>?
        } else {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            // 1 = property, 2 = getter, 3 = setter
            annotations = when (EnumSupport.ordinal(kind)) {
                1 -> proto.getExtension(protocol.propertyAnnotation) as List<AnnotationProto>?
                2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<AnnotationProto>?
                3 -> proto.getExtension(protocol.propertySetterAnnotation) as List<AnnotationProto>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        }
        return (annotations ?: emptyList()).map {
            (secondary as CompositeHolder).deserializeAnnotation(it, container.nameResolver)
        }
    }

    /**
     * Enum entries use their own extension key and the container's name resolver.
     */
    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: EnumEntryProto): List<Any?> {
        val annotations = proto.getExtension((primary as ExtensionProtocol).enumEntryAnnotation) as List<AnnotationProto>?
            ?: emptyList()
        return annotations.map { (secondary as CompositeHolder).deserializeAnnotation(it, container.nameResolver) }
    }

    /**
     * Function protos pass without a check. A property proto is accepted only when
     * EnumSupport.ordinal(kind) is 1, 2 or 3, and otherwise the error names the raw kind. Any
     * other message throws.
     */
    override fun loadReceiverAnnotations(container: ProtoContainer, proto: ProtoMessage, kind: Int): List<Any?> {
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = EnumSupport.ordinal(kind)
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " +
                        when (kind) {
                            1 -> "FUNCTION"
                            2 -> "PROPERTY"
                            3 -> "PROPERTY_GETTER"
                            4 -> "PROPERTY_SETTER"
                            else -> "null"
                        }
                )
            }
        }
        return emptyList<AnnotationProto>().map {
            (secondary as CompositeHolder).deserializeAnnotation(it, container.nameResolver)
        }
    }

    override fun isInterfaceSupported(componentType: ComponentType): Boolean {
        return true
    }

    /**
     * When bit 4 of the rasterizer flags is set, no span is added but true is still returned. The
     * first span wraps the text directly if it is already Spannable, and otherwise wraps a
     * SpannableString copy. Later calls reuse that spannable and ignore their own charSequence.
     */
    override fun applySpan(charSequence: CharSequence, start: Int, end: Int, rasterizer: EmojiRasterizer): Boolean {
        if ((rasterizer.flags and 4) > 0) {
            return true
        }
        if (primary == null) {
            primary = EmojiSpannable(if (charSequence is Spannable) charSequence else SpannableString(charSequence))
        }
        val span = EmojiSpan(rasterizer)
        (primary as EmojiSpannable).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Looks up the Kotlin class through the finder in primary with MetadataVersion.DEFAULT. It
     * returns null when the lookup finds nothing, and otherwise hands the result to the resolver
     * in secondary.
     */
    override fun findClass(classId: ClassId): ClassData? {
        val finder = primary as ClassFileFinder
        val resolver = secondary as DescriptorResolver
        resolver.components().settings
        val kotlinClass = ClassLookup.findKotlinClass(finder, classId, MetadataVersion.DEFAULT) ?: return null
        ClassIds.of(kotlinClass.klass).equals(classId)
        return resolver.resolveClass(kotlinClass)
    }

    /**
     * With no executor, the call is returned as it is. Otherwise it is wrapped in ExecutorCall
     * together with the executor.
     */
    override fun wrapWithExecutor(call: RemoteCall): Any {
        val executor = secondary as Executor?
        if (executor == null) {
            return call
        }
        return ExecutorCall(executor, call)
    }

    /**
     * An exception thrown by onFailure itself is printed, after throwIfFatal has had its chance to
     * rethrow. It is not passed on to the caller.
     */
    fun handleError(t: Throwable) {
        try {
            (primary as CallCallback).onFailure(secondary as RemoteCall, t)
        } catch (handlerEx: Throwable) {
            CallUtils.throwIfFatal(handlerEx)
            handlerEx.printStackTrace()
        }
    }

    /**
     * Appends one "name=value" entry. add("size", 3) stores "size=3" and a null value stores
     * "size=null".
     */
    fun add(name: String, value: Any?) {
        (primary as ArrayList<String>).add("$name=$value")
    }

    /**
     * Applies the commands in order to the buffer in primary. The first exception stops the batch
     * and is rethrown inside a RuntimeException. Its message gives the buffer length, c(), the
     * selection and every command formatted by LineLambda, which also receives lastCommand, the
     * command that was running when it failed.
     */
    fun applyEdits(commands: List<*>): FieldValue {
        var lastCommand: EditCommand? = null
        try {
            val size = commands.size
            for (index in 0 until size) {
                val command = commands[index] as EditCommand
                lastCommand = command
                command.applyTo(primary as com.google.android.material.datepicker.q_2)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = ((primary as com.google.android.material.datepicker.q_2).y as GapBuffer).length()
            val composition: Any? = (primary as com.google.android.material.datepicker.q_2).c()
            val buffer = primary as com.google.android.material.datepicker.q_2
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + TextRange.describe(TextRanges.pack(buffer.u, buffer.v)) + "):"
            )
            builder.append('\n')
            commands.joinTo(builder, "\n", transform = LineLambda(5, lastCommand, this))
            val message = builder.toString()
            throw RuntimeException(message, e)
        }
        // After a successful batch, the text, the selection packed from u and v and c() are read
        // from the buffer to build the new FieldValue.
        val buffer = primary as com.google.android.material.datepicker.q_2
        val text = AnnotatedText((buffer.y as GapBuffer).toString())
        val selection = TextRanges.pack(buffer.u, buffer.v)
        val selectionRange = TextRange(selection)
        // Keep a reversed selection reversed in the new state
        var keptSelection: TextRange? = null
        // The direction is taken from the previous value stored in secondary. If that selection
        // was reversed and the buffer now gives 2..5, the new selection is packed as 5..2.
        if (!TextRange.isReversed((secondary as FieldValue).selection)) {
            keptSelection = selectionRange
        }
        val newSelection = if (keptSelection != null) {
            keptSelection.packedValue
        } else {
            TextRanges.pack(TextRange.max(selection), TextRange.min(selection))
        }
        val newValue = FieldValue(text, newSelection, buffer.c())
        // Stored so the next batch compares its selection direction against this result.
        secondary = newValue
        return newValue
    }

    /**
     * Only kind 12 gets the "SimpleName{a=1, b=2}" form, with ", " only between entries and the
     * class name taken from secondary. Every other kind falls back to Object.toString.
     */
    override fun toString(): String {
        when (kind) {
            12 -> {
                val text = StringBuilder(100)
                text.append(secondary!!.javaClass.getSimpleName()).append('{')
                val size = (primary as ArrayList<String?>?)!!.size
                for (i in 0 until size) {
                    text.append((primary as ArrayList<String?>?)!![i])
                    if (i < size - 1) {
                        text.append(", ")
                    }
                }
                return text.append('}')
                    .toString()
            }
        }
        return super.toString()
    }

    companion object {
        // Converts a partial point into full coordinates plus its product term
        @JvmStatic
        fun fromPartial(out: MultiRoleHolder, partial: CompositeHolder) {
            // Writes four products into out: x = in.x·t, y = in.y·in.z, z = in.z·t and
            // out.secondary = in.x·in.y. Here x, y and z are the triple in partial.first and t is
            // partial.second.
            val outPoint = out.primary as ElementTriple
            val outX = outPoint.first as LongArray
            val inPoint = partial.first as ElementTriple
            val inX = inPoint.first as LongArray
            val inT = partial.second as LongArray
            FieldMath.multiply(outX, inX, inT)
            val outY = outPoint.second as LongArray
            val inY = inPoint.second as LongArray
            val inZ = inPoint.third as LongArray
            FieldMath.multiply(outY, inY, inZ)
            FieldMath.multiply(outPoint.third as LongArray, inZ, inT)
            FieldMath.multiply(out.secondary as LongArray, inPoint.first as LongArray, inPoint.second as LongArray)
        }

        @JvmStatic
        fun of(vararg strings: String): MultiRoleHolder {
            try {
                val result = arrayOfNulls<ByteSequence>(strings.size)
                val buffer = DataBuffer()
                for (i in 0 until strings.size) {
                    JsonStrings.writeQuoted(buffer, strings[i])
                    // Drop the leading quote
                    buffer.readByte()
                    result[i] = buffer.readByteSequence(buffer.size)
                }
                return MultiRoleHolder(24, strings.clone(), ArraySupport.optionsOf(result))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun toTypeList(list: List<*>): ItemList {
            if (list.isEmpty()) {
                return ItemList.EMPTY
            }
            return ItemList(list)
        }
    }
}
