/*
 * A composable lambda object that draws one of two small pieces of race UI from a shared State.
 * The composer calls invoke with a changed bitmask, and invoke either skips to its group end or
 * composes the branch chosen by kind. Kind 0 compares the state's value with a sync state, and any
 * other kind casts it to Boolean. The caller must therefore pass a State whose value type matches
 * the kind.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.calendar.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Today
import androidx.compose.material.icons.outlined.Today
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.prefs.SyncState
import com.drasara.nextgp_f1motogp.R

// Kind 0 draws the loading or error placeholder; any other kind draws the "go to today" icon
class RaceLoadState(
    @JvmField val uiState: State<*>,
    @JvmField val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * uiState.value is read inside the composed body, so a new state value recomposes this lambda
     * without a new instance being needed.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Parameters unchanged (low bits 2) lets shouldExecute decide to skip; skipping keeps the
        // output from the previous pass.
        val shouldCompose = (changed and 3) != 2
        if (!composer.shouldExecute(shouldCompose, changed and 1)) {
            // skipToGroupEnd moves the composer past the groups this lambda emitted last time,
            // keeping later slots aligned.
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                (@Composable {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // Every state other than LOADING shows the unknown-race error text.
                        if (uiState.value == SyncState.LOADING) {
                            CircularProgressIndicator()
                        } else {
                            Text(stringResource(R.string.error_race_unknown), style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }
            else -> {
                // true picks the first icon, false the other; "go to today" is passed as the
                // icon's description.
                (@Composable {
                    // The cast fails on a null or non-Boolean value, so only callers holding a
                    // Boolean state may use a non-zero kind.
                    Icon(if (uiState.value as Boolean) Icons.Filled.Today else Icons.Outlined.Today, "go to today")
                } as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }
}
