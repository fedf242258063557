package com.nativex.monetization.enums;

/**
 * Stand-in for NativeX's placements (an ad service; not served), with their display names.
 */
public enum NativeXAdPlacement
{
	Game_Launch("Game Launch"),
	Store_Open("Store Open");

	private final String displayName;

	NativeXAdPlacement(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}
}
