/*
 * Builds the Compose screens for a premium upsell. These are a compact entry row that sends users
 * without premium to the paywall route, and one paywall body shared by an embedded card and a
 * full-screen variant. PaywallContent keeps its own state for loading, purchasing, restoring, the
 * fetched product, derived price info and an error. A one-shot effect first checks whether
 * payments are possible and then fetches the product. The bottom area then shows exactly one of
 * these views, in priority order: spinner, error, already-premium panel, or purchase controls. The
 * purchase and restore buttons set their busy flag before launching a coroutine and hand the
 * helpers a setter so they can clear it. PaywallTitle and PaywallProBadge render the app name with
 * its badge for both the entry row and the paywall header.
 */
package com.drasara.commons.ui.premium

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasara.commons.R
import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.launch

// Строка с фичей: иконка слева, заголовок и описание справа
@Composable
private fun FeatureItemRow(
    iconPainter: Painter? = null,
    iconVector: ImageVector? = null,
    title: String,
    description: String,
    backgroundColor: Color? = null,
) {
    // A per-item backgroundColor overrides the card fill only when it is non-null; otherwise the
    // theme's secondaryContainer is used.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor ?: MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Row(modifier = Modifier.padding(20.dp)) {
            Surface(
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.primary,
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The painter wins when both icon kinds are supplied. When neither is
                    // supplied, the 48dp tile is still drawn, just empty.
                    if (iconPainter != null) {
                        Icon(
                            painter = iconPainter,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    } else if (iconVector != null) {
                        Icon(
                            imageVector = iconVector,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) gives the text column whatever width remains after the 48dp tile and the
            // 16dp spacer, so long descriptions wrap instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Every optional text falls back to a string resource when null. The row is tappable only when
 * hasPremium is false, and the icon and second line switch between the upsell and already-pro
 * versions on the same flag.
 */
@Composable
fun PaywallButton(
    navController: NavController,
    appNameShort: String,
    modifier: Modifier = Modifier,
    badgeText: String? = null,
    subtitle: String? = null,
    alreadyProText: String? = null,
    hasPremium: Boolean,
    paywallRoute: String = "paywall",
    analytics: FirebaseAnalytics? = null,
) {
    // The resolved subtitle is also used as the icon's contentDescription, so it is announced even
    // when the visible line shows the already-pro text.
    val resolvedSubtitle = subtitle ?: stringResource(R.string.commons_premium_subtitle)
    val resolvedAlreadyProText = alreadyProText ?: stringResource(R.string.commons_premium_already_pro)

    // Clip comes before background and before clickable, so both the fill and the click ripple
    // follow the 16dp rounded corners.
    val containerModifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .background(MaterialTheme.colorScheme.secondaryContainer)
    // Переход на paywall только для пользователей без премиума; ошибки навигации игнорируются
    val clickableModifier = if (!hasPremium) {
        containerModifier.clickable {
            // The helper receives the nav controller, the optional analytics instance and the
            // route, which defaults to "paywall" when the caller passes none.
            launchPlayBilling(navController, analytics, paywallRoute)
        }
    } else {
        containerModifier
    }

    // The vertical padding is applied after clickable, so the padded area still counts as part of
    // the touch target.
    Row(
        modifier = clickableModifier.padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = if (!hasPremium) Icons.Filled.Star else Icons.Filled.CheckCircle,
            contentDescription = resolvedSubtitle,
            modifier = Modifier.padding(16.dp),
            tint = MaterialTheme.colorScheme.primary,
        )

        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Passing small = true switches the title and badge to the compact typography used
            // inside this row.
            PaywallTitle(appNameShort, badgeText, true)
            Text(
                text = if (!hasPremium) resolvedSubtitle else resolvedAlreadyProText,
                modifier = Modifier.padding(end = 16.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                ),
            )
        }
    }
}

/**
 * The embedded variant passes fullScreen = false, which means a transparent surface, no gradient,
 * no horizontal padding and no navigation-bar inset, so the host's layout and background show
 * through.
 */
@Composable
fun PaywallCard(
    config: PaywallConfig,
    onPurchaseComplete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PaywallContent(config, onPurchaseComplete, modifier, false)
}

@Composable
private fun PaywallContent(
    config: PaywallConfig,
    onPurchaseComplete: () -> Unit,
    modifier: Modifier = Modifier,
    fullScreen: Boolean = false,
) {
    val context = LocalContext.current
    // activity is null whenever the context is not an Activity itself. In that case the purchase
    // button shows activityError and stops, without ever setting isPurchasing.
    val activity = context as? Activity
    val scope = rememberCoroutineScope()

    // isLoading starts as true so the spinner is already visible on the first frame, before the
    // effect below has run.
    var isLoading by remember { mutableStateOf(true) }
    var isPurchasing by remember { mutableStateOf(false) }
    var isRestoring by remember { mutableStateOf(false) }
    var product by remember { mutableStateOf<StoreProduct?>(null) }
    var priceInfo by remember { mutableStateOf<PriceInfo?>(null) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Premium state comes from rememberHasPremium and only decides whether the already-pro panel
    // replaces the purchase controls.
    val hasPremium = rememberHasPremium()

    // Загрузка информации о продукте
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once when PaywallContent enters composition. The
        // availability check comes first, so no product fetch happens on a device that cannot pay.
        val canPay = canMakePayments(context)
        if (!canPay) {
            // errorMessage only needs to be non-null to pick the error branch. The on-screen error
            // text comes from config.strings.errorLoadingText or a resource, and this English
            // message appears only in the toast.
            errorMessage = "In-app purchases are not available on this device"
            isLoading = false
            Toast.makeText(context, "In-app purchases are not available on this device", Toast.LENGTH_LONG).show()
            return@LaunchedEffect
        }

        // Both result cases clear isLoading, so the spinner never outlives the fetch. Only the
        // success case fills product and priceInfo, which gate the promo chip and the buy button.
        when (val result = fetchPremiumProduct(context)) {
            is ProductResult.Success -> {
                product = result.product
                priceInfo = buildPriceInfo(result)
                isLoading = false
            }
            is ProductResult.Error -> {
                errorMessage = result.message
                isLoading = false
                Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    // Purchasing and restoring reuse the loading spinner. It replaces the buttons while either
    // runs, so they cannot be tapped a second time mid-flow.
    val showLoading = isLoading || isPurchasing || isRestoring
    val scrollState = rememberScrollState()

    Surface(
        modifier = modifier.fillMaxSize(),
        color = if (fullScreen) {
            // Only the full-screen variant paints an opaque base colour. It uses
            // config.backgroundColor or the theme background, and the gradient is layered over it
            // below.
            config.backgroundColor ?: MaterialTheme.colorScheme.background
        } else {
            Color.Transparent
        }
    ) {
        val boxModifier = if (fullScreen) {
            // The gradient comes from config or falls back to paywallDefaultGradient, so the
            // full-screen variant always shows one.
            Modifier.fillMaxSize().then(
                Modifier.background(config.backgroundGradient ?: paywallDefaultGradient())
            )
        } else {
            Modifier.fillMaxSize()
        }
        Box(modifier = boxModifier) {
            val columnModifier = if (fullScreen) {
                // Only full screen insets the bottom for the navigation bar. Its larger top spacer
                // leaves room under the close bar that PaywallFullScreen overlays.
                Modifier.fillMaxSize().then(Modifier.navigationBarsPadding())
            } else {
                Modifier.fillMaxSize()
            }
            Column(
                modifier = columnModifier.padding(horizontal = if (fullScreen) 24.dp else 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(if (fullScreen) 42.dp else 24.dp))

                PaywallTitle(config.appNameShort, config.strings.badgeText)

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = config.strings.subtitle ?: stringResource(R.string.commons_premium_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Spacer(modifier = Modifier.height(24.dp))

                // weight(1f) gives the scrollable feature list all the height left between the
                // header and the bottom area. Long lists then scroll while the buttons stay pinned
                // below.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.verticalScroll(scrollState),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // One FeatureItemRow is drawn per configured feature, in list order.
                        for (item in config.features) {
                            FeatureItemRow(
                                item.iconPainter,
                                item.iconVector,
                                item.title,
                                item.description,
                                item.backgroundColor,
                            )
                        }

                        // The promo chip appears only after a successful fetch and only when the
                        // price info reports a promo.
                        if (product != null && priceInfo != null) {
                            // Copying the state into a local val lets the compiler smart-cast it,
                            // which it cannot do on a delegated property.
                            val info = priceInfo
                            if (info != null && info.hasPromo) {
                                Surface(
                                    modifier = Modifier.padding(top = 12.dp),
                                    shape = RoundedCornerShape(12.dp),
                                    color = MaterialTheme.colorScheme.primary,
                                ) {
                                    Row(
                                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = "\ud83d\udd25",
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                                        )
                                        Text(
                                            text = priceInfo!!.promoTitle ?: "",
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                                        )
                                        // toInt drops any fractional part of the percentage before
                                        // the minus sign and percent sign are added around it.
                                        Text(
                                            text = "-${priceInfo!!.promoPercent!!.toInt()}%",
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Branch order matters. A fetch error hides the already-pro panel even for premium
                // users, and if product or priceInfo is null with no error, nothing is drawn here.
                if (showLoading) {
                    Column(
                        modifier = Modifier.padding(vertical = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = config.strings.loadingText ?: stringResource(R.string.commons_premium_loading),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else if (errorMessage != null) {
                    // The toast already showed the raw message, so the inline text shows only the
                    // configured or resource string.
                    Text(
                        text = config.strings.errorLoadingText ?: stringResource(R.string.commons_premium_error_loading),
                        modifier = Modifier.padding(vertical = 24.dp),
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else if (hasPremium) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        shape = RoundedCornerShape(16.dp),
                        color = MaterialTheme.colorScheme.primaryContainer,
                    ) {
                        Column(
                            modifier = Modifier.padding(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = config.strings.alreadyProText ?: stringResource(R.string.commons_premium_already_pro),
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                } else if (product != null && priceInfo != null) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = config.strings.purchaseSubtitle ?: stringResource(R.string.commons_premium_purchase_subtitle),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // These strings are resolved here during composition because
                        // stringResource cannot be called from the onClick lambdas that use them.
                        val activityError = config.strings.activityErrorText ?: stringResource(R.string.commons_premium_error_activity)
                        val purchaseSuccess = config.strings.purchaseSuccessText ?: stringResource(R.string.commons_premium_purchase_success)
                        val restoreSuccess = config.strings.restoreSuccessText ?: stringResource(R.string.commons_premium_restore_success)

                        Button(
                            onClick = {
                                if (activity == null) {
                                    Toast.makeText(context, activityError, Toast.LENGTH_SHORT).show()
                                    return@Button
                                }
                                isPurchasing = true
                                config.firebaseAnalytics?.logEvent("paywall_purchase_clicked", null)
                                scope.launch {
                                    // onPurchaseComplete runs only when the purchase reports
                                    // success; an error toasts and brings the buttons back.
                                    purchasePremiumAndNotify(activity, context, purchaseSuccess, onPurchaseComplete) { isPurchasing = it }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                        ) {
                            // With a promo, the label is built as: buy label, an opening bracket,
                            // the current price in bold, a separator, the old price struck
                            // through, and a closing bracket. For example, a label "Buy" with
                            // prices 2.99 and 4.99 renders as "Buy (2.99 · 4.99)", with the second
                            // price crossed out.
                            val info = priceInfo
                            val buttonText = if (info != null && info.hasPromo) {
                                buildAnnotatedString {
                                    append(config.strings.purchaseBuyLabel ?: stringResource(R.string.commons_premium_purchase_buy))
                                    append(" (")
                                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                        append(info.formattedCurrentPrice)
                                    }
                                    append(" \u2022 ")
                                    withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                                        append(info.formattedOldPrice ?: "")
                                    }
                                    append(")")
                                }
                            } else {
                                buildAnnotatedString {
                                    val format = config.strings.purchaseButtonFormat
                                        ?: stringResource(R.string.commons_premium_purchase_button)
                                    // Only the literal "%s" is replaced, not String.format. So
                                    // "Buy for %s" with price "4.99" becomes "Buy for 4.99", and a
                                    // missing price leaves an empty gap.
                                    append(format.replace("%s", product?.price?.formatted ?: ""))
                                }
                            }
                            Text(text = buttonText, style = MaterialTheme.typography.titleMedium)
                        }

                        Spacer(modifier = Modifier.height(12.dp))

                        // Restore logs its own analytics event and passes activity as it is,
                        // without the null check the purchase button does.
                        TextButton(
                            onClick = {
                                isRestoring = true
                                config.firebaseAnalytics?.logEvent("paywall_restore_clicked", null)
                                scope.launch {
                                    // Same rule as purchasing: the callback runs only on a
                                    // successful restore.
                                    restorePremiumAndNotify(activity, context, restoreSuccess, onPurchaseComplete) { isRestoring = it }
                                }
                            }
                        ) {
                            Text(config.strings.restoreButtonText ?: stringResource(R.string.commons_premium_restore_button))
                        }

                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

/**
 * The modifier goes to the paywall content, not the outer Box. The Box only stacks the transparent
 * top bar over the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallFullScreen(
    navController: NavController,
    modifier: Modifier = Modifier,
    onPurchaseComplete: () -> Unit,
    paywallConfig: PaywallConfig,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The content is drawn first and the bar second, so the close button sits on top of the
        // gradient rather than being covered by it.
        PaywallContent(paywallConfig, onPurchaseComplete, modifier, true)

        TopAppBar(
            title = {},
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        )
    }
}

/**
 * small chooses bodySmall over headlineSmall, and both are forced bold. A null text falls back to
 * the badge string resource.
 */
@Composable
fun PaywallProBadge(text: String? = null, small: Boolean = false) {
    val resolvedText = text ?: stringResource(R.string.commons_premium_badge)
    val baseStyle = if (small) {
        MaterialTheme.typography.bodySmall
    } else {
        MaterialTheme.typography.headlineSmall
    }
    Text(
        text = resolvedText,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(15.dp))
            .padding(horizontal = 10.dp, vertical = 1.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        textAlign = TextAlign.Center,
        style = baseStyle.copy(fontWeight = FontWeight.Bold),
    )
}

@Composable
fun PaywallTitle(appNameShort: String, badgeText: String? = null, small: Boolean = false) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = appNameShort,
            textAlign = TextAlign.Center,
            style = if (small) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.headlineLarge,
        )
        PaywallProBadge(badgeText, small)
    }
}

/**
 * Theme colours are read here, so this must be called from composition. It fades from primary at
 * 10% alpha at the top to the plain background at the bottom.
 */
@Composable
fun paywallDefaultGradient(): Brush = Brush.verticalGradient(
    listOf(
        MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
        MaterialTheme.colorScheme.background
    )
)
