package com.google.android.apps.nexuslauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.android.launcher3.UserEventDispatcher;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;

/** The launcher's user event dispatcher that also keeps the recently launched apps for the drawer's predictions row. */
public class CustomAppPredictor extends UserEventDispatcher {
    public final PredictionController predictionController = new PredictionController();

    /** A launched app becomes the first prediction. */
    @Override
    public void dispatchLaunchEvent(View v, Intent intent) {
        super.dispatchLaunchEvent(v, intent);
        if (intent != null && intent.getComponent() != null) {
            predictionController.onAppLaunched(intent.getComponent());
        }
    }

    /** The recently launched apps, newest first, kept in the preferences so they outlive a restart. */
    public static final class PredictionController {
        /** The preference holding the launched components, flattened and newest first. */
        public static final String KEY = "recent_app_launches";
        private static final int MAX_KEPT = 12;
        public final ArrayList<PredictionListener> listeners = new ArrayList<>();

        /** The launched apps, newest first. */
        public List<ComponentName> getPredictions() {
            List<ComponentName> predictions = new ArrayList<>();
            String stored = App.ServiceLocatorKt.getDefaultPrefs().getString(KEY, "");
            for (String entry : TextUtils.split(stored, ";")) {
                ComponentName component = ComponentName.unflattenFromString(entry);
                if (component != null) {
                    predictions.add(component);
                }
            }
            return predictions;
        }

        /** Puts the app first (once) and tells the rows to show the new order. */
        public void onAppLaunched(ComponentName component) {
            List<ComponentName> predictions = getPredictions();
            predictions.remove(component);
            predictions.add(0, component);
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < predictions.size() && i < MAX_KEPT; i++) {
                entries.add(predictions.get(i).flattenToString());
            }
            SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
            prefs.edit().putString(KEY, TextUtils.join(";", entries)).apply();
            for (PredictionListener listener : new ArrayList<>(listeners)) {
                listener.updateRow();
            }
        }

        /** A view that shows the predictions. */
        public interface PredictionListener {
            void updateRow();
        }
    }
}
