/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once by reflection;
 * removeOnCancelMethod holds it, or null if the lookup threw anything.
 */
package com.android.launcher3;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorCompat
{
	public static final Method removeOnCancelMethod;

	static
	{
		Method method = null;
		try
		{
			Class<ScheduledThreadPoolExecutor> threadPoolExecutor = ScheduledThreadPoolExecutor.class;
			method = threadPoolExecutor.getMethod("setRemoveOnCancelPolicy", boolean.class);
		}
		catch (Throwable ignored){}

		removeOnCancelMethod = method;
	}
}
