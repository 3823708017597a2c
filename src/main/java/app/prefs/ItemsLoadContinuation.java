/*
 * Saved state for a suspended StandingsWidgetLoader.loadStanding call: resuming stores the result,
 * sets the sign bit of labelBits and re-enters loadStanding with null, null, zero and itself.
 */
package app.prefs;

import continuations.ContinuationImpl;

public final class ItemsLoadContinuation extends ContinuationImpl {
	public int labelBits;
	public Object result;
	public final StandingsWidgetLoader store;

	public ItemsLoadContinuation(StandingsWidgetLoader standingsWidgetLoader, ContinuationImpl continuation) {
		super(continuation);
		this.store = standingsWidgetLoader;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.store.loadStanding(null, null, 0, this);
	}
}
