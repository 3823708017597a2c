/*
 * Runs one of 29 unrelated zero-argument actions, numbered 0 to 28 and chosen by kind, on the
 * single object held in captured. Each numbered branch casts captured to the type it expects, so a
 * mismatched pairing throws ClassCastException, and returns its own result, or Unit when it acts
 * only through side effects. A kind that matches no branch falls through to the code after the
 * when, which treats captured as a target descriptor. The instance keeps no mutable state of its
 * own, so ordering rules come from the captured objects, such as the one-shot initializer in kind
 * 6 or the enter-once check in kind 3.
 */
package app.compose.callbacks

import android.graphics.Matrix
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Trace

import androidx.compose.ui.graphics.vector.VectorPainter

import annotations.AnnotationParams
import annotations.RetentionDescriptor
import annotations.TargetDescriptor
import annotations.TargetMapper
import builtins.BuiltinsHolder
import builtins.BuiltinsSettings
import checks.Checks
import concurrency.CoroutineSupport
import constants.EnumConstant
import descriptors.CallableMember
import descriptors.FunctionMember
import descriptors.ScopeHolder
import dispatch.OnPositionedDispatcher
import drawing.DrawValue
import javamodel.ArrayArgument
import javamodel.EnumValueArgument
import jobs.FrameMetricsJob
import layout.Coordinates
import lookup.ScopeQueries
import members.ClassDeclarations
import members.NamedMember
import metrics.FrameMetrics
import modifiers.NodeElement
import naming.ClassRef
import naming.Identifier
import nullability.AnnotationSettings
import overriding.OverridingResolver
import platform.CompositionHost
import platform.ViewHost
import popup.PopupHost
import reflection.RetentionKind
import reflection.TypeSource
import refinement.DefaultRefiner
import rendering.OptionProperty
import rendering.RenderOptions
import rendering.Renderer
import scopes.GivenFunctionsScope
import scopes.LazyScope
import scopes.OverrideCollector
import scopes.Scope
import scopes.SubstitutingScope
import standard.BuiltinNames
import storage.ActiveFiles
import stores.ManagedStore
import types.Substitutor
import types.TypeArgument
import types.TypeInfo
import util.CollectionUtils

import io.sentry.SentryLevel
import io.sentry.android.replay.ReplayIntegration

