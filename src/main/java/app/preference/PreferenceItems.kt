/*
 * Builds preference rows in Compose. drawItem turns a title and an optional subtitle into
 * composable slots, and drawItemBody resolves the style through the settings' style provider.
 * drawItemContent then adds state updates, visibility, click handling and alpha, and
 * drawPreferenceStyle lays out the icon, text column and trailing content inside a Surface.
 * drawItemList takes the same drawItemContent path but boxes arbitrary content with no click
 * handler, and every step reads LocalPreferenceSettings, which an enclosing composition must
 * provide.
 */
package app.preference

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import dependency.Dependency
import item.LocalPreferenceItem
import app.preference.PreferenceItem
import scope.PreferenceScope
import settings.DefaultDependency
import settings.LocalPreferenceSettings
import settings.PreferenceType
import state.rememberPreferenceItem
import compose.button.PreferenceStyle
import visibility.PreferenceVisibility

/**
 * Default title renderer for drawItem, showing the string with the current LocalTextStyle.
 */
val primaryStyle: @Composable (String) -> Unit = { text -> Text(text = text) }

/**
 * Default subtitle renderer; its body is the same as primaryStyle.
 */
val secondaryStyle: @Composable (String) -> Unit = { text -> Text(text = text) }

/**
 * Keys are the caller's dependencies followed by the title and then the subtitle, with a null
 * subtitle dropped: dependencies [x] with title "A" and no subtitle give [x, "A"], so changed text
 * gives a different key list.
 */
@Composable
fun PreferenceScope.drawItem(
    modifier: Modifier = Modifier,
    enabled: Dependency,
    visible: Dependency,
    title: String,
    subtitle: String? = null,
    icon: (@Composable () -> Unit)?,
    onClick: (() -> Unit)? = null,
    style: PreferenceStyle,
    itemSetup: PreferenceItemSetup = PreferenceItemSetup(),
    titleRenderer: @Composable (String) -> Unit = primaryStyle,
    subtitleRenderer: @Composable (String) -> Unit = secondaryStyle,
    dependencies: List<Any?> = emptyList(),
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    // title and subtitle are part of the item's keys
    val keys = dependencies + listOfNotNull(title, subtitle)
    // The same keys list goes to drawItemBody as its dependencies, so item creation and the
    // state-update effect are fed identical values.
    val item = rememberPreferenceItem(PreferenceType.Item, visible, keys)
    // Wrapping in a lambda defers calling titleRenderer until drawPreferenceStyle places the slot;
    // null when hideTitle is set makes the layout skip the title.
    val titleContent: (@Composable () -> Unit)? =
        if (!itemSetup.hideTitle) {
            { titleRenderer(title) }
        } else {
            null
        }
    // A null subtitle gives a null slot, which also drops the extra subtitleHeight in
    // drawPreferenceStyle.
    val subtitleContent: (@Composable () -> Unit)? = subtitle?.let {
        { subtitleRenderer(it) }
    }
    drawItemBody(
        modifier = modifier,
        enabled = enabled,
        visible = visible,
        item = item,
        title = titleContent,
        subtitle = subtitleContent,
        icon = icon,
        onClick = onClick,
        style = style,
        itemSetup = itemSetup,
        dependencies = keys,
        content = content,
    )
}

/**
 * Resolves the caller's style against the item and passes resolved.style both to drawItemContent,
 * whose clip uses its shape, and to drawPreferenceStyle, so the click area and the drawn surface
 * share one shape.
 */
@Composable
fun PreferenceScope.drawItemBody(
    modifier: Modifier = Modifier,
    enabled: Dependency,
    visible: Dependency,
    item: PreferenceItem,
    title: (@Composable () -> Unit)?,
    subtitle: (@Composable () -> Unit)?,
    icon: (@Composable () -> Unit)?,
    onClick: (() -> Unit)?,
    style: PreferenceStyle,
    itemSetup: PreferenceItemSetup,
    dependencies: List<Any?>,
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    val resolved = LocalPreferenceSettings.current.styleProvider.resolve(item, style)
    drawItemContent(
        modifier,
        enabled,
        visible,
        item,
        onClick,
        resolved.style,
        dependencies,
    ) { innerModifier ->
        drawPreferenceStyle(innerModifier, title, subtitle, icon, content, itemSetup, resolved.style)
    }
}

/**
 * Shared wrapper for drawItem and drawItemList: publishes the item, keeps item.state in step with
 * dependencies, and runs content only inside PreferenceVisibility, handing it the caller's
 * modifier plus the click and alpha modifiers.
 */
@Composable
fun PreferenceScope.drawItemContent(
    modifier: Modifier,
    enabled: Dependency,
    visible: Dependency,
    item: PreferenceItem,
    onClick: (() -> Unit)?,
    style: PreferenceStyle,
    dependencies: List<Any?>,
    content: @Composable (Modifier) -> Unit,
) {
    // Assigned on every composition of this row, not inside an effect.
    LocalPreferenceItem.current.value = item
    val settings = LocalPreferenceSettings.current
    // Keyed on both the dependency list and the current state values, so update runs again
    // whenever either changes.
    LaunchedEffect(dependencies, item.state.values()) {
        item.state.update(dependencies)
    }
    // remember keeps one Animatable across recompositions; its start value of 1f makes the row
    // fully opaque from the first frame.
    val animatable = remember { Animatable(1f) }
    // Runs once per entry into composition using the settings' animationSpec; with start and
    // target both 1f the alpha stays 1f.
    LaunchedEffect(Unit) {
        animatable.animateTo(targetValue = 1f, animationSpec = settings.animationSpec)
    }
    PreferenceVisibility(item, true, null) {
        // Click handling is added only when onClick exists; clipping to style.shape before
        // clickable keeps the click indication inside the row's shape.
        val clickModifier = if (onClick != null) {
            Modifier.clip(style.shape).clickable(enabled = enabled.isEnabled(), onClick = onClick)
        } else {
            Modifier
        }
        // Order is caller modifier, then clip and click, then alpha, so padding or size from the
        // caller sits outside the clickable area.
        content(modifier.then(clickModifier).alpha(animatable.value))
    }
}

