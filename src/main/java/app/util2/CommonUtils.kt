package app.util2

import app.calendar.ui.g3_2
import app.calendar.ui.l0_2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.TypedArray
import android.icu.text.DecimalFormatSymbols
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.InputDevice
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.internal.play_billing.o0_2
import com.drasara.nextgp_f1motogp.R

import hg.s0_2

import io.sentry.h4_2

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.net.URI
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import p.z0

import timber.log.Timber

import v.i1_2
import v.p0_2
import v.u0_2
import v.v0_2
import v.w0_2

import yf.k1_2

/**
 * Subclasses implement the compare-and-set, node and value hooks below; the companion's static
 * helpers need no instance.
 */
abstract class CommonUtils {

    /**
     * Abstract hook; expect is nullable while update is not, so a caller can pass null as the
     * expected head but must always supply a replacement.
     */
    abstract fun compareAndSetHead(
        instance: com.google.android.gms.internal.play_billing.z0,
        expect: com.google.android.gms.internal.play_billing.i0_2?,
        update: com.google.android.gms.internal.play_billing.i0_2,
    ): Boolean

    /**
     * Abstract hook; unlike compareAndSetHead, both the expected and the new node are non-null.
     */
    abstract fun compareAndSetNext(
        instance: o0_2,
        expect: com.google.android.gms.internal.play_billing.n0_2,
        update: com.google.android.gms.internal.play_billing.n0_2,
    ): Boolean

    /**
     * Abstract hook over arbitrary values; both expect and update may be null.
     */
    abstract fun compareAndSetValue(
        instance: o0_2,
        expect: Any?,
        update: Any?,
    ): Boolean

    /**
     * Abstract hook that returns a non-null handler for the given list instance.
     */
    abstract fun createHandler(
        list: com.google.android.gms.internal.play_billing.z0,
    ): com.google.android.gms.internal.play_billing.i0_2

    /**
     * Abstract hook that returns a new non-null node for the given element.
     */
    abstract fun createNode(
        element: com.google.android.gms.internal.play_billing.z0,
    ): com.google.android.gms.internal.play_billing.n0_2

    /**
     * Abstract hook taking two non-null nodes in the order a, then b.
     */
    abstract fun linkNodes(
        a: com.google.android.gms.internal.play_billing.n0_2,
        b: com.google.android.gms.internal.play_billing.n0_2,
    )

    /**
     * Abstract hook; thread is nullable, so callers can pass null to leave a node without an owner
     * thread.
     */
    abstract fun assignOwnerThread(
        node: com.google.android.gms.internal.play_billing.n0_2,
        thread: Thread?,
    )

    /**
     * Abstract hook that returns a CommonUtils, so implementations can hand back an instance
     * carrying the pair for further calls.
     */
    abstract fun withValue(
        element: vf.d_2,
        value: Any?,
    ): CommonUtils

    /**
     * Abstract hook; the result is nullable, so callers must handle an absent value.
     */
    abstract fun resolveValue(
        element: vf.d_2,
    ): Any?

    open fun buildClient(
        context: Context,
        looper: Looper,
        clientSettings: io.sentry.metrics.c_2,
        options: Any?,
        connectionCallbacks: r9.m_2?,
        connectionFailedListener: r9.m_2?,
    ): q9.c_2 {
        // The default always throws, so any subclass reached through buildClientFromCallbacks must
        // override buildClient.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Forwards to buildClient after casting each callback to r9.m_2?; null passes through, while a
     * non-null callback of another type fails the cast with ClassCastException.
     */
    open fun buildClientFromCallbacks(
        context: Context,
        looper: Looper,
        clientSettings: io.sentry.metrics.c_2,
        options: Any?,
        connectionCallbacks: q9.g_2?,
        connectionFailedListener: q9.h_2?,
    ): q9.c_2 {
        return buildClient(
            context,
            looper,
            clientSettings,
            options,
            connectionCallbacks as r9.m_2?,
            connectionFailedListener as r9.m_2?,
        )
    }

    companion object {

        @JvmField
        var defaultHolder: n2.e_2? = null

        /**
         * Dispatches on app.ordinal: 0 and 1 open a web page in a tab built by dj.c_2(5).b(), 2
         * only copies, 3 fires a webcal VIEW intent and 4 opens a text share chooser; any other
         * ordinal throws af.g_2(0).
         */
        @JvmStatic
        fun openChatUrl(
            context: Context,
            icsUrl: String,
            app: ed.c_2,
        ) {
            when (app.ordinal) {
                0 -> {
                    // Subscribe through a Google Calendar link carrying the feed as cid
                    val encodedUrl = "https://calendar.google.com/calendar/u/0/r?cid=" + Uri.encode(icsUrl.replace("https://", "webcal://"))
                    Timber.a.a("encodedUrl $encodedUrl")
                    // The built object's u field serves as the launch intent and its v field as
                    // the options bundle passed to startActivity.
                    val customTabsIntent = dj.c_2(5).b()
                    val uri = Uri.parse(encodedUrl)
                    val intent = customTabsIntent.u as Intent
                    intent.data = uri
                    context.startActivity(intent, customTabsIntent.v as Bundle?)
                }
                // The copy happens before the page opens so the address is already on the
                // clipboard when the user reaches the add-by-URL form.
                1 -> {
                    // Copy the feed URL, then open the "add by URL" settings page
                    copyToClipboard(context, icsUrl)
                    val customTabsIntent = dj.c_2(5).b()
                    val uri = Uri.parse("https://calendar.google.com/calendar/u/0/r/settings/addbyurl")
                    val intent = customTabsIntent.u as Intent
                    intent.data = uri
                    context.startActivity(intent, customTabsIntent.v as Bundle?)
                }
                2 -> {
                    // Copy only; copyToClipboard also shows the confirmation toast.
                    copyToClipboard(context, icsUrl)
                }
                3 -> {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setData(Uri.parse(icsUrl.replace("https://", "webcal://")))
                        addCategory(Intent.CATEGORY_BROWSABLE)
                    }
                    // With no handler installed, the error is logged under the CalendarSync tag
                    // and the user gets a long toast instead of a crash.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val forest = Timber.a
                        forest.j("CalendarSync")
                        forest.b(e, "No app found to handle webcal intent")
                        Toast.makeText(context, context.getString(R.string.calendar_sync_no_webcal_app), Toast.LENGTH_LONG).show()
                    }
                }
                4 -> {
                    // Builds a send intent and carries the caller's package name under both the
                    // androidx and the older support-library extra keys, so receivers that read
                    // either key find it.
                    val intent: Intent = Intent().also {
                        it.setAction(Intent.ACTION_SEND)
                        it.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                        it.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    }
                    // Walk the wrapper chain to find the hosting activity, if any
                    var contextWrapper: Context? = context
                    var activity: Activity? = null
                    // The walk ends at the first Activity or when a context is no longer a
                    // ContextWrapper; from an application context activity stays null and the
                    // calling-activity extras are skipped.
                    while (contextWrapper is ContextWrapper) {
                        if (contextWrapper is Activity) {
                            activity = contextWrapper
                            break
                        }
                        contextWrapper = contextWrapper.baseContext
                    }
                    if (activity != null) {
                        val componentName = activity.componentName
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                    }
                    // Only plain text is shared: the stream extra, clip data and read-URI grant
                    // flag are cleared so no file or URI permission travels with it.
                    intent.setType("text/plain")
                    val chooserTitle: CharSequence? = context.getString(R.string.calendar_sync_share_chooser_title)
                    val calendarUrl: CharSequence = icsUrl.replace("https://", "webcal://")
                    intent.putExtra(Intent.EXTRA_TEXT, calendarUrl)
                    intent.action = Intent.ACTION_SEND
                    intent.removeExtra(Intent.EXTRA_STREAM)
                    intent.setClipData(null)
                    intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                    // Wrapping in a chooser makes the system show the app picker with the
                    // localized title on every share.
                    context.startActivity(Intent.createChooser(intent, chooserTitle))
                }
                else -> throw af.g_2(0)
            }
        }

