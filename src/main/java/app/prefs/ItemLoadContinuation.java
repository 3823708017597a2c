/*
 * Saved state for a suspended RaceRepository.findNextRaces call: resuming records the result, sets
 * the sign bit of labelBits and calls findNextRaces again with null, zero and itself as
 * continuation.
 */
package app.prefs;

import continuations.ContinuationImpl;

public final class ItemLoadContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final RaceRepository repository;

    public ItemLoadContinuation(RaceRepository raceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = raceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.findNextRaces(null, 0, this);
    }
}
