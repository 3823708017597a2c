/*
 * Shared Compose building blocks for the race screens: images loaded from the network, race flag,
 * location and title rows, a remaining-time line, tag avatars whose label shrinks to fit, shimmer
 * placeholders, and a scaffold plus list-item layout. The race composables read getters on
 * RaceDomainModel or RaceStepDomainModel and draw every image through NetworkImage, so the loading
 * and broken-image drawables are set in one place. CircleAvatar draws its label with AutoSizeText,
 * ToolbarDivider takes its colour from dividerColor, and GenericListItem shows HighlightIndicator
 * or a coloured stripe depending on a Theme setting read from the context.
 */
package com.drasara.nextgp_f1motogp.ui.commons

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.insets.ui.TopAppBar
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.utils.Date
import com.drasara.nextgp_f1motogp.utils.Theme
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Draws the race's country flag as a fixed 25x25 dp network image, with the country name as its
 * content description for accessibility.
 */
@Composable
fun RaceFlag(race: RaceDomainModel) {
    NetworkImage(
        data = race.getCountryFlagUri(),
        modifier = Modifier
            .width(25.dp)
            .height(25.dp),
        contentDescription = race.getCountryName()
    )
}

@Composable
fun NetworkImage(
    data: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // ImageRequest.Builder needs an Android Context, so it is read from the current composition.
    val context = LocalContext.current
    // Coil shows the placeholder drawable while loading, the error drawable when the request
    // fails, and the fallback drawable when data is null, so a missing URL still draws the
    // broken-image icon.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(data)
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(R.drawable.ic_loading),
        error = painterResource(R.drawable.ic_broken_image),
        fallback = painterResource(R.drawable.ic_broken_image),
        contentScale = contentScale,
    )
}

/**
 * A small pill-shaped badge that shows its text in upper case. By default it uses the theme's
 * secondary and onSecondary colours.
 */
@Composable
fun HighlightIndicator(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.secondary,
    contentColor: Color = MaterialTheme.colors.onSecondary,
    cornerShape: AbsoluteRoundedCornerShape = AbsoluteRoundedCornerShape(3.dp),
) {
    Surface(
        modifier = modifier.padding(0.dp),
        shape = cornerShape,
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        Text(
            text = text.uppercase(),
            modifier = Modifier.padding(
                horizontal = 5.dp,
                vertical = 1.dp,
            ),
            style = MaterialTheme.typography.caption.run {
                // Scales the caption font size by 0.8, so a 12sp caption becomes 9.6sp, and makes
                // it bold.
                copy(
                    fontSize = fontSize * 0.8f,
                    fontWeight = FontWeight.Bold,
                )
            },
        )
    }
}

@Composable
fun NightEventIcon() {
    // Fixed 15 dp moon icon loaded from a URL, shifted 7 dp right and 1 dp up so it lines up next
    // to the text it follows.
    NetworkImage(
        data = "https://content.example/data/main//icons/moon.png",
        Modifier
            .height(15.dp)
            .width(15.dp)
            .offset(x = 7.dp, y = -(1).dp)
    )
}

@Composable
fun WeatherIcon(step: RaceStepDomainModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The icon is drawn only when getWeatherStringResId returns a non-null id; otherwise nothing
    // is emitted. Size and offset are appended to the caller's modifier, not put in place of it.
    step.getWeatherStringResId(context)?.let {
        val weatherIconUrl = step.getWeatherIconUrl(context)
        NetworkImage(
            data = weatherIconUrl,
            modifier.height(25.dp).width(25.dp).offset(x = -(2).dp, y = -(1).dp)
        )
    }
}

@Composable
fun RaceLocation(race: RaceDomainModel) {
    // Lays out, left to right and centred vertically: flag, a two-space gap, the upper-case
    // country name, a small square separator, and the city name.
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RaceFlag(race)
        Text("  ")
        Text(
            text = race.getCountryName().uppercase(),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body2,
        )
        Text(" \u25aa ")
        Text(
            text = race.getCityName(),
            style = MaterialTheme.typography.body2,
        )
    }
}

@Composable
fun RaceNameWithFlag(race: RaceDomainModel, modifier: Modifier = Modifier) {
    // The id passed to appendInlineContent must match the key in the inlineContent map below, or
    // the placeholder slot stays empty.
    val text = buildAnnotatedString {
        appendInlineContent(id = "inlineRaceFlag")
        append("  ")
        append(race.getTitle())
    }
    // The placeholder is sized in sp, so the flag slot scales with the user's font size. Its 25sp
    // height matches the lineHeight, so the flag fits within the single line.
    val inlineContent = mapOf(
        "inlineRaceFlag" to InlineTextContent(
            Placeholder(
                width = 25.sp,
                height = 25.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
            )
        ) { RaceFlag(race) }
    )
    Text(
        text = text,
        modifier = modifier,
        lineHeight = 25.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        inlineContent = inlineContent,
        style = MaterialTheme.typography.body2,
    )
}

