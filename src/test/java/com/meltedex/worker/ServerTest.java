package com.meltedex.worker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.example.GameActivity;
import com.meltedex.example.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tournamentserver.TournamentServer;

/**
 * Each test is a fresh install talking to a fresh stub server: the SDK's statics from the test
 * before are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	static final String UPCOMING_APP = "upcoming-app";
	static final String UPCOMING_SECRET = "upc0m1ng-s3cr3t-k3y-0f-32-chars-or-more";

	TournamentServer server;

	@Before
	public void startServer() throws Exception {
		Meltedex.WORKER = null;
		LocalCacheHandler.meltedexPref = null;
		UtilsHandler.city = null;
		UtilsHandler.countryCode = null;
		ApplicationConstant.isPopUpShow = "true";
		server = Launch.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static View popupOf(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** A device with the player's account whose game has started and joined with that address. */
	static MainActivity joinedWithTheAccount() throws Exception {
		Launch.device("player@example.com");
		MainActivity activity = Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		assertTrue(Meltedex.WORKER.participated("player@example.com", true));
		return activity;
	}

	/** The game starting again later: a new process has a new SDK instance. */
	static MainActivity restart(String appId, String secret) throws InterruptedException {
		Meltedex.WORKER = null;
		return Launch.popup(appId, secret);
	}

	/** The shown view whose text, with its white space folded, is the text given. */
	static View withText(View root, String text) {
		for (TextView view : Launch.shownTexts(root)) {
			if (Launch.folded(view).equals(text)) {
				return view;
			}
		}
		return null;
	}

	/** The same, anywhere on the activity's screen. */
	static View shown(Activity activity, String text) {
		return withText(activity.getWindow().getDecorView(), text);
	}

	long count(String request) {
		return server.log().stream().filter(l -> l.startsWith(request)).count();
	}

	/** Runs the UI thread until the server has handled the request, and a second more. */
	void awaitRequest(String request) throws InterruptedException {
		for (int i = 0; i < 400 && count(request) == 0; i++) {
			idle();
		}
		for (int i = 0; i < 20; i++) {
			idle();
		}
	}

	static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}

	Intent startedAfter(Activity activity, String request) throws InterruptedException {
		awaitRequest(request);
		return shadowOf(activity).getNextStartedActivity();
	}
}
