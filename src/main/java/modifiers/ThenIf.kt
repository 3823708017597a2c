package modifiers

import androidx.compose.ui.Modifier

/** Adds the modifiers [block] builds only when [condition] holds; otherwise the chain is unchanged. */
inline fun Modifier.thenIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) then(Modifier.block()) else this
