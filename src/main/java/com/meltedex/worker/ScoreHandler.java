/*
 * Turns a ScoreRequest into the wrapped JSON body, adding "tournament_id" and "score" to the
 * common fields. It hands the body to `MeltedexDataQueueManager` for posting. `doInBackground`
 * runs synchronously on the caller's thread; only the network send happens on the queue's worker.
 * A null request is ignored, and build errors are only logged.
 */
package com.meltedex.worker;

import com.meltedex.model.requests.ScoreRequest;

import org.json.JSONObject;

public class ScoreHandler extends RequestHandler {
	
	
	public static void saveScore(ScoreRequest score, final Meltedex delegate) {
			doInBackground(score, delegate);
	}
	
	static Void doInBackground(ScoreRequest request, final Meltedex delegate) {
		if (request != null) {

			try {
				JSONObject data = formJson(request);
				data.put("tournament_id", request.tournamentId);
				data.put("score", request.score);

				JSONObject requestJson = formRequestJson(request.applicationId,
						data);
				MeltedexDataQueueManager.addToBlockingQueue(requestJson, delegate, request.applicationScreatKey);
				

			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return null;
	}
}
