package com.facebook;

/**
 * Stand-in for Facebook's result callback (a sign-in service, not rebuilt here).
 */
public interface FacebookCallback<RESULT>
{
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
