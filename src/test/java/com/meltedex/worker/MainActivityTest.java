/*
 * Builds MainActivity straight from a MyParcelable extra, without any server, to check that the
 * popup type in the parcel picks what the activity does. The shared preferences are set by hand
 * first, since no init has run to set them.
 */
package com.meltedex.worker;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meltedex.model.MyParcelable;
import com.meltedex.model.Tournament;
import com.meltedex.ui.view.landscape.ParticipationPopupLandscape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void participationIntentOpensParticipationPopupAndOneWithNoPortraitPopupCloses() {
		LocalCacheHandler.meltedexPref = RuntimeEnvironment.getApplication().getSharedPreferences("meltedex_master", 0);
		Tournament t = new Tournament();
		t.identifier = "1";
		t.name = "Cup";
		t.prize = "100";
		t.colorCode = "200,40,40";
		t.status = "2";
		t.applicationName = "Game";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("MyData", new MyParcelable(t, null, null, false, false, Meltedex.PopupType.PARTICIPATION));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(ServerTest.popupOf(activity) instanceof ParticipationPopupLandscape);

		// The same tournament with the VERIFICATION type and the fifth flag set to true must make
		// the activity finish at once instead of staying on screen.
		intent.putExtra("MyData", new MyParcelable(t, null, null, false, true, Meltedex.PopupType.VERIFICATION));
		assertTrue(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isFinishing());
	}
}
