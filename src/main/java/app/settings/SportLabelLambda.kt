/*
 * Draws onboarding content for one sport, using isAuto to choose between the auto and moto
 * variants. Every case reads arg2 as the composer and arg3 as the changed mask, skips the group
 * when shouldExecute refuses, and otherwise opens a replace group per branch and closes it with
 * end(false). Case 0 renders the localized sport title in the typography's title style;
 * OnboardingPermissionLambda builds it as the header label for each sport section. Cases 1 and the
 * fallback draw an accent-colored badge only for moto, using primary and secondary badge contents
 * respectively. For auto they emit an empty group.
 */
package app.settings

import badges.BadgeContents
import com.drasara.nextgp_f1motogp.R
import layout.ButtonComposables
import material.BadgeKt
import material.ColorScheme
import material.LocalColors
import app.compose.LocalTypography
import material.TextKt
import app.compose.Typography
import app.ui5.RaceComposablesKt
import app.race.notify.Composer
import app.race.notify.ComposerImpl
import strings.LocalizedText
import ui.Modifiers

/**
 * Three-argument lambdas for onboarding sport labels and badges, selected by caseIndex.
 */
class SportLabelLambda(
    val caseIndex: Int,
    val isAuto: Boolean,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * arg1 is never read. A null composer fails at the !! below with a NullPointerException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                var composer: Composer? = arg2 as Composer?

                var changed = (arg3 as Int)

                // The mask checks bits 0 and 4: flag is false only when bit 4 is set and bit 0 is
                // clear. Example: changed=16 gives flag false; 17 gives flag true with force 1; 0
                // gives flag true.
                var flag: Boolean = changed and 17 != 16

                var force = changed and 1

                var composerImpl: ComposerImpl? = composer as ComposerImpl?

                if (!composerImpl!!.shouldExecute(force, flag)) {
                    composerImpl.skipToGroupEnd()

                    return Unit

                }
                var auto: Boolean = this.isAuto

                var labelRes: Int

                // Each branch opens its own replace group, so switching isAuto replaces the label
                // group instead of updating it in place.
                if (auto) {
                    composerImpl.startReplaceGroup(805846403)

                    labelRes = R.string.onboarding_sport_auto

                } else {
                    composerImpl.startReplaceGroup(805848121)

                    labelRes = R.string.onboarding_sport_moto

                }

                var label: String = LocalizedText.stringResource(composerImpl, labelRes)

                // The group is closed right after the string is read; the text below is emitted
                // outside it.
                composerImpl.end(false)

                var typography: Typography =
                    composerImpl.consume(LocalTypography.local) as Typography

                var textStyle = typography.titleStyle

                // Only the moto label gets 10 of top padding; the auto label, which comes first,
                // gets none.
                var topPadding: Float = if (!auto) 10.toFloat() else 0.0f

                var description = ButtonComposables.padding(
                    Modifiers.empty, 0.0f, topPadding, 0.0f,
                    0.0f, 13
                )

                // Only the label, the padding modifier, the title style and the composer are
                // supplied; the rest are placeholders covered by the trailing flag value.
                TextKt.text(
                    label, description, 0L, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, textStyle, composerImpl, 0, 0, 131068
                )

                return Unit

            }

            1 -> {
                var composer: Composer? = arg2 as Composer?

                var changed: Int = (arg3 as Int)

                var flag: Boolean = changed and 17 != 16

                var force = changed and 1

                var composerImpl: ComposerImpl? = composer as ComposerImpl?

                if (!composerImpl!!.shouldExecute(force, flag)) {
                    composerImpl.skipToGroupEnd()

                    return Unit

                }
                // Only the moto variant draws a badge. The accent and onAccent colors are read
                // from the same LocalColors scheme for the fill and the content.
                if (!this.isAuto) {
                    composerImpl.startReplaceGroup(-1369344978)

                    var badgeModifier = RaceComposablesKt.badgeModifier(composerImpl)

                    val local = LocalColors.local

                    val contentColor = (composerImpl.consume(local) as ColorScheme).onAccent

                    BadgeKt.badge(
                        badgeModifier, (composerImpl.consume(local) as ColorScheme).accent, contentColor,
                        BadgeContents.primaryBadgeContent, composerImpl, 3072
                    )

                    composerImpl.end(false)

                    return Unit

                }
                // For auto, an empty group is still opened and closed, so both branches leave the
                // same group structure.
                composerImpl.startReplaceGroup(-1368883605)

                composerImpl.end(false)

                return Unit

            }

            else -> {
                var composer: Composer? = arg2 as Composer?

                var changed: Int = (arg3 as Int)

                var flag: Boolean = changed and 17 != 16

                var force = changed and 1

                var composerImpl: ComposerImpl? = composer as ComposerImpl?

                if (!composerImpl!!.shouldExecute(force, flag)) {
                    composerImpl.skipToGroupEnd()

                    return Unit

                }
                // This repeats case 1 but with the secondary badge contents and different group
                // keys.
                if (!this.isAuto) {
                    composerImpl.startReplaceGroup(783043809)

                    var badgeModifier = RaceComposablesKt.badgeModifier(composerImpl)

                    val local = LocalColors.local

                    val contentColor = (composerImpl.consume(local) as ColorScheme).onAccent

                    BadgeKt.badge(
                        badgeModifier, (composerImpl.consume(local) as ColorScheme).accent, contentColor,
                        BadgeContents.secondaryBadgeContent, composerImpl, 3072
                    )

                    composerImpl.end(false)

                    return Unit

                }
                // As in case 1, auto gets an empty group and no badge.
                composerImpl.startReplaceGroup(783505182)

                composerImpl.end(false)

                return Unit

            }
        }
    }
}