        /**
         * On a tie (compareTo returns 0) a is returned, so the first argument wins equal
         * comparisons.
         */
        @JvmStatic
        fun maxComparable(a: y3.f_2, b: y3.f_2): Comparable<*> {
            return if (a.compareTo(b) >= 0) a else b
        }

        /**
         * size.t packs two 32-bit values in one Long; vertical takes the low half and any other
         * orientation the high half. Example: t = 0x00000064000000C8 gives 200 for Vertical and
         * 100 otherwise.
         */
        @JvmStatic
        fun extractSizeForOrientation(size: h0.q_2, orientation: g3_2): Int {
            return if (orientation == g3_2.Vertical) {
                (size.t and 0xFFFFFFFFL).toInt()
            } else {
                (size.t shr 32).toInt()
            }
        }

        /**
         * Wraps the given enum constants in an hf.b_2.
         */
        @JvmStatic
        fun enumEntries(entries: Array<Enum<*>>): hf.b_2 = hf.b_2(entries)

        @JvmStatic
        fun redactUserInfo(str: String): String {
            if ("@" !in str) {
                return str
            }

            if (str.startsWith("@")) {
                return "[Filtered]$str"
            }

            // Replace the user (and password, if present) before the '@'
            return buildString {
                // Only text before the first '@' is checked for ':', so a colon after the '@'
                // never produces the two-part mask.
                val userInfo = str.substring(startIndex = 0, endIndex = str.indexOf('@'))
                if (":" in userInfo) {
                    append("[Filtered]:[Filtered]")
                } else {
                    append("[Filtered]")
                }
                append(str.substring(startIndex = str.indexOf('@')))
            }
        }

        /**
         * Returns group.m() plus the integer mean of each item's a(); division truncates, so items
         * 10, 20 and 25 sum to 55, average 18, and the result is m() + 18.
         */
        @JvmStatic
        fun averageItemOffset(group: g0.t_2): Int {
            val items = group.o()
            // An empty list returns 0 without adding m(), which also avoids dividing by zero.
            if (items.isEmpty()) return 0
            var sum = 0
            for (index in 0 until items.size) {
                sum += (items[index] as g0.l).a()
            }
            val average = (sum / items.size)
            return group.m() + average
        }

        @JvmStatic
        fun splitUriComponents(url: String): a3.n_2 {
            return try {
                val uri: URI = URI(url)
                // An absolute URI must also convert to a URL; if it cannot, the inner return exits
                // the whole function with all three parts null.
                if (uri.isAbsolute) {
                    try {
                        uri.toURL()
                    } catch (e: Exception) {
                        return a3.n_2(null as Any?, null as Any?, null as Any?, 28)
                    }
                }
                // Missing scheme, authority or path become empty strings so the concatenation
                // never contains "null"; query and fragment stay null when absent.
                val scheme = if (uri.scheme == null) "" else uri.scheme + "://"
                val authority = if (uri.rawAuthority == null) "" else uri.rawAuthority
                val path = if (uri.rawPath == null) "" else uri.rawPath
                val query = uri.rawQuery
                val fragment = uri.rawFragment
                a3.n_2(scheme + redactUserInfo(authority) + path, query, fragment, 28)
            } catch (e: Exception) {
                a3.n_2(null as Any?, null as Any?, null as Any?, 28)
            }
        }

        @JvmStatic
        fun loadAnnotation(receiver: wg.m_2, annotationObject: Annotation) {
            val annotationClass = annotationObject.annotationClass.java
            val classId = kg.c_2.a(annotationClass)
            val visitor = receiver.h(classId, jg.a_2(annotationObject)) ?: return
            visitAnnotationArguments(visitor, annotationObject, annotationClass)
        }

