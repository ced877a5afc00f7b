/*
 * Shows one full-screen translucent popup for a tournament, picked by the popup type and
 * orientation carried in the intent's "MyData" extra. The popup is centred at 87% of the screen
 * size. Closing through `finishActivity` sets `ApplicationConstant.isPopUpShow` to "false`, and
 * `onDestroy` schedules it back to "true" after `MAX_INTERVAL_BETWEEN_POPUPS` milliseconds. This
 * spaces out successive popups. Back is refused while a participation popup is showing.
 */
package com.meltedex.worker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.MyParcelable;
import com.meltedex.model.Tournament;
import com.meltedex.model.UserStats;
import com.meltedex.ui.view.Popup;
import com.meltedex.ui.view.landscape.BestScorePopupLandscape;
import com.meltedex.ui.view.landscape.ParticipationPopupLandscape;
import com.meltedex.ui.view.landscape.ParticipationPopupLandscapeWithOutEmail;
import com.meltedex.ui.view.landscape.PostParticipationLivePopupLandscape;
import com.meltedex.ui.view.landscape.PostParticiptionUpcomingLandscape;
import com.meltedex.ui.view.landscape.TournamentEndPopupLandscape;
import com.meltedex.ui.view.landscape.VerificationPopupLandscape;
import com.meltedex.ui.view.portrait.ParticipationPopupPortrait;

public class MainActivity extends Activity {


	/**
	 * Kept as a field so that `onKeyDown` can tell whether the participation popup is showing.
	 */
	Meltedex.PopupType popupType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applied before any content view is set, so the popup sits over a transparent window
		// without a title bar.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Truncating cast: on a 1080-pixel-wide screen, 1080 × 0.87 = 939.6 gives 939 pixels.
		int popupWidth = (int) (metrics.widthPixels * 0.87f);
		int popupHeight = (int) (metrics.heightPixels * 0.87f);

		// The "MyData" extra must be present: a null result would fail on `getType()`, which is
		// outside the try block.
		MyParcelable parcelable = (MyParcelable) getIntent().getSerializableExtra(
				"MyData");
		popupType = parcelable.getType();
		Tournament tournament = parcelable.getmTournament();
		String email = parcelable.getEmail();
		UserStats userStats = parcelable.getmUserStats();
		boolean isPortrait = parcelable.isPortrait();
		boolean isTest = parcelable.isTest();

		// Without a tournament there is nothing to show, so the activity closes without setting
		// any content.
		if (tournament == null) {
			finish();
			return;
		}

		try {
			Popup popup = null;

			// Portrait supports only the participation popup; for any other type `popup` stays
			// null and the activity finishes below.
			if (isPortrait) {
				switch (popupType) {
				case PARTICIPATION:
					popup = new ParticipationPopupPortrait(this);
					popup.fill(tournament, email, userStats,isTest, Meltedex.getReference());
					break;
				}
			} else {
				switch (popupType) {
				case VERIFICATION:
					popup = new VerificationPopupLandscape(this);
					popup.fill(tournament, email, userStats, isTest, Meltedex.getReference());
					break;
				case PARTICIPATION:
					// A stored non-empty email id selects the variant that does not ask for an
					// email; otherwise the variant that collects one is used.
					if(!UtilsHandler.getUserEmailId(MainActivity.this).isEmpty()) {
						popup = new ParticipationPopupLandscapeWithOutEmail(this);
					}
					else {
						popup = new ParticipationPopupLandscape(this);
					}
					popup.fill(tournament, email, userStats, isTest, Meltedex.getReference());
					break;
				case POST_PARTICIPATION:
					// Only a LIVE status gets the live popup; every other status falls back to the
					// upcoming one.
					if (tournament.checkStatus() == Tournament.TOURNAMENT_STATUS.LIVE) {
						popup = new PostParticipationLivePopupLandscape(this);
					} else {
						popup = new PostParticiptionUpcomingLandscape(this);
					}

					popup.fill(tournament, email, userStats, isTest,
							Meltedex.getReference());
					break;
				case BEST_SCORE:
					popup = new BestScorePopupLandscape(this);
					popup.fill(tournament, email, userStats, isTest,
							Meltedex.getReference());
					break;
				case T_END:
					popup = new TournamentEndPopupLandscape(this);
					popup.fill(tournament, email, userStats, isTest,
							Meltedex.getReference());
					break;
				}
			}

			// The popup is given the same 87% size as its container and centred in it.
			RelativeLayout layout = new RelativeLayout(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					popupWidth, popupHeight);
			layout.setLayoutParams(params);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					popupWidth, popupHeight);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);

			if (popup != null) {
				popup.setLayoutParams(params1);
				layout.addView(popup);
				setContentView(layout);
			} else {
				// No popup for this type (portrait has only participation): close, as with no
				// tournament.
				finish();
			}
		} catch (Exception e) {
			// Any failure while building the popup is only logged, and the activity stays open
			// with no content set.
			e.printStackTrace();
		}




	}

	@SuppressLint("ShowToast") 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a participation popup, Back is consumed (returns true) and only shows a toast, so the
		// user must choose inside the popup. For other types the activity finishes, and the key is
		// still passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(popupType == Meltedex.PopupType.PARTICIPATION) {
				Toast.makeText(this, "Please Either Chose Participate Or Leter",
						Toast.LENGTH_LONG).show();
				return true;
			} else {
				finishActivity();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clearing the flag marks that no popup may be shown; `onDestroy` later restores it after a
	 * delay.
	 */
	public void finishActivity() {
		ApplicationConstant.isPopUpShow = "false";
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on every destroy, including the early `finish()` calls in `onCreate`, so the
		// re-enable timer always starts.
		setPopupTime();
	}
	
	/**
	 * `new Handler()` binds to the calling thread's Looper, here the main thread via `onDestroy`.
	 * `MAX_INTERVAL_BETWEEN_POPUPS` must be a numeric string of milliseconds, or `parseLong`
	 * throws.
	 */
	static void setPopupTime() {
		Log.d("meltedex","Finish");
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Log.d("meltedex","Again Ready To Call");
				ApplicationConstant.isPopUpShow = "true";
			}
		}, Long.parseLong(ApplicationConstant.MAX_INTERVAL_BETWEEN_POPUPS));
			
		}
}
