package com.sponsorpay.publisher.mbe;

import android.content.Intent;

/**
 * Stand-in for Fyber's video (BrandEngage) request listener (an ad service; not served); the project
 * makes no video request.
 */
public interface SPBrandEngageRequestListener
{
	void onSPBrandEngageError(String message);

	void onSPBrandEngageOffersAvailable(Intent intent);

	void onSPBrandEngageOffersNotAvailable();
}
