package com.vungle.publisher;

/**
 * Stand-in for the Vungle event listener (an ad service; not served).
 */
public interface EventListener
{
	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

	void onAdPlayableChanged(boolean isAdPlayable);
}
