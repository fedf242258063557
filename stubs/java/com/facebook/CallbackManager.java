package com.facebook;

import android.content.Intent;

import java.util.HashMap;

/**
 * Stand-in for Facebook's callback manager (a sign-in service, not rebuilt here): hands an activity
 * result to the callback registered for its request code.
 */
public class CallbackManager
{
	public interface ResultCallback
	{
		void onActivityResult(int resultCode, Intent data);
	}

	private final HashMap<Integer, ResultCallback> callbacks = new HashMap<Integer, ResultCallback>();

	public void registerCallback(int requestCode, ResultCallback callback)
	{
		callbacks.put(requestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ResultCallback callback = callbacks.get(requestCode);
		if (callback == null)
			return false;
		callback.onActivityResult(resultCode, data);
		return true;
	}

	public static class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager();
		}
	}
}
