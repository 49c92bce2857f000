package com.android.launcher3;

import androidx.core.util.Consumer;
import android.content.res.Configuration;

/** Provides a way to register {@link Configuration} changes. */
public interface ConfigurationListenerRegistry {

    /**
     * Add a config change listener.
     *
     * @param listener listener.
     */
    void addConfigurationListener(Consumer<Configuration> listener);

    /**
     * Remove a config change listener.
     *
     * @param listener listener to remove.
     */
    void removeConfigurationListener(Consumer<Configuration> listener);
}
