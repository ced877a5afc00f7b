/*
 * Posts scores with Meltedex.postScore for a verified player and checks the toast, the popup that
 * follows and the save_score requests. All steps run in one game because the queue's thread keeps
 * the SDK instance it started with. Changing the saved tournament's identifier steers the server's
 * answer between a best score, an ended tournament and a lost participation.
 */
package com.meltedex.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.example.GameActivity;
import com.meltedex.example.Launch;
import com.meltedex.model.MyParcelable;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Meltedex.postScore through MeltedexDataQueueManager against the stub server. The queue's thread
 * keeps the SDK instance it started with, so the cases run in one game.
 */
public class ScoreTest extends ServerTest {

	/**
	 * Posts a score and waits for the popup started on the game. The popup type is checked from
	 * the MyData extra before the popup is built.
	 */
	ActivityController<MainActivity> popupAfterScore(MainActivity activity, String score, Meltedex.PopupType type) throws Exception {
		assertTrue(Meltedex.postScore(score));
		Intent intent = Launch.awaitStarted(activity);
		assertNotNull(intent);
		assertEquals(type, ((MyParcelable) intent.getSerializableExtra("MyData")).getType());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	@Test
	public void postedScoresAreToastedAndAnswerWithTheFittingPopup() throws Exception {
		MainActivity activity = joinedWithTheAccount();

		ActivityController<MainActivity> shownBest = popupAfterScore(activity, "120", Meltedex.PopupType.BEST_SCORE);
		MainActivity best = shownBest.get();
		// The toast joins the posted score and the best score with no separator.
		assertEquals("Score posted: 120Best score: 120", ShadowToast.getTextOfLatestToast());
		assertTrue(Launch.texts(popupOf(best)).contains("120"));
		assertTrue(Launch.texts(popupOf(best)).contains("USERS JOINED 1"));
		best.findViewById(104).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(best).getNextStartedActivity().getAction());
		TextView countdown = Launch.shownTexts(popupOf(best)).stream()
				.filter(view -> view.getText().toString().startsWith("ENDS IN 23:5")).findFirst().get();
		// After the popup is destroyed, its countdown text must stay unchanged over three more
		// seconds.
		shownBest.destroy();
		String left = countdown.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("the countdown stops with its popup", left, countdown.getText().toString());

		assertTrue(Meltedex.postScore("80"));
		// 80 is under the best of 120, so no popup may start once that save_score answer is
		// logged.
		assertNull("no popup for a score under the best", startedAfter(activity, "POST /save_score -> {\"result\":true,\"hasParticipated\":true,\"score\":80"));
		assertEquals("Score posted: 80Best score: 120", ShadowToast.getTextOfLatestToast());

		Meltedex.WORKER.savedTournament.identifier = "T-DONE";
		MainActivity end = popupAfterScore(activity, "50", Meltedex.PopupType.T_END).get();
		assertNotNull(withText(popupOf(end), "IT IS OVER!"));

		Meltedex.WORKER.savedTournament.identifier = "T-NEXT";
		assertTrue(Meltedex.postScore("60"));
		awaitRequest("POST /save_score -> {\"result\":true,\"hasParticipated\":false");
		// An answer with hasParticipated false clears the participation in the local cache.
		assertFalse("participation is dropped locally", LocalCacheHandler.hasParticipated());

		long posted = count("POST /save_score");
		// A null score and an old SDK version both return false and must send nothing. idle lets
		// any queued work run before the count is compared.
		assertFalse(Meltedex.postScore(null));
		ApplicationConstant.currentSdkVersion = "0.9";
		try {
			assertFalse(Meltedex.postScore("70"));
		} finally {
			ApplicationConstant.currentSdkVersion = "1.4";
		}
		idle();
		assertEquals(posted, count("POST /save_score"));
	}
}
