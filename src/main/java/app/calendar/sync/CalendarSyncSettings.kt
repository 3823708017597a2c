/*
 * CalendarSyncSettings is a composable body that is called with a composer and a change mask, and
 * it emits one column node. The column first shows a description text. Next comes either a
 * read-only race summary field or a sport spinner, and then a sync type spinner that is enabled
 * only when sync is off. The last part depends on premium and Google Calendar state: a paywall
 * button, a weighted box, a list of clickable calendar options, or nothing. Click and selection
 * lambdas are cached in composer slots and rebuilt only when the values they capture change. Every
 * branch wraps its content in a Y/p(false) group with its own integer key.
 */
package app.calendar.sync

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.b_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasara.commons.ui.premium.PaywallKt
import com.drasara.nextgp_f1motogp.R
import d8.k0_2
import e0.q_2
import e0.x_2
import e0.z_2
import app.domain.RaceDomainModel
import app.compose.e6_2
import app.compose.ja_2
import app.compose.ka_2
import app.compose.p2_2
import app.compose.q2_2
import app.compose.q9_2
import app.compose.t5_2
import app.compose.w2
import app.compose.z5_2
import h2.t_2
import app.ui5.RaceComposablesKt
import app.race.notify.m1_2
import app.race.notify.m_2
import app.race.notify.r_2
import app.race.notify.s
import app.race.notify.y0_2
import app.race.notify.z2_2
import l3.q0_2
import t6.y_2
import app.core.j0_2
import y.n_2

