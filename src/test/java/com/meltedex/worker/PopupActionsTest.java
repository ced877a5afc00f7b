/*
 * Clicks through the popups MainActivity shows after init, as a player would. The player types or
 * picks an address, joins, opens the steps and prize tabs, resends a verification link, changes
 * the address, and leaves with LATER or BACK TO GAME. Views are found by numeric id, by shown text
 * through ServerTest's shown, or by their position next to a found view, so a layout change that
 * moves children breaks these lookups. Results are checked against the server's request and mail
 * log, the local cache, Robolectric's toasts and the started intents.
 */
package com.meltedex.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltedex.example.GameActivity;
import com.meltedex.example.Launch;
import com.meltedex.model.requests.UserVerificationRequest;

import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The actions of the popups MainActivity opens, clicked as a player would. */
public class PopupActionsTest extends ServerTest {

	/** A joined player opens the steps, then taps the first button. */
	static void theFirstButtonShowsTheSuccessPanelInPlaceOfTheSteps(MainActivity activity) {
		// The first id opens the steps, and the second is the first button inside them. Both
		// callers use this helper right after a join.
		activity.findViewById(1002).performClick();
		activity.findViewById(101).performClick();
		assertNotNull("the success panel in place of the steps", shown(activity, "HOORAH !"));
		assertNull(shown(activity, "STEP TO VICTORY!"));
	}

	@Test
	public void participatingWithATypedAddressJoinsAndShowsTheSuccessPanel() throws Exception {
		Launch.device();
		MainActivity activity = Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		((EditText) activity.findViewById(1001)).setText("typed@example.com");
		// A typed valid address sends one participate request and saves the address as unverified.
		activity.findViewById(104).performClick();

		assertEquals(1, count("POST /participate"));
		assertTrue(LocalCacheHandler.hasParticipated());
		assertEquals("typed@example.com", LocalCacheHandler.savedEmail());
		assertFalse(LocalCacheHandler.isEmailVarified());
		UserVerificationRequest check = new UserVerificationRequest();
		check.applicationId = GameActivity.APP_ID;
		check.applicationScreatKey = GameActivity.APP_SECRET;
		check.email_ID = "typed@example.com";
		// Verification is asked of the server twice: false before the mailed link is opened, true
		// after.
		assertFalse(UserVerificationHandler.isVerifiedUser(check));
		String mail = server.log().stream().filter(l -> l.startsWith("MAIL to typed@example.com")).findFirst().get();
		// The link is cut from the first "http" in the logged MAIL line and fetched with a plain
		// URL stream, as a mail client would.
		new URL(mail.substring(mail.indexOf("http"))).openStream().close();
		assertTrue("the mailed link verifies the address", UserVerificationHandler.isVerifiedUser(check));
		assertNotNull(shown(activity, "HOORAH !"));
		theFirstButtonShowsTheSuccessPanelInPlaceOfTheSteps(activity);
		shown(activity, "BACK TO GAME").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyOrMalformedAddressIsRefusedAndNothingIsSent() throws Exception {
		Launch.device();
		MainActivity activity = Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		// Both the empty string and a malformed address must get the same toast and send no
		// request.
		for (String address : new String[] { "", "not-an-address" }) {
			((EditText) activity.findViewById(1001)).setText(address);
			activity.findViewById(104).performClick();
			assertEquals("Please Enter Valid Email Id", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, count("POST /participate"));
		assertFalse(LocalCacheHandler.hasParticipated());
		assertFalse(UtilsHandler.validateEmail("not-an-address"));
		assertTrue(UtilsHandler.validateEmail("typed@example.com"));
	}

	@Test
	public void theEmailFieldOffersTheAccountsTheInfoImageTheStepsAndLaterCloses() throws Exception {
		Launch.device("player@example.com", "second@example.com");
		MainActivity activity = Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		EditText email = activity.findViewById(1001);
		email.performClick();
		AlertDialog accounts = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With two accounts on the device, clicking the field lists both. Picking item 1 fills in
		// the second one.
		assertEquals(2, accounts.getListView().getAdapter().getCount());
		shadowOf(accounts).clickOnItem(1);
		assertEquals("second@example.com", email.getText().toString());

		activity.findViewById(1002).performClick();
		assertNotNull(shown(activity, "STEP TO VICTORY!"));
		activity.findViewById(101).performClick();
		shown(activity, "LATER").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theVerificationPopupResendsTheLinkAndChangesTheAddress() throws Exception {
		Launch.device();
		Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
		Meltedex.WORKER.participated("typed@example.com", false);
		MainActivity activity = restart(GameActivity.APP_ID, GameActivity.APP_SECRET);

		((ViewGroup) activity.findViewById(104).getParent()).getChildAt(1).performClick();
		awaitRequest("POST /resend_verification");
		assertEquals(1, count("POST /resend_verification"));
		// Two mails to the address: one from the join, one from the resend.
		assertEquals(2, count("MAIL to typed@example.com"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Verification link has been e-mailed to typed@example.com"));

		View checkBoxText = shown(activity, "I WISH CHANGE MY EMAIL ADDRESS");
		((ViewGroup) ((ViewGroup) checkBoxText.getParent()).getChildAt(1)).getChildAt(0).performClick();
		View confirm = shown(activity, "CONFIRM");
		confirm.performClick();
		assertEquals("Please Enter Valid Email Id", ShadowToast.getTextOfLatestToast());
		// The count stays at one, from the join, and the popup stays open after the invalid
		// address.
		assertEquals(1, count("POST /participate"));
		assertFalse(activity.isFinishing());

		ViewGroup details = (ViewGroup) confirm.getParent();
		((EditText) details.getChildAt(details.indexOfChild(confirm) - 1)).setText("new@example.com");
		confirm.performClick();
		assertEquals(2, count("POST /participate"));
		assertEquals("new@example.com", LocalCacheHandler.savedEmail());
		assertEquals(1, count("MAIL to new@example.com"));
		// A valid new address participates again, mails the new address once and closes the popup.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theTabsShowThePrizeTiersAndOpenTheLeaderboardAndRules() throws Exception {
		MainActivity joined = joinedWithTheAccount();
		theFirstButtonShowsTheSuccessPanelInPlaceOfTheSteps(joined);
		MainActivity activity = restart(GameActivity.APP_ID, GameActivity.APP_SECRET);

		activity.findViewById(102).performClick();
		// The prize tab shows each tier's rank and amount per player.
		for (String text : new String[] { "Rank 1", "$200 each", "Rank 2-4", "$100 each" }) {
			assertNotNull(text, shown(activity, text));
		}
		activity.findViewById(103).performClick();
		shown(activity, "LEADERBOARD").performClick();
		Intent leaderboard = shadowOf(activity).getNextStartedActivity();
		// Both links are built on the server URL with the tournament id. Only the leaderboard link
		// carries the email.
		assertEquals(server.url() + "/leaderboard/T-LIVE?email=player@example.com", leaderboard.getDataString());
		shown(activity, "RULES").performClick();
		assertEquals(server.url() + "/rules/T-LIVE", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
