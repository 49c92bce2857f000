/*
 * Keeps an in-process registry of broadcast receivers and delivers queued intents to them on the
 * main thread. Each registration becomes a ReceiverRecord, filed both under its receiver and under
 * every action its filter names. Unregistering drops those entries and marks the records dead.
 * When the handler gets MSG_EXEC_PENDING_BROADCASTS, it drains pendingBroadcasts and calls
 * onReceive for each live record. The receivers map's monitor guards the two maps and the queue,
 * and one instance per process is built through getInstance.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/** In-process broadcasts: callers register and match under the receivers lock; the main-thread handler delivers what is pending. */
public final class LocalBroadcastManager {
    /** Message the handler takes as "deliver the pending broadcasts". */
    public static final int MSG_EXEC_PENDING_BROADCASTS = 1;

    /**
     * Held by getInstance so two threads cannot each build an instance.
     */
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager instance;

    /**
     * The context passed to every onReceive call.
     */
    public final Context appContext;
    /**
     * One record per registerReceiver call, so a receiver registered twice has two records here.
     */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    /**
     * A record whose filter names actions "a" and "b" is listed under both keys.
     */
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    /**
     * Built on the main looper, so onReceive runs on the main thread whichever thread queued the
     * work.
     */
    public final Handler handler;

    /** One registration of a receiver with one filter. */
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean broadcasting;
        /**
         * Checked at delivery, so records already held in a queued BroadcastRecord are skipped
         * once their receiver unregisters.
         */
        public boolean dead;

        public ReceiverRecord(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }

        @Override
        public String toString() {
            return "Receiver{" + receiver + " filter=" + filter + (dead ? " DEAD}" : "}");
        }
    }

    /** An intent queued for the receivers it matched. */
    public static final class BroadcastRecord {
        public final Intent intent;
        /**
         * The records that matched when the intent was queued; any that later turn dead are
         * skipped.
         */
        public final ArrayList<ReceiverRecord> receivers;

        public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // Storing the application context keeps the shared instance from holding whichever
                // activity asked first.
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    /** Registers the receiver for the filter's actions; it gets the matching broadcasts on the main thread. */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(receiver, filter);
            ArrayList<ReceiverRecord> records = receivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                receivers.put(receiver, records);
            }
            records.add(record);
            // A filter with no actions leaves the record only in receivers, where no action can
            // reach it.
            for (int i = 0; i < filter.countActions(); i++) {
                ArrayList<ReceiverRecord> entries = actions.get(filter.getAction(i));
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    actions.put(filter.getAction(i), entries);
                }
                entries.add(record);
            }
        }
    }

    /** Removes every registration of the receiver; broadcasts already queued for it are dropped. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> records = receivers.remove(receiver);
            if (records == null) {
                return;
            }
            for (ReceiverRecord record : records) {
                record.dead = true;
                for (int i = 0; i < record.filter.countActions(); i++) {
                    String action = record.filter.getAction(i);
                    ArrayList<ReceiverRecord> entries = actions.get(action);
                    if (entries != null) {
                        // Matching by receiver identity removes all of this receiver's records
                        // under the action in one pass; later records with the same action then
                        // find the list already gone.
                        entries.removeIf(entry -> entry.receiver == receiver);
                        // Dropping empty lists keeps actions free of keys with no receivers.
                        if (entries.isEmpty()) {
                            actions.remove(action);
                        }
                    }
                }
            }
        }
    }

    private LocalBroadcastManager(Context context) {
        appContext = context;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_EXEC_PENDING_BROADCASTS) {
                    executePendingBroadcasts();
                } else {
                    // Other message codes get the default handling.
                    super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Takes the queue under the receivers lock and delivers outside it, so a receiver may
     * register, unregister or queue again. Records unregistered in the meantime are skipped.
     */
    void executePendingBroadcasts() {
        // Delivery can queue more broadcasts, so the loop repeats until the queue is empty. For
        // example, a batch of two whose receiver queues one more takes a second pass for that one,
        // and a third pass finds nothing and returns.
        while (true) {
            final BroadcastRecord[] batch;
            synchronized (receivers) {
                final int size = pendingBroadcasts.size();
                if (size <= 0) {
                    return;
                }
                batch = pendingBroadcasts.toArray(new BroadcastRecord[size]);
                pendingBroadcasts.clear();
            }
            for (BroadcastRecord record : batch) {
                for (ReceiverRecord receiverRecord : record.receivers) {
                    if (!receiverRecord.dead) {
                        receiverRecord.receiver.onReceive(appContext, record.intent);
                    }
                }
            }
        }
    }
}
