/*
 * Does heartbeat work on the controller's executor, always while holding the controller's lock.
 * Kind 0 drains the stored records into a versioned JSON object, then gzips and base64-encodes it
 * into a string. Other kinds build a user agent string from the publisher and queue a record, for
 * the date formatted from the current time, on the storage's dispatcher; they return null.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import app.calendar.ui.SwitchLambda2;
import app.calendar.ui.SwitchLambda28;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Kind 0 builds the stored heartbeats payload; any other kind records a heartbeat for now
public final class HeartbeatTask implements Callable {
    public final int kind;
    public final HeartbeatController controller;

    public HeartbeatTask(HeartbeatController heartbeatController, int i) {
        this.kind = i;
        this.controller = heartbeatController;
    }

    private final Object buildPayload() throws IOException, JSONException {
        HeartbeatController heartbeatController = this.controller;
        synchronized (heartbeatController) {
            HeartbeatStorage heartbeatStorage = (HeartbeatStorage) heartbeatController.storage.get();
            // Records are taken first, then a SwitchLambda28 is queued on the storage dispatcher
            // under the storage lock. The JSON is built only from the drained list, so records
            // queued later are not in this payload.
            ArrayList heartbeats = heartbeatStorage.drainHeartbeats();
            synchronized (heartbeatStorage) {
                heartbeatStorage.dispatcher.a(new SwitchLambda28(28, heartbeatStorage));
            }
            JSONArray heartbeatArray = new JSONArray();
            for (int i = 0; i < heartbeats.size(); i++) {
                HeartbeatRecord heartbeatRecord = (HeartbeatRecord) heartbeats.get(i);
                // For example, a record with agent X and two dates becomes
                // {"agent":X,"dates":[d1,d2]} in the heartbeats array.
                JSONObject entry = new JSONObject();
                entry.put("agent", heartbeatRecord.agent);
                entry.put("dates", new JSONArray(heartbeatRecord.dates));
                heartbeatArray.put(entry);
            }
            JSONObject payload = new JSONObject();
            payload.put("heartbeats", heartbeatArray);
            payload.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
            // On failure the inner stream is closed first, and any close error is kept as
            // suppressed, so the first error is the one thrown.
            try {
                GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream);
                try {
                    gzipStream.write(payload.toString().getBytes("UTF-8"));
                } catch (Throwable writeError) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                    throw writeError;
                }
                // The gzip stream is closed before the buffer is read so its trailer is written;
                // the base64 stream is closed after it to flush the last encoded group.
                gzipStream.close();
            } catch (Throwable error) {
                try {
                    base64OutputStream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
            base64OutputStream.close();
            // Base64 output is plain ASCII, so reading the buffer as UTF-8 gives the encoded text
            // unchanged.
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                return buildPayload();
            default:
                HeartbeatController heartbeatController = this.controller;
                synchronized (heartbeatController) {
                    HeartbeatStorage heartbeatStorage = (HeartbeatStorage) heartbeatController.storage.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    rc.b_2 libraryVersions = (rc.b_2) heartbeatController.publisher.get();
                    String agent = libraryVersions.a;
                    rc.c_2 versionRegistry = libraryVersions.b;
                    Set libraries;
                    // The library set is read under its own lock, once to test for emptiness and
                    // again for formatting.
                    synchronized (versionRegistry.a) {
                        libraries = Collections.unmodifiableSet(versionRegistry.a);
                    }
                    // With no libraries the agent stays the publisher's a value; otherwise it
                    // becomes that value, a space, then rc.b_2.a applied to the set.
                    if (!libraries.isEmpty()) {
                        StringBuilder builder = new StringBuilder().append(agent).append(' ');
                        Set currentLibraries;
                        synchronized (versionRegistry.a) {
                            currentLibraries = Collections.unmodifiableSet(versionRegistry.a);
                        }
                        agent = builder.append(rc.b_2.a(currentLibraries)).toString();
                    }
                    synchronized (heartbeatStorage) {
                        // The date and agent are fixed before dispatch, and the SwitchLambda2 with
                        // kind 5 carries both, plus e0 applied to the agent.
                        String date = heartbeatStorage.formatDate(currentTimeMillis);
                        heartbeatStorage.dispatcher.a(new SwitchLambda2(heartbeatStorage, date, agent, io.sentry.config.a_2.e0(agent), 5));
                    }
                }
                return null;
        }
    }
}
