package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Replacement for Fabric (not served, and its servers are not here): keeps the kits it is started
 * with, so that a kit's getInstance() finds the one registered, and logs under "Fabric".
 */
public class Fabric
{
	private static final HashMap<Class<?>, Object> kits = new HashMap<Class<?>, Object>();

	public static void with(Context context, Object... kitsToStart)
	{
		for (Object kit : kitsToStart) {
			kits.put(kit.getClass(), kit);
			Log.i("Fabric", "with " + kit.getClass().getSimpleName());
		}
	}

	public static <T> T getKit(Class<T> kitClass)
	{
		return kitClass.cast(kits.get(kitClass));
	}
}
