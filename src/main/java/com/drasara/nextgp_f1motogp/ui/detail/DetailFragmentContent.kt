/*
 * Calling this object composes the given fragment's MainContent, so it can be passed around as a
 * composable.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.runtime.Composable

class DetailFragmentContent(
  private val fragment: DetailFragment
) {

  @Composable
  operator fun invoke() {
    fragment.MainContent()
  }
}
