/*
 * Keeps the running activity in two static fields that other modules read; CommonModuleUtils, for
 * one, uses it for resources and the GL thread. Startup runs in two stages. Configuration storage
 * starts at creation, and every other module starts in moduleStart. Each lifecycle override calls
 * super first and passes the event on to the modules only after that second stage has run.
 */
package com.lantato.commonmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.androidxplatformshare.ModuleXPlatformShare;
import com.lantato.inapppurchase.InAppPurchaseHandler;
import com.lantato.installationdetection.ModuleInstallationDetection;
import com.lantato.localnotification.ModuleLocalNotification;
import com.lantato.moduleads.ModuleAds;
import com.lantato.moduleanalytics.ModuleAnalytics;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;
import com.lantato.modulefacebook.ModuleFacebook;
import com.lantato.modulerate.ModuleRate;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It starts the configuration storage and registers itself as
 * "ndk-receiver-common-module"; the native side calls moduleStart once it has sent
 * loadConfiguration, and the other modules start then.
 */
public class ModuleCommon extends Cocos2dxActivity implements IModuleCommon
{
	/**
	 * Both fields are set in onCreate to the same object and stay null before that.
	 * CommonModuleUtils reads _context and casts it back to ModuleCommon to reach runOnGLThread.
	 */
	public static Activity _context = null;
	public static Activity activity = null;

	/**
	 * Lifecycle calls reach the modules only once moduleStart has started them.
	 */
	private boolean modulesStarted = false;

	/**
	 * Reads the activity field and casts it to ModuleCommon, so it must not run before onCreate,
	 * or the field access hits null.
	 */
	public static FrameLayout getCocos2dxFrameLayout()
	{
		return ((ModuleCommon) activity).mFrameLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_context = this;
		activity = this;

		// Starts here rather than in moduleStart because native sends loadConfiguration before it
		// sends moduleStart.
		new ModuleConfigurationStorage().initialize();
		AndroidNDKHelper.AddNDKReceiver(this, "ndk-receiver-common-module");
	}

	/**
	 * Reached from native through the common-module receiver. The flag is set only after every
	 * module has initialized, so an exception partway through leaves lifecycle forwarding off.
	 */
	public void moduleStart()
	{
		new ModuleRate().initialize();
		new ModuleXPlatformShare().initialize();
		new ModuleInstallationDetection().initialize();
		PushNotificationManagerAndroid.innitialiseSDK();
		ModuleLocalNotification.initialize();
		ModuleAnalytics.initialize();
		ModuleAnalytics.initializeAnalytics();
		new ModuleAds().initialize();
		InAppPurchaseHandler.initialize();
		ModuleFacebook.initialize();
		modulesStarted = true;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// onStart and onResume run right after onCreate, before native has asked for the modules,
		// so forwarding then would reach modules that were never initialized.
		if (modulesStarted) {
			ModuleAds.onStart();
			InAppPurchaseHandler.start();
			ModuleAnalytics.start();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (modulesStarted) {
			ModuleAds.onResume();
			InAppPurchaseHandler.resume();
			ModuleFacebook.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (modulesStarted) {
			ModuleAds.onPause();
			InAppPurchaseHandler.pause();
			ModuleFacebook.onPause();
			ModuleAnalytics.pause();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (modulesStarted) {
			ModuleAds.onStop();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (modulesStarted) {
			ModuleAds.onDestroy();
			InAppPurchaseHandler.destroy();
		}
	}

	/**
	 * Every result goes to all three modules whatever its request code, so each has to pick out
	 * its own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (modulesStarted) {
			ModuleAds.onActivityResult(requestCode, resultCode, data);
			InAppPurchaseHandler.onActivityResult(requestCode, resultCode, data);
			ModuleFacebook.onActivityResult(requestCode, resultCode, data);
		}
	}
}
