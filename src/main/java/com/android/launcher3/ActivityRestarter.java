package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Platform handles for restarting an activity below API 28 the way the platform relaunches it (TaskRunnable
 * kind 3). Each handle is looked up once by reflection and is null where the platform lacks it; the caller then
 * falls back to Activity.recreate().
 */
public final class ActivityRestarter {
    private static final String TAG = "ActivityRestarter";

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    /** performStopActivity(IBinder, boolean, String), found on API 24 and later. */
    public static final Method stopMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    /** performStopActivity(IBinder, boolean), the older form. */
    public static final Method stopMethodCompat = findMethod("performStopActivity", IBinder.class, boolean.class);
    /** requestRelaunchActivity with nine parameters, needed on API 26 and 27 only. */
    public static final Method relaunchMethod = android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private ActivityRestarter() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Watches the activity being restarted. If the old instance is destroyed and paused without having been
     * started again, it would miss its stop; the stop is then run on the main thread for its token.
     */
    public static final class RelaunchCallbacks implements Application.ActivityLifecycleCallbacks {
        /** The token of the activity being restarted; set on the main thread just before the relaunch. */
        public Object currentlyRecreatingToken;
        private Activity activity;
        private final int recreatingHashCode;
        private boolean started;
        private boolean destroyed;
        private boolean stopQueued;

        public RelaunchCallbacks(Activity aboutToRecreate) {
            activity = aboutToRecreate;
            recreatingHashCode = aboutToRecreate.hashCode();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (activity == a) {
                started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (destroyed && !stopQueued && !started && queueStop(currentlyRecreatingToken, a)) {
                stopQueued = true;
                currentlyRecreatingToken = null;
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (activity == a) {
                activity = null;
                destroyed = true;
            }
        }

        private boolean queueStop(Object token, Activity a) {
            try {
                Object activityToken = tokenField.get(a);
                if (activityToken != token || a.hashCode() != recreatingHashCode) {
                    return false;
                }
                Object mainThread = mainThreadField.get(a);
                mainHandler.postAtFrontOfQueue(() -> {
                    try {
                        if (stopMethod != null) {
                            stopMethod.invoke(mainThread, activityToken, false, "recreation");
                        } else {
                            stopMethodCompat.invoke(mainThread, activityToken, false);
                        }
                    } catch (Throwable t) {
                        Log.e(TAG, "Could not stop the restarted activity", t);
                    }
                });
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }
}
