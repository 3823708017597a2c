/*
 * Wraps a call to the fragment's MainContent in a composable function object.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.runtime.Composable

internal class OnCreateViewContent(
  private val fragment: WeekendFragment,
) : @Composable() () -> Unit {
  @Composable
  override fun invoke() {
    fragment.MainContent()
  }
}
