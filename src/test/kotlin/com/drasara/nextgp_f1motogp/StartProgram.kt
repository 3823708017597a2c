/*
 * Runs the whole app once inside a Robolectric test and reports what it shows. start prepares the
 * process as a device would and launches the resolved activity. It then alternates settle, which
 * advances the main looper and real time together, and show, which draws the window to a PNG and
 * prints its text. Each tap label goes through tap, which finds a Compose node by its label and
 * invokes its click action; windows are searched topmost first.
 */
package com.drasara.nextgp_f1motogp

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.race.startOnline
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * Starts the program under Robolectric (README: "Start the program"): the application from the
 * manifest, then the launcher activity, or the activity that takes the VIEW intent of the deep
 * link given as `-Dnextgp.deeplink=URI` (as a widget or a notification sends it, to an app whose
 * onboarding is done and whose data is synced). The data comes
 * from the stand-in server unless `-Dnextgp.base_url` names another. After the start and after
 * each tap on a visible label of `-Dnextgp.taps="Label one|Label two"`, it prints the text on the
 * screen and writes a PNG of the window to target/start-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-mdpi")
class StartProgram {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startOnline(app)
        println("${app.javaClass.name}.onCreate finished")
        // A device starts the manifest's content providers with the process (androidx.startup's
        // InitializationProvider sets WorkManager up); Robolectric starts none by itself.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }

        val deepLink = System.getProperty("nextgp.deeplink")
        if (deepLink != null) {
            // A widget or a notification sends its link only on a device where the app has been set
            // up: onboarding finished and the data synced, as onboarding's finish leaves it.
            PreferencesStore.get(app).preferences.edit().putBoolean("onboarding_done", true).apply()
            // Blocks until the sync ends, so the activity opens on stored data.
            runBlocking { RaceDataSync.get(app).refreshData(app) }
        }
        // Either a VIEW intent with the link as its data or the launcher's MAIN intent, limited to
        // this package so only the app's own activities answer.
        val intent = if (deepLink != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        } else {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: error("No activity of the manifest takes $intent")
        // A manifest entry whose class is missing ends the run with a message, not a failure.
        val activityClass = try {
            Class.forName(info.name)
        } catch (e: ClassNotFoundException) {
            println("${info.name} (from the manifest) is not in the build yet")
            return
        }
        intent.component = ComponentName(app, activityClass)
        // As on a device, the installed app has an icon (the drawer's header shows it); Robolectric's
        // package manager has none until one is given.
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, app.applicationInfo.loadIcon(app.packageManager))
        // The launcher can pin widgets, as most do.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        // Frames come every 16 ms of the looper's clock, as on a device, so an open popup's frames
        // don't drive the clock themselves.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup()
        settle(controller)
        show(controller.get(), 0, "after the start")

        // Labels are split on "|", blanks are dropped, and each is trimmed when used: "Home| |Next
        // " gives Home and Next.
        val taps = System.getProperty("nextgp.taps")?.split("|")?.filter { it.isNotBlank() }.orEmpty()
        // Screen numbers follow the taps: 0 is the start, and tap i writes start-(i+1).png.
        taps.forEachIndexed { index, label ->
            // The activity may have been recreated (night mode, theme or dynamic colour changes).
            tap(controller.get(), label.trim())
            settle(controller)
            show(controller.get(), index + 1, "after tapping \"${label.trim()}\"")
        }
    }

    /** Runs the main thread's queue and frames for a while, letting background loads finish. */
    private fun settle(controller: ActivityController<Activity>) {
        // 40 rounds of 100 ms of looper time and 50 ms of real sleep: 4 s on the looper's clock
        // and at least 2 s for background threads.
        repeat(40) {
            // Kept to tell a recreation, which swaps the activity, apart from any other failure.
            val before = controller.get()
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            } catch (e: NullPointerException) {
                // The app recreated its activity. Robolectric's recreate gives the new window focus
                // before a frame has attached it, and the paused choreographer draws that frame only
                // 16 ms later: let the frame come, then end the recreation as it would have.
                if (controller.get() === before) throw e
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                controller.windowFocusChanged(true).topActivityResumed(true)
            }
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity, index: Int, title: String) {
        // Drawing first lays out the Compose content, so the text read below is the one drawn.
        val decor = activity.window.decorView
        // Bitmap.createBitmap rejects a zero size, so a window that is not laid out still yields a
        // 1×1 image.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        println("--- Screen $index, $title:")
        windows(activity).flatMap { screenText(it) }.forEach { println("  $it") }
        val file = File("target/start-$index.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("--- PNG of the window: ${file.path}")
    }

    /**
     * Descends the view tree and stops at each Compose root, whose content is read through its
     * semantics and not its child views.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only shown TextViews with non-blank text count, and their text comes in tree order.
     */
    private fun textViews(view: View): List<String> = when {
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity's window, then the popups and dialogs open over it. */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + WindowManagerGlobal.getInstance().windowViews.filter { it !== activity.window.decorView }

    /** The nodes of the topmost window first, so a tap reaches an open menu before what it covers. */
    private fun nodes(activity: Activity): List<SemanticsNode> =
        windows(activity).reversed().flatMap(::composeRoots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /**
     * Takes the node's text, then its editable text, then its content description. Several text
     * parts are joined by a space, so ["Race", "2"] gives "Race 2", and a blank result is null.
     */
    private fun label(node: SemanticsNode): String? {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        return text?.takeIf { it.isNotBlank() }
    }

    /**
     * TextView text comes first, then Compose labels in reading order, sorted by top edge and then
     * left edge within their root; unlabelled nodes are skipped.
     */
    private fun screenText(decor: View): List<String> =
        textViews(decor) + composeRoots(decor)
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .mapNotNull { label(it) }

    /** Clicks the first node showing [text] (or its content description) that is clickable or inside a clickable one. */
    private fun tap(activity: Activity, text: String) {
        val all = nodes(activity)
        // Exact matches win. Only when there is none does a label containing the text count, so
        // "Race" picks a node labelled Race over one labelled Race results.
        val targets = all.filter { label(it) == text }.ifEmpty { all.filter { label(it)?.contains(text) == true } }
        if (targets.isEmpty()) error("No visible label \"$text\" on the screen")
        // The nodes are unmerged, so the label often sits on a child. For each target, the loop
        // walks up to the nearest ancestor with an OnClick action, and the first target that has
        // one is used.
        val action = targets.firstNotNullOfOrNull { target ->
            var node: SemanticsNode? = target
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action
        } ?: error("\"$text\" is not clickable")
        // The action is called directly, not through a touch, so the node's position or any
        // overlap does not matter; its Boolean result is ignored.
        action.invoke()
    }
}
