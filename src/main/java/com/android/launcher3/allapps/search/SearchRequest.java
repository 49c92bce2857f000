package com.android.launcher3.allapps.search;

import android.os.Handler;
import android.os.Looper;

import com.android.launcher3.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A search of the drawer's apps: the typed query, the task that runs it and the callback that takes its results. */
public final class SearchRequest {
    /** The text typed last; empty while nothing is searched. */
    public String query = "";
    public final Task task;
    public final Callback callback;

    public SearchRequest(Task task, Callback callback) {
        this.task = task;
        this.callback = callback;
    }

    /** Takes the apps whose labels hold the query, on the main thread. */
    public interface Callback {
        void onSearchResult(String query, List<AppInfo> results);
    }

    /** Matches the apps' labels against a query on a background thread. */
    public static final class Task {
        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<AppInfo> apps;
        /** Counts the searches started or cancelled; a result of an older one is dropped. */
        private int generation;

        /** apps is the live list to search; it is read on the main thread only. */
        public Task(List<AppInfo> apps) {
            this.apps = apps;
        }

        /** Drops the result of the search under way, if any. */
        public void cancel(boolean mayInterruptIfRunning) {
            generation++;
        }

        public void execute(String query, Callback callback) {
            final int current = ++generation;
            final List<AppInfo> snapshot = new ArrayList<>(apps);
            final String needle = query.toLowerCase(Locale.getDefault());
            EXECUTOR.execute(() -> {
                List<AppInfo> results = new ArrayList<>();
                for (AppInfo app : snapshot) {
                    if (app.title != null
                            && app.title.toString().toLowerCase(Locale.getDefault()).contains(needle)) {
                        results.add(app);
                    }
                }
                mainHandler.post(() -> {
                    if (current == generation) {
                        callback.onSearchResult(query, results);
                    }
                });
            });
        }
    }
}
