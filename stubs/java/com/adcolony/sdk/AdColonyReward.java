package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward of a finished view (an ad service; not served).
 */
public class AdColonyReward
{
}
