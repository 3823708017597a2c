/*
 * Lays out a settings page as a Material top app bar over the content, with the content padded by
 * the scaffold so it starts below the bar. The bar shows the caller's actions, and its colour is
 * the theme's primaryContainer when style.accent is set, or style.containerColor otherwise.
 */
package layout

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.drasara.nextgp_f1motogp.R
import components.AppBarStyle

/** The settings screen's scaffold: a top app bar (title "Settings" when none is given, back arrow) over the content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScaffold(
    title: String?,
    showBack: Boolean,
    style: AppBarStyle,
    actions: (@Composable () -> Unit)?,
    floating: Boolean,
    content: @Composable () -> Unit,
) {
    // The dispatcher is null when no back-press owner is in the composition; the arrow then does
    // nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title ?: stringResource(R.string.settings_title)) },
                navigationIcon = {
                    if (showBack) IconButton({ backDispatcher?.onBackPressed() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back))
                    }
                },
                actions = { actions?.invoke() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = if (style.accent) MaterialTheme.colorScheme.primaryContainer else style.containerColor
                ),
            )
        },
    ) { padding -> Box(Modifier.padding(padding)) { content() } }
}