import java.io.File
import java.util.concurrent.Executors

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Argument-less callback whose behaviour is chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda0(val kind: Int, val captured: Any?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Marks the measure pass as having dirty children. The lookahead pass is optional
                // and is flagged stale only when present.
                val result = (captured as TreeNode).layoutDelegate()
                result.measurePass.childrenDirty = true
                val measuredLayoutDirection = result.lookaheadPass
                measuredLayoutDirection?.childrenStale = true
                return Unit
            }
            1 -> {
                // Cancels the host's coroutine scope, passing no cause.
                CoroutineSupport.cancel((captured as ViewHost).scope, null)
                return Unit
            }
            2 -> {
                return Unit
            }
            3 -> {
                // Enters the store into composition at most once. A disposed store is left alone,
                // and a store already marked entered is reported through Checks.fail.
                val parentContext = (captured as CompositionHost).owner.valuesStore as ManagedStore
                if (!parentContext.disposed) {
                    if (parentContext.entered) {
                        Checks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store " + "multiple times or into two compositions?")
                    }
                    parentContext.enter()
                    // The flag is set after enter() so that a later call sees it and reports the
                    // double entry.
                    parentContext.entered = true
                }
                return Unit
            }
            4 -> {
                return captured as DrawValue
            }
            5 -> {
                val loc = captured as PopupHost
                // The popup counts as ready only when its parent coordinates exist, are still
                // attached and the popup content size is known; otherwise the result is false.
                val parentLayoutCoordinates: Coordinates? = PopupHost.parentCoordinates(loc)
                val coordinatesOrNull = if (parentLayoutCoordinates != null && parentLayoutCoordinates.isAttached()) parentLayoutCoordinates else null
                return coordinatesOrNull != null && loc.popupContentSize != null
            }
            6 -> {
                val thisRef = captured as BuiltinsHolder
                // One-shot initialization: the stored initializer runs once and is then cleared,
                // so a second invoke finds null and throws AssertionError. If the initializer
                // itself throws, the field is not cleared.
                val initializer = thisRef.initializer
                if (initializer == null) throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val result = initializer.invoke() as BuiltinsSettings
                thisRef.initializer = null
                return result
            }
            7 -> {
                // Builds the scope by passing the default refiner to the holder's factory.
                return ((captured as ScopeHolder).scopeFactory as Function1<Any?, Any?>).invoke(DefaultRefiner.instance) as Scope
            }
            8 -> {
                (captured as NodeElement).refresh()
                return Unit
            }
            9 -> {
                val source = captured as TypeSource
                // Resolves the source key through its resolver and returns the resolved type.
                return source.resolver.resolve(source.key).type()
            }
            10 -> {
                // Copies the renderer's options field by field through reflection into a fresh
                // RenderOptions, rebinding each OptionProperty to the copy, then locks the copy
                // and wraps it in a new Renderer.
                val options = (captured as Renderer).options
                val result = RenderOptions()
                val declaredFields = RenderOptions::class.java.declaredFields
                for (field in declaredFields) {
                    // copies only instance fields that hold option properties
                    if ((field.modifiers and 8) == 0) {
                        // Lets get and set work on fields that are not public.
                        field.isAccessible = true
                        val property = field.get(options) as? OptionProperty
                        if (property != null) {
                            val name = field.name
                            name.startsWith("is")
                            val ownerClass = RenderOptions::class
                            val propertyName = field.name
                            // Capitalizes the first letter to form a getter name; for example,
                            // field verbose gives getVerbose, and an empty name would give just
                            // get.
                            var getterSuffix = field.name
                            if (getterSuffix.length > 0) {
                                getterSuffix = Character.toUpperCase(getterSuffix[0]).toString() + getterSuffix.substring(1)
                            }
                            kotlin.jvm.internal.t_2(ownerClass, propertyName, "get" + getterSuffix)
                            // A new OptionProperty carrying the same value is created with result
                            // as its owner, so the copy does not share property objects with the
                            // source options.
                            field.set(result, OptionProperty(property.value, result))
                        }
                    }
                }
                // The copy's current excluded annotations and the builtin hidden and marker
                // annotation names are passed to S, and its result becomes the new excluded set.
                result.setExcludedAnnotations(io.sentry.config.a_2.S(
                    result.getExcludedAnnotations(), listOf(BuiltinNames.hiddenAnnotation, BuiltinNames.markerAnnotation)))
                // Locking comes last, after every field and the exclusions have been written.
                result.locked = true
                return Renderer(result)
            }
            11 -> {
                val metricsCollector = captured as FrameMetrics
                // The timestamp is taken before entering the lock, so time spent waiting for the
                // lock is counted in the elapsed value.
                val currentTime = System.nanoTime()
                val previousFrameTime = Ref.LongRef()
                val expectedFrameDuration = Ref.LongRef()
                // Both values are read under the collector's lock, so lastFrameTime and frameRate
                // come from one consistent snapshot. The expected duration is in nanoseconds: at
                // 60 fps it is 1_000_000_000 / 60 = 16_666_666. A frameRate of 0 would throw
                // ArithmeticException here.
                synchronized(metricsCollector.lock) {
                    previousFrameTime.element = currentTime - metricsCollector.lastFrameTime
                    expectedFrameDuration.element = 1_000_000_000L / metricsCollector.frameRate
                }

                // The computed values travel in LongRef holders, together with the current time,
                // into a FrameMetricsJob launched on the collector's scope.
                CoroutineSupport.launch(metricsCollector.scope, null, null, FrameMetricsJob(previousFrameTime, expectedFrameDuration, metricsCollector, currentTime, null), 3)
                return Unit
            }
            12 -> {
                // Returns the lazily held declarations value as a list.
                return (captured as ClassDeclarations).declarations.value as List<*>
            }
            13 -> {
                val argument = captured as TypeArgument
                val collection = argument.type()

                return collection
            }
            14 -> {
                // Creates a single-thread scheduled executor whose thread factory is built with
                // argument 2, paired with w. A null w throws UninitializedPropertyAccessException,
                // as an unset lateinit would.
                return io.sentry.android.replay.util.b_2(
                    Executors.newSingleThreadScheduledExecutor(io.sentry.k0_2(2)),
                    (captured as ReplayIntegration).w ?: throw UninitializedPropertyAccessException("lateinit property options has not been initialized")
                )
            }
            15 -> {
                // Same construction as kind 14, but with factory argument 3 and the capture's a,
                // which is not null-checked here.
                return io.sentry.android.replay.util.b_2(
                    Executors.newSingleThreadScheduledExecutor(io.sentry.k0_2(3)),
                    (captured as io.sentry.android.replay.capture.c_2).a
                )
            }
            16 -> {
                // Returns a new Matrix pre-scaled by the c and d values of the capture's d.
                return Matrix().apply { val _it = (captured as io.sentry.android.replay.screenshot.c_2).d; preScale(_it.c, _it.d) }
            }
            17 -> {
                // Builds the MediaFormat for the video encoder, clamping the configured bit rate
                // to the range the codec reports.
                val videoEncoder = captured as io.sentry.android.replay.video.d_2
                val videoConfig = videoEncoder.b
                val options = videoEncoder.a
                val mimeType = videoConfig.f
                var bitRate = videoConfig.e

                // The capability lookup is best effort: any Throwable is logged at DEBUG, and the
                // configured bit rate is then used unchanged.
                try {
                    val info = videoEncoder.d.getCodecInfo().getCapabilitiesForType(mimeType)
                    val videoCaps = info.videoCapabilities

                    // An out-of-range rate is clamped to the nearest bound; for example, a
                    // requested 100_000 with a supported range of 200_000 to 1_000_000 becomes
                    // 200_000.
                    if (!videoCaps.bitrateRange.contains(bitRate)) {
                        options.getLogger().T(
                            SentryLevel.DEBUG,
                            "Encoder doesn't support the provided bitRate: $bitRate, the value will be clamped to the closest one"
                        )
                        bitRate = videoCaps.bitrateRange.clamp(bitRate)
                    }
                } catch (t: Throwable) {
                    options.getLogger().y(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", t)
                }

                // The Surface color format means input frames come from a Surface rather than from
                // byte buffers. Per MediaFormat, the key-frame interval of 6 is measured in
                // seconds.
                return MediaFormat.createVideoFormat(mimeType, videoConfig.b, videoConfig.c)
                    .apply {

                        setInteger(
                            MediaFormat.KEY_COLOR_FORMAT,
                            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                        )
                        setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                        setFloat(MediaFormat.KEY_FRAME_RATE, videoConfig.d)
                        setInteger(
                            MediaFormat.KEY_I_FRAME_INTERVAL,
                            6
                        )
                    }
            }
            18 -> {
                // Returns the count reported by t.
                return (captured as io.sentry.android.sqlite.c_2).t.getCount()
            }
            19 -> {
                (captured as io.sentry.android.sqlite.g_2).t.n()
                return Unit
            }
            20 -> {
                val dispatcher = captured as OnPositionedDispatcher
                // pending is cleared before dispatching, so anything that checks it during
                // dispatch finds null.
                dispatcher.pending = null
                // The try/finally keeps the Trace sections balanced even if dispatch throws.
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.dispatch()
                } finally {
                    Trace.endSection()
                }
                return Unit
            }
            21 -> {
                // Removes the file's absolute path from the shared active set while holding that
                // set's lock, so concurrent adds and removes do not interleave.
                synchronized(ActiveFiles.lock) {
                    ActiveFiles.activePaths.remove((captured as File).absolutePath)
                    return Unit
                }
            }
            22 -> {
                val graphicsLayerScope = captured as VectorPainter
                val unit = Unit
                graphicsLayerScope.h.value = unit
                return unit
            }
            23 -> {
                val settings = captured as AnnotationSettings
                // Produces the level descriptions in a fixed order: the global level, then the
                // migration level prefixed with under-migration: if one is set, then one
                // @name:description entry per user level. For example, global warn, migration
                // ignore and user a.b mapped to strict give [warn, under-migration:ignore,
                // @a.b:strict].
                val result = buildList<String> {
                    add(settings.globalLevel.description)
                    settings.migrationLevel?.let { provider -> add("under-migration:" + provider.description) }
                    for ((providerName, serviceProviderReference) in settings.userLevels) {
                        add("@$providerName:" + serviceProviderReference.description)
                    }
                }
                return result.toTypedArray<String>()
            }
            24 -> {
                // Builds the class's function list from its declared functions plus the overrides
                // generated for members inherited from its supertypes.
                val nativeFunctionHolder = captured as GivenFunctionsScope

                val ksBuiltinDeclarations = nativeFunctionHolder.declaredFunctions()

                // Receives the override results that the OverrideCollector passes back during
                // generation.
                val declarationsFromNative = ArrayList<Any?>(3)
                val containingClass = nativeFunctionHolder.containingClass
                val supertypes = containingClass.typeConstructor().supertypes()
                val contributed = ArrayList<Any?>()
                // Gathers every contributed descriptor from the member scope of each supertype.
                for (supertype in supertypes as Iterable<TypeInfo>) {
                    contributed.addAll(ScopeQueries.contributedDescriptors(supertype.memberScope(), null, 3) as Iterable<Any?>)
                }
                // Only callable members are kept; they are grouped by name so that each name is
                // resolved independently.
                val members = contributed
                    .filterIsInstance<CallableMember>()
                    .groupBy { it.name }
                for ((funcName, candidates) in members) {
                    // Functions and other callables sharing a name are resolved in separate
                    // groups. Only function groups are matched against declared functions of that
                    // name; the others get an empty list.
                    val byKind = candidates.groupBy { it is FunctionMember }
                    for ((isFunction, group) in byKind) {
                        val relevantJavaDeclarations = if (isFunction) ksBuiltinDeclarations.filter { (it as FunctionMember as NamedMember).name == funcName } else emptyList()
                        OverridingResolver.instance.generateOverrides(funcName, group, relevantJavaDeclarations, containingClass, OverrideCollector(declarationsFromNative, nativeFunctionHolder))
                    }
                }

                // The result lists the declared functions first, followed by the generated ones
                // after compact.
                return ksBuiltinDeclarations.plus(CollectionUtils.compact(declarationsFromNative))
            }
            25 -> {
                // Invokes the captured factory; if it returns a LazyScope, the unwrapped scope is
                // returned instead.
                val _result = (captured as Function0<Any?>).invoke() as Scope
                return if (_result is LazyScope) _result.unwrap() else _result
            }
            26 -> {
                val outer = captured as SubstitutingScope
                // Applies the outer scope's substitution to all descriptors contributed by its
                // worker scope.
                return outer.substituteAll(ScopeQueries.contributedDescriptors(outer.workerScope, null, 3))
            }
            27 -> {
                // Creates a new Substitutor from the substitution that the captured one returns.
                val substitution = (captured as Substitutor).substitution()
                return Substitutor(substitution)
            }
            28 -> {
                val functionDescriptor = captured as RetentionDescriptor
                // Maps a retention argument to a retentionParam entry. Only an enum value argument
                // whose entry name is found in retentionNames yields an EnumConstant in the root
                // builtin package; any other argument gives an empty map.
                val deserializedClass = functionDescriptor.argument as? EnumValueArgument

                val kotlinSuperType = deserializedClass
                    ?.let { (TargetMapper.retentionNames as Map<*, *>)[Identifier.identifier(it.entry.name).asString()] as RetentionKind? }
                    ?.let { superTypeName ->
                        EnumConstant(
                            ClassRef.topLevel(BuiltinNames.rootPackage),
                            Identifier.identifier(superTypeName.name)
                        )
                    }

                return kotlinSuperType
                    ?.let { Pair(AnnotationParams.retentionParam, it) }
                    ?.let { mapOf(it) } ?: emptyMap<Any?, Any?>()
            }
        }

        // Reached only when kind matches none of the branches above, since each of them returns.
        // An array argument maps all its elements, and a single enum value is mapped as a
        // one-element list.
        val superTypeName = captured as TargetDescriptor
        val deserializedClass = when (val argument = superTypeName.argument) {
                    is ArrayArgument -> TargetMapper.mapTargets(argument.elements())
                    is EnumValueArgument -> TargetMapper.mapTargets(listOf(argument))
                    else -> null
                }
        val kotlinSuperType = deserializedClass?.let { Pair(AnnotationParams.targetParam, it) }

        // If the argument has neither form, or mapTargets returns null, the result is an empty
        // map.
        return kotlinSuperType?.let { mapOf(it) } ?: emptyMap<Any?, Any?>()
    }
}
