/*
 * Runs Meltedex.init through the example's GameActivity on a Robolectric device and checks which
 * popup MainActivity shows for each player state. The states are: an account email, no account,
 * joined but unverified, and joined and verified for a live or an upcoming tournament. The last
 * case covers failures that must show no popup. Setup goes through Launch.device, Launch.popup and
 * ServerTest's restart. Checks read the server's request counts, LocalCacheHandler, and the static
 * fields of ApplicationConstant and UtilsHandler. Cases that change static configuration put it
 * back, since later cases share it.
 */
package com.meltedex.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.example.GameActivity;
import com.meltedex.example.Launch;
import com.meltedex.ui.view.landscape.ParticipationPopupLandscape;
import com.meltedex.ui.view.landscape.ParticipationPopupLandscapeWithOutEmail;
import com.meltedex.ui.view.landscape.PostParticipationLivePopupLandscape;
import com.meltedex.ui.view.landscape.PostParticiptionUpcomingLandscape;
import com.meltedex.ui.view.landscape.VerificationPopupLandscape;

import org.junit.Test;
import org.robolectric.Robolectric;


/** Meltedex.init from the example's game against the stub server, one popup case each. */
public class InitTest extends ServerTest {

	@Test
	public void initRegistersCachesAndOffersParticipationWithTheAccountEmail() throws Exception {
		Launch.device("player@example.com");
		MainActivity activity = Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);

		assertTrue(popupOf(activity) instanceof ParticipationPopupLandscapeWithOutEmail);
		assertTrue(Launch.texts(popupOf(activity)).contains("player@example.com"));
		assertEquals(1, count("POST /save_user_info"));
		assertEquals(1, count("POST /get_user_stats"));
		// Ten upload fetches on the first run. After the restart below, the same count shows the
		// images were cached rather than fetched again.
		assertEquals(10, count("GET /uploads/"));
		assertNotNull(LocalCacheHandler.getSavedImageBitmap("StepIcon"));
		assertEquals("T-LIVE", LocalCacheHandler.savedTournamentID());
		assertEquals("Demo Runner", ApplicationConstant.appName);
		// The geo lookup is expected to finish only later, so the city is read after a /geoip
		// request has been seen.
		assertEquals(server.url() + "/location", ApplicationConstant.countryJsonUrl);
		awaitRequest("GET /geoip");
		assertEquals("Pune", UtilsHandler.city);
		assertEquals("T-LIVE", Meltedex.WORKER.savedTournament.identifier);
		assertNotNull(Meltedex.WORKER.serverTime);
		// With an https base URL, a plain http image must still load. The base is set back at
		// once, since the restart below uses it.
		ApplicationConstant.baseUrl = "https://sdk.prizekit.example";
		assertNotNull("a plain http image under the https base", UtilsHandler.fetchImage(server.url() + "/images/user.png"));
		ApplicationConstant.baseUrl = server.url();

		restart(GameActivity.APP_ID, GameActivity.APP_SECRET);
		// The second run must neither resend the accounts nor refetch the images.
		assertEquals("accounts are sent once", 1, count("POST /save_user_info"));
		assertEquals("images are cached", 10, count("GET /uploads/"));
	}

	@Test
	public void withoutAccountsTheParticipationPopupAsksForAnEmail() throws Exception {
		Launch.device();
		MainActivity activity = Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		assertTrue(popupOf(activity) instanceof ParticipationPopupLandscape);
	}

	@Test
	public void participatedButNotVerifiedGetsTheVerificationPopup() throws Exception {
		Launch.device();
		Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		// participated is expected to return false for this unverified join, and the next run
		// shows the verification popup.
		assertFalse(Meltedex.WORKER.participated("typed@example.com", false));

		MainActivity activity = restart(GameActivity.APP_ID, GameActivity.APP_SECRET);
		assertTrue(popupOf(activity) instanceof VerificationPopupLandscape);
	}

	@Test
	public void participatedAndVerifiedGetsThePostParticipationPopupOfTheTournamentsState() throws Exception {
		joinedWithTheAccount();
		View live = popupOf(restart(GameActivity.APP_ID, GameActivity.APP_SECRET));
		assertTrue(live instanceof PostParticipationLivePopupLandscape);
		// The live popup counts the joined players: 1 after joinedWithTheAccount.
		assertTrue(Launch.texts(live).contains("USERS JOINED 1"));

		restart(UPCOMING_APP, UPCOMING_SECRET);
		// For the upcoming app the verified join returns true. The post-participation popup is
		// checked on a further restart after the join.
		assertTrue(Meltedex.WORKER.participated("player@example.com", true));
		assertTrue(popupOf(restart(UPCOMING_APP, UPCOMING_SECRET)) instanceof PostParticiptionUpcomingLandscape);
	}

	@Test
	public void theGeoLookupFallsBackToTheLocationUrlOfTheConfig() throws Exception {
		Launch.device();
		// With the geo URL pointing to a missing path, the lookup falls back to /location and
		// still yields Pune and IN.
		ApplicationConstant.countryJsonUrl2 = server.url() + "/missing";
		Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		awaitRequest("GET /location");
		assertEquals("Pune", UtilsHandler.city);
		assertEquals("IN", UtilsHandler.countryCode);
	}

	@Test
	public void noPopupWhenRegistrationFailsOrTheSdkIsTooOld() throws Exception {
		Launch.device();
		Intent intent = new Intent().putExtra("app_id", GameActivity.APP_ID).putExtra("app_secret",
				"a-wrong-secret-that-is-32-chars-long");
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// A wrong 32-character secret fails registration: no activity starts after /init and no
		// tournament info is requested.
		assertNull(startedAfter(game, "POST /init"));
		assertEquals(0, count("POST /get_tournament_info"));

		// An old SDK version, 0.9, must stop the run after the step images load and before any
		// tournament request. WORKER is cleared so a new init runs, and the finally restores 1.4
		// for later cases.
		ApplicationConstant.currentSdkVersion = "0.9";
		try {
			Meltedex.WORKER = null;
			game = Robolectric.buildActivity(GameActivity.class).setup().get();
			assertNull(startedAfter(game, "GET /uploads/steps.png"));
			assertEquals(0, count("POST /get_tournament_info"));
		} finally {
			ApplicationConstant.currentSdkVersion = "1.4";
		}
	}
}
