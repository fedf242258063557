package com.adcolony.sdk;

/**
 * Stand-in for an AdColony zone (an ad service; not served); every request is filled, so none is
 * handed out.
 */
public class AdColonyZone
{
}
