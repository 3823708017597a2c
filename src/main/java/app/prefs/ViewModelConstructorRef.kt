/*
 * Function object that builds a PreferencesStore for a given Context.
 */
package app.prefs

import android.content.Context

object ViewModelConstructorRef : (Context) -> PreferencesStore {
    override fun invoke(context: Context) = PreferencesStore(context)
}
