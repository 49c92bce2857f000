/*
 * Singleton value provider whose getValue reads the current calendar events from the preferences
 * manager on each call.
 */
package com.android.launcher3;

import java.util.List;

public final class CalendarEventsSupplier implements ValueProvider {
    public static final CalendarEventsSupplier instance = new CalendarEventsSupplier();

    @Override
    public final Object getValue() {
        return projekt.launcher.App.ServiceLocatorKt.getPrefsManager().getCalendarEvents();
    }
}
