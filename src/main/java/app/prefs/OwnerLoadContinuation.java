/*
 * Same shape as the other RaceFlowMapper.map continuation: it keeps the resumed result, sets the
 * sign bit of labelBits and calls map again with null and itself.
 */
package app.prefs;

import continuations.ContinuationImpl;

import coroutines.Continuation;

public final class OwnerLoadContinuation extends ContinuationImpl {
	public Object result;
	public int labelBits;
	public final RaceFlowMapper owner;

	public OwnerLoadContinuation(RaceFlowMapper raceFlowMapper, Continuation continuation) {
		super(continuation);
		this.owner = raceFlowMapper;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.map(null, this);
	}
}
