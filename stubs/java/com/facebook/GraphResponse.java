package com.facebook;

/**
 * Stand-in for a Graph request's response (a sign-in service, not rebuilt here): null error on
 * success.
 */
public class GraphResponse
{
	private final FacebookRequestError error;

	public GraphResponse(FacebookRequestError error)
	{
		this.error = error;
	}

	public FacebookRequestError getError()
	{
		return error;
	}
}
