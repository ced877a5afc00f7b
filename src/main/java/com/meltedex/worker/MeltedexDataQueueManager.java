/*
 * Score payloads enter through `addToBlockingQueue`, which lazily creates the static queue and a
 * single worker thread. The worker blocks on `take()` and sends each payload through `saveScore`,
 * encrypted with `ApplicationConstant.iv` and the given key. Server replies become delegate
 * callbacks: a tournament-end popup, a toast and best-score popup, or clearing the local
 * participation flag. The Runnable captures the delegate and key of the first call that starts the
 * thread, and these are used for all later scores.
 */
package com.meltedex.worker;

import android.util.Log;

import com.meltedex.config.ApplicationConstant;
import com.zenvitor.exceptions.NetworkResponseNullException;
import com.zenvitor.utils.NetworkUtils;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

// Queues scores and posts them to the server on a single background thread; a failed post is put back on the queue and retried after 15 seconds
public class MeltedexDataQueueManager {
	/**
	 * Set once and never cleared, so later calls find it non-null and reuse the same worker.
	 */
	private static Thread saveScoreThread;
	private static BlockingQueue<JSONObject> scoreQueue;
	Meltedex delegate;
	public static void addToBlockingQueue(JSONObject scoreObject,final Meltedex delegate,final String applicationScreatKey) {
		if(scoreQueue == null) {
			scoreQueue = new LinkedBlockingQueue<JSONObject>();
			Log.d("meltedex","queue initialised");
		}
		// A null payload is not queued but still ensures the worker is started.
		if(scoreObject != null) {
			scoreQueue.add(scoreObject);
			Log.d("meltedex","score saved in queue");
		}
		postScoreFromBlockingQueue(delegate, applicationScreatKey);
	}
	
	private static void postScoreFromBlockingQueue(final Meltedex delegate,final String applicationScreatKey) {
		Log.d("meltedex","thread: "+saveScoreThread);
		if(saveScoreThread == null) {
			saveScoreThread  =  new Thread(new Runnable() {
				
				@Override
				public void run() {
					JSONObject o = null;
					do {
						try 
						{
							Log.d("meltedex","getting from queue: "+scoreQueue);
							// `take()` waits until an item is available and never yields null from
							// this queue. The `o != null` loop condition therefore keeps the
							// worker alive.
							o = scoreQueue.take();
							if (o != null) {
								saveScore(o,delegate,applicationScreatKey);
							}
						}
						catch (NoSuchElementException e) {
							Log.e("meltedex","queue empty");
						}
						catch (Exception e) {
							Log.e("meltedex","exception "+e.getMessage());
							
							e.printStackTrace();
							Log.i("meltedex","Adding Score Back to The queue...:"+o);
							// The failed payload goes to the tail, so anything queued meanwhile is
							// sent first. The worker then pauses 15,000 ms before taking again.
							scoreQueue.add(o);
							try
							{
								Thread.sleep(1000*15);
							}	
							catch (InterruptedException ie) 
							{
								ie.printStackTrace();
							}
						}
					}
					while (o != null);
					Log.e("meltedex","thread exiting now");
				}


			});
			Log.d("meltedex","thread starting");
			saveScoreThread.start();
			Log.d("meltedex","thread started");
		}
		else {
			Log.d("meltedex","thread already running");
		}
	}
	/**
	 * A null response throws, so the worker re-queues and retries. If "result" is false, only the
	 * "Tournament has ended" error triggers a callback, passing the round-trip time in ms. Other
	 * errors are dropped without retry.
	 */
	private static void saveScore(JSONObject o,final Meltedex delegate,final String applicationScreatKey) throws JSONException, ClientProtocolException, IOException,
	Exception {
		String requestType = "save_score";
		String url = ApplicationConstant.baseUrl + "/" + requestType;
		long start = System.currentTimeMillis();
		String response = NetworkUtils.postWithEncryption(ApplicationConstant.iv,applicationScreatKey,url,o);
		if (response == null) {
			throw new NetworkResponseNullException(requestType);
		}
		else {
			long end = System.currentTimeMillis();
			
			JSONObject responseJson = new JSONObject(response);
			// A missing "result" or "error" key throws JSONException here, outside the inner
			// catch, so the payload is retried.
			if (!responseJson.getBoolean("result")) {
				String error = responseJson.getString("error");
				if ("Tournament has ended".equalsIgnoreCase(error)) {
					delegate.startActivityForTournamentEnd(end-start);
				}
			}
			else {

				try 
				{
					boolean hasParticipated = responseJson.getBoolean("hasParticipated");
					int bestScore = responseJson.getInt("best_score");
					int currentScore = responseJson.getInt("score");
					// Produces text such as "Score posted: 120Best score: 150", with the values
					// run together.
					delegate.showToast("Score posted: "+currentScore+"Best score: "+bestScore);

					if (hasParticipated) 
					{
						boolean isBestScore = responseJson.getBoolean("is_new_best_score");
						if (isBestScore) 
						{
							delegate.startActivityForBestScore(end - start);	
						}
					}
					else {
						// The server reports no participation, so the local flag is cleared to
						// match.
						LocalCacheHandler.removeParticipation();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
