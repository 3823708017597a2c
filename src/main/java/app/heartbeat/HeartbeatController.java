/*
 * Records and reports heartbeats by handing HeartbeatTask work to an executor. flushHeartbeats
 * schedules a kind-1 task that records one heartbeat. getHeartbeatsPayload schedules a kind-0 task
 * that drains and encodes the stored records. Both tasks lock this controller, so a record and a
 * drain never run interleaved.
 */
package app.heartbeat;

import android.content.Context;

import bc.p_2;

import com.google.android.gms.internal.measurement.d5_2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController implements HeartbeatInfo, HeartbeatRegistrar {
    public final Context context;
    public final Executor executor;
    public final Set listeners;
    public final lc.a_2 publisher;
    public final p_2 storage;

    public HeartbeatController(Context context, String appId, Set set, lc.a_2 heartbeatPublisher,
                               Executor executor) {
        // Storage is built from the context and app id through p_2, and tasks read it with get()
        // while holding the controller lock.
        this.storage = new p_2(new bc.g_2(1, context, appId));
        this.listeners = set;
        this.executor = executor;
        this.publisher = heartbeatPublisher;
        this.context = context;
    }

    // Yields an empty payload while the device user is still locked
    public final ka.p_2 getHeartbeatsPayload() {
        if (!ub.b_2.z(this.context)) {
            return d5_2.o("");
        }
        return d5_2.d(this.executor, new HeartbeatTask(this, 0));
    }

    public final void flushHeartbeats() {
        // An empty listener set skips recording and yields d5_2.o(null), the same result as when
        // the check below fails.
        if (this.listeners.size() <= 0) {
            d5_2.o(null);
            return;
        }
        Context context = this.context;
        if (!ub.b_2.z(context)) {
            d5_2.o(null);
        } else {
            d5_2.d(this.executor, new HeartbeatTask(this, 1));
        }
    }
}
