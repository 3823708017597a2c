package app.ui3;

import app.callbacks.OneArgFunction;
import app.coroutines.CoroutineContexts;
import app.coroutines.CoroutineLauncher;
import app.coroutines.TaskScope;
import app.dispatch.TaskContext;
import app.dispatch.TaskDispatchers;
import app.prefs.PreferencesStore;
import app.prefs.UserPreferences;
import app.results.VoidResult;

/**
 * Kind 0 launches the showPastEvents save and any other kind launches the showPastSeasons save.
 * This class never launches the week-only save.
 */
public final class PreferenceToggleAction implements OneArgFunction {
    public final int kind;
    public final TaskScope scope;
    public final PreferencesStore settings;
    public final UserPreferences preferences;

    public PreferenceToggleAction(TaskScope taskScope, PreferencesStore preferencesStore, UserPreferences userPreferences, int i) {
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
                TaskContext context = CoroutineContexts.DEFAULT;
                // The save runs on the background dispatcher, keeping the preference write and
                // repository refresh off the caller's thread.
                CoroutineLauncher.launch(this.scope, TaskDispatchers.BACKGROUND, null, new PreferenceSaveCoroutine(this.settings, this.preferences, null, 0), 2);
                return VoidResult.INSTANCE;
            }
            default: {
                ((Boolean) obj).getClass();
                TaskContext context = CoroutineContexts.DEFAULT;
                CoroutineLauncher.launch(this.scope, TaskDispatchers.BACKGROUND, null, new PreferenceSaveCoroutine(this.settings, this.preferences, null, 1), 2);
                return VoidResult.INSTANCE;
            }
        }
    }
}
