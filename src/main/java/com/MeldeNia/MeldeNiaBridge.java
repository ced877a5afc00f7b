/*
 * Connects the app to the Mojoy reward SDK through static methods. Initialization starts Mojoy
 * with the app id, names the framework and registers a listener whose callbacks only log.
 */
package com.MeldeNia;

import android.app.Activity;
import android.util.Log;

import com.hugehop.mojoy.MoJoyListener;
import com.hugehop.mojoy.Mojoy;

/**
 * Static bridge to Mojoy. initMeldeNiaBridge must run first, because showRewardPopUp uses
 * s_activity.
 */
public class MeldeNiaBridge {

	private static Activity s_activity = null;

	private static final String App_Id = "YOUR_MOJOY_APP_ID";
	
	private static final String TAG = "MeldeNia";

	public static void initMeldeNiaBridge(Activity activity) {

		Log.i(TAG,"initMeldeNiaBridge");
		
		s_activity = activity;

		// Mojoy is initialized with the stored activity, and the same activity's UI thread later
		// shows rewards.
		Mojoy.Init(s_activity, App_Id);
		
		Mojoy.setframeWorkName("Cocos2dx");

		Mojoy.registerCallback(new MoJoyListener() {

			@Override
			public void rewardRedeemedOffline() {
				Log.i(TAG,"rewardRedeemedOffline");
			}
			@Override
			public void rewardShownSuccess() {
				Log.i(TAG,"rewardShownSuccess");
			}
			@Override
			public void rewardShownError() {
				Log.i(TAG,"rewardShownError");
			}
			@Override
			public void rewardRedeemed() {
				Log.i(TAG,"rewardRedeemed");
			}
			@Override
			public void rewardClosed() {
				Log.i(TAG,"rewardClosed");
			}
		});
	}

	public static void showRewardPopUp() {

		Log.i(TAG,"showReward Called");
		
		// ShowReward is posted to the UI thread, so callers may invoke this method from any
		// thread.
		s_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

							Mojoy.ShowReward();
					}
				});

	}

}
