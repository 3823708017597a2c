package com.drasara.commons.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drasara.commons.R
import com.drasara.commons.ui.premium.PaywallProBadge
import app.compose.n1_2

@Composable

fun drawPlaceholder(it: n1_2) {}

@Composable
fun drawShareItem() {
    Text(
        text = stringResource(R.string.commons_drawer_share), style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun drawSupportItem() {
    // Centers the badge against the label text.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.commons_drawer_support),
            modifier = Modifier.padding(end = 8.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        // The badge comes after the label, and the label's 8dp end padding spaces them apart.
        PaywallProBadge(compact = true)
    }
}

@Composable
fun drawContactItem() {
    Text(
        text = stringResource(R.string.commons_drawer_contact), style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun drawOtherAppsTitle() {
    Text(
        text = stringResource(R.string.commons_other_apps_title),
        style = MaterialTheme.typography.bodyMedium,
    )
}
