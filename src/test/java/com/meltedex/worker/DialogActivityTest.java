/*
 * Exercises MainInterfaceDialogActivity once the example's game has run Meltedex.init against the
 * stub server, so the SDK already holds a fetched tournament. Cases click the email form, LATER,
 * resend and change-address buttons, and the prize and leaderboard tabs. They then check the
 * requests the server saw, the local cache, toasts and the panel on screen. Several cases change
 * the SDK's state directly, through Meltedex.WORKER.participated or the saved tournament's status.
 * They open a fresh dialog afterwards, so the new state decides which panel appears.
 */
package com.meltedex.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dinzylab.worker.R;
import com.meltedex.config.ApplicationConstant;
import com.meltedex.example.GameActivity;
import com.meltedex.example.Launch;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** MainInterfaceDialogActivity opened by a host once Meltedex.init has fetched a tournament. */
public class DialogActivityTest extends ServerTest {

	/**
	 * Builds and fully starts a new dialog with no extras. Call it only after init, and again
	 * after any state change the case makes, since each dialog reflects the state at the time it
	 * is opened.
	 */
	static MainInterfaceDialogActivity open() {
		return Robolectric.buildActivity(MainInterfaceDialogActivity.class).setup().get();
	}

	@Test
	public void theEmailFormParticipatesWithAValidAddressOnly() throws Exception {
		Launch.device();
		Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		MainInterfaceDialogActivity activity = open();
		EditText email = activity.findViewById(5007);
		// An invalid address must be refused before any request: the toast appears and the
		// participate count stays at zero.
		email.setText("not-an-address");
		activity.findViewById(5008).performClick();
		assertEquals("Please Enter Valid Email Id", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("POST /participate"));

		email.setText("typed@example.com");
		activity.findViewById(5008).performClick();
		assertEquals(1, count("POST /participate"));
		// A valid address sends exactly one participate request, marks participation in the local
		// cache and replaces the form with the thank-you message.
		assertTrue(LocalCacheHandler.hasParticipated());
		assertNotNull(shown(activity, "Thanks for your participation kindly check your inbox for the verification link"));
	}

	@Test
	public void laterIsReportedAndTurnsPopupsOffForTheInterval() throws Exception {
		Launch.device();
		Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		MainInterfaceDialogActivity activity = open();
		shown(activity, "LATER").performClick();
		awaitRequest("POST /participate_later");
		assertEquals(1, count("POST /participate_later"));
		assertTrue(activity.isFinishing());
		assertEquals("false", ApplicationConstant.isPopUpShow);
		// Idling for MAX_INTERVAL_BETWEEN_POPUPS milliseconds runs the delayed work that switches
		// popups back on. isPopUpShow holds a string, so the checks compare "false" and "true".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(ApplicationConstant.MAX_INTERVAL_BETWEEN_POPUPS)));
		assertEquals("true", ApplicationConstant.isPopUpShow);
	}

	@Test
	public void theVerifyPanelResendsAndChangesTheAddress() throws Exception {
		Launch.device();
		Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		// Records an unverified participation directly, so the dialog opens on the verify panel.
		Meltedex.WORKER.participated("typed@example.com", false);
		MainInterfaceDialogActivity activity = open();

		shown(activity, "Resend Link").performClick();
		awaitRequest("POST /resend_verification");
		assertEquals(1, count("POST /resend_verification"));

		shown(activity, "Change ID").performClick();
		assertNotNull(shown(activity, "ENTER YOUR NEW EMAIL-ID TO CHANGE & UPDATE"));
		shown(activity, "Cancel").performClick();
		// Cancel must lead back to the verify panel, not close the dialog.
		assertNotNull("back on the verify panel", shown(activity, "Change ID"));

		shown(activity, "Change ID").performClick();
		activity.email.setText("not-an-address");
		shown(activity, "UPDATE").performClick();
		assertEquals("Please Enter Valid Email Id", ShadowToast.getTextOfLatestToast());
		// The count stays at one, the request made by participated above, so the invalid address
		// sent nothing.
		assertEquals(1, count("POST /participate"));
		activity.email.setText("new@example.com");
		shown(activity, "UPDATE").performClick();
		assertEquals(2, count("POST /participate"));
		assertEquals("new@example.com", LocalCacheHandler.savedEmail());
	}

	@Test
	public void aVerifiedPlayerSeesTheScoreEndOrUpcomingPanelWithItsCountdown() throws Exception {
		// joinedWithTheAccount leaves a verified participant. Posting 4321 then starts the
		// best-score popup, and the live dialog shows 4321 as the best score.
		MainActivity game = joinedWithTheAccount();
		assertTrue(Meltedex.postScore("4321"));
		assertNotNull("the best-score popup", Launch.awaitStarted(game));
		MainInterfaceDialogActivity live = open();
		assertNotNull(shown(live, "TOURNAMENT LIVE"));
		assertEquals("Your Best Score", "4321", ((TextView) live.findViewById(22008)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After one second of the looper, the countdown must read 0d 23:59:ss, just under a day
		// before the live tournament ends.
		assertTrue(live.tournamentTime.getText().toString(), live.tournamentTime.getText().toString().startsWith("Ends in 0d 23:59:"));

		// Status "3" on the saved tournament gives the ended panel. Its leaderboard button still
		// opens a link naming T-LIVE.
		Meltedex.WORKER.savedTournament.status = "3";
		MainInterfaceDialogActivity ended = open();
		assertNotNull(shown(ended, "Tournament Ended"));
		ended.findViewById(5004).performClick();
		assertTrue(shadowOf(ended).getNextStartedActivity().getDataString().contains("/leaderBoard/T-LIVE?"));

		// The upcoming demo app has its own tournament, which the player joins verified. Its
		// countdown reads 0d 1:59: after one second, just under two hours before the start.
		restart(UPCOMING_APP, UPCOMING_SECRET);
		Meltedex.WORKER.participated("player@example.com", true);
		MainInterfaceDialogActivity upcoming = open();
		assertNotNull(shown(upcoming, "TOURNAMENT UPCOMING"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(upcoming.tournamentTime.getText().toString().startsWith("Starts in 0d 1:59:"));
	}

	@Test
	public void totalPrizeShowsThePrizePanelAndLeaderboardOpensTheLink() throws Exception {
		joinedWithTheAccount();
		MainInterfaceDialogActivity activity = open();

		activity.findViewById(5003).performClick();
		for (String text : new String[] { "Win $500", "1-1 Position", "$200each", "2-4 Position", "$100each" }) {
			assertNotNull(text, shown(activity, text));
		}
		// The prize icon's background must be created from the prize drawable, as reported by the
		// shadow.
		assertEquals(R.drawable.prize, shadowOf(activity.prizeIcon.getBackground()).getCreatedFromResId());

		activity.findViewById(5004).performClick();
		// The leaderboard link carries the tournament id in its path and the joined account's
		// email as its query.
		assertEquals("http://www.prize-tournaments.example/webView/leaderBoard/T-LIVE?email=player@example.com",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
