/*
 * Saved state for a suspended RaceRepository.loadRace call: resuming stores the result, sets the
 * sign bit of labelBits and re-enters loadRace with a null argument and itself.
 */
package app.prefs;

import continuations.ContinuationImpl;

public final class CountLoadContinuation extends ContinuationImpl {
	public int labelBits;
	public Object result;
	public final RaceRepository repository;

	public CountLoadContinuation(RaceRepository raceRepository, ContinuationImpl continuation) {
		super(continuation);
		this.repository = raceRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.repository.loadRace(null, this);
	}
}
