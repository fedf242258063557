package com.sponsorpay.publisher.currency;

/**
 * Stand-in for Fyber's currency-server error (an ad service; not served); the stand-in never fails.
 */
public class SPCurrencyServerErrorResponse
{
}
