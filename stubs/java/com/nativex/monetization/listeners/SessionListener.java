package com.nativex.monetization.listeners;

/**
 * Stand-in for NativeX's session listener (an ad service; not served).
 */
public interface SessionListener
{
	void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String message);
}
