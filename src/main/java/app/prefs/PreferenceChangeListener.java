/*
 * Republishes settings on every SharedPreferences change: each callback reloads the whole
 * UserPreferences from the PreferenceStore and emits it into the StateScope.
 */
package app.prefs;

import android.content.SharedPreferences;

import flow.StateScope;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final StateScope scope;
	public final PreferenceStore holder;

	public PreferenceChangeListener(StateScope stateScope, PreferenceStore preferencesHolder) {
		this.scope = stateScope;
		this.holder = preferencesHolder;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
		// The changed key is ignored, so any single edit re-emits the full settings snapshot.
		UserPreferences userPreferences = this.holder.loadSettings();
		this.scope.emit(null, userPreferences);
	}
}
