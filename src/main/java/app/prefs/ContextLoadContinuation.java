/*
 * Saved state for a suspended RaceRepository.fetchRemoteRaces call: resuming stores the delivered
 * result, sets the sign bit of labelBits and calls fetchRemoteRaces again with null and false
 * arguments and itself as the continuation.
 */
package app.prefs;

import android.content.Context;

import continuations.ContinuationImpl;

public final class ContextLoadContinuation extends ContinuationImpl {
	public boolean flag;
	public int labelBits;
	public Object result;
	public Context context;
	public final RaceRepository repository;

	public ContextLoadContinuation(RaceRepository raceRepository, ContinuationImpl continuation) {
		super(continuation);
		this.repository = raceRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.repository.fetchRemoteRaces(null, null, false, this);
	}
}
