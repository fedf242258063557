package com.lantato.commonmodule;

import com.easyndk.classes.AndroidNDKHelper;

import org.json.JSONObject;

/**
 * Helpers shared by the modules: resource ids of the running app by name, and messages to native
 * sent on the GL thread.
 */
public class CommonModuleUtils
{
	/**
	 * Returns 0 when the app has no string of that name.
	 */
	public static int getIdentifierFromString(String name)
	{
		return ModuleCommon._context.getResources().getIdentifier(name, "string", ModuleCommon._context.getPackageName());
	}

	/**
	 * Returns 0 when the app has no drawable of that name.
	 */
	public static int getIdentifierFromDrawable(String name)
	{
		return ModuleCommon._context.getResources().getIdentifier(name, "drawable", ModuleCommon._context.getPackageName());
	}

	/**
	 * The cast needs _context to be the ModuleCommon activity, which its onCreate sets. The
	 * runnable reads parameters when it runs on the GL thread, not when this is called.
	 */
	public static void SendMessageWithParametersInGLThread(final String functionName, final JSONObject parameters)
	{
		((ModuleCommon) ModuleCommon._context).runOnGLThread(new Runnable() {
			public void run() {
				AndroidNDKHelper.SendMessageWithParameters(functionName, parameters);
			}
		});
	}
}
