/*
 * Saved state for a suspended RaceRepository.getRacesToNotify call: resuming stores the result,
 * sets the sign bit of labelBits and calls getRacesToNotify again with null and itself.
 */
package app.prefs;

import continuations.ContinuationImpl;

public final class ListLoadContinuation extends ContinuationImpl {
	public int labelBits;
	public Object result;
	public final RaceRepository repository;

	public ListLoadContinuation(RaceRepository raceRepository, ContinuationImpl continuation) {
		super(continuation);
		this.repository = raceRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.repository.getRacesToNotify(null, this);
	}
}
