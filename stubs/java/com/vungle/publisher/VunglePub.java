package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Vungle publisher SDK (an ad service; not served): once initialized, a blank
 * placeholder ad becomes playable on the main looper; playing it is a finished view, and the SDK
 * caches the next one.
 */
public class VunglePub
{
	private static final VunglePub instance = new VunglePub();
	private final Handler mainLooper = new Handler(Looper.getMainLooper());
	private EventListener[] listeners = new EventListener[0];
	private boolean playable = false;

	public static VunglePub getInstance()
	{
		return instance;
	}

	public void init(Context context, String appId)
	{
		playable = false;
		mainLooper.post(() -> setPlayable(true));
	}

	public void setEventListeners(EventListener... eventListeners)
	{
		listeners = eventListeners;
	}

	private void setPlayable(boolean isPlayable)
	{
		playable = isPlayable;
		for (EventListener listener : listeners)
			listener.onAdPlayableChanged(isPlayable);
	}

	public boolean isAdPlayable()
	{
		return playable;
	}

	public void playAd()
	{
		if (!playable)
			return;
		setPlayable(false);
		mainLooper.post(() -> {
			for (EventListener listener : listeners) {
				listener.onAdStart();
				// Always a finished 15-second view here; real ads report their own lengths.
				listener.onVideoView(true, 15000, 15000);
				listener.onAdEnd(true, false);
			}
			setPlayable(true);
		});
	}
}
