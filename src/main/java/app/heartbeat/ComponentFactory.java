/*
 * Builds components for a dependency container from a lazy context, with type choosing what is
 * built. Type 0 assembles a HeartbeatController from looked-up dependencies, and any other type
 * hands the qualifier and context to RemoteConfigRegistrar.a.
 */
package app.heartbeat;

import android.content.Context;

import bc.t_2;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ComponentFactory implements bc.e_2 {
    /**
     * For type 0 this is the key under which the Executor is looked up; for other types it is
     * passed on unchanged.
     */
    public final t_2 provider;
    public final int type;

    public ComponentFactory(t_2 qualifier, int i) {
        this.type = i;
        this.provider = qualifier;
    }

    @Override
    public final Object i(aj.d_2 lazyContext) {
        int i = this.type;
        t_2 qualifier = this.provider;
        switch (i) {
            case 0:
                // The app id argument is the c() value of the ub.f_2 component, and the listener
                // set is the one registered for FlagProvider.
                return new HeartbeatController((Context) lazyContext.a(Context.class), ((ub.f_2) lazyContext.a(ub.f_2.class)).c(), lazyContext.e(t_2.a(FlagProvider.class)), lazyContext.f(rc.b_2.class), (Executor) lazyContext.k(qualifier));
            default:
                return RemoteConfigRegistrar.a(qualifier, lazyContext);
        }
    }
}
