package com.facebook;

/**
 * Stand-in for Facebook's logging behaviours (a sign-in service, not rebuilt here).
 */
public enum LoggingBehavior
{
	APP_EVENTS
}
