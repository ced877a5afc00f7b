/*
 * Fetches tournament lists and user statistics from a remote service and sends "participate" and
 * "later" actions. Each is an encrypted POST whose body comes from the inherited formJson and
 * formRequestJson helpers. getRelevantTournament posts through getTournaments, parses each
 * tournament into a Tournament with its prize rows, and then picks one by saved id or by status.
 * getUserTournamentStats reads stats through getStats in the same way. Participation runs on an
 * AsyncTask while the caller blocks on its result; the "later" notice runs without waiting.
 */
package com.meltedex.worker;

import android.os.AsyncTask;
import android.util.Log;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.PrizeEntry;
import com.meltedex.model.Tournament;
import com.meltedex.model.UserStats;
import com.meltedex.model.requests.CancelationRequest;
import com.meltedex.model.requests.ParticipationRequest;
import com.meltedex.model.requests.TournamentRequest;
import com.meltedex.model.requests.UserStatsRequest;
import com.zenvitor.exceptions.NetworkResponseNullException;
import com.zenvitor.utils.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentHandler extends RequestHandler {
	
	/**
	 * Copies each array entry into the list as a string, keeping order and duplicates; an empty
	 * array gives an empty list.
	 */
	private static ArrayList<String> getCountryCodes (JSONArray countryCodeArray) throws JSONException
	{
		ArrayList<String> countrycodes =new ArrayList<String>();
		for(int i=0;i<countryCodeArray.length();i++){
			countrycodes.add(countryCodeArray.getString(i));
		
		}
		
		return countrycodes;
	}
	/**
	 * Returns null when the tournament list is empty. A tournament whose id equals savedTid and
	 * whose status is FINSHED is returned before any status search. Otherwise is_test sets the
	 * search order: LIVE then UPCOMING normally, and CONFIG then UPCOMING then LIVE in test mode.
	 * Each search takes the first match in server order.
	 */
	public static Tournament getRelevantTournament(TournamentRequest request, String savedTid) throws JSONException, InterruptedException, ExecutionException, ClientProtocolException, IOException, NetworkResponseNullException{
		String res = getTournaments(request);
		JSONObject responce = new JSONObject(res);
		// server_time is stored before the empty check, so it updates even when null is returned.
		Meltedex.getReference().serverTime = responce.getString("server_time");
		// Parsing the value's text accepts tournaments either as a nested array or as a string
		// holding one.
		JSONArray jArray = new JSONArray(responce.get("tournaments").toString());
		
		// An empty list ends the call here, before is_test is read.
		if(jArray==null || jArray.length() == 0){
			return null;
		}
		// updated tournament list
		List<Tournament> tList = new ArrayList<Tournament>();
		for(int i=0;i<jArray.length();i++){
			Tournament t = new Tournament();
			JSONObject row = jArray.getJSONObject(i);
			
			
			t.identifier = row.getString("tournament_id");
			t.name = row.getString("tournament_name");
			t.startTime = row.getString("start_dt");
			t.endTime = row.getString("end_dt");
			t.prize = row.getString("total_prize");
			t.url = row.getString("tournament_page_link");
			t.rulesUrl = row.getString("tournament_rules_link");
			t.status = row.getString("state");
			t.countyCodes = getCountryCodes(row.getJSONArray("targeted_region"));
			t.colorCode = row.getString("tournament_colour_code");
			
			// Icon and name come from ApplicationConstant rather than the response, so every
			// tournament gets the same values.
			t.applicationIconUrl = ApplicationConstant.appIconUrl; 
	    	t.applicationName = ApplicationConstant.appName;
			
			t.bgColorCode = row.getString("tournament_bg_colour_code");
			// Parsing the text accepts a nested array or an encoded string; each row adds one
			// PrizeEntry of winner count and per-winner prize, in response order.
			JSONArray prizeDistributionArray = new JSONArray(row.getString("prize_distribution"));
			for(int j=0;j<prizeDistributionArray.length();j++){
				JSONObject prizedistributionRow = prizeDistributionArray.getJSONObject(j);
				t.prizeDistribution.add(new PrizeEntry(prizedistributionRow.getString("no_of_winners"),
												prizedistributionRow.getString("prize_per_winner")));
			}

			tList.add(t);
		}
		
		
		Log.d("prizekit", "tournament list found: "+tList);
		/********************* Tournament Looper logic goes here **********************/
		// identify the tournament using tournament identifer
		if(savedTid != null) {
			for(Tournament t : tList){
				// A saved id whose tournament is not FINSHED falls through to the status search
				// below.
				if(t.identifier.equals(savedTid) && t.checkStatus() == Tournament.TOURNAMENT_STATUS.FINSHED ){
					return t;
				}
			}
		}

		
		
		boolean isTest = responce.getBoolean("is_test"); 
		Tournament t;
		if(!isTest)// not test case then
		{
			t = getTournament(Tournament.TOURNAMENT_STATUS.LIVE, tList);
			if(t == null) {
				t = getTournament(Tournament.TOURNAMENT_STATUS.UPCOMING, tList);
			}
		}
		else {
			t = getTournament(Tournament.TOURNAMENT_STATUS.CONFIG, tList);
			if(t == null) {
				t = getTournament(Tournament.TOURNAMENT_STATUS.UPCOMING, tList);
				if (t == null){
					t = getTournament(Tournament.TOURNAMENT_STATUS.LIVE, tList);
				}
			}
			
		}
		
	
		/******************* Tournament Looper logic ends here ****************************/
		return t;
	}

	/**
	 * Blocks the calling thread on get() until the post finishes; the result is the raw response,
	 * or null when the task caught any exception.
	 */
	public static String participateInTournament(ParticipationRequest request) throws InterruptedException, ExecutionException{
		return new AsyncTaskParticipate().execute(request).get();
	}
	
	/**
	 * Returns at once; the response and any failure stay inside the task.
	 */
	public static void logLaterButtonClickAtServer(CancelationRequest r){
		new AsyncTaskLater().execute(r);
	}

	/**
	 * Returns the first tournament whose checkStatus() equals status, or null when none match or
	 * the list is empty.
	 */
	private static Tournament getTournament(Tournament.TOURNAMENT_STATUS status, List<Tournament> tournamentList) {
		for( Tournament t : tournamentList){
			if(status == t.checkStatus()){
				return t;
			}
		}
		return null;
	}
	
	/**
	 * Posts the formJson body, wrapped with the application id, to baseUrl/get_tournament_info
	 * using ApplicationConstant.iv and the request's key. A null reply becomes
	 * NetworkResponseNullException, so callers never parse null.
	 */
	private static String getTournaments(TournamentRequest request) throws JSONException, ClientProtocolException, IOException, NetworkResponseNullException {
		
		String requestType = "get_tournament_info";
		JSONObject encryptData = formJson (request);
		
		JSONObject r = formRequestJson(request.applicationId, encryptData);
		
		String url = ApplicationConstant.baseUrl+"/"+requestType;
		
		String response = NetworkUtils.postWithEncryption(ApplicationConstant.iv,request.applicationScreatKey, url,r);
		
		if(response == null){
			throw new NetworkResponseNullException(requestType);
		}
		

		return response;
	}
	
	
	
	
	
	/**
	 * UserStatus Request
	 */
	
	public static UserStats getUserTournamentStats(UserStatsRequest request) throws ClientProtocolException, NetworkResponseNullException, JSONException, IOException{
		
		// The five base fields are required; a missing one throws JSONException before any
		// UserStats exists. Failures inside the try are printed and the partly filled stats are
		// returned. For example, has_participated true with no rank keeps email, isVerified and
		// isTest but leaves every score field unset, because those are assigned only after all
		// five numbers are read.
		String response = getStats(request);
		
			JSONObject jsonResponce = new JSONObject(response);
			String tid = jsonResponce.getString("tournament_id");
			String startIn = jsonResponce.getString("starts_in");
			String endsIn = jsonResponce.getString("ends_in");
			int no_of_participants = jsonResponce.getInt("no_of_participants");
			int no_of_participants_country = jsonResponce.getInt("no_of_participants_country");
			UserStats stats = new UserStats (tid, no_of_participants, no_of_participants_country, startIn, endsIn);
		    try{
		    	
		    	stats.hasparticipated = jsonResponce.getBoolean("has_participated");
		    	if(stats.hasparticipated){
		    	
		    	stats.email = jsonResponce.getString("email");
			 	
			 	stats.isVerified = jsonResponce.getBoolean("is_verified");
			 	
				 stats.isTest = jsonResponce.getBoolean("is_test");
	 
			 	
			    int bestScore = jsonResponce.getInt("best_score");
		    	int rank = jsonResponce.getInt("rank");
		    	int best_rank = jsonResponce.getInt("best_rank");
		    	int total_score_posts = jsonResponce.getInt("total_score_posts");
		    	int total_score_posts_day = jsonResponce.getInt("total_score_posts_day");
		    	
		    	
		    	// Scores and ranks become decimal strings, e.g. a best_score of 1200 becomes
		    	// "1200", while the post counts stay ints.
		    	stats.best_Score = String.valueOf(bestScore);
			    stats.current_rank = String.valueOf(rank);
			    stats.best_rank = String.valueOf(best_rank);
			    stats.total_score_posts = total_score_posts;
			    stats.total_score_posts_day = total_score_posts_day;
		    	
		    	}
		    	
		    	
		    	return stats;
		    }
		    catch(Exception e){
		    	e.printStackTrace();
		    }
		
		    
	    	return stats;

	}
	
	

	/**
	 * Same post as getTournaments, but it adds tournament_id to the body and targets
	 * get_user_stats.
	 */
	private static String getStats(UserStatsRequest request) throws NetworkResponseNullException, ClientProtocolException, JSONException, IOException{
		
		
		String requestType = "get_user_stats";
		   
		JSONObject data = formJson (request);
		
		data.put("tournament_id", request.tournament_Id);
		JSONObject r = formRequestJson(request.applicationId, data);
		
		
		String url = ApplicationConstant.baseUrl+"/"+requestType;
		
		String response = NetworkUtils.postWithEncryption(ApplicationConstant.iv,request.applicationScreatKey, url.trim(),r);
		
		if(response == null){
			throw new NetworkResponseNullException(requestType);
		}
		return response;
		
	}
	

	
	/**
	 * Returns null for no params or on any exception, including the null-response one thrown
	 * inside, so callers cannot tell failure kinds apart.
	 */
	private static class AsyncTaskParticipate extends AsyncTask<ParticipationRequest, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(ParticipationRequest... params) {

			try {

				if (params == null || params.length == 0) {
					return null;
				}

				String requestType = "participate";

				ParticipationRequest request = params[0];

				JSONObject encryptData = formJson(request);
				encryptData.put("email", request.email);
				encryptData.put("tournament_id", request.tournamentId);
				encryptData.put("is_from_accoount", request.isAccountVerified);

				JSONObject r = formRequestJson(request.applicationId,
						encryptData);

				String url = ApplicationConstant.baseUrl + "/" + requestType;

				String response = NetworkUtils.postWithEncryption(ApplicationConstant.iv,request.applicationScreatKey, url, r);

				if (response == null) {
					// Thrown only to reach the catch below, so a null reply ends as a printed
					// trace and a null result.
					throw new NetworkResponseNullException(requestType);
				}

				return response;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}
	/**
	 * Same pattern as participation, but it sends only the tournament id, to participate_later.
	 */
	private static class AsyncTaskLater extends AsyncTask<CancelationRequest, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(CancelationRequest... params) {

			try {

				if (params == null || params.length == 0) {
					return null;
				}

				String requestType = "participate_later";

				CancelationRequest request = params[0];

				JSONObject encryptData = formJson(request);
				encryptData.put("tournament_id", request.tournamentId);

				JSONObject r = formRequestJson(request.applicationId,
						encryptData);

				String url = ApplicationConstant.baseUrl + "/" + requestType;

				String response = NetworkUtils.postWithEncryption(ApplicationConstant.iv,
						request.applicationScreatKey, url, r);

				if (response == null) {
					throw new NetworkResponseNullException(requestType);
				}

				return response;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	

	

}
