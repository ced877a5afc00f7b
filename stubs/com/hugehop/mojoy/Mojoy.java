/*
 * Stand-in for the Mojoy rewards SDK (com.hugehop.mojoy), which no registry here serves. It holds
 * only the members MeldeNiaBridge calls: ShowReward shows a plain reward dialog and tells the
 * registered listener how it went.
 */
package com.hugehop.mojoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Mojoy {

	private static Activity activity;
	private static String appId;
	private static String frameworkName;
	private static MoJoyListener listener;

	public static void Init(Activity hostActivity, String mojoyAppId) {
		activity = hostActivity;
		appId = mojoyAppId;
	}

	public static void setframeWorkName(String name) {
		frameworkName = name;
	}

	public static void registerCallback(MoJoyListener moJoyListener) {
		listener = moJoyListener;
	}

	public static void ShowReward() {
		if (activity == null || activity.isFinishing()) {
			if (listener != null) {
				listener.rewardShownError();
			}
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Reward")
				.setMessage("A reward from " + appId + " (" + frameworkName + ")")
				.setPositiveButton("Redeem", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.rewardRedeemed();
						}
					}
				}).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (listener != null) {
							listener.rewardClosed();
						}
					}
				}).show();
		if (listener != null) {
			listener.rewardShownSuccess();
		}
	}
}
