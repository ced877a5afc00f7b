/*
 * Drives the Kiip, MeldeNia and AdMob bridges through their static entry points after GameActivity
 * has set them up. Results are checked by what lands on screen and in Robolectric's log. Each case
 * first calls Launch.device so the SDK's permission and network checks pass, then builds the game.
 * The main looper is drained after each bridge call, so work posted to the UI thread has run
 * before the assertions. Without that, the assertions would see the old state.
 */
package com.evrolix.AdmobX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.CalvaRix.CalvaRixBridge;
import com.MeldeNia.MeldeNiaBridge;
import com.google.android.gms.ads.AdView;
import com.meltedex.example.GameActivity;
import com.meltedex.example.Launch;
import com.meltedex.worker.ServerTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The three bridges, as the game's native side calls them from the example's host activity. */
public class BridgesTest extends ServerTest {

	/**
	 * Messages logged under one tag, in the order they were logged. The tests compare whole lists,
	 * so an extra, missing or reordered line under the tag fails the case.
	 */
	static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * Message of the most recent AlertDialog. Each new dialog replaces the latest one, so only the
	 * last reward shown can be read here.
	 */
	static String latestDialogMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void kiipSavesAMomentAndShowsItsRewardThroughTheFragmentAlsoAfterARestore() {
		Launch.device();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// The Kiip fragment and its "Start Session" log are checked only after posted work has
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(game.get().getSupportFragmentManager().findFragmentByTag("kiip_fragment_tag"));
		assertTrue(log("kiip_fragment_tag").contains("Start Session"));

		CalvaRixBridge.saveMomentAt("level_up");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Reward for level_up", latestDialogMessage());

		// recreate destroys the activity and rebuilds it from saved state. The second moment must
		// still reach a reward dialog, which checks that the bridge keeps working after the
		// restore.
		game.recreate();
		CalvaRixBridge.saveMomentAt("boss_beaten");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Reward for boss_beaten", latestDialogMessage());
	}

	@Test
	public void mojoyShowsTheRewardAndTheListenerHearsTheOutcome() {
		Launch.device();
		Robolectric.buildActivity(GameActivity.class).setup();
		MeldeNiaBridge.showRewardPopUp();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog reward = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(reward.isShowing());
		reward.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The exact order is asserted: init, the show call, then shown, redeemed and closed after
		// the positive button is clicked. A duplicated or reordered callback fails.
		assertEquals(List.of("initMeldeNiaBridge", "showReward Called", "rewardShownSuccess", "rewardRedeemed", "rewardClosed"),
				log("MeldeNia"));
	}

	@Test
	public void admobShowsHidesAndPlacesTheBannerAndShowsTheInterstitialOnceLoaded() {
		Launch.device();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout content = game.findViewById(android.R.id.content);
		// The banner is taken as the last child of the content frame. The lookup therefore relies
		// on it having been added after the game's own view. It starts GONE until a show call.
		AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.GONE, banner.getVisibility());

		AdmobXBridge.showAdmobJNI();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		AdmobXBridge.hideAdmobJNI();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		// Each visibility entry point takes a different form: 1 and "true" show the banner, and
		// false hides it.
		AdmobXBridge.setAdmobVisibleJNI(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		AdmobXBridge.setVisibleAdmobJNI(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		// The string setter and the gravity change are both applied before one idle, and both must
		// hold after it.
		AdmobXBridge.setAdmobVisibilityJNI("true");
		AdmobXBridge.setGravityAdmobJNI(Gravity.TOP);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		// A show before any load must open nothing. After one load, only one of the two later
		// shows may open the ad, so the log holds a single loaded, opened, closed sequence.
		AdmobXBridge.showIntertisialJNI();
		AdmobXBridge.loadIntertisialJNI();
		AdmobXBridge.showIntertisialJNI();
		AdmobXBridge.showIntertisialJNI();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed"), log("AdmobXBridge"));
	}
}
