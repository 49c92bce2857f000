package com.android.launcher3;

import android.content.res.Configuration;

/** Provides a way to register {@link Configuration} changes. */
public interface ConfigurationListenerRegistry {

    /**
     * Add a config change listener.
     *
     * @param listener listener.
     */
    void addConfigurationListener(ValueCallback2<Configuration> listener);

    /**
     * Remove a config change listener.
     *
     * @param listener listener to remove.
     */
    void removeConfigurationListener(ConfigurationListener listener);
}
