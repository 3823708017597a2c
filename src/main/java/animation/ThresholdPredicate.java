/*
 * Suspend-style predicate on a Number that reports whether its float value is greater than zero.
 * invoke makes a fresh instance through create and runs invokeSuspend on it. The result is Boolean
 * true for positive input and false for zero, negative values or NaN.
 */
package animation;

public final class ThresholdPredicate extends gf.i_2 implements pf.m_2 {
    public float value;

    public ThresholdPredicate(int arity, ef.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final ef.c_2 create(Object obj, ef.c_2 completion) {
        ThresholdPredicate thresholdPredicate = new ThresholdPredicate(2, completion);
        // Each call gets its own instance, so the value stored for one call can't be seen by
        // another.
        thresholdPredicate.value = ((Number) obj).floatValue();
        return thresholdPredicate;
    }

    @Override // pf.m_2
    public final Object invoke(Object obj, Object obj2) {
        float floatValue = ((Number) obj).floatValue();
        ef.c_2 completion = (ef.c_2) obj2;
        return ((ThresholdPredicate) create(Float.valueOf(floatValue), completion)).invokeSuspend(af.d0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ff.a_2 suspended = ff.a_2.COROUTINE_SUSPENDED;
        z9.g_2.P(obj);
        return Boolean.valueOf(this.value > 0.0f);
    }
}
