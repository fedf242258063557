/*
 * Holds one JSON object of configuration values received from the native side and serves them as
 * strings by key. initialize makes the first instance that calls it the shared one and registers
 * it as an NDK receiver. loadConfiguration stores its parameters on that shared instance, so
 * initialize must be called first.
 */
package com.lantato.moduleconfigurationstorage;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.LogWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleConfigurationStorage {

    private static ModuleConfigurationStorage m_currentInstance = null;

    private JSONObject m_configParams;

    public static ModuleConfigurationStorage getInstance(){
        return m_currentInstance;
    }

    public void initialize( )
    {
        if ( m_currentInstance == null )
            m_currentInstance = this;

        AndroidNDKHelper.AddNDKReceiver(this, "ndk-receiver-configurationStorage-module");
    }

    /**
     * Writes to the shared instance rather than to this object, replacing any earlier
     * configuration.
     */
    public void loadConfiguration( JSONObject params ) { getInstance().m_configParams = params; }


    public static String getValueForKey(String key) {

        String value = "";
        try
        {

            // Throws NullPointerException before loadConfiguration or initialize; the value then
            // stays empty.
            value = getInstance().m_configParams.getString(key);
            // Only the key is logged; values may hold service keys
            LogWrapper.e("" , "Configuration Storage Key::" + key);
        }
        catch (JSONException | NullPointerException exp)
        {
            // A key that is absent raises JSONException, and the empty default is returned.
            LogWrapper.e("" , "Exception:: " + exp.getMessage());
        }

        return value;
    }


}
