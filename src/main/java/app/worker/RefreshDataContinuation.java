/*
 * Resumes a suspended RefreshDataWorker.refresh call: invokeSuspend records the resumed value in
 * result, marks label, and calls refresh again with this continuation.
 */
package app.worker;

import com.drasara.nextgp_f1motogp.worker.refresh.RefreshDataWorker;

import continuation.CoroutineContinuation;

public final class RefreshDataContinuation extends CoroutineContinuation {
    public int label;
    /**
     * The worker whose refresh is re-entered, fixed at construction.
     */
    public final RefreshDataWorker worker;

    public Object result;

    public RefreshDataContinuation(RefreshDataWorker refreshDataWorker, CoroutineContinuation completion) {
        super(completion);
        this.worker = refreshDataWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the worker
        this.label |= Integer.MIN_VALUE;
        return this.worker.refresh(this);
    }
}