        /**
         * Invokes every declared member of the annotation interface on the instance and reports
         * each value to the visitor by its runtime class: class literals, values in jg.d_2.a,
         * enums, nested annotations and arrays, recursing for nested annotations. visitor.c() is
         * called once after all members.
         */
        @JvmStatic
        fun visitAnnotationArguments(
            visitor: wg.k,
            annotationObject: Annotation,
            annotationClass: Class<*>,
        ) {
            for (method in annotationClass.declaredMethods) {
                val value = try {
                    // An IllegalAccessException skips just this member; the !! assumes member
                    // values are never null and throws NullPointerException otherwise.
                    method.invoke(annotationObject)!!
                } catch (e: IllegalAccessException) {
                    continue
                }

                val name = dh.f_2.e(method.name)
                val returnType = value.javaClass

                // The runtime class of the value, not the member's declared return type, drives
                // the dispatch below.
                when (returnType) {
                    Class::class.java -> {
                        val klass = value as Class<*>
                        visitor.j(name, toClassIdOf(klass))
                    }

                    in jg.d_2.a -> {
                        visitor.m(name, value)
                    }

                    else -> {
                        when {
                            Enum::class.java.isAssignableFrom(returnType) -> {
                                // An enum constant with its own body is an anonymous subclass
                                // whose isEnum is false, so its enclosing class is used to name
                                // the enum type.
                                val enumClass = if (returnType.isEnum) returnType else returnType.enclosingClass
                                visitor.n(name, kg.c_2.a(enumClass), dh.f_2.e((value as Enum<*>).name))
                            }

                            Annotation::class.java.isAssignableFrom(returnType) -> {
                                // Annotation instances are runtime proxies; the annotation type is
                                // the proxy's only interface, and single() throws if there is not
                                // exactly one.
                                val nestedAnnotationClass = returnType.interfaces.single() as Class<*>
                                val nestedVisitor = visitor.d(kg.c_2.a(nestedAnnotationClass), name)
                                if (nestedVisitor != null) {
                                    visitAnnotationArguments(nestedVisitor, value as Annotation, nestedAnnotationClass)
                                }
                            }

                            returnType.isArray -> {
                                // A null array visitor skips the member through continue, so c()
                                // is not called for that array.
                                val arrayVisitor = visitor.i(name) ?: continue
                                val componentClass = returnType.componentType

                                when {
                                    componentClass.isEnum -> {
                                        val enumClassId = kg.c_2.a(componentClass)
                                        for (o in value as Array<Enum<*>>) {
                                            arrayVisitor.o(enumClassId, dh.f_2.e(o.name))
                                        }
                                    }

                                    componentClass == Class::class.java -> {
                                        for (o in value as Array<Class<*>>) {
                                            arrayVisitor.f(toClassIdOf(o))
                                        }
                                    }

                                    Annotation::class.java.isAssignableFrom(componentClass) -> {
                                        for (annotation in value as Array<Annotation>) {
                                            // Each element gets its own nested visitor, and an
                                            // element is skipped when g returns null.
                                            val nestedVisitor = arrayVisitor.g(kg.c_2.a(componentClass))
                                            if (nestedVisitor != null) {
                                                visitAnnotationArguments(nestedVisitor, annotation, componentClass)
                                            }
                                        }
                                    }

                                    else -> {
                                        for (o in value as Array<Any?>) {
                                            arrayVisitor.k(o)
                                        }
                                    }
                                }

                                // Closes the array visitor once all elements have been reported.
                                arrayVisitor.c()
                            }

                            else -> {
                                // Any other value type is rejected, with the type and value in the
                                // message.
                                throw UnsupportedOperationException("Unsupported annotation argument value ($returnType): $value")
                            }
                        }
                    }
                }
            }

            visitor.c()
        }

        @JvmStatic
        fun readTableSchema(connection: q7.a_2, tableName: String): m7.i_2 {
            val columns: Map<String, m7.f_2> = connection.t0("PRAGMA table_info(`$tableName`)").use { stmt ->
                if (!stmt.o0()) {
                    emptyMap()
                } else {
                    val nameIndex = mj.g_2.j(stmt, "name")
                    val typeIndex = mj.g_2.j(stmt, "type")
                    val notNullIndex = mj.g_2.j(stmt, "notnull")
                    val pkIndex = mj.g_2.j(stmt, "pk")
                    val defaultValueIndex = mj.g_2.j(stmt, "dflt_value")
                    buildMap<String, m7.f_2> {
                        // A do-while is used because the first row is already current after the
                        // check above; o0() is called again after each row.
                        do {
                            val name = stmt.W(nameIndex)
                            put(
                                name,
                                m7.f_2(
                                    name,
                                    stmt.W(typeIndex),
                                    stmt.getLong(notNullIndex) != 0L,
                                    stmt.getLong(pkIndex).toInt(),
                                    if (stmt.isNull(defaultValueIndex)) null else stmt.W(defaultValueIndex),
                                    2
                                )
                            )
                        } while (stmt.o0())
                    }
                }
            }
            return readForeignKeysAndIndexes(connection, tableName, columns)
        }