class CalendarSyncSettings(
    val tapTarget: f2.l,
    val padding: Float,
    val isSyncEnabled: Boolean,
    val calendar: RaceDomainModel,
    val sports: List<*>,
    val syncTypes: List<*>,
    val hasPremium: Boolean,
    val bottomSpacing: Float,
    val paywallState: y_2,
    val isGoogleCalendarAvailable: Boolean,
    val context: Context,
    val accountName: String,
    val sportSelection: y0_2<Any?>,
    val syncTypeSelection: y0_2<Any?>,
    val isGoogleCalendarLinked: y0_2<Any?>,
) : Function2<m_2, Int, Unit> {
    /**
     * changed carries the caller's change bits. When composer2.O says there is nothing to emit,
     * the body is skipped and composer2.R is called instead.
     */
    override fun invoke(composer: m_2, changed: Int) {
        // This is true unless the low two bits equal 2. For example, changed = 6 gives 6 and 3 =
        // 2, so it is false, while changed = 7 gives 3, so it is true.
        val shouldCompose = (changed and 3) != 2
        val composer2 = composer as r_2
        if (composer2.O(changed and 1, shouldCompose)) {
            val fillMaxSize: FillElement = b_2.c
            val tapTarget = this.tapTarget
            val tapTargetChanged = composer2.h(tapTarget)
            // L returns the value cached in the current slot, and empty is the marker for a slot
            // that holds nothing yet. The handler is rebuilt only when tapTarget changed or
            // nothing has been cached.
            var tapHandler = composer2.L()
            val empty = l1.l.a
            if (tapTargetChanged || tapHandler === empty) {
                tapHandler = TapPointerHandler(0, tapTarget)
                composer2.j0(tapHandler)
            }
            // The tap handler is attached to the fill modifier through j0_2.a. The result is then
            // wrapped by n_2.m, using state obtained from n_2.l for this composer.
            val scrollingModifier: z1.r_2 = n_2.m(
                j0_2.a(fillMaxSize, Unit, tapHandler as PointerInputEventHandler),
                n_2.l(composer2),
                true
            )
            val padding = this.padding
            val paddedModifier: z1.r_2 = e0.c_2.A(scrollingModifier, padding)
            // The column's measure policy is built from the padding value and z1.c_2.F. It is
            // applied to the node below through setMeasurePolicy.
            val columnPolicy: z_2 = x_2.a(e0.i_2.g(padding), z1.c_2.F, composer2, 0)
            val compositeKeyHash = composer2.T.hashCode()
            val localMap: m1_2 = composer2.l()
            val materializedModifier: z1.r_2 = z1.a_2.c(composer2, paddedModifier)
            val nodeFactory: a3.g_2 = a3.h_2.b
            // This begins the column node, which is closed by p(true) at the end of the body. When
            // S is set, k creates a new node from nodeFactory; otherwise m0 is called. Both paths
            // then run the same setters in the same order.
            composer2.c0()
            if (composer2.S) {
                composer2.k(nodeFactory)
            } else {
                composer2.m0()
            }
            val setMeasurePolicy: a3.f_2 = a3.h_2.f
            s.H(columnPolicy, composer2, setMeasurePolicy)
            val setLocalMap: a3.f_2 = a3.h_2.e
            s.H(localMap, composer2, setLocalMap)
            val setCompositeKeyHash: a3.f_2 = a3.h_2.g
            s.x(composer2, compositeKeyHash, setCompositeKeyHash)
            val initNode: a3.e_2 = a3.h_2.h
            s.D(composer2, initNode)
            val setModifier: a3.f_2 = a3.h_2.d
            s.H(materializedModifier, composer2, setModifier)
            // The description uses the body style from the theme typography and gets bottom
            // padding equal to padding.
            val description = k0_2.S(composer2, R.string.calendar_sync_description)
            val typographyLocal: z2_2 = ka_2.a
            val bodyStyle: q0_2 = (composer2.j(typographyLocal) as ja_2).l
            val baseModifier = z1.o_2.a
            q9_2.d(
                description, e0.c_2.E(baseModifier, 0.0f, 0.0f, 0.0f, padding, 7), 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, bodyStyle, composer2, 0, 0, 131068
            )
            val isSyncEnabled = this.isSyncEnabled
            // Enabled sync shows a fixed summary of the chosen race, and disabled sync shows a
            // spinner for picking a sport. Each branch opens its own keyed group and closes it, so
            // the composer stays balanced whichever branch runs.
            if (isSyncEnabled) {
                composer2.Y(-1936732750)
                val calendar = this.calendar
                // The summary is the localized sport label and the formatted date joined by " - ",
                // for example "Label - Date".
                val summary = k0_2.S(composer2, calendar.sport.labelRes()) + " - " + calendar.formattedRaceDate
                val fullWidth: z1.r_2 = b_2.d(baseModifier, 1.0f)
                var onValueChange = composer2.L()
                if (onValueChange === empty) {
                    // The field is read-only, so edits are ignored
                    onValueChange = { _: String -> }
                    composer2.j0(onValueChange)
                }
                @Suppress("UNCHECKED_CAST")
                t5_2.a(
                    summary, onValueChange as Function1<String, Unit>, fullWidth, false, true, null,
                    CalendarSyncComposables.raceFieldLabel, null, null, null, null, 0, 0, null, null, composer2,
                    1600944, 8388512
                )
                composer2.p(false)
            } else {
                composer2.Y(-1936296859)
                // Spinner items are displayed through their toString.
                val sportLabel = { item: Any? -> item.toString() }
                var onSportSelected = composer2.L()
                if (onSportSelected === empty) {
                    // The lambda is created once, the first time the slot is empty. Picking an
                    // item stores it in sportSelection.value.
                    onSportSelected = { value: Any? -> sportSelection.value = value }
                    composer2.j0(onSportSelected)
                }
                val fullWidth: z1.r_2 = b_2.d(baseModifier, 1.0f)
                @Suppress("UNCHECKED_CAST")
                RaceComposablesKt.SpinnerComponent(
                    false, R.string.calendar_sync_sport_label, sports, sportLabel,
                    onSportSelected as Function1<Any?, Unit>, fullWidth, false, null, composer2, 221190, 192
                )
                composer2.p(false)
            }
            // The sync type can be changed only while sync is off, because this flag becomes the
            // spinner's enabled argument.
            val isTypeEnabled = !isSyncEnabled
            val typeFullWidth: z1.r_2 = b_2.d(baseModifier, 1.0f)
            val syncTypeLabel = { item: Any? -> item.toString() }
            var onSyncTypeSelected = composer2.L()
            if (onSyncTypeSelected === empty) {
                // This follows the same caching as the sport lambda, but the picked value goes to
                // syncTypeSelection.value.
                onSyncTypeSelected = { value: Any? -> syncTypeSelection.value = value }
                composer2.j0(onSyncTypeSelected)
            }
            val syncTypeContent: t1.c_2 = CalendarSyncComposables.syncTypeSpinnerContent
            @Suppress("UNCHECKED_CAST")
            RaceComposablesKt.SpinnerComponent(
                false, R.string.calendar_sync_type_label, syncTypes, syncTypeLabel,
                onSyncTypeSelected as Function1<Any?, Unit>, typeFullWidth, isTypeEnabled, syncTypeContent,
                composer2, 12804102, 0
            )
            val hasPremium = this.hasPremium
            val bottomSpacing = this.bottomSpacing
            // Without premium, only the paywall button is shown. With premium, Google Calendar
            // content is shown if it is available; otherwise an empty keyed group is emitted. Each
            // of the three outcomes uses a different group key.
            if (!hasPremium) {
                composer2.Y(-1934986303)
                e6_2.f(e0.c_2.C(baseModifier, 0.0f, bottomSpacing, 1), 0.0f, 0L, composer2, 0, 6)
                val appName = k0_2.S(composer2, R.string.app_name_short)
                val buttonModifier: z1.r_2 = e0.c_2.C(baseModifier, bottomSpacing, 0.0f, 2)
                // The analytics instance comes from xb.a_2.a and is passed straight to
                // PaywallButton, together with paywallState and the shortened app name.
                val analytics: FirebaseAnalytics = xb.a_2.a()
                PaywallKt.PaywallButton(
                    paywallState, appName, buttonModifier, null, null, null, hasPremium, null, analytics,
                    composer2, 0, 184
                )
                composer2.p(false)
            } else if (isGoogleCalendarAvailable) {
                composer2.Y(-1934228911)
                // The stored value must be a non-null Boolean, or this cast throws. A linked
                // calendar shows only the weighted box, and an unlinked one shows the list of
                // options.
                if (isGoogleCalendarLinked.value as Boolean) {
                    composer2.Y(-1934438595)
                    val fullWidth: z1.r_2 = b_2.d(baseModifier, 1.0f)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The box takes full width, weight 1 with fill set to true, and bottom padding
                    // equal to bottomSpacing.
                    val boxModifier: z1.r_2 = e0.c_2.C(fullWidth.g(e0.m1_2(1.0f, true)), 0.0f, bottomSpacing, 1)
                    val boxPolicy: y2.l0_2 = q_2.d(z1.c_2.x, false)
                    val boxKeyHash = composer2.T.hashCode()
                    val boxLocalMap: m1_2 = composer2.l()
                    val boxMaterializedModifier: z1.r_2 = z1.a_2.c(composer2, boxModifier)
                    // This emits a box node with the same nodeFactory and setter sequence as the
                    // column, but with the box policy. The box holds a single child from z5_2.a,
                    // and p(true) closes the box before the group ends.
                    composer2.c0()
                    if (composer2.S) {
                        composer2.k(nodeFactory)
                    } else {
                        composer2.m0()
                    }
                    s.H(boxPolicy, composer2, setMeasurePolicy)
                    s.H(boxLocalMap, composer2, setLocalMap)
                    s.x(composer2, boxKeyHash, setCompositeKeyHash)
                    s.D(composer2, initNode)
                    s.H(boxMaterializedModifier, composer2, setModifier)
                    z5_2.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer2, 0, 63)
                    composer2.p(true)
                    composer2.p(false)
                } else {
                    composer2.Y(-1933773955)
                    e6_2.f(e0.c_2.C(baseModifier, 0.0f, bottomSpacing, 1), 0.0f, 0L, composer2, 0, 6)
                    q9_2.d(
                        k0_2.S(composer2, R.string.calendar_sync_gcalendar_title), null, e6_2.u(composer2).a, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262138
                    )
                    // The notice uses the same body style as the description. Its color comes from
                    // the s entry of e6_2.u instead of the a entry used by the titles.
                    val notice = k0_2.S(composer2, R.string.calendar_sync_gcalendar_notice)
                    val noticeStyle: q0_2 = (composer2.j(typographyLocal) as ja_2).l
                    q9_2.d(
                        notice, null, e6_2.u(composer2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        noticeStyle, composer2, 0, 0, 131066
                    )
                    val context = this.context
                    val contextChanged = composer2.h(context)
                    val accountName = this.accountName
                    // h and f report whether context and accountName changed since the last
                    // composition. Either change rebuilds the click handler, so it never keeps a
                    // stale context or account.
                    val firstChanged = contextChanged or composer2.f(accountName)
                    var onFirstOptionClick = composer2.L()
                    if (firstChanged || onFirstOptionClick === empty) {
                        // The first argument selects the option: 0 and 1 are the two Google
                        // Calendar rows, 2 is the ics link, and 3 is webcal. Each row builds its
                        // own CalendarOptionClick with the same context and accountName.
                        onFirstOptionClick = CalendarOptionClick(0, context, accountName)
                        composer2.j0(onFirstOptionClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val firstClickable: z1.r_2 = androidx.compose.foundation.c_2.d(
                        baseModifier, false, null, onFirstOptionClick as Function0<Unit>, 15
                    )
                    // Every option row gets a clickable modifier, then a border of this width
                    // using the t_2.b(…, 0.25f) color and shape c, then e2.g_2.b with the same
                    // shape. This keeps the rows visually identical.
                    val borderWidth = 1f
                    val firstItemModifier: z1.r_2 = e2.g_2.b(
                        n_2.g(firstClickable, borderWidth, t_2.b(e6_2.u(composer2).q, 0.25f), e6_2.v(composer2).c),
                        e6_2.v(composer2).c
                    )
                    val itemDefault = q2_2.a
                    val firstColors: p2_2 = q2_2.a(e6_2.u(composer2).G, composer2)
                    w2.a(
                        CalendarSyncComposables.googleCalendarHeadline, firstItemModifier, null, null,
                        t1.d_2.d(-1890210248, CalendarOptionIcon(padding, 0, 0.toByte()), composer2), firstColors,
                        0.0f, 0.0f, composer2, 196614, 412
                    )
                    val secondChanged = composer2.h(context) or composer2.f(accountName)
                    var onSecondOptionClick = composer2.L()
                    if (secondChanged || onSecondOptionClick === empty) {
                        onSecondOptionClick = CalendarOptionClick(1, context, accountName)
                        composer2.j0(onSecondOptionClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val secondItemModifier: z1.r_2 = e2.g_2.b(
                        n_2.g(
                            androidx.compose.foundation.c_2.d(
                                baseModifier, false, null, onSecondOptionClick as Function0<Unit>, 15
                            ),
                            borderWidth, t_2.b(e6_2.u(composer2).q, 0.25f), e6_2.v(composer2).c
                        ),
                        e6_2.v(composer2).c
                    )
                    val secondColors: p2_2 = q2_2.a(e6_2.u(composer2).G, composer2)
                    val itemPadding = padding
                    w2.a(
                        CalendarSyncComposables.googleCalendarWebHeadline, secondItemModifier, null, null,
                        t1.d_2.d(-1876630801, CalendarOptionIcon(itemPadding, 1, 0.toByte()), composer2),
                        secondColors, 0.0f, 0.0f, composer2, 196614, 412
                    )
                    // This element, sized by itemPadding, separates the Google Calendar rows from
                    // the "other" title and the rows that follow.
                    e0.c_2.h(composer2, b_2.e(baseModifier, itemPadding))
                    q9_2.d(
                        k0_2.S(composer2, R.string.calendar_sync_other_title), null, e6_2.u(composer2).a, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262138
                    )
                    val thirdChanged = composer2.h(context) or composer2.f(accountName)
                    var onThirdOptionClick = composer2.L()
                    if (thirdChanged || onThirdOptionClick === empty) {
                        onThirdOptionClick = CalendarOptionClick(2, context, accountName)
                        composer2.j0(onThirdOptionClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val thirdItemModifier: z1.r_2 = e2.g_2.b(
                        n_2.g(
                            androidx.compose.foundation.c_2.d(
                                baseModifier, false, null, onThirdOptionClick as Function0<Unit>, 15
                            ),
                            borderWidth, t_2.b(e6_2.u(composer2).q, 0.25f), e6_2.v(composer2).c
                        ),
                        e6_2.v(composer2).c
                    )
                    val thirdColors: p2_2 = q2_2.a(e6_2.u(composer2).G, composer2)
                    w2.a(
                        CalendarSyncComposables.icsLinkHeadline, thirdItemModifier, null, null,
                        t1.d_2.d(-779312912, CalendarOptionIcon(itemPadding, 2, 0.toByte()), composer2), thirdColors,
                        0.0f, 0.0f, composer2, 196614, 412
                    )
                    // The webcal lookup uses the Context from the composition locals, while the
                    // click handlers keep using the context passed to this class.
                    val localContext = composer2.j(AndroidCompositionLocals_androidKt.b) as Context
                    // Only offer the webcal option when some app can open webcal links
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setData(Uri.parse("webcal://example.com/test.ics"))
                    // Both categories must be declared by a matching activity for it to appear in
                    // the query result.
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.addCategory("android.intent.category.BROWSABLE")
                    // The query runs on every recomposition of this branch and is not cached in a
                    // slot.
                    val webcalHandlers = localContext.packageManager.queryIntentActivities(intent, 0)
                    // An empty result still opens and closes a keyed group, so the slot layout
                    // stays consistent whether or not the webcal row appears.
                    if (!webcalHandlers.isEmpty()) {
                        composer2.Y(-1927938484)
                        val webcalChanged = composer2.h(context) or composer2.f(accountName)
                        var onWebcalOptionClick = composer2.L()
                        if (webcalChanged || onWebcalOptionClick === empty) {
                            onWebcalOptionClick = CalendarOptionClick(3, context, accountName)
                            composer2.j0(onWebcalOptionClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val webcalItemModifier: z1.r_2 = e2.g_2.b(
                            n_2.g(
                                androidx.compose.foundation.c_2.d(
                                    baseModifier, false, null, onWebcalOptionClick as Function0<Unit>, 15
                                ),
                                borderWidth, t_2.b(e6_2.u(composer2).q, 0.25f), e6_2.v(composer2).c
                            ),
                            e6_2.v(composer2).c
                        )
                        val webcalColors: p2_2 = q2_2.a(e6_2.u(composer2).G, composer2)
                        w2.a(
                            CalendarSyncComposables.webcalHeadline, webcalItemModifier, null, null,
                            t1.d_2.d(2104828691, CalendarOptionIcon(itemPadding, 3, 0.toByte()), composer2),
                            webcalColors, 0.0f, 0.0f, composer2, 196614, 412
                        )
                        composer2.p(false)
                    } else {
                        composer2.Y(-1926216372)
                        composer2.p(false)
                    }
                    // This closes the unlinked group. The next p(false) closes the Google Calendar
                    // group, and p(true) closes the column node opened before the description.
                    composer2.p(false)
                }
                composer2.p(false)
            } else {
                composer2.Y(-1926176692)
                composer2.p(false)
            }
            composer2.p(true)
            return
        }
        // This is reached only when the body was skipped; nothing is emitted on this path.
        composer2.R()
    }
}
