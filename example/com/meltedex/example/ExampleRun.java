package com.meltedex.example;

import com.meltedex.worker.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tournamentserver.TournamentServer;

/**
 * The example: starts the stub tournament server, runs the game under Robolectric on a device
 * with one account, opens the popup the SDK starts, then plays a round, and prints the screen's
 * texts and the requests the server handled. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		TournamentServer server = Launch.startServer();
		try {
			Launch.device("player@example.com");
			MainActivity screen = Launch.popup(GameActivity.APP_ID, GameActivity.APP_SECRET);
			System.out.println("\n=== popup on screen ===");
			for (String text : Launch.texts(screen.getWindow().getDecorView())) {
				System.out.println(text);
			}
			System.out.println("\n=== requests the server handled ===");
			for (String line : server.log()) {
				System.out.println(line);
			}
		} finally {
			server.stop();
		}
	}
}
