package com.sponsorpay.publisher.currency;

/**
 * Stand-in for Fyber's virtual-currency listener (an ad service; not served).
 */
public interface SPCurrencyServerListener
{
	void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);

	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response);
}
