package com.meltedex.example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.worker.MainActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import tournamentserver.TournamentServer;

/**
 * What the launcher does around the game: the stub server, the settings that point the SDK at
 * it, a device's permissions and accounts, and reading what is on the screen.
 */
public class Launch {

	public static TournamentServer startServer() throws Exception {
		TournamentServer server = new TournamentServer(Paths.get("stubs", "tournament-server.json"), 0);
		server.start();
		ApplicationConstant.baseUrl = server.url();
		ApplicationConstant.countryJsonUrl2 = server.url() + "/geoip";
		return server;
	}

	/**
	 * Grants the permissions the SDK checks, as a device would, connects it to Wi-Fi (whose
	 * subtype name is empty, as on a device) and adds the accounts given.
	 */
	public static void device(String... emails) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
				"android.permission.GET_ACCOUNTS");
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mSubtypeName", "");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		for (String email : emails) {
			shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
		}
	}

	/** Runs the UI thread until the activity starts another, or 20 s pass. */
	public static Intent awaitStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Starts the game with the given app and opens the popup the SDK starts for it. */
	public static MainActivity popup(String appId, String secret) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("app_id", appId).putExtra("app_secret", secret);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		Intent popup = awaitStarted(game);
		if (popup == null) {
			throw new AssertionError("the SDK opened no popup");
		}
		return Robolectric.buildActivity(MainActivity.class, popup).setup().get();
	}

	/** The texts of the views that are shown, in order, with their white space folded. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		for (TextView text : shownTexts(view)) {
			texts.add(folded(text));
		}
		return texts;
	}

	public static String folded(TextView view) {
		return view.getText().toString().replaceAll("\\s+", " ").trim();
	}

	/** The views that are shown and hold a text, in order. */
	public static List<TextView> shownTexts(View view) {
		List<TextView> texts = new ArrayList<TextView>();
		if (!view.isShown()) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
