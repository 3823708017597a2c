/*
 * Renders one day tab's title: a today label with a dot in the secondary colour, or this week's
 * date for the day, formatted with the string resource held in the format state. When a non-today
 * title overflows, that state is set to the short format, recomposing whatever reads it.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow

import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.utils.Date
import com.drasara.nextgp_f1motogp.utils.capitalized

internal class TabsContentTabTitle(
  private val isToday: Boolean,
  private val fragment: WeekendFragment,
  private val day: Int,
  private val dayList: List<Int>,
  private val tabTitleFormat: MutableState<Int>,
) : @Composable() () -> Unit {
  @Composable
  override fun invoke() {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      val text = if (isToday) fragment.getString(R.string.today) else Date.getFormatedDate(Date.getThisWeekDate(day), fragment.getString(tabTitleFormat.value)).capitalized()
      // With more than three tabs the text keeps its natural width; with three or fewer it fills
      // the row through weight.
      val modifier = if (dayList.size > 3) Modifier else Modifier.weight(1f)
      // The callback is remembered per isToday and state object, so it is not recreated on each
      // recomposition.
      Text(text, modifier =
      modifier, overflow = TextOverflow.Ellipsis, maxLines = 1, onTextLayout = remember(isToday, tabTitleFormat) {
        // Switch to the short date format when the title does not fit the tab
        { layoutResult: TextLayoutResult -> if (!isToday && layoutResult.hasVisualOverflow) tabTitleFormat.value = R.string.date_weekend_tab_short }
      })
      if (isToday) Text(" ●", color = MaterialTheme.colors.secondary)
    }
  }
}
