/*
 * Connects native code to the Facebook SDK for login, session restore, app invites and app-event
 * logging, and reports every outcome back as a named JSON message. initialize() creates the single
 * handler, whose init() registers it with AndroidNDKHelper, starts the SDK, restores any stored
 * session and sets up the shared callbackManager and logger. Most later calls depend on that
 * setup. Login results always arrive as onLoginResult, either from requestUserData on success or
 * from dumpError objects on failure. Activity results must be passed to onActivityResult so that
 * the login and invite callbacks fire.
 */
package com.lantato.modulefacebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import com.easyndk.classes.AndroidNDKHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.lantato.commonmodule.CommonModuleUtils;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleFacebook
{
    private static String TAG = "ModuleFacebook";

    /**
     * Receives the FacebookRequestError of a failed graph request so that each caller decides how
     * to react; requestUserData calls it only on error, never on success.
     */
    private interface IFBRequestErrorListner {
        void onError(FacebookRequestError error);
    }

    /**
     * Set only by initialize(). The activity field, the static callbackManager and the logger get
     * their values only once init() has run, so login, invite and log calls made earlier find
     * nulls.
     */
    public static ModuleFacebook handler = null;
    /**
     * Null until init(). Every log method calls it inside a catch of Exception, so a call made too
     * early ends in a printed NullPointerException and no event is logged.
     */
    public static AppEventsLogger logger = null;

    /**
     * Shared by the login callback and every app invite dialog. Results reach those callbacks only
     * when the host forwards them through onActivityResult.
     */
    private static CallbackManager callbackManager = null;

    Activity activity = null;

    /**
     * Takes the SHA digest of the signing certificate and Base64-encodes it. The loop returns on
     * its first pass, so only the first signature is used. An empty signature array or any
     * exception yields the fallback text. Base64.DEFAULT appends a trailing newline.
     */
    private String getKeyHash(Context pContext)
    {
        try{
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        }catch(Exception e){
            //Do nothing
        }
        return "FAILED_TO_GET. USE OTHER METHOD!";
    }

    /**
     * Checks only that a current token exists; an expired or revoked token still counts, which is
     * why resumeSession confirms it with a graph request.
     */
    private boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }
    /**
     * Builds the error shape that every failure path sends; for example, a cancelled login gives
     * {"error":"Login cancelled","code":0}.
     */
    private JSONObject dumpError(String message, int code) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("error", message);
            ret.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Replies at once through AndroidNDKHelper rather than the GL-thread helper. When logged out
     * it sends an empty object; when logged in it sends only accessToken, with no user id or name.
     */
    public void checkLoginStatus(JSONObject params) {
        JSONObject loginData = new JSONObject();
        if(isLoggedIn()) {
            final AccessToken accessToken = AccessToken.getCurrentAccessToken();

            try {
                loginData.put("accessToken", accessToken.getToken());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AndroidNDKHelper.SendMessageWithParameters("onLoginStatusResult", loginData);
    }
    /**
     * Asks the graph "me" endpoint for the user's data asynchronously. Success always sends
     * onLoginResult; failure is left to the listener, and a null listener means nothing is sent at
     * all.
     */
    private void requestUserData(final IFBRequestErrorListner listner)
    {
        // Captured once, so the token reported on success is the one the request was made with.
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback(){
            @Override
            public void onCompleted(JSONObject object,GraphResponse response) {

                JSONObject loginData = new JSONObject();

                if(response.getError() == null) {
                    LogWrapper.i(TAG, "FB_USERDATA request COMPLETED");
                    try {
                        loginData.put("accessToken", accessToken.getToken());
                        // If the response lacks id, get throws here and the catch swallows it, so
                        // loginData is still sent holding only accessToken; a missing name
                        // likewise leaves accessToken and userID.
                        loginData.put("userID", object.get("id"));
                        loginData.put("userName", object.get("name"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CommonModuleUtils.SendMessageWithParametersInGLThread("onLoginResult", loginData);
                } else {
                    if(listner != null) {
                        LogWrapper.d(TAG, "FB_USERDATA request FAILED!");
                        listner.onError(response.getError());
                    }
                }
            }
        });
        Bundle parameters = new Bundle();
        // Limits the response to the two fields read in onCompleted.
        parameters.putString("fields", "id,name");
        request.setParameters(parameters);
        request.executeAsync();
    }
    /**
     * Returns true when a token exists and its check has been started; the outcome comes later, as
     * onLoginResult on success or through the listener on failure. False means no request was made
     * and the listener never fires.
     */
    private boolean resumeSession(final IFBRequestErrorListner listener) {
        if(!isLoggedIn()) {
            return false;
        } else {
            requestUserData(new IFBRequestErrorListner() {
                @Override
                public void onError(FacebookRequestError error) {
                    if(listener != null) {
                        listener.onError(error);
                    }
                }
            });
            return true;
        }
    }
	/**
	 * Only the first call creates and initializes the handler; later calls leave the existing
	 * instance untouched.
	 */
	public static void initialize()
	{
	    if(handler == null) {
            handler = new ModuleFacebook();
            handler.init();
        }
	}

    public void init()
    {
        // ModuleCommon._context must already be set, because the activity field, SDK start-up,
        // event logging and the key hash all read it.
        activity = ModuleCommon._context;

        AndroidNDKHelper.AddNDKReceiver(this, "ndk-receiver-module-Facebook");


        FacebookSdk.sdkInitialize(ModuleCommon._context, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                LogWrapper.i(TAG, "SDK initialized. Trying to restore session");
                // A stored token is checked once the SDK reports it is initialized. If the graph
                // request fails, the token is cleared and native code gets onLoginResult with the
                // error, so it knows a fresh login is needed; with no token, nothing is sent.
                resumeSession(new IFBRequestErrorListner() {
                    @Override
                    public void onError(FacebookRequestError error) {
                        LogWrapper.e(TAG, "failed to restore session with current AccessToken. Need relogin");
                        AccessToken.setCurrentAccessToken(null);
                        JSONObject errorData = dumpError(error.getErrorMessage(), error.getErrorCode());
                        CommonModuleUtils.SendMessageWithParametersInGLThread("onLoginResult", errorData);
                    }
                });
            }
        });

        // Marks an activation now; onResume repeats this and onPause deactivates.
        AppEventsLogger.activateApp(ModuleCommon._context);
        logger = AppEventsLogger.newLogger(ModuleCommon._context);

        // Turns on SDK debug output, including app-event logging, in every build that runs this.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        // Relies on activity being set above; logs the key hash, or the fallback text.
        LogWrapper.i(TAG, "KEYHASH (ADD TO FB ANDROID APPLICATION): " + getKeyHash(activity));

        // Must exist before registerCallback below and before any invite dialog registers on it.
        callbackManager = CallbackManager.Factory.create();

        // All three outcomes report through onLoginResult. Cancel and error send dumpError
        // objects, and success sends data only after requestUserData returns the user data.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                LogWrapper.i(TAG, "login CANCELLED!");
                JSONObject params = dumpError("Login cancelled", 0);
                CommonModuleUtils.SendMessageWithParametersInGLThread("onLoginResult", params);
            }

            @Override
            public void onError(FacebookException exception) {
                LogWrapper.e(TAG, "login ERROR " + exception.getLocalizedMessage());
                // The code field is this exception object's hashCode, so it differs between
                // failures rather than naming a kind of error.
                JSONObject errorData = dumpError(exception.getLocalizedMessage(), exception.hashCode());
                CommonModuleUtils.SendMessageWithParametersInGLThread("onLoginResult", errorData);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                LogWrapper.i(TAG, "login SUCCESS!. Requesting user data...");
                // If the user-data request fails after a successful login, the graph error is
                // reported but, unlike the restore path in init(), the new token is kept.
                requestUserData(new IFBRequestErrorListner() {
                    @Override
                    public void onError(FacebookRequestError error) {
                        JSONObject errorData = dumpError(error.getErrorMessage(), error.getErrorCode());
                        CommonModuleUtils.SendMessageWithParametersInGLThread("onLoginResult", errorData);
                    }
                });
            }
        });
    }

    /**
     * Tries to reuse a stored token first. Trace: with a token that the graph rejects, the
     * listener clears it and calls login again with the same params; that second call finds no
     * token, resumeSession returns false and the interactive login starts. With a valid token no
     * login UI appears, and onLoginResult comes from requestUserData.
     */
    public void login(JSONObject params)
    {
        boolean bCanBeResumed = resumeSession(new IFBRequestErrorListner() {
            @Override
            public void onError(FacebookRequestError error) {
                AccessToken.setCurrentAccessToken(null);
                login(params);
            }
        });
        if(!bCanBeResumed) {
            try {
                // A "behaviour" of 0 or 2 selects WEB_ONLY, 1 selects NATIVE_WITH_FALLBACK, and
                // any other number keeps the LoginManager's current behaviour. A missing or
                // non-integer key throws, is printed, and the login still goes ahead.
                int loginBehaviour = params.getInt("behaviour");
                if (loginBehaviour == 0)
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
                else if (loginBehaviour == 1)
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                else if (loginBehaviour == 2)
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks only for public_profile; the result returns through callbackManager, so the
            // host must forward onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        }
    }

    /**
     * Clears the session and sends onLogoutResult with null parameters only when a token existed;
     * when already logged out, the call sends nothing.
     */
    public void logout(JSONObject params)
    {
        if(isLoggedIn()) {
            LoginManager.getInstance().logOut();
            AccessToken.setCurrentAccessToken(null);
            CommonModuleUtils.SendMessageWithParametersInGLThread("onLogoutResult", null);
        }
    }

    /**
     * Both URLs are read before canShow, so a missing key throws JSONException to the caller even
     * when no dialog could appear. When canShow is false, nothing is sent back.
     */
    public void showAppInviteDialog(JSONObject params) throws JSONException
    {
        final String appLinkURL = params.getString("appLinkURL");
        final String appInvitePreviewImageURL = params.getString("appInvitePreviewImageURL");

        if(AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkURL)
                    .setPreviewImageUrl(appInvitePreviewImageURL)
                    .build();
            AppInviteDialog appInviteDialog = new AppInviteDialog(activity);
            // Registered on the shared callbackManager, so dialog results also depend on
            // onActivityResult being forwarded.
            appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
                @Override
                public void onSuccess(AppInviteDialog.Result result) {
                    try {
                        JSONObject reponseData = new JSONObject();
                        reponseData.put("didComplete", 1);
                        CommonModuleUtils.SendMessageWithParametersInGLThread("onAppInviteResult", reponseData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel also reports didComplete 1; the added completionGesture "cancel" is
                    // the only thing that tells it apart from success.
                    try {
                        JSONObject reponseData = new JSONObject();
                        reponseData.put("didComplete", 1);
                        reponseData.put("completionGesture", "cancel");
                        CommonModuleUtils.SendMessageWithParametersInGLThread("onAppInviteResult", reponseData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(FacebookException e) {
                    // As with login errors, the code is the exception's hashCode.
                    JSONObject errorData = dumpError(e.getLocalizedMessage(), e.hashCode());
                    CommonModuleUtils.SendMessageWithParametersInGLThread("onAppInviteResult", errorData);
                }
            });
            appInviteDialog.show(content);
        }
    }

    /**
     * event_value arrives as a string. If it is missing it becomes "0", and text that does not
     * parse, such as "abc", is printed and left as 0, so the event is still logged with value 0. A
     * missing event_name or a non-object event_params throws, and the event is skipped.
     */
    public void logCustomEvent(JSONObject params)
    {
        LogWrapper.i(TAG, "logCustomEvent(" + params.toString() + ")");
        try {
            String eventName = params.getString("event_name");

            String valueToSumStr = (params.has("event_value")) ? params.getString("event_value") : "0";
            double valueToSum = 0;
            try {
                valueToSum = Double.parseDouble(valueToSumStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            JSONObject eventParams = (params.has("event_params")) ? params.getJSONObject("event_params") : null;

            Bundle paramsBundle = new Bundle();
            if (eventParams != null) {
                Iterator<String> iter = eventParams.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Each entry of event_params goes into the bundle as a string under its own
                    // key.
                    String value = eventParams.getString(key);
                    paramsBundle.putString(key, value);
                }
            }
            logger.logEvent(eventName, valueToSum, paramsBundle);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logAchievementUnlocked(JSONObject params)
    {
        LogWrapper.i(TAG, "logAchievementUnlocked(" + params.toString() + ")");
        try {
            String description = params.getString("description");
            Bundle parameters = new Bundle();
            parameters.putString("fb_description", description);
            // Logs a value of 1, with the description as the only parameter.
            logger.logEvent("fb_mobile_achievement_unlocked", 1, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logAddToCart(JSONObject params)
    {
        LogWrapper.i(TAG, "logAddToCart(" + params.toString() + ")");
        try {
            String currency = params.getString("currency");
            // amount is in hundredths: 1999 becomes 19.99, held as a double and so approximate. A
            // missing or non-integer amount throws, and no event is logged.
            double price = params.getInt("amount") * 0.01;
            String content_id = params.getString("content_id");

            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currency);
            parameters.putString("fb_content_id", content_id);
            parameters.putString("fb_content_type", "product");

            logger.logEvent("fb_mobile_add_to_cart", price, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logCompleteRegistration(JSONObject params)
    {
        LogWrapper.i(TAG, "logCompleteRegistration(" + params.toString() + ")");
        try {
            String registration_method = params.getString("registration_method");

            Bundle parameters = new Bundle();
            parameters.putString("fb_registration_method", registration_method);

            logger.logEvent("fb_mobile_complete_registration", 1, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logContentView(JSONObject params)
    {
        LogWrapper.i(TAG, "logContentView(" + params.toString() + ")");
        try {
            String currency = params.getString("currency");
            // Same hundredths conversion as in logAddToCart; the price becomes the event's value.
            double price = params.getInt("amount") * 0.01;
            String content_id = params.getString("content_id");

            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currency);
            parameters.putString("fb_content_id", content_id);
            parameters.putString("fb_content_type", "product");

            logger.logEvent("fb_mobile_content_view", price, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logInitiatedCheckout(JSONObject params)
    {
        LogWrapper.i(TAG, "logInitiatedCheckout(" + params.toString() + ")");
        try {
            String currency = params.getString("currency");
            // amount must still parse or the event is skipped, but the value logged below is
            // always 1, not this price.
            double price = params.getInt("amount") * 0.01;
            String content_id = params.getString("content_id");

            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currency);
            parameters.putString("fb_content_id", content_id);
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_num_items", "1");
            parameters.putString("fb_payment_info_available", "true");

            logger.logEvent("fb_mobile_initiated_checkout", 1, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logLevelAchieved(JSONObject params)
    {
        LogWrapper.i(TAG, "logLevelAchieved(" + params.toString() + ")");
        try {
            int level = params.getInt("level");

            Bundle parameters = new Bundle();
            // Stored as an int, unlike the string parameters of the other log methods.
            parameters.putInt("fb_level", level);

            logger.logEvent("fb_mobile_level_achieved", 1, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logPurchase(JSONObject params)
    {
        LogWrapper.i(TAG, "logPurchase(" + params.toString() + ")");
        try {
            String currency = params.getString("currency");
            // Same conversion; a purchase of amount 500 logs a value of 5.0.
            double price = params.getInt("amount") * 0.01;
            String content_id = params.getString("content_id");

            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currency);
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_content_id", content_id);

            logger.logEvent("fb_mobile_purchase", price, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void logRate(JSONObject params)
    {
        LogWrapper.i(TAG, "logRate(" + params.toString() + ")");
        try {
            String content_id = params.getString("content_id");
            // Read as a string and passed through unchanged; the event's value is fixed at 1.
            String max_rating_value = params.getString("max_rating_value");

            Bundle parameters = new Bundle();
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_content_id", content_id);
            parameters.putString("fb_max_rating_value", max_rating_value);

            logger.logEvent("fb_mobile_rate", 1, parameters);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the host can call them without the handler; they use ModuleCommon._context
     * directly.
     */
    public static void onResume()
    {
        AppEventsLogger.activateApp(ModuleCommon._context);
    }

    public static void onPause()
    {
        AppEventsLogger.deactivateApp(ModuleCommon._context);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // callbackManager is null until init() has run, so a call before that throws
        // NullPointerException.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
