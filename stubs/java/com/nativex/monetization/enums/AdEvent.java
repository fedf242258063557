package com.nativex.monetization.enums;

/**
 * Stand-in for NativeX's ad events (an ad service; not served).
 */
public enum AdEvent
{
	FETCHED, NO_AD, DISPLAYED, DISMISSED, ERROR
}
