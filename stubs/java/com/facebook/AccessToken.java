package com.facebook;

/**
 * Stand-in for a Facebook access token (Facebook login is a sign-in service, not rebuilt here): the
 * token text and the signed-in person it was issued for. There is no stored token at start.
 */
public class AccessToken
{
	private static AccessToken current = null;

	private final String token;
	private final String userId;
	private final String userName;

	public AccessToken(String token, String userId, String userName)
	{
		this.token = token;
		this.userId = userId;
		this.userName = userName;
	}

	public static AccessToken getCurrentAccessToken()
	{
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken)
	{
		current = accessToken;
	}

	public String getToken()
	{
		return token;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserName()
	{
		return userName;
	}
}
