package com.applovin.sdk;

/**
 * Stand-in for an AppLovin ad (an ad service; not served): a blank placeholder.
 */
public class AppLovinAd
{
}
