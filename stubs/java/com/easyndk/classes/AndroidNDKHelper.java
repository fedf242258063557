package com.easyndk.classes;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stand-in for the EasyNDK bridge (not served). Java objects register under a receiver name; the
 * native side calls their public methods by name with a JSONObject (callFromNative), and the
 * modules answer through SendMessageWithParameters, which reaches the native side's listener.
 */
public class AndroidNDKHelper
{
	public interface NativeListener
	{
		void onMessage(String name, JSONObject params);
	}

	private static final String TAG = "AndroidNDKHelper";

	public static final HashMap<String, Object> receivers = new HashMap<String, Object>();

	/** The native side; with none set, messages are only logged. */
	public static NativeListener nativeSide = null;

	public static void AddNDKReceiver(Object receiver, String name)
	{
		receivers.put(name, receiver);
	}

	/**
	 * Calls the receiver's public method of that name, static or not: one taking the params, or
	 * one without parameters. An exception it throws is logged, as the bridge cannot hand it to
	 * native code.
	 */
	public static void callFromNative(String receiverName, String methodName, JSONObject params)
	{
		Object receiver = receivers.get(receiverName);
		if (receiver == null) {
			Log.e(TAG, "No receiver " + receiverName);
			return;
		}
		for (Method method : receiver.getClass().getMethods()) {
			int count = method.getParameterTypes().length;
			if (method.getName().equals(methodName) && count <= 1) {
				Object target = Modifier.isStatic(method.getModifiers()) ? null : receiver;
				try {
					method.invoke(target, count == 0 ? new Object[0] : new Object[] { params });
				} catch (InvocationTargetException e) {
					Log.e(TAG, receiverName + "." + methodName + " failed", e.getCause());
				} catch (IllegalAccessException e) {
					Log.e(TAG, receiverName + "." + methodName + " failed", e);
				}
				return;
			}
		}
		Log.e(TAG, "No method " + methodName + " on " + receiverName);
	}

	public static void SendMessageWithParameters(String name, JSONObject params)
	{
		if (nativeSide != null)
			nativeSide.onMessage(name, params);
		else
			Log.i(TAG, "to native: " + name + " " + params);
	}
}
