/*
 * Saved state for a suspended RaceDataSync.refreshData call. Besides the result and labelBits it
 * has fields for a context, a StandingsWidgetLoader, a RaceRepository, a list, an exception and
 * four flags, none of which it sets itself. Resuming records the result and re-enters refreshData
 * with itself.
 */
package app.prefs;

import android.content.Context;

import continuations.ContinuationImpl;

import java.util.List;

public final class SettingsLoadContinuation extends ContinuationImpl {
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public int labelBits;
	public Object result;
	public Context context;
	public StandingsWidgetLoader store;
	public List items;
	public Exception error;
	public RaceRepository repository;
	public final RaceDataSync owner;

	public SettingsLoadContinuation(RaceDataSync raceDataSync, ContinuationImpl continuation) {
		super(continuation);
		this.owner = raceDataSync;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// high bit marks a resumed call
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.refreshData(null, false, false, false, false, null, this);
	}
}
