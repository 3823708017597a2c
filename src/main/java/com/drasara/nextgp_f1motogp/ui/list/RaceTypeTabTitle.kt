/*
 * Shows a race type's title as tab text, resolving its string resource id with stringResource so
 * the text follows the current locale.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drasara.nextgp_f1motogp.domain.RaceType

class RaceTypeTabTitle(
    private val raceType: RaceType
) {
    @Composable
    operator fun invoke(){
        Text(text = stringResource(id = raceType.title))
    }
}
