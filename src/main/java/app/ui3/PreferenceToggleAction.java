/*
 * Switch callbacks that launch a PreferenceSaveCoroutine on the IO dispatcher in the given scope
 * and return without waiting. Kind 0 targets showPastEvents and any other kind targets
 * showPastSeasons. The Boolean passed to the callback is not used as the new value; the coroutine
 * inverts the stored preferences snapshot instead.
 */
package app.ui3;

import app.prefs.PreferencesStore;
import app.prefs.UserPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PreferenceToggleAction implements Function1<Object, Object> {
    public final int kind;
    public final CoroutineScope scope;
    public final PreferencesStore settings;
    public final UserPreferences preferences;

    public PreferenceToggleAction(CoroutineScope taskScope, PreferencesStore preferencesStore, UserPreferences userPreferences, int i) {
        this.kind = i;
        this.scope = taskScope;
        this.settings = preferencesStore;
        this.preferences = userPreferences;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                ((Boolean) obj).getClass();
                CoroutineDispatcher context = Dispatchers.getDefault();
                // The continuation is null here because launch supplies one when it starts the
                // coroutine through create.
                BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PreferenceSaveCoroutine(this.settings, this.preferences, null, 0));
                return Unit.INSTANCE;
            }
            default: {
                ((Boolean) obj).getClass();
                CoroutineDispatcher context = Dispatchers.getDefault();
                BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PreferenceSaveCoroutine(this.settings, this.preferences, null, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
