package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Stand-in for Facebook's login (a sign-in service, not rebuilt here). Logging in opens the stand-in
 * login screen for a result. Whoever answers it (a test, or the native side's stand-in) signs a
 * person in with RESULT_OK and the EXTRA_* values below, which become the current token before
 * onSuccess; RESULT_CANCELED gives onCancel.
 */
public class LoginManager
{
	public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
	public static final int REQUEST_LOGIN = 0xface;
	public static final String EXTRA_ACCESS_TOKEN = "access_token";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_USER_NAME = "user_name";

	private static final LoginManager instance = new LoginManager();
	private static final HashSet<AccessToken> issued = new HashSet<AccessToken>();
	private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

	public static LoginManager getInstance()
	{
		return instance;
	}

	/** Whether the login screen issued this token. */
	public static boolean hasIssued(AccessToken accessToken)
	{
		return issued.contains(accessToken);
	}

	public void setLoginBehavior(LoginBehavior behavior)
	{
		loginBehavior = behavior;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback)
	{
		callbackManager.registerCallback(REQUEST_LOGIN, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_ACCESS_TOKEN) == null) {
				callback.onError(new FacebookException("Login failed"));
			} else {
				AccessToken token = new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN), data.getStringExtra(EXTRA_USER_ID),
						data.getStringExtra(EXTRA_USER_NAME));
				issued.add(token);
				AccessToken.setCurrentAccessToken(token);
				callback.onSuccess(new LoginResult(token));
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		Intent login = new Intent(ACTION_LOGIN).putExtra("behavior", loginBehavior.name())
				.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(login, REQUEST_LOGIN);
	}

	public void logOut()
	{
		AccessToken.setCurrentAccessToken(null);
	}
}
