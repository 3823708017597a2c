package app.worker;

import contexts.ContextMerger;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherRegistry;
import coroutines.ParentJob;

import scheduling.DefaultDispatcher;
import scheduling.SchedulerDispatcher;

import scopes.ScopeImpl;

public abstract class AppScope {
    /**
     * One scope shared by the whole app, built once at class load from SchedulerDispatcher
     * combined with a new parent job.
     */
    public static final ScopeImpl scope;

    static {
        DefaultDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        SchedulerDispatcher dispatcher = SchedulerDispatcher.INSTANCE;
        ParentJob job = CoroutineLauncher.newJob();
        dispatcher.getClass();
        scope = CoroutineLauncher.newScope(ContextMerger.plus(dispatcher, job));
    }
}
