package app.worker;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public abstract class AppScope {
    /**
     * One scope shared by the whole app, built once at class load from the IO dispatcher
     * combined with a new parent job.
     */
    public static final CoroutineScope scope;

    static {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        CompletableJob job = JobKt.Job(null);
        dispatcher.getClass();
        scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(job));
    }
}
