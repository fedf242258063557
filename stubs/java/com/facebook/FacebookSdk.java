package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK's start (a sign-in service, not rebuilt here): initializing calls
 * back on the main looper.
 */
public class FacebookSdk
{
	public interface InitializeCallback
	{
		void onInitialized();
	}

	public static void sdkInitialize(Context context, InitializeCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(() -> callback.onInitialized());
	}

	public static void setIsDebugEnabled(boolean enabled)
	{
	}

	public static void addLoggingBehavior(LoggingBehavior behavior)
	{
	}
}
