package com.sponsorpay.publisher.currency;

/**
 * Stand-in for Fyber's currency-server answer (an ad service; not served): the coins earned since
 * the last request.
 */
public class SPCurrencyServerSuccessfulResponse
{
	private final double deltaOfCoins;

	public SPCurrencyServerSuccessfulResponse(double deltaOfCoins)
	{
		this.deltaOfCoins = deltaOfCoins;
	}

	public double getDeltaOfCoins()
	{
		return deltaOfCoins;
	}
}
