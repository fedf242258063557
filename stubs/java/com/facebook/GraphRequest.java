package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's Graph request for the signed-in person (a sign-in service, not rebuilt
 * here): it answers on the main looper with the token's user (id, name), or with an error when the
 * token is not one the login screen issued.
 */
public class GraphRequest
{
	public interface GraphJSONObjectCallback
	{
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback)
	{
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback)
	{
		return new GraphRequest(accessToken, callback);
	}

	/**
	 * Ignored here: real requests return the fields asked for; this gives id and name.
	 */
	public void setParameters(Bundle parameters)
	{
	}

	public void executeAsync()
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			if (accessToken == null || !LoginManager.hasIssued(accessToken)) {
				callback.onCompleted(null, new GraphResponse(new FacebookRequestError(190, "Invalid OAuth access token.")));
				return;
			}
			HashMap<String, String> me = new HashMap<String, String>();
			me.put("id", accessToken.getUserId());
			me.put("name", accessToken.getUserName());
			callback.onCompleted(new JSONObject(me), new GraphResponse(null));
		});
	}
}
