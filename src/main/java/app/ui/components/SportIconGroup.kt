package app.ui.components

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** One chip per label; the chip at [selectedIndex] is selected, and a click reports its index. */
@Composable
fun SportIconGroup(items: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit) {
    items.forEachIndexed { index, label ->
        FilterChip(
            selected = index == selectedIndex,
            onClick = { onSelect(index) },
            label = { Text(label) },
        )
    }
}
