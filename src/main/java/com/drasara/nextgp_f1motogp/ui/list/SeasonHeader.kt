/*
 * Renders a season name as a centred, full-width heading for use as an item in a lazy list.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class SeasonHeader(
    private val cardMargin: Float,
    private val seasonName: String
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = seasonName,
            modifier = Modifier
                .padding(
                    horizontal = cardMargin.dp,
                    vertical = (cardMargin / 3).dp
                )
                .fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
        )
    }
}
