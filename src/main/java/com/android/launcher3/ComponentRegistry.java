/*
 * Declares a registry that turns component requests into results and exposes its component set and
 * registrar, plus a holder of shared construction inputs.
 */
package com.android.launcher3;

import android.content.Context;

public interface ComponentRegistry {

    public static final class RegistrarContext {
        public final Context appContext;
        public final OptionsBase clock;
        public final ConfigDefaults store;

        public RegistrarContext(Context context) {
            // Keeps the application context, not the given one, so the holder does not pin a
            // shorter-lived context.
            this.appContext = context.getApplicationContext();
            this.clock = ApiOptions.NO_OPTIONS;
            this.store = new ConfigDefaults();
        }
    }

    ComponentResult create(ComponentRequest request);

    ComponentSet getComponents();

    EventSource getRegistrar();
}