        @JvmStatic
        private fun readForeignKeysAndIndexes(
            connection: q7.a_2,
            tableName: String,
            columns: Map<String, m7.f_2>,
        ): m7.i_2 {
            val foreignKeys: Set<m7.g_2> = connection.t0("PRAGMA foreign_key_list(`$tableName`)").use { stmt ->
                val idIndex = mj.g_2.j(stmt, "id")
                val seqIndex = mj.g_2.j(stmt, "seq")
                val tableIndex = mj.g_2.j(stmt, "table")
                val onDeleteIndex = mj.g_2.j(stmt, "on_delete")
                val onUpdateIndex = mj.g_2.j(stmt, "on_update")
                // rf.a_2.X consumes every row first to collect the column mappings, so
                // stmt.reset() must follow before the second pass over the same rows.
                val tempForeignKeyFieldMap = rf.a_2.X(stmt)
                stmt.reset()
                buildSet<m7.g_2> {
                    while (stmt.o0()) {
                        // Only the first row of each key; the mappings cover the rest
                        if (stmt.getLong(seqIndex) != 0L) {
                            continue
                        }
                        // A key over several columns has several rows sharing one id; the mappings
                        // whose t equals this id give the local (v) and referenced (w) column
                        // names, in the order X returned them.
                        val id = stmt.getLong(idIndex).toInt()
                        val fieldMappings = tempForeignKeyFieldMap.filter { (it as m7.e_2).t == id }
                        val columnNames = ArrayList<Any?>()
                        val referenceColumnNames = ArrayList<Any?>()
                        for (mapping in fieldMappings) {
                            mapping as m7.e_2
                            columnNames.add(mapping.v)
                            referenceColumnNames.add(mapping.w)
                        }
                        val foreignKey = m7.g_2(
                            stmt.W(tableIndex),
                            stmt.W(onDeleteIndex),
                            stmt.W(onUpdateIndex),
                            columnNames,
                            referenceColumnNames
                        )
                        add(foreignKey)
                    }
                }
            }
            val indices: Set<m7.h_2>? = connection.t0("PRAGMA index_list(`$tableName`)").use { stmt ->
                val nameIndex = mj.g_2.j(stmt, "name")
                val originIndex = mj.g_2.j(stmt, "origin")
                val uniqueIndex = mj.g_2.j(stmt, "unique")
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) return@use null
                buildSet<m7.h_2> {
                    while (stmt.o0()) {
                        // Only indices created with CREATE INDEX
                        if ("c" != stmt.W(originIndex)) continue
                        // rf.a_2.Y loads one index's details; a single null answer makes the whole
                        // index set null instead of leaving it partly filled.
                        val index = rf.a_2.Y(
                            connection,
                            stmt.W(nameIndex),
                            stmt.getLong(uniqueIndex) == 1L
                        ) ?: return@use null
                        add(index)
                    }
                }
            }
            // indices may be null from either early exit above; foreign keys are always a set,
            // possibly empty.
            return m7.i_2(tableName, columns, foreignKeys, indices)
        }

        /**
         * tracker and from are not read; scopeOwner must be an hg.d0_2, or the cast throws
         * ClassCastException.
         */
        @JvmStatic
        fun recordLookupLocation(tracker: mg.a_2, from: mg.b_2, scopeOwner: eg.e0_2, name: dh.f_2) {
            (scopeOwner as hg.d0_2).x.b()
            name.b()
        }

        /**
         * Sets the distance from the view's top to the first baseline. Before API 28 it changes
         * top padding: ascent (or top with font padding) is negative, so padding = desired +
         * ascent. Example: ascent -20 and desired 30 give padding 10; a desired value of 20 or
         * less leaves padding unchanged.
         */
        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, firstBaselineToTopHeight: Int) {
            checkNonNegative(firstBaselineToTopHeight)

            if (Build.VERSION.SDK_INT >= 28) {
                a2.j_2.x(view, firstBaselineToTopHeight)
            } else {
                val metrics = view.paint.fontMetricsInt
                val ascent = if (view.includeFontPadding) metrics.top else metrics.ascent

                if (firstBaselineToTopHeight > Math.abs(ascent)) {
                    view.setPadding(
                        view.paddingLeft,
                        firstBaselineToTopHeight + ascent,
                        view.paddingRight,
                        view.paddingBottom
                    )
                }
            }
        }

        /**
         * Sets the distance from the last baseline to the bottom through bottom padding; descent
         * (or bottom) is positive, so padding = desired - descent. Example: descent 6 and desired
         * 16 give padding 10; 6 or less changes nothing.
         */
        @JvmStatic
        fun setLastBaselineToBottomHeight(view: TextView, lastBaselineToBottomHeight: Int) {
            checkNonNegative(lastBaselineToBottomHeight)

            val metrics = view.paint.fontMetricsInt
            val descent = if (view.includeFontPadding) metrics.bottom else metrics.descent

            if (lastBaselineToBottomHeight > Math.abs(descent)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    lastBaselineToBottomHeight - descent
                )
            }
        }

        /**
         * getFontMetricsInt(null) returns the font's recommended line spacing in pixels; the
         * difference becomes extra spacing with multiplier 1. Example: metrics 19 and desired 24
         * add 5px. An equal value skips the call and keeps any earlier spacing.
         */
        @JvmStatic
        fun setLineHeightPx(view: TextView, lineHeightPx: Int) {
            checkNonNegative(lineHeightPx)
            val paint = view.paint
            val metrics = paint.getFontMetricsInt(null)

            if (lineHeightPx != metrics) {
                val extraPx = (lineHeightPx - metrics).toFloat()
                view.setLineSpacing(extraPx, 1f)
            }
        }

        /**
         * Returns layout parameters matching the view's paint, text direction, break strategy and
         * hyphenation. From API 28 the platform supplies them; otherwise a copied TextPaint is
         * used, so later changes to the view's paint do not affect the returned object.
         */
        @JvmStatic
        fun buildTextLayoutParams(compat: z0): y4.c_2 {
            if (Build.VERSION.SDK_INT >= 28) {
                return y4.c_2(a2.j_2.p(compat))
            }

            val paint = TextPaint(compat.getPaint())
            var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR

            val breakStrategy = compat.getBreakStrategy()
            val hyphenationFrequency = compat.getHyphenationFrequency()
            val hasPasswordTransformationMethod =
                compat.getTransformationMethod() is PasswordTransformationMethod

            // Password fields are always laid out left to right.
            if (hasPasswordTransformationMethod) {
                textDir = TextDirectionHeuristics.LTR
            } else {
                if (Build.VERSION.SDK_INT >= 28 && (compat.getInputType() and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                    // Phone numbers follow the direction of the locale's digits
                    val defaultDigit = a2.j_2.g(DecimalFormatSymbols.getInstance(compat.getTextLocale()))[0].codePointAt(0)
                    // Right-to-left or Arabic right-to-left directionality of the locale's first
                    // digit selects RTL; every other directionality selects LTR.
                    val digitDirection = Character.getDirectionality(defaultDigit)

                    if (digitDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                        digitDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    ) {
                        textDir = TextDirectionHeuristics.RTL
                    } else {
                        textDir = TextDirectionHeuristics.LTR
                    }
                } else {
                    // Explicit text-direction settings map one to one; any other value, such as
                    // inherit, falls back to first-strong detection whose default follows the
                    // view's layout direction.
                    val defaultIsRtl = compat.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL

                    textDir = when (compat.getTextDirection()) {
                        View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                        View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                        View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                        View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                        View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                        View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (defaultIsRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
                    }
                }
            }

            return y4.c_2(paint, textDir, breakStrategy, hyphenationFrequency)
        }

        /**
         * Joins a type name and the member name with a dot; the type name comes from the dg.d_2.f
         * lookup when it finds a class, and from mj.g_2.l otherwise.
         */
        @JvmStatic
        fun buildInternalMemberName(klass: eg.e_2, name: String): String {
            val aClass = dg.d_2.f(kh.d_2.g(klass).i())
            val typeName = if (aClass == null) mj.g_2.l(klass, wg.e_2.d) else lh.b_2.b(aClass).e()
            return "$typeName.$name"
        }

        /**
         * Takes the first supertype whose classifier passes gh.d_2.n with 1 or 3, skipping those
         * matched by bg.i_2.x. If that class's K() is an rg.d0_2 it is returned, otherwise the
         * search repeats from it. Null means no supertype qualified at some level.
         */
        @JvmStatic
        fun findOuterClassDescriptor(classDescriptor: eg.e_2): rg.d0_2? {
            var outerClassDescriptor: eg.e_2? = null
            for (item in classDescriptor.n().y0().b()) {
                val supertype = item as uh.x_2
                if (bg.i_2.x(supertype)) {
                    continue
                }
                val classifier = supertype.y0().a()
                if (gh.d_2.n(classifier, 1) || gh.d_2.n(classifier, 3)) {
                    outerClassDescriptor = classifier as eg.e_2
                    break
                }
            }
            if (outerClassDescriptor == null) {
                return null
            }

            val outerProperDescriptor = outerClassDescriptor.K() as? rg.d0_2

            return outerProperDescriptor ?: findOuterClassDescriptor(outerClassDescriptor)
        }

        /**
         * Only the first change whose pointer type is not 2 decides: it returns true if the
         * underlying event comes from a mouse or a touchpad and false otherwise. An empty list, or
         * one holding only type-2 changes, returns true.
         */
        @JvmStatic
        fun isPointerInputOnly(event: u2.l): Boolean {
            val changes = event.a as List<*>
            for (index in 0 until changes.size) {
                // Pointer type 2 is a mouse pointer
                if ((changes[index] as u2.u_2).i == 2) {
                    continue
                }
                val inputEvent = event.a()
                if (inputEvent == null || !inputEvent.isFromSource(InputDevice.SOURCE_MOUSE)) {
                    val otherEvent = event.a()
                    if (otherEvent == null || !otherEvent.isFromSource(InputDevice.SOURCE_TOUCHPAD)) {
                        return false
                    }
                }
                break
            }
            return true
        }

        @JvmStatic
        fun copyToClipboard(context: Context, url: String) {
            // The clip label is "Calendar URL", and a short toast confirms the copy.
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("Calendar URL", url))
            Toast.makeText(context, context.getString(R.string.calendar_sync_copied), Toast.LENGTH_SHORT).show()
        }

        /**
         * Undoes wrapActionModeCallback; any callback that is not an f5.j_2 comes back unchanged.
         */
        @JvmStatic
        fun unwrapActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is f5.j_2) callback.a else callback
        }

        /**
         * Used by the TextView setters above; a negative value throws IllegalArgumentException
         * with no message.
         */
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Wraps only up to API 27 (O_MR1); null and already wrapped callbacks are returned as they
         * are, so repeated calls never wrap twice. Newer versions always get the original
         * callback.
         */
        @JvmStatic
        fun wrapActionModeCallback(callback: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                if (callback !is f5.j_2 && callback != null) f5.j_2(
                    callback,
                    textView
                ) else {
                    callback
                }
            } else {
                callback
            }
        }

        /**
         * Renders content either plainly or inside an enter/exit animation, depending on
         * isSelected. Before the body runs, a dirty mask is built with two bits per parameter; the
         * passed modifier is returned only on the skip path.
         */
        @JvmStatic
        fun renderToggleItem(
            itemState: pe.d_2,
            isSelected: Boolean,
            modifier: z1.r_2?,
            content: t1.c_2,
            composer: l1.m_2,
            changed: Int,
        ) {
            val center = z1.c_2.x
            val bottomCenter = z1.c_2.A
            val bottom = z1.c_2.E
            val topCenter = z1.c_2.u
            val top = z1.c_2.C
            val composerImpl = composer as l1.r_2
            composerImpl.a0(1837482253)
            // changed holds a two-bit slot per parameter (masks 6, 0x30, 0x180, 0xc00); when a
            // slot is 0, the composer is asked and the slot gets 4 or 2. The modifier slot is
            // always forced to 0x180.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(itemState)) 4 else 2) or changed else changed
            dirty = (if ((changed and 0x30) == 0) dirty or (if (composerImpl.g(isSelected)) 32 else 16) else dirty) or 0x180
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 2048 else 1024)
            }
            val resultModifier: z1.r_2?
            if (composerImpl.O(dirty and 1, (dirty and 0x493) != 1170)) {
                val defaultModifier = z1.o_2.a
                if (!isSelected) {
                    composerImpl.Y(1075808455)
                    if (itemState.e().value as Boolean) {
                        composerImpl.Y(1075845748)
                        // When not selected, content is drawn only while itemState.e().value is
                        // true, with content's dirty bits shifted from slot 3 to slot 0.
                        l0_2.u(dirty shr 9 and 0xe, content, composerImpl, false)
                    } else {
                        composerImpl.Y(1074881493)
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.Y(1075914506)
                    var enterValue = composerImpl.L()
                    val empty = l1.l.a
                    // L() is compared with the sentinel l1.l.a; only on a match is the enter
                    // transition built and passed to j0, so later calls reuse the stored object.
                    if (enterValue == empty) {
                        val expandSpec = w.c_2.r(0, 0, null, 7)
                        val expandKind = v.c_2.C
                        val expandAlignment = if (top == top) topCenter else if (top == bottom) bottomCenter else center
                        val initialSize = uh.v_2(expandKind, 1)
                        val expand = u0_2(i1_2(null, null, v.b0_2(expandAlignment, initialSize, expandSpec), null, null, 123))
                        val fadeSpec = w.c_2.r(0, 0, null, 7)
                        // The enter transition combines the expand with a fade starting at 0.3.
                        enterValue = expand.a(u0_2(i1_2(w0_2(0.3f, fadeSpec), null, null, null, null, 126)))
                        composerImpl.j0(enterValue)
                    }
                    val enter = enterValue as u0_2
                    var exitValue = composerImpl.L()
                    // The same sentinel check builds the exit transition once: a shrink combined
                    // with p0_2.b.
                    if (exitValue == empty) {
                        val shrinkSpec = w.c_2.r(0, 0, null, 7)
                        val shrinkKind = v.c_2.D
                        val shrinkAlignment = if (top == top) topCenter else if (top == bottom) bottomCenter else center
                        val targetSize = uh.v_2(shrinkKind, 2)
                        exitValue = v0_2(i1_2(null, null, v.b0_2(shrinkAlignment, targetSize, shrinkSpec), null, null, 123))
                            .a(p0_2.b(w.c_2.r(0, 0, null, 7), 2))
                        composerImpl.j0(exitValue)
                    }
                    val exit = exitValue as v0_2
                    v.x_2.b(
                        itemState.f(),
                        defaultModifier,
                        enter,
                        exit,
                        null,
                        t1.d_2.d(1418740753, jd.g_2(content, 2), composerImpl),
                        composerImpl,
                        0x30d80 or (dirty shr 3 and 0x70),
                        16
                    )
                    composerImpl.p(false)
                }
                resultModifier = defaultModifier
            } else {
                composerImpl.R()
                resultModifier = modifier
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The restart lambda keeps the caller's original changed value and resultModifier,
                // so a re-run starts from the same inputs.
                scope.d = de.b_2(itemState, isSelected, resultModifier, content, changed, 2)
            }
        }

        /**
         * Passes isSelected and content to bf.p_2.c; unlike the other render functions, dirty
         * always asks the composer for both slots and ors them with changed.
         */
        @JvmStatic
        fun renderIndicator(
            isSelected: Boolean,
            content: pf.m_2,
            composer: l1.m_2,
            changed: Int,
        ) {
            val composerImpl = composer as l1.r_2
            composerImpl.a0(1818896922)
            val dirty = (if (composerImpl.g(isSelected)) 4 else 2) or changed or (if (composerImpl.h(content)) 32 else 16)
            // 18 (0x12) means 2 in both two-bit slots with bit 0 clear; only then, and when A()
            // also returns true, is the call replaced by R().
            if ((dirty and 0x13) == 18 && composerImpl.A()) {
                composerImpl.R()
            } else {
                // Masking with 0x7e forwards only the two parameter slots to the callee.
                bf.p_2.c(isSelected, content, composerImpl, dirty and 0x7e)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = jd.h0_2(isSelected, content, changed)
            }
        }

        /**
         * Draws content over the given color only when content is non-null; a null content still
         * runs the Y and p calls, so both branches issue the same call sequence.
         */
        @JvmStatic
        fun renderBadge(
            content: pf.m_2?,
            color: Long,
            modifier: z1.r_2,
            composer: l1.m_2,
            changed: Int,
        ) {
            val composerImpl = composer as l1.r_2
            composerImpl.a0(1348553627)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.h(content)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.e(color)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
            }
            // 146 (0x92) means 2 in each of the content, color and modifier slots.
            if (composerImpl.O(dirty and 1, (dirty and 0x93) != 146)) {
                if (content != null) {
                    composerImpl.Y(-362836180)
                    l1.s.a(
                        t.c0_2.s(color, g1.y0_2.a),
                        t1.d_2.d(-1321451680, ge.b_2(modifier, content, 0), composerImpl),
                        composerImpl,
                        56
                    )
                } else {
                    composerImpl.Y(-363316153)
                }
                composerImpl.p(false)
            } else {
                composerImpl.R()
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = ge.c_2(content, color, modifier, changed, 0)
            }
        }

        /**
         * Returns a Boolean state created once as false and reused on later calls, and rebuilds
         * the a0.v_2 effect for interactionSource as needed.
         */
        @JvmStatic
        fun rememberBooleanState(interactionSource: c0.j_2, composer: l1.m_2, changed: Int): l1.y0_2 {
            val composerImpl = composer as l1.r_2
            var stateValue = composerImpl.L()
            val empty = l1.l.a
            if (stateValue == empty) {
                stateValue = l1.s.A(false)
                composerImpl.j0(stateValue)
            }
            val state = stateValue as l1.y0_2
            // The source counts as changed when its slot in changed is 4, or when the slot is 0 or
            // bit 3 is set and f reports a difference. Examples: changed 4 rebuilds without
            // asking, 2 reuses, 0 asks f.
            val sourceChanged = (((changed and 0xe) xor 6) > 4 && composerImpl.f(interactionSource)) || (changed and 6) == 4
            var effect = composerImpl.L()
            // The effect object is rebuilt on a source change and on the first call, when L()
            // returns the sentinel.
            if (sourceChanged || effect == empty) {
                effect = a0.v_2(interactionSource, state, null, 11)
                composerImpl.j0(effect)
            }
            l1.s.g(interactionSource, composerImpl, effect as pf.m_2)
            return state
        }

        /**
         * Pairs each new type with an old parameter and copies the old parameter under newOwner
         * with the new type. The result has one entry per pair, so extra items in the longer list
         * are dropped.
         */
        @JvmStatic
        fun copyValueParameters(
            newValueParameterTypes: ArrayList<*>,
            oldValueParameters: List<*>,
            newOwner: eg.t_2,
        ): ArrayList<s0_2> {
            val pairs = bf.q_2.u1(newValueParameterTypes, oldValueParameters)
            val result = ArrayList<s0_2>(bf.r_2.p0(pairs, 10))
            for (item in pairs) {
                val pair = item as af.m_2
                val newType = pair.t as uh.x_2
                val oldParameter = pair.u as s0_2
                val index = oldParameter.y
                val annotations = oldParameter.annotations
                val name = oldParameter.name
                val declaresDefaultValue = oldParameter.L0()
                val isCrossinline = oldParameter.A
                val isNoinline = oldParameter.B
                // A vararg element type is recomputed from the new type only when the old
                // parameter had one.
                val varargElementType = if (oldParameter.C != null) kh.d_2.j(newOwner).i().f(newType) else null
                val source = oldParameter.d()
                result.add(
                    s0_2(
                        newOwner,
                        null,
                        index,
                        annotations,
                        name,
                        newType,
                        declaresDefaultValue,
                        isCrossinline,
                        isNoinline,
                        varargElementType,
                        source
                    )
                )
            }
            return result
        }

        /**
         * Puts v1's raw bits in the high 32 bits and v2's in the low 32. Example: 1.0f and 2.0f
         * give 0x3F80000040000000. The mask keeps a negative v2's sign extension from overwriting
         * v1's half.
         */
        @JvmStatic
        fun packFloatPair(v1: Float, v2: Float): Long {
            val v1Bits = java.lang.Float.floatToRawIntBits(v1).toLong()
            val v2Bits = java.lang.Float.floatToRawIntBits(v2).toLong()
            return v1Bits shl 32 or (v2Bits and 0xFFFFFFFFL)
        }

        /**
         * Wraps the stream only while tracing is enabled, under a "file.read" child span of the
         * current span; the io.sentry.util.h_2.a flag picks between l() and c() for that span.
         * Otherwise the stream is returned as is.
         */
        @JvmStatic
        fun wrapFileDescriptorStream(fileInputStream: FileInputStream, fileDescriptor: FileDescriptor): FileInputStream {
            if (h4_2.b().k().isTracingEnabled) {
                val activeSpan = if (io.sentry.util.h_2.a) {
                    h4_2.b().l()
                } else {
                    h4_2.b().c()
                }
                // With no active span the parent is null and the stream is still wrapped.
                val parentSpan = activeSpan?.r("file.read")
                val sentryOptions = h4_2.b().k()
                val sentryInputStream = a2.a_2(null, parentSpan, fileInputStream, sentryOptions, 13)
                return io.sentry.instrumentation.file.d_2(sentryInputStream, fileDescriptor)
            }
            return fileInputStream
        }

        /**
         * Same as wrapFileDescriptorStream, except that the File is passed to the wrapper and the
         * stream is rebuilt from it, not from a descriptor.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun wrapFileInputStream(fileInputStream: FileInputStream, file: File): FileInputStream {
            if (h4_2.b().k().isTracingEnabled) {
                val activeSpan = if (io.sentry.util.h_2.a) {
                    h4_2.b().l()
                } else {
                    h4_2.b().c()
                }
                val parentSpan = activeSpan?.r("file.read")
                val sentryOptions = h4_2.b().k()
                val sentryInputStream = a2.a_2(file, parentSpan, fileInputStream, sentryOptions, 13)
                return io.sentry.instrumentation.file.d_2(sentryInputStream)
            }
            return fileInputStream
        }

        /**
         * A throwable is never added to itself; Throwable.addSuppressed rejects self-suppression
         * with IllegalArgumentException.
         */
        @JvmStatic
        fun addSuppressedException(self: Throwable, other: Throwable) {
            if (self !== other) {
                val version = kf.a_2.a
                // An unknown version (null) or 19 and above uses addSuppressed directly; older
                // versions call the jf.a_2.a function if one is set, and do nothing otherwise.
                if (version == null || version >= 19) {
                    self.addSuppressed(other)
                } else {
                    jf.a_2.a?.invoke(self, other)
                }
            }
        }

        /**
         * Returns the result of a completed future at once, otherwise suspends until the listener
         * resumes the continuation; the returned value may be the suspension marker from s().
         */
        @JvmStatic
        fun awaitListenableFuture(awaitableFuture: qb.b_2, continuation: gf.c_2): Any? {
            try {
                if (awaitableFuture.isDone) {
                    return d4.g_2.h(awaitableFuture)
                }
            } catch (e: ExecutionException) {
                // An ExecutionException is unwrapped so the caller sees the original failure; with
                // no cause, af.h_2() is thrown instead.
                throw e.cause ?: af.h_2()
            }
            val cancellableContinuationImpl = ji.k(1, com.google.android.gms.internal.play_billing.s1_2.H(continuation))
            // A listener, run on the d4.l.INSTANCE executor, resumes the continuation; a3.a_2
            // registered through v() reacts when the continuation is cancelled.
            awaitableFuture.a(d4.n_2(awaitableFuture, cancellableContinuationImpl, 0), d4.l.INSTANCE)
            cancellableContinuationImpl.v(a3.a_2(14, awaitableFuture))
            return cancellableContinuationImpl.s()
        }

        /**
         * Throws IllegalArgumentException with the String as its message when the Boolean is
         * false.
         */
        @JvmStatic
        fun checkArgument(expression: String, errorMessage: Boolean) {
            if (!errorMessage) {
                throw IllegalArgumentException(expression)
            }
        }

        /**
         * Valid element indices are 0 to size - 1; for size 3, index 3 throws.
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Throws NullPointerException with reason as its message when the value is null.
         */
        @JvmStatic
        fun checkNotNull(reason: String, strValue: Any?) {
            if (strValue == null) {
                throw NullPointerException(reason)
            }
        }

        /**
         * Unlike checkIndex, size itself is allowed as a position; for size 3, index 3 passes and
         * 4 throws.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Bounds are checked before order, so (-1, -2, 5) throws IndexOutOfBoundsException while
         * (3, 1, 5) throws IllegalArgumentException.
         */
        @JvmStatic
        fun checkRangeBounds(start: Int, end: Int, size: Int) {
            if (start < 0 || end > size) {
                throw IndexOutOfBoundsException("fromIndex: $start, toIndex: $end, size: $size")
            }
            if (start > end) {
                throw IllegalArgumentException("fromIndex: $start > toIndex: $end")
            }
        }

        /**
         * The minimum is tested first, so when minimumValue exceeds maximumValue a low value gets
         * the minimum. Example: (5, 10, 3) returns 10.
         */
        @JvmStatic
        fun coerceInRange(value: Int, minimumValue: Int, maximumValue: Int): Int =
            when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }

        /**
         * Strips array levels while counting them, then names the innermost class. Example:
         * String[][] has nestedness 2. void is named from bg.n_2.d.
         */
        @JvmStatic
        fun toClassIdOf(klass: Class<*>): ih.f_2 {
            var klass = klass
            var arrayNestedness = 0
            while (klass.isArray) {
                arrayNestedness++
                klass = klass.componentType
            }
            if (klass.isPrimitive) {
                if (klass == Void.TYPE) {
                    return ih.f_2(dh.b_2.j(bg.n_2.d.g()), arrayNestedness)
                }
                val primitiveType = lh.c_2.b(klass.name).d()
                // An array of primitives is named by its primitive array type, one level down
                if (arrayNestedness > 0) {
                    // For int[][] the innermost class is int at nestedness 2; it is named by the
                    // primitive array type from w with nestedness 1, because the innermost array
                    // level is already part of that name.
                    return ih.f_2(dh.b_2.j((primitiveType.w as af.j_2).value as dh.c_2), arrayNestedness - 1)
                }
                return ih.f_2(dh.b_2.j((primitiveType.v as af.j_2).value as dh.c_2), arrayNestedness)
            }
            val classId = kg.c_2.a(klass)
            val lengthFqName = classId.b()
            // If dg.d_2.h maps the class's fully qualified name to another id, that id replaces
            // the class's own.
            val lengthClassId = dg.d_2.h.get(lengthFqName.i()) as dh.b_2?
            return ih.f_2(lengthClassId ?: classId, arrayNestedness)
        }

        @JvmStatic
        fun closeResource(resource: AutoCloseable?, exception: Throwable?) {
            // A null resource is ignored.
            if (resource != null) {
                // With an exception already pending, closing is done through h4.f_2.s; a close
                // failure is attached to the pending exception as suppressed, and the pending
                // exception is not rethrown here.
                if (exception != null) {
                    try {
                        h4.f_2.s(resource)
                    } catch (closeException: Throwable) {
                        addSuppressedException(exception, closeException)
                    }
                    return
                }
                // Without a pending exception, a failure from close() propagates to the caller.
                if (resource is AutoCloseable) {
                    resource.close()
                } else if (resource is ExecutorService) {
                    if (resource !== ForkJoinPool.commonPool()) {
                        var terminated = resource.isTerminated
                        if (!terminated) {
                            resource.shutdown()
                            var interrupted = false
                            while (!terminated) {
                                try {
                                    terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    if (!interrupted) {
                                        resource.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                } else if (resource is TypedArray) {
                    resource.recycle()
                } else if (resource is MediaMetadataRetriever) {
                    resource.release()
                } else {
                    if (resource !is MediaDrm) {
                        throw IllegalArgumentException()
                    }
                    resource.release()
                }
            }
        }

        @JvmStatic
        fun toReflectType(projection: vf.b0_2): Type {
            // A null variance stands for a star projection and maps to the shared vf.k0_2.v
            // instance.
            val variance = projection.a ?: return vf.k0_2.v
            val type = projection.b!!
            // Invariant projections map to the type itself, the others to wildcards
            return when (variance.ordinal) {
                0 -> toJavaTypeOf(type, true)
                1 -> vf.k0_2(null, toJavaTypeOf(type, true))
                2 -> vf.k0_2(toJavaTypeOf(type, true), null)
                else -> throw af.g_2(0)
            }
        }

        /**
         * Turns a type into a reflection Type: type-parameter classifiers become vf.g0_2, classes
         * without arguments stay raw, and other non-array classes become parameterized types.
         * lower chooses between z9.g_2.B and z9.g_2.A to resolve the class.
         */
        @JvmStatic
        fun toJavaTypeOf(type: vf.y_2, lower: Boolean): Type {
            val type = type as k1_2
            val classifier = type.m()
            if (classifier is vf.z_2) {
                return vf.g0_2(classifier)
            }
            // Only type parameters and class classifiers are supported; anything else throws.
            if (classifier !is vf.d_2) {
                throw UnsupportedOperationException("Unsupported type classifier: $type")
            }
            val classifierClass: Class<*> = if (lower) z9.g_2.B(classifier) else z9.g_2.A(classifier)
            val arguments = type.l()
            if (arguments.isEmpty()) {
                return classifierClass
            }
            if (!classifierClass.isArray) {
                return createParameterizedType(classifierClass, arguments)
            }
            // Arrays of primitives are already fully described by their class.
            if (classifierClass.componentType.isPrimitive) {
                return classifierClass
            }
            // The first argument is the element projection; an argument list that yields null from
            // g1 is rejected.
            val elementTypeProjection = bf.q_2.g1(arguments) as vf.b0_2?
                ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
            val variance = elementTypeProjection.a
            val elementType = elementTypeProjection.b
            return when (variance?.ordinal) {
                // A contravariant or variance-free element keeps the array class. Invariant and
                // covariant elements become a generic array type only when the element itself is
                // not a plain class.
                null, 1 -> classifierClass
                0, 2 -> {
                    // The element is converted with lower = false, whatever lower was for the
                    // array itself.
                    val elementJavaType = toJavaTypeOf(elementType!!, lower = false)
                    if (elementJavaType is Class<*>) {
                        classifierClass
                    } else {
                        vf.a_2(elementJavaType)
                    }
                }
                else -> throw af.g_2(0)
            }
        }

        @JvmStatic
        fun typeToString(type: Type): String =
            when (type) {
                is Class<*> -> {
                    // Arrays print as the root component's name followed by one "[]" per dimension
                    // reported by ei.m_2.j0; other classes use getName, and other Types use
                    // toString.
                    if (type.isArray) {
                        val componentType = ei.m_2.m0(type, vf.i0_2.t)
                        val rootComponentType = ei.m_2.p0(componentType) as Class<*>
                        val dimensions = ei.m_2.j0(componentType)
                        rootComponentType.name + "[]".repeat(dimensions)
                    } else {
                        type.name
                    }
                }
                else -> type.toString()
            }

        /**
         * Top-level classes get no owner, static nested classes get their raw enclosing class as
         * owner, and inner classes get a parameterized owner built recursively.
         */
        @JvmStatic
        fun createParameterizedType(
            rawType: Class<*>,
            arguments: List<*>,
        ): vf.f0_2 {
            val enclosingClass = rawType.declaringClass
            return if (enclosingClass == null) {
                vf.f0_2(
                    rawType,
                    null,
                    arguments.map { toReflectType(it as vf.b0_2) },
                )
            } else if (Modifier.isStatic(rawType.modifiers)) {
                vf.f0_2(
                    rawType,
                    enclosingClass,
                    arguments.map { toReflectType(it as vf.b0_2) },
                )
            } else {
                // Inner classes take the trailing arguments for their outer class
                val numberOfTypeParameters = rawType.typeParameters.size
                // Arguments list the inner class's own parameters first. Example:
                // Outer<A>.Inner<B> is given [B, A]; with one type parameter, Inner keeps [B] and
                // the owner is built from [A].
                vf.f0_2(
                    rawType,
                    createParameterizedType(
                        enclosingClass,
                        arguments.subList(numberOfTypeParameters, arguments.size),
                    ),
                    arguments.subList(0, numberOfTypeParameters).map { toReflectType(it as vf.b0_2) },
                )
            }
        }

        /**
         * The same reference, including both null, compares as 0; a null sorts before any non-null
         * value; otherwise lhs.compareTo(rhs) decides.
         */
        @JvmStatic
        fun compareNullable(lhs: Comparable<Any>?, rhs: Comparable<Any>?): Int =
            if (lhs === rhs) {
                0
            } else if (lhs == null) {
                -1
            } else if (rhs == null) {
                1
            } else {
                lhs.compareTo(rhs)
            }
    }
}
