/*
 * Function object that builds a new ContextStore for each Context passed.
 */
package app.prefs

import android.content.Context

object StoreFactory : (Context) -> ContextStore {
    override operator fun invoke(context: Context): ContextStore {
        return ContextStore(context)
    }
}