/**
 * Builds its item from dependencies alone, with no title keys, and passes null for onClick, so no
 * click modifier is added; content sits in a Box carrying the final modifier.
 */
@Composable
fun PreferenceScope.drawItemList(
    modifier: Modifier,
    enabled: Dependency = DefaultDependency,
    visible: Dependency = DefaultDependency,
    style: PreferenceStyle = LocalPreferenceSettings.current.styleProvider.defaultStyle,
    dependencies: List<Any?> = emptyList(),
    content: @Composable () -> Unit,
) {
    val item = rememberPreferenceItem(PreferenceType.Item, visible, dependencies)
    val resolved = LocalPreferenceSettings.current.styleProvider.resolve(item, style)
    drawItemContent(
        modifier,
        enabled,
        visible,
        item,
        null,
        resolved.style,
        dependencies,
    ) { innerModifier ->
        Box(modifier = innerModifier) {
            content()
        }
    }
}

/**
 * Wraps Text, fixing overflow to an ellipsis and taking maxLines from the settings;
 * itemSetup.alignStart chooses Start when true and End otherwise.
 */
@Composable
fun drawTextItem(
    text: String,
    itemSetup: PreferenceItemSetup,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    softWrap: Boolean = true,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = if (itemSetup.alignStart) TextAlign.Start else TextAlign.End,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        softWrap = softWrap,
        maxLines = LocalPreferenceSettings.current.maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}

/**
 * Lays out one row as an optional icon box, a weighted text column and an optional trailing row,
 * inside a Surface painted with the style's colours, shape and elevations.
 */
@Composable
fun drawPreferenceStyle(
    modifier: Modifier,
    title: (@Composable () -> Unit)?,
    subtitle: (@Composable () -> Unit)?,
    icon: (@Composable () -> Unit)?,
    content: (@Composable RowScope.() -> Unit)?,
    itemSetup: PreferenceItemSetup,
    preferenceStyle: PreferenceStyle,
) {
    val colors = preferenceStyle.colors
    val settings = LocalPreferenceSettings.current
    // Subtitle rows reserve extra height: a minHeight of 56.dp with a subtitleHeight of 16.dp
    // gives 72.dp, and without a subtitle it stays at 56.dp.
    val minHeight = itemSetup.minHeight + if (subtitle == null) 0.dp else itemSetup.subtitleHeight
    val padding = preferenceStyle.padding
    val zeroPadding = PaddingValues(0.dp)
    val iconPadding = PaddingValues(end = settings.iconEndPadding)
    val spacing = 8.dp
    // Trailing content gets the settings' start gap and a fixed 8.dp on its end.
    val trailingPadding = PaddingValues(start = settings.trailingStartPadding, end = spacing)
    val subtitlePadding = PaddingValues(top = spacing)
    var iconContent = icon
    // keep the icon column aligned when the settings force an icon space
    if (icon == null && settings.forceIconSpace && !itemSetup.noIconSpace) {
        // An empty Spacer inside the padded Box still takes up settings.iconEndPadding, so titles
        // line up with rows that have icons; itemSetup.noIconSpace opts out.
        iconContent = { Spacer(modifier = Modifier) }
    }
    val shape = preferenceStyle.shape
    // rememberUpdatedState(...).value returns the colour passed on this composition.
    val containerColor = rememberUpdatedState(colors.containerColor).value
    val contentColor = rememberUpdatedState(colors.contentColor).value
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = preferenceStyle.tonalElevation,
        shadowElevation = preferenceStyle.shadowElevation,
    ) {
        Row(
            modifier = Modifier.heightIn(min = minHeight).padding(padding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            iconContent?.let { iconSlot ->
                Box(modifier = Modifier.padding(iconPadding)) {
                    iconSlot()
                }
            }
            // weight(1f) gives the text column all the width the icon and trailing slots leave,
            // pushing trailing content to the end.
            Column(modifier = Modifier.weight(1f).padding(zeroPadding)) {
                title?.let { titleSlot -> titleSlot() }
                subtitle?.let { subtitleSlot ->
                    Box(modifier = Modifier.padding(subtitlePadding)) {
                        subtitleSlot()
                    }
                }
            }
            content?.let { trailingSlot ->
                Row(
                    modifier = Modifier.padding(trailingPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    trailingSlot()
                }
            }
        }
    }
}

/**
 * Defaults come from the Material theme; containerColor and backgroundColor are passed on
 * unchanged as the first two arguments, followed by three copies of backgroundColor at alpha 0.74.
 */
@Composable
fun createStyle(
    containerColor: Color = MaterialTheme.colorScheme.background,
    backgroundColor: Color = MaterialTheme.colorScheme.onBackground,
): PreferenceColors {
    // copy keeps the colour channels and replaces only alpha, so an opaque colour becomes 74
    // percent opaque.
    val iconColor = backgroundColor.copy(alpha = 0.74f)
    val titleColor = backgroundColor.copy(alpha = 0.74f)
    val subtitleColor = backgroundColor.copy(alpha = 0.74f)
    return PreferenceColors(containerColor, backgroundColor, titleColor, subtitleColor, iconColor)
}
