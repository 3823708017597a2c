@file:JvmName("StringKt")

package com.drasara.nextgp_f1motogp.utils

import java.util.Locale

/**
 * Return a text with first character in upper case
 * @return {@link String}
 */
fun String.capitalized(): String {
    return if (isNotEmpty()) {
            // Titlecase rather than uppercase is used, so a digraph such as "ǆ" becomes "ǅ". A
            // first character that is not lowercase is kept as it is.
            val firstChar = if (get(0).isLowerCase()) {
                get(0).titlecase(Locale.getDefault())
            } else {
                get(0).toString()
            }
            StringBuilder().append(firstChar).append(substring(1)).toString()
        } else this
}
