package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

/**
 * Stand-in for Facebook's app invite dialog (a sign-in service's sharing, not rebuilt here): showing
 * it opens the stand-in invite screen for a result; RESULT_OK gives onSuccess and RESULT_CANCELED
 * onCancel.
 */
public class AppInviteDialog
{
	public static final String ACTION_APP_INVITE = "com.facebook.standin.APP_INVITE";
	public static final int REQUEST_APP_INVITE = 0xface + 1;

	public static class Result
	{
	}

	private final Activity activity;

	public AppInviteDialog(Activity activity)
	{
		this.activity = activity;
	}

	public static boolean canShow()
	{
		return true;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback)
	{
		callbackManager.registerCallback(REQUEST_APP_INVITE, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_OK)
				callback.onSuccess(new Result());
			else
				callback.onCancel();
		});
	}

	public void show(AppInviteContent content)
	{
		Intent invite = new Intent(ACTION_APP_INVITE).putExtra("app_link_url", content.getApplinkUrl())
				.putExtra("preview_image_url", content.getPreviewImageUrl());
		activity.startActivityForResult(invite, REQUEST_APP_INVITE);
	}
}
