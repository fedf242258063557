package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads banner sizes (an ad service; not rebuilt), in dp; a width of -1 is
 * the full width.
 */
public class AdSize
{
	/**
	 * Height is fixed at 50 dp here; the real smart banner varies it with screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int width;
	final int height;

	AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
