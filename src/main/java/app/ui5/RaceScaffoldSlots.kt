/*
 * A composable lambda class whose kind picks one of four renderers for the race scaffold. Its
 * captured value must be of the type that kind casts it to, or the cast fails. Kinds 1, 2 and 0
 * chain: kind 1 wraps an optional bottom bar in a Surface and builds a kind 2 instance, which
 * draws a shaped container and builds a kind 0 instance that pads the content. Every other kind
 * draws a race info row from a RaceDomainModel. The two padding values pass unchanged down the
 * chain, and each kind reads them differently.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.domain.RaceDomainModel
import java.util.IllformedLocaleException
import java.util.Locale

// kind selects which content this lambda renders.
class RaceScaffoldSlots(
    @JvmField val horizontalPadding: Float,
    @JvmField val verticalPadding: Float,
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Only reorders arguments so callers can pass content before kind; the nested instances built
     * for kinds 1 and 2 use it.
     */
    constructor(
        horizontalPadding: Float,
        verticalPadding: Float,
        content: ((Composer, Int) -> Unit)?,
        kind: Int,
    ) : this(horizontalPadding, verticalPadding, kind, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // The first argument is false only when the low two bits of flags are exactly 2: flags 2
        // gives false, while 0, 1 and 3 give true.
        if (!composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            // Skipping leaves the output from the previous composition in place, whatever the
            // kind.
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                val content = captured as (Composer, Int) -> Unit
                // verticalPadding 16 gives halfVertical 8; kind 0 uses only this half, never the
                // full value.
                val halfVertical = verticalPadding / 2
                (@Composable {
                    // The content sits at the top-start corner of the padded box.
                    Box(Modifier.padding(horizontal = horizontalPadding.dp, vertical = halfVertical.dp), contentAlignment = Alignment.TopStart) {
                        // The content is called with 0 as its changed value.
                        content(currentComposer, 0)
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }

            1 -> {
                // captured may be null only in this kind; null means there is no bottom bar, and
                // nothing is emitted.
                val bottomBar = captured as ((Composer, Int) -> Unit)?
                // Each path opens its own group, so the null and non-null cases stay balanced.
                if (bottomBar != null) {
                    // Distinct group keys for each branch let the composer tell the two layouts
                    // apart when bottomBar switches between null and non-null.
                    composer.startReplaceGroup(1281266054)
                    (@Composable {
                        Surface {
                            // Uses the reordering constructor, so bottomBar becomes the captured
                            // content of a kind 2 instance with the same paddings.
                            RaceScaffoldSlots(horizontalPadding, verticalPadding, bottomBar, 2)(currentComposer, 0)
                        }
                    } as (Composer, Int) -> Unit)(composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1282077138)
                    composer.endReplaceGroup()
                }
            }

            2 -> {
                val content = captured as (Composer, Int) -> Unit
                // The bar has the large shape with square bottom corners, on the container colour.
                (@Composable {
                    // Copying the large theme shape keeps its top corner sizes and overrides only
                    // the bottom two.
                    val shape = MaterialTheme.shapes.large.copy(bottomStart = CornerSize(0), bottomEnd = CornerSize(0))
                    Surface(shape = shape, color = MaterialTheme.colorScheme.surfaceContainer) {
                        // Kind 0 adds the padding inside the shaped surface, so the container
                        // colour also fills the padded area.
                        RaceScaffoldSlots(horizontalPadding, verticalPadding, content, 0)(currentComposer, 0)
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }

            else -> {
                // Reached for any kind other than 0, 1 or 2.
                val country = captured as RaceDomainModel
                // var because it is later replaced by the display name of the region.
                var countryCode = country.countryCode
                // type supplies both the badge's title string and its colour resource below.
                val type = country.type
                // No row is built when countryCode is null.
                if (countryCode == null) {
                    // The two group keys differ, so a race gaining or losing its country code
                    // replaces the row instead of mismatching groups.
                    composer.startReplaceGroup(-1597294542)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1597294541)
                    // Shows the localized country name, or the code itself when no name is known.
                    // A code that is neither two letters nor three digits is no region, and stays
                    // as given. displayCountry uses the default locale, and when Java has no name
                    // for the region it returns the code uppercased, e.g. "xx" gives "XX". That is
                    // why it is compared against upperCode, and why an unknown code stays as given.
                    val displayCountry = try { Locale.Builder().setRegion(countryCode).build().displayCountry } catch (e: IllformedLocaleException) { countryCode.uppercase(Locale.ROOT) }
                    val upperCode = countryCode.uppercase(Locale.ROOT)
                    if (displayCountry != upperCode) {
                        // Example under an English default locale: "es" resolves to "Spain", which
                        // differs from "ES" and so replaces the code.
                        countryCode = displayCountry
                    }
                    // The lambda below captures this val copy, which holds either the resolved
                    // name or the unchanged code.
                    val countryName = countryCode
                    (@Composable {
                        // The row's top padding comes from horizontalPadding, not from
                        // verticalPadding.
                        Row(
                            Modifier.padding(top = horizontalPadding.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The info and country columns both take half of the row.
                            Column(Modifier.weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally) {
                                // Locale.ROOT keeps the uppercasing independent of the device
                                // locale; under a Turkish default locale, "i" would not become "I".
                                val typeName = stringResource(type.getTitle()).uppercase(Locale.ROOT)
                                // For a type name "abc" the title is "ABC - " followed by the
                                // start year.
                                val title = typeName + " - " + country.start.year
                                // getColor resolves the resource through the context, and
                                // Color(Int) reads the result as ARGB.
                                val typeColor = Color(LocalContext.current.getColor(type.getColorId()))
                                // The title is drawn in white on the colour of the race type.
                                TextBadge(title, Modifier.padding(bottom = 5.dp), typeColor, Color.White)
                                // For example, index 5 is shown as "#5".
                                Text("#" + country.index, style = MaterialTheme.typography.bodyMedium)
                            }
                            // The divider gets half of verticalPadding on each side and is 40dp
                            // tall; verticalPadding 16 gives 8dp on the left and on the right.
                            VerticalDivider(Modifier.padding(horizontal = (verticalPadding / 2f).dp).height(40.dp), thickness = 2.dp)
                            Column(Modifier.weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally) {
                                // Receives both the resolved name and the raw country code.
                                RaceFlagText(countryName, country.countryCode, fontWeight = FontWeight.Bold)
                                val description = country.trackName
                                // A race with no track name shows only the flag text in this
                                // column.
                                if (description != null) {
                                    // Long track names are centred and cut off after three lines.
                                    Text(description, textAlign = TextAlign.Center, maxLines = 3, style = MaterialTheme.typography.bodyMedium)
                                }
                            }
                        }
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // Closes the group opened for the non-null code, after the row is emitted.
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
