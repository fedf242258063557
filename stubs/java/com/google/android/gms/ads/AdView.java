package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view (an ad service; its ads come from servers that are
 * not here): a real view, filled at once on the main looper with a plain solid-colour placeholder of
 * the banner's size.
 */
public class AdView extends View
{
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context)
	{
		super(context);
		setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
	}

	public void setAdSize(AdSize size)
	{
		adSize = size;
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		adListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// Always reports loaded; a real request can call onAdFailedToLoad.
		new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.width * density);
		setMeasuredDimension(width, Math.round(adSize.height * density));
	}
}
