/*
 * Callable whose work is chosen by an integer kind. Kind 0 wraps the target AnimationComposition
 * in a CompositionResult. Every other kind treats the target as a NetworkSyncRepository. While
 * holding its lock, it drains the heartbeat store, builds a version-2 JSON document of agents and
 * their dates, gzips it, and returns the result as Base64 text.
 */
package com.android.launcher3;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    public TaskCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        // Any kind other than 0 takes the heartbeat path, so an unexpected kind fails with
        // ClassCastException unless the target happens to be a NetworkSyncRepository.
        switch (kind) {
            case 0:
                AnimationComposition composition = (AnimationComposition) target;

                return new CompositionResult<>(composition);
            default:
                NetworkSyncRepository repository = (NetworkSyncRepository) target;
                // Holding the repository lock makes the read and the clear a single step for any
                // other code that synchronizes on it, so nothing can add or read heartbeats
                // between them.
                synchronized (repository) {
                    HeartbeatStore controller = repository.source.get();
                    // Read all stored heartbeats, then clear them
                    ArrayList list = controller.getHeartBeats();
                    // The store is cleared before serialization, so if JSON building or
                    // compression throws, the drained heartbeats are not put back.
                    controller.clearHeartBeats();
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        HeartbeatRecord heartBeatInfo = (HeartbeatRecord) list.get(i);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartBeatInfo.getAgent());
                        jSONObject.put("dates", new JSONArray(heartBeatInfo.getDates()));
                        array.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", array);
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Flags 11 are Base64 NO_PADDING, NO_WRAP and URL_SAFE (1 + 2 + 8), giving one
                    // unpadded, URL-safe line.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(outputStream, 11);
                    try {
                        // Bytes flow from JSON text to gzip, then to Base64, then to the byte
                        // array; gzip wraps the Base64 stream, so it is the compressed output that
                        // gets encoded.
                        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            byte[] bytes = jSONObject2.toString().getBytes("UTF-8");
                            gZIPOutputStream.write(bytes);
                        } catch (Throwable th) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // Closing gzip writes its trailer through to the Base64 stream, and
                        // closing Base64 then emits the final partial group, so the output is
                        // complete only after both closes.
                        gZIPOutputStream.close();
                    } catch (Throwable e) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable th) {
                            e.addSuppressed(th);
                        }
                        throw e;
                    }
                    base64OutputStream.close();
                    // Base64 output is ASCII, so decoding it as UTF-8 yields the encoded text
                    // unchanged.
                    return outputStream.toString("UTF-8");
                }
        }
    }
}
