package app.calendar.sync

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.drasara.nextgp_f1motogp.R
import timber.log.Timber

/**
 * The calendar sync actions, as app/util2/CommonUtils.kt (openChatUrl, copyToClipboard) holds
 * them; that R8-merged class of library statics stays out of the build.
 */
object CalendarOptionActions {

    fun open(context: Context, icsUrl: String, app: CalendarSyncOption) {
        when (app) {
            CalendarSyncOption.GOOGLE_CALENDAR -> {
                // Subscribe through a Google Calendar link carrying the feed as cid
                val encodedUrl = "https://calendar.google.com/calendar/u/0/r?cid=" + Uri.encode(icsUrl.replace("https://", "webcal://"))
                Timber.d("encodedUrl $encodedUrl")
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.data = Uri.parse(encodedUrl)
                // The start animation bundle is null unless start animations were set on the
                // builder, and here none are.
                context.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle)
            }
            CalendarSyncOption.GOOGLE_CALENDAR_WEB -> {
                // Copy the feed URL, then open the "add by URL" settings page
                copyToClipboard(context, icsUrl)
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.data = Uri.parse("https://calendar.google.com/calendar/u/0/r/settings/addbyurl")
                context.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle)
            }
            CalendarSyncOption.COPY_LINK -> copyToClipboard(context, icsUrl)
            CalendarSyncOption.WEBCAL -> {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // Only the scheme changes. CATEGORY_BROWSABLE limits the handlers to
                    // activities that declare that category.
                    setData(Uri.parse(icsUrl.replace("https://", "webcal://")))
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
                // Without an app for webcal links, the user gets a toast and the failure is logged
                // instead of crashing.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.tag("CalendarSync").e(e, "No app found to handle webcal intent")
                    Toast.makeText(context, context.getString(R.string.calendar_sync_no_webcal_app), Toast.LENGTH_LONG).show()
                }
            }
            CalendarSyncOption.SHARE -> {
                // The webcal link as plain text through the chooser, with the calling package
                // and (from an activity) the calling activity under both extras' keys.
                val intent = Intent(Intent.ACTION_SEND)
                // These are the same calling-package and calling-activity extras that
                // ShareCompat's intent builder adds.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                // The loop unwraps ContextWrapper layers until it meets an Activity. A context
                // with no Activity beneath it ends the loop without the activity extras.
                var contextWrapper: Context? = context
                while (contextWrapper is ContextWrapper) {
                    if (contextWrapper is Activity) {
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", contextWrapper.componentName)
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", contextWrapper.componentName)
                        break
                    }
                    contextWrapper = contextWrapper.baseContext
                }
                intent.setType("text/plain")
                // The shared text is the webcal form, not the https form that the copy option
                // places on the clipboard.
                intent.putExtra(Intent.EXTRA_TEXT, icsUrl.replace("https://", "webcal://") as CharSequence)
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.calendar_sync_share_chooser_title)))
            }
        }
    }

    fun copyToClipboard(context: Context, url: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed. The toast confirms the copy on every call.
        cm.setPrimaryClip(ClipData.newPlainText("Calendar URL", url))
        Toast.makeText(context, context.getString(R.string.calendar_sync_copied), Toast.LENGTH_SHORT).show()
    }
}
