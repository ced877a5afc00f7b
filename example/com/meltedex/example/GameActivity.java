package com.meltedex.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.CalvaRix.CalvaRixBridge;
import com.MeldeNia.MeldeNiaBridge;
import com.evrolix.AdmobX.AdmobXBridge;
import com.meltedex.worker.Meltedex;

/**
 * The host's part: a game screen that starts the SDK and the three bridges and posts a score when
 * a round ends. The app id and secret come with the Intent, defaulting to the demo app of
 * stubs/tournament-server.json.
 */
public class GameActivity extends FragmentActivity {

	public static final String APP_ID = "demo-app";
	public static final String APP_SECRET = "d3m0-s3cr3t-k3y-0f-at-l3ast-32-chars";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView game = new TextView(this);
		game.setText("Demo Runner");
		setContentView(game);
		String appId = getIntent().getStringExtra("app_id");
		String secret = getIntent().getStringExtra("app_secret");
		Meltedex.init(appId == null ? APP_ID : appId, secret == null ? APP_SECRET : secret, this);
		CalvaRixBridge.initCalvaRixBridge(this, savedInstanceState);
		CalvaRixBridge.initWithKiipAppIdWithKey("demo-kiip-app", "demo-kiip-secret");
		MeldeNiaBridge.initMeldeNiaBridge(this);
		AdmobXBridge.initAdmobXBridge(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CalvaRixBridge.onStart();
	}

	/** Back in the foreground; Meltedex.init started the first run itself. */
	@Override
	protected void onRestart() {
		super.onRestart();
		Meltedex.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CalvaRixBridge.onStop();
	}

	public void roundEnded(int score) {
		Meltedex.postScore(String.valueOf(score));
	}
}