@Composable
fun FormatedRemainingTime(race: RaceDomainModel) {
    val context = LocalContext.current

    // This SpanStyle carries no attributes, so withStyle(bold) changes nothing visible. The whole
    // line is bold because of the Text style further down.
    val bold = SpanStyle()
    // Period between today and the race end date. When the end has passed, its components are zero
    // or negative.
    val period = Period.between(LocalDate.now(), race.getEnd().toLocalDate())
    val periods = arrayOf(
        period.years,
        period.months,
        period.days
    )
    // Keeps the index of the largest unit (years, then months, then days) that is positive. For
    // example, 0 years, 3 months, 10 days gives index 1, so only "3 months" is shown. The index
    // stays -1 when nothing is positive, that is when the end is today or has passed.
    var nonNullPeriodIndex = -1
    for (i in 0..2) {
        if ((periods[i]) > 0) {
            nonNullPeriodIndex = i
            break
        }
    }

    // The date pattern comes from a string resource so each locale can set its own format. The UTC
    // zone lets the formatter handle a temporal that has no zone of its own.
    val formattedRaceEnd = DateTimeFormatter
        .ofPattern(context.getString(R.string.date_step_suffix))
        .withZone(ZoneId.of("UTC"))
        .format(race.getEnd())

    // Builds a suffix of "- " followed by the start time of the race's last session, or an empty
    // string when there is no last race.
    val lastRaceStartTime = race.getLastRace()?.let {
        "- " + Date.getFormatedTime(it.getStartDate()!!)
    } ?: ""

    val text = buildAnnotatedString {
        when (nonNullPeriodIndex) {
            0 -> append(
                context.resources.getQuantityString(
                    R.plurals.futur_date_years,
                    periods[0],
                    periods[0]
                )
            )

            1 -> append(
                context.resources.getQuantityString(
                    R.plurals.futur_date_months,
                    periods[1],
                    periods[1]
                )
            )

            // A single remaining day shows the "tomorrow" string in place of the plural "1 day".
            2 -> withStyle(bold) {
                append(
                    if (periods[2] > 1)
                        context.resources.getQuantityString(
                            R.plurals.futur_date_days,
                            periods[2],
                            periods[2]
                        )
                    else
                        context.getString(R.string.futur_date_tomorrow)
                )
            }

            else -> withStyle(bold) {
                // Index -1 covers a race ending today or already ended. The "yesterday" text is
                // used when Date.isPast reports the end as past, and the "today" text otherwise.
                append(
                    if (Date.isPast(race.getEnd())) {
                        context.getString(R.string.futur_date_yesterday)
                    } else {
                        context.getString(R.string.futur_date_today)
                    }
                )
            }
        }
        // The resulting line reads as "<relative time> ▪ <formatted end date> - <last race time>".
        append(" \u25aa ")
        append(formattedRaceEnd)
        append(" ")
        append(lastRaceStartTime)
    }

    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold),
    )
}

/**
 * The corner values are Ints, so AbsoluteRoundedCornerShape reads them as percentages of the shape
 * size. The default of 12 on every corner gives a lightly rounded square, and 50 on every corner
 * would give a circle.
 */
@Composable
fun CircleAvatar(
    @StringRes labelResId: Int,
    @ColorRes colorResId: Int,
    modifier: Modifier = Modifier,
    borderWidth: Dp = 0.dp,
    topLeftBorder: Int = 12,
    topRightBorder: Int = 12,
    bottomLeftBorder: Int = 12,
    bottomRightBorder: Int = 12,
) {
    // The constructor takes corners in the order topLeft, topRight, bottomRight, bottomLeft. That
    // is why bottomRightBorder is passed before bottomLeftBorder.
    val circleShape = AbsoluteRoundedCornerShape(
        topLeftBorder,
        topRightBorder,
        bottomRightBorder,
        bottomLeftBorder,
    )
    val label = stringResource(labelResId)
    // Background and border are drawn over the full tag_size box, and the 5 dp padding only insets
    // the label. The border is white at 25% alpha and has zero width by default, so it is
    // invisible unless borderWidth is set.
    Box(
        modifier
            .background(colorResource(colorResId), circleShape)
            .size(dimensionResource(R.dimen.tag_size))
            .border(borderWidth, Color.White.copy(alpha = 0.25f), circleShape)
            .padding(5.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Labels longer than two characters start at 14sp, and shorter ones at 16sp. AutoSizeText
        // shrinks either size further if it still overflows.
        AutoSizeText(
            text = label,
            color = MaterialTheme.colors.onPrimary,
            fontWeight = FontWeight.SemiBold,
            fontSize = if (label.length > 2) 14.sp else 16.sp,
        )
    }
}

@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color? = null,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit? = null,
    textAlign: TextAlign? = null,
) {
    // The scale factor is remembered across recompositions. Each overflowing layout multiplies it
    // by 0.95, which recomposes with a smaller font, so 16sp becomes 15.2sp, then 14.44sp, and so
    // on until the text fits.
    val scaleFactor = remember { mutableStateOf(1f) }
    // Any argument left null falls back to the matching field of the ambient LocalTextStyle.
    val defaultStyle = LocalTextStyle.current

    val currentStyle = defaultStyle.copy(
        color = color ?: defaultStyle.color,
        fontSize = (fontSize ?: defaultStyle.fontSize) * scaleFactor.value,
        fontWeight = fontWeight ?: defaultStyle.fontWeight,
    )

    // Shrinks the text by 5% on each layout pass until it no longer overflows
    val resizeText: (TextLayoutResult) -> Unit = remember(scaleFactor) {
        { result: TextLayoutResult ->
            if (result.hasVisualOverflow) {
                scaleFactor.value *= 0.95f
            }
        }
    }

    // softWrap = false with maxLines = 1 makes long text overflow instead of wrapping, so
    // hasVisualOverflow becomes true and triggers a shrink. Visible overflow keeps the text
    // unclipped while it shrinks.
    Text(
        text,
        modifier = modifier,
        textAlign = textAlign,
        overflow = TextOverflow.Visible,
        softWrap = false,
        maxLines = 1,
        onTextLayout = resizeText,
        style = currentStyle,
    )
}

