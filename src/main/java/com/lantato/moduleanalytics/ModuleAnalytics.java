/*
 * Forwards custom events and crash-report data arriving from the native side as JSON objects to
 * AppsFlyer, Flurry, Fabric Answers and Crashlytics. initialize creates the shared instance and
 * registers it as an NDK receiver on the analytics channel, and getInstance does this lazily on
 * first use. initializeAnalytics reads the service ids from ModuleConfigurationStorage, so that
 * configuration must already be loaded and ModuleCommon._context must already be set.
 * postCustomEvent copies one event's parameters into a separate container for each of the three
 * event services and then sends it to each.
 */
package com.lantato.moduleanalytics;

import android.content.pm.PackageManager;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.easyndk.classes.AndroidNDKHelper;
import com.flurry.android.FlurryAgent;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleAnalytics
{
	/// <summary>The instance.</summary>
	public static ModuleAnalytics m_instance = null;

	public static final String APPFLYER_KEY = "APPFLYER_KEY";
	public static final String FLURRY_ID = "FLURRY_ID";

	public ModuleAnalytics()
	{
	}

	/// <summary>
	/// Gets the instance.
	/// </summary>
	/// <returns>The instance.</returns>
	public static ModuleAnalytics getInstance()
	{
		// Lazy creation also registers the receiver, so the static handlers work without an
		// explicit initialize call.
		if (m_instance == null)
		{
			initialize();
		}

		return m_instance;
	}

	public static void initialize()
	{
		if ( m_instance == null )
			m_instance = new ModuleAnalytics();

		// Registration runs on every call, including when the instance already exists.
		AndroidNDKHelper.AddNDKReceiver(m_instance, "ndk-receiver-analytics-module");
	}

	/// <summary>
	/// Initializes the analytics.
	/// </summary>
	public static void initializeAnalytics()
	{
		// The ids come from stored configuration, so loadConfiguration must have run before this
		// method.
		String appflyer_id = ModuleConfigurationStorage.getValueForKey(APPFLYER_KEY);
		AppsFlyerLib.getInstance().setUseHTTPFalback(true);
		AppsFlyerLib.getInstance().setDebugLog(false);
		AppsFlyerLib.getInstance().startTracking(ModuleCommon._context.getApplication(), appflyer_id);


		String appFlurry_id = ModuleConfigurationStorage.getValueForKey(FLURRY_ID);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(ModuleCommon._context, appFlurry_id);

		Fabric.with(ModuleCommon._context, new Answers());
	}


	public static void start()
	{
	}

	public static void pause()
	{
	}

	// NDK Call ( JSON STring converted into Object )
	public void postCustomEvent(JSONObject params) throws PackageManager.NameNotFoundException {

		// Expected shape is {"eventName": "...", "eventParams": {...}}; a missing key throws here
		// and no service receives the event.
		try {
			String eventKey = params.getString("eventName");
			JSONObject paramsDict = params.getJSONObject("eventParams");



			Map<String, Object> eventMapAppsFlyer = new HashMap<String, Object>();
			Map<String, String> eventMapFlurry = new HashMap<String, String>();
			CustomEvent customEvent = new CustomEvent(eventKey);

			// Each parameter goes unchanged into all three containers; getString turns non-string
			// values into text, so 3 is sent as "3".
			Iterator<?> keys = paramsDict.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				String value = paramsDict.getString(key);
				eventMapAppsFlyer.put(key, value);
				eventMapFlurry.put(key, value);
				customEvent.putCustomAttribute(key, value);
				LogWrapper.i(key,"Dev1 Key");
				LogWrapper.i(value,"Dev1 Value");
			}
			// Sending starts only after every parameter is copied, so a failure inside the loop
			// means none of the three services gets the event.
			AppsFlyerLib.getInstance().trackEvent(ModuleCommon._context, eventKey, eventMapAppsFlyer);
			FlurryAgent.logEvent(eventKey,eventMapFlurry);
			Answers.getInstance().logCustom(customEvent);
		}
		catch(Exception e)
		{
		}
	}

	public void _setCrashlyticsCustomKey(JSONObject params) throws JSONException
	{
		// Both "key" and "value" must be present; a missing one throws, the exception is caught,
		// and no Crashlytics key is set.
		try {
			String eventKey = params.getString("key");
			String eventVal = params.getString("value");
			if(eventKey!=null && eventVal!=null) {
				Crashlytics.setString(eventKey, eventVal);
			}
		}
		catch(Exception e)
		{
		}
	}

	public void _postCrashlyticsCustomLog(JSONObject params) throws JSONException {
		try {
			String logMessage = params.getString("message");
			if (logMessage != null) {
				Crashlytics.log(logMessage);
			}
		}
		catch(Exception e)
		{
		}
	}

	// Static handler
	public static void setCrashlyticsCustomKey( JSONObject params ) throws JSONException { ModuleAnalytics.getInstance()._setCrashlyticsCustomKey(params); }
	/**
	 * Static wrappers route to the shared instance, creating and registering it on first use.
	 */
	public static void postCrashlyticsCustomLog( JSONObject params ) throws JSONException { ModuleAnalytics.getInstance()._postCrashlyticsCustomLog(params); }
	// End of NDK Calls ( JSON STring converted into Object )
}
