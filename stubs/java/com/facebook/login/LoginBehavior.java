package com.facebook.login;

/**
 * Stand-in for Facebook's login behaviours (a sign-in service, not rebuilt here).
 */
public enum LoginBehavior
{
	NATIVE_WITH_FALLBACK, WEB_ONLY
}
