package com.nativex.monetization.mraid;

/**
 * Stand-in for NativeX's ad info (an ad service; not served): the placement's display name.
 */
public class AdInfo
{
	private final String placement;

	public AdInfo(String placement)
	{
		this.placement = placement;
	}

	public String getPlacement()
	{
		return placement;
	}
}
