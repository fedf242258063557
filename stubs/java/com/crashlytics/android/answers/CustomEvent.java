package com.crashlytics.android.answers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Replacement for Answers' custom event (not served): a name with text attributes.
 */
public class CustomEvent
{
	private final String eventName;
	private final HashMap<String, String> attributes = new HashMap<String, String>();

	public CustomEvent(String eventName)
	{
		this.eventName = eventName;
	}

	public CustomEvent putCustomAttribute(String key, String value)
	{
		attributes.put(key, value);
		return this;
	}

	@Override
	public String toString()
	{
		return eventName + " " + new JSONObject(attributes);
	}
}
