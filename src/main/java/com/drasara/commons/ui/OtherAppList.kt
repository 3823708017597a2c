package com.drasara.commons.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drasara.commons.R

/**
 * Label of the Play Store button in the other apps list.
 */
@Composable
fun RowScope.drawViewOnPlayButton() {
    // The RowScope receiver means this can only be called inside a Row content lambda, such as a
    // button's.
    Text(
        text = stringResource(R.string.commons_other_apps_view_on_play)
    )
}