/**
 * An empty box that always shows the Material placeholder with a shimmer animation. Its size comes
 * entirely from the modifier passed in.
 */
@Composable
fun ShimmerBox(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.placeholder(true, highlight = PlaceholderHighlight.shimmer())
    ) {}
}

/**
 * Blends onPrimary at 35% alpha over primary into an opaque colour. For example, white over black
 * gives a grey with each channel at about 0.35, so the divider looks the same on any background.
 */
@Composable
fun dividerColor(): Color {
    return MaterialTheme.colors.onPrimary.copy(alpha = 0.35f)
        .compositeOver(MaterialTheme.colors.primary)
}

@Composable
fun ToolbarDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier,
        color = dividerColor()
    )
}

/**
 * Wraps content in a Scaffold whose top app bar is padded by the top and end status-bar insets, so
 * the title sits below the status bar. The content lambda receives the Scaffold's inner padding.
 * appBarColor defaults to the colorPrimaryDark resource, read during composition.
 */
@Composable
fun ScaffoldContent(
    navController: NavController,
    title: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
    appBarColor: Color = colorResource(R.color.colorPrimaryDark)
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = title,
                contentPadding = WindowInsets.statusBars
                    .only(WindowInsetsSides.Top + WindowInsetsSides.End)
                    .asPaddingValues(),
                navigationIcon = {
                    ScaffoldNavigationIcon(navController)
                },
                backgroundColor = appBarColor,
                contentColor = MaterialTheme.colors.onPrimary,
                elevation = 5.dp
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = content
    )
}

/**
 * A list row with a fixed-width coloured start column, a middle slot that takes the free width,
 * and an optional end slot. A non-null highlightText marks the row as highlighted.
 */
@Composable
fun GenericListItem(
    startColor: Color,
    startContent: @Composable () -> Unit,
    middleContent: @Composable () -> Unit,
    endContent: (@Composable () -> Unit)? = null,
    highlightText: String? = null,
) {
    // The vertical card padding is also used as the horizontal padding inside the start column.
    val padding = dimensionResource(R.dimen.cardPaddingVertical)
    val horizontalPadding = dimensionResource(R.dimen.cardPaddingHorizontal)
    // When this setting is false, a highlighted row shows the HighlightIndicator badge. When it is
    // true, the row shows a 6 dp full-height stripe in the secondary colour instead. Both sit at
    // the top end because of the Box alignment.
    val highlight = Theme.useHighlightAlternative(LocalContext.current)
    // IntrinsicSize.Max sets the Box height to its tallest child, so children using fillMaxHeight
    // (the start column and the stripe) stretch to the row's height instead of collapsing.
    Box(
        modifier = Modifier.height(IntrinsicSize.Max),
        contentAlignment = Alignment.TopEnd
    ) {
        highlightText?.let {
            if (!highlight) HighlightIndicator(it)
        }

        if (highlightText != null && highlight) Surface(
            modifier = Modifier.fillMaxHeight().width(6.dp),
            color = MaterialTheme.colors.secondary
        ) {}

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The start column is always 85 dp wide and fills the row height with startColor,
            // whatever startContent needs.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(85.dp)
                    .align(Alignment.CenterVertically)
                    .background(startColor),
                contentAlignment = Alignment.Center,
            ) {
                // Inside the start column, horizontal padding is the full card padding and
                // vertical padding is half of it. For example, 16 dp gives 8 dp above and below.
                Box(
                    modifier = Modifier.padding(
                        horizontal = padding,
                        vertical = padding * 0.5f
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    startContent.invoke()
                }
            }
            // weight(1f) gives this row all width left after the 85 dp column. Inside it, the
            // weighted middle box pushes endContent to the far end.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = horizontalPadding,
                        vertical = padding,
                    )
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    middleContent.invoke()
                }
                endContent?.let {
                    // In stripe mode an extra 4 dp of end padding keeps the end content from
                    // touching the stripe.
                    Box(
                        modifier = Modifier.padding(
                            start = horizontalPadding,
                            end = if (highlight) 4.dp else 0.dp
                        ), contentAlignment = Alignment.TopStart
                    ) {
                        it.invoke()
                    }
                }
            }
        }
    }
}
