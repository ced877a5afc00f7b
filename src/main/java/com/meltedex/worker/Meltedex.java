package com.meltedex.worker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.MyParcelable;
import com.meltedex.model.Tournament;
import com.meltedex.model.UserStats;
import com.meltedex.model.requests.CancelationRequest;
import com.meltedex.model.requests.InitRequest;
import com.meltedex.model.requests.ParticipationRequest;
import com.meltedex.model.requests.Request;
import com.meltedex.model.requests.ResendCodeRequest;
import com.meltedex.model.requests.ScoreRequest;
import com.meltedex.model.requests.TournamentRequest;
import com.meltedex.model.requests.UserInfoRequest;
import com.meltedex.model.requests.UserStatsRequest;
import com.meltedex.ui.view.landscape.ButtonActivity;
import com.zenvitor.exceptions.NetworkResponseNullException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>Meltedex</code> is a singleton class that acts as an entry point for the
 * application that wishes to use the tournament mechanism. This class does
 * nothing but delegates the incoming requests to internal services.
 */
public class Meltedex {

	/**
	 * Process-wide instance. Only the first successful init creates it, so it keeps the first
	 * activity and credentials, and later init arguments are ignored.
	 */
	static Meltedex WORKER = null;
	private final String appid;
	private final String appScreatKey;
	private String isDeviceRegisterd = "false";
	private String networkInfo;
	private Context _context;
	private Activity _activity;
	
	private ButtonActivity buttonActivity;
	Tournament savedTournament;
	/** The player's stats for savedTournament as last fetched with get_user_stats. */
	UserStats savedStats;
	/** The server's current time, yyyy-MM-dd'T'HH:mm:ss.SSS, as sent with the tournaments. */
	String serverTime;
	public enum PopupType {
		VERIFICATION, PARTICIPATION, POST_PARTICIPATION, BEST_SCORE, T_END, BUTTON
	}
	
	private Meltedex(String applicationId, String applicationScreatKey, Activity activity) {
		this.appid = applicationId;
		this.appScreatKey = applicationScreatKey;
		this._context = activity.getApplicationContext();
		this._activity = activity;
		isDeviceRegisterd = "false";
		savedTournament = null;

	}

	/**
	 * Double-checked creation. Once WORKER is set, calls with different arguments return without
	 * replacing it.
	 */
	private static void sharedInstance(String appId, String appScreatKey, Activity activity) {
		if (WORKER == null) {
			synchronized (Meltedex.class) {
				if (WORKER == null) {
					WORKER = new Meltedex(appId, appScreatKey, activity);
				}
			}
		}
	}
	
	
	/**
	 * This method initializes (if not already initialized) the singleton object of {@link Meltedex}
	 * This method should be called if aplication start from terminated state,
	 * @param appId - Id of the application
	 * @param appScreatKey - Screat Key of the application. 
	 * @param activity - An activity object from which this method has been called, used to get application context.
	 */
	public static void init(String appId, String appScreatKey, Activity activity) {
		// With any null argument no instance is created. An instance from an earlier call still
		// gets onStart below.
		if (appId != null && appScreatKey != null && activity != null) {
			sharedInstance(appId, appScreatKey, activity);
		}
		if (WORKER != null) {
			Log.d("meltedex", "Your Device Id...: " + UtilsHandler.deviceId(WORKER._context));
			onStart();
		}
	}

	/**
	 * This method should be called when the application is brought to foreground from background.
	 * {@link MeltedexDataQueueManager} Manages the request execution.
	 * {@link MeltedexTaskManager} Handles the data execution as an asyn task. 
	 */
	public static void onStart() {
		// Runs only when ApplicationConstant.isPopUpShow is anything other than "false", compared
		// ignoring case. Queues a null entry, then localInit runs on the AsyncTask's background
		// thread.
		if (WORKER != null && !(ApplicationConstant.isPopUpShow.equalsIgnoreCase("false"))) {
			Log.i("meltedex", "app resume");
			MeltedexDataQueueManager.addToBlockingQueue(null, WORKER, WORKER.appScreatKey);
			new MeltedexTaskManager().execute(WORKER);
			UtilsHandler.getUserCity();
		}
	}
	
	/**
	 * This Method is for testing only.
	 * It shows the verification popup with dummy data.
	 * @return always false
	 */
	boolean localInit2() {
		MyParcelable mParcelable =  new MyParcelable(new Tournament(), new UserStats("", 5, 5, "0", "0"), "tester@example.com",false, ApplicationConstant.isAppPortrait,PopupType.VERIFICATION);
		callActivity(mParcelable);
		return false;
	}

	/**
	 * The order matters. Registration must come before isRequestToBeSent, because the server
	 * minimum sdk version is only filled from the registration response. Every early exit returns
	 * false.
	 */
	boolean localInit() {
		boolean isPopupShown = false;
		userInfo();
		try {
			boolean isValid = checkParms(this.appid, this.appScreatKey, this._context);
			if (!isValid) {
				return isPopupShown;
			}
			// prepareRequest copies networkInfo into every request built after this point. The
			// userInfo request at the top is built earlier, so on the first run it carries a null
			// networkInfo.
			networkInfo = UtilsHandler.getConnectedNetworkInfo(_context).toString();
			if (!registerDeviceWithServer()) {
				return isPopupShown;
			}
			if (!isRequestToBeSent()) {
				Log.d("meltedex", "no further request to be sent");
				return isPopupShown;
			}

			try {
				Tournament t = getTournamentDetailFromServer();
				if (t != null) {
					String savedTid = LocalCacheHandler.savedTournamentID();
					// A tournament id that differs from the cached one (or no cached id) resets
					// the cache to the fetched id before handleTournament reads savedTournamentID.
					if (savedTid == null || !savedTid.equals(t.identifier)) {
						LocalCacheHandler.resetWithTournament(t.identifier);
					}
					// participated, canceled, postScore and the best score and end popups all read
					// this field. They depend on this assignment having happened.
					savedTournament = t;
					isPopupShown = handleTournament(t);
				}
				 else {
					// An empty server answer also clears the cached tournament details.
					Log.d("meltedex", "no tournament fetched from server, cleaning local cache");
					LocalCacheHandler.cleanTournamentDetails();
				}
			} catch (Exception e) {
				Log.e("meltedex", "exception while fetching tournament list from server" + e);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPopupShown;
	}

	/**
	 * <code>showButton</code> adds a button to the activity's root view that starts the
	 * initialization when clicked.
	 * @param context
	 */
	private void showButton(final Context context) {
		// View changes must happen on the UI thread. The buttonActivity check makes sure the
		// 100x100 button is added at most once.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (buttonActivity == null) {
						buttonActivity = new ButtonActivity(context);
						FrameLayout fLayout = (FrameLayout) _activity.getWindow().getDecorView().getRootView();
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
						Log.d(ApplicationConstant.LOG_TAG, "" + buttonActivity.myButton);
						fLayout.addView(buttonActivity.myButton, lp);

						buttonActivity.myButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// A click runs localInit on the UI thread, unlike onStart, which
								// runs it in MeltedexTaskManager.
								localInit();
							}
						});
					}
				} catch (Exception e) {
					Log.e(ApplicationConstant.LOG_TAG, "can not show button " + e);
				}

			}
		});

	}

	/**
	 * <code>getTournamentDetailFromServer</code> 
	 * Returns the details of the tournament running
	 */
	private Tournament getTournamentDetailFromServer() throws JSONException, InterruptedException,
			ExecutionException, InstantiationException, IllegalAccessException, ClientProtocolException, IOException, NetworkResponseNullException {
		String savedTID = LocalCacheHandler.savedTournamentID();
		TournamentRequest r = (TournamentRequest) prepareRequest(TournamentRequest.class);
		// The cached id goes into the request only when one exists; otherwise tournamentID keeps
		// the request's default.
		if (savedTID != null) {
			r.tournamentID = savedTID;
		}

		Tournament t = TournamentHandler.getRelevantTournament(r, savedTID);
		Log.i("meltedex", "relevant tournament found: " + t);
		return t;
	}


	/**
	 * <code>userInfo</code> sends the user's email info to the server until it has been saved once
	 */
	private void userInfo() {
		// userInfo runs before checkParms, so the preferences may not be open yet. This opens the
		// same "meltedex_master" file that checkParms opens.
		if (LocalCacheHandler.meltedexPref == null) {
			LocalCacheHandler.meltedexPref = _activity.getSharedPreferences("meltedex_master",
				    Context.MODE_PRIVATE);
		}

		// 1 marks the email as committed. It is set only on a non-null server response, so any
		// failure is retried on the next localInit.
		if (LocalCacheHandler.getUserEmailPreference() != 1) {
			try {
				UserInfoRequest userInfo = (UserInfoRequest) prepareRequest(UserInfoRequest.class);
				JSONObject jsonObject = UtilsHandler.getUserEmail(_activity);
				if (jsonObject != null) {
					userInfo.email = jsonObject;
					String response = UserInfoHandler.userInfoCommitToserver(userInfo);
					if (response != null) {
						LocalCacheHandler.setUserEmailPreference(1);
					}
				}
			} catch (Exception e) {
				Log.e(ApplicationConstant.LOG_TAG, "user info could not be saved at server");
				e.printStackTrace();
			}

		}
	}

	/**
	 * <code>registerDeviceWithServer</code> 
	 * Registers the device with the server via {@link InitHandler} and stores the returned
	 * configuration in {@link ApplicationConstant}.
	 */
	private boolean registerDeviceWithServer() throws InstantiationException, IllegalAccessException, JSONException {

		// Once the flag is "true", later runs skip registration and keep the configuration stored
		// on the first success.
		if ("false".equalsIgnoreCase(isDeviceRegisterd)) {
			InitRequest initR = (InitRequest) prepareRequest(InitRequest.class);
			initR.packageName = _context.getPackageName();
			JSONObject response = InitHandler.isRegisterDevice(initR);
			if (response == null) {
				Log.e("meltedex", "device registration failed");
				return false;
			} else if ("false".equals(response.getString("result"))) {
				Log.e("meltedex", "device registration failed. reason: " + response.getString("error"));
				return false;
			}
			// Stored as the string "true"/"false" because postScore tests it with
			// equalsIgnoreCase("false").
			ApplicationConstant.isGeneralScoretobePosted =  response.getBoolean("boolean_post") ?"true":"false";
			// getString and getBoolean throw JSONException when a key is missing. Every key here
			// except min_sdk_version_supported is required.
			ApplicationConstant.meltedexAppUrl = response.getString("meltedex_app_url");
			ApplicationConstant.appIconUrl = response.getString("app_icon_url");
			ApplicationConstant.appName = response.getString("app_name");
			ApplicationConstant.isAppPortrait = response.getBoolean("is_app_portrait"); 
			ApplicationConstant.currencyType = response.getString("currency");
			// location_config arrives as a string holding a JSON array. Only its first element is
			// read, so an empty array throws.
			JSONArray localConfig = new JSONArray(response.getString("location_config"));
			JSONObject tags = localConfig.getJSONObject(0);
			ApplicationConstant.countryJsonUrl = tags.getString("url"); 
			ApplicationConstant.countrycode = tags.getString("country");
			ApplicationConstant.city = tags.getString("city");
			// Marked registered only once every required key has been read, so an answer missing
			// one is registered again on the next run.
			isDeviceRegisterd = "true";
			Log.i("meltedex", "device registered");
			// Must follow the assignment of appIconUrl above, since the first image fetched uses
			// it.
			fatchFirstTimeImagesFromServer();
			
			
		
			// Optional key. When it is absent the stored minimum stays as it was, and a null
			// minimum lets every request through.
			try{	
				ApplicationConstant.minSdkVersionSupportedAtServer = response.getString("min_sdk_version_supported");
			}
			catch(JSONException e)
			{
				Log.d("meltedex", "min sdk version not received from server");
			} 
		}
		return true;
	}
	/**
	 * This method Fatches all the Images from server that are not cached yet
	 * i.e app icon, icon_timer.png, icon_prize.png, icon_info.png, logo.png, trophy.png, resend.png, timer.png, user.png, steps.png
	 */
	private void fatchFirstTimeImagesFromServer() {
		
		// Skipped when the preferences are not open. Each image is fetched only when nothing is
		// cached under its key. The first five URLs use imagesUrl and the rest use imagesUrl1.
		if(LocalCacheHandler.meltedexPref!=null){
			Bitmap bp =  LocalCacheHandler.getSavedImageBitmap("GameIcon");
			if(bp==null){
				LocalCacheHandler.saveBitmap("GameIcon", UtilsHandler.fetchImage(ApplicationConstant.appIconUrl));
			}
			bp =  LocalCacheHandler.getSavedImageBitmap("ParticipateIcon");
			if(bp==null){
				LocalCacheHandler.saveBitmap("ParticipateIcon", UtilsHandler.fetchImage(ApplicationConstant.baseUrl+ApplicationConstant.imagesUrl+"/icon_timer.png"));
			}
			 bp =  LocalCacheHandler.getSavedImageBitmap("PrizeIcon");
				if(bp==null){
					LocalCacheHandler.saveBitmap("PrizeIcon", UtilsHandler.fetchImage(ApplicationConstant.baseUrl+ApplicationConstant.imagesUrl+"/icon_prize.png"));
				}
			 bp =  LocalCacheHandler.getSavedImageBitmap("RulesIcon");
			 if(bp==null){
					LocalCacheHandler.saveBitmap("RulesIcon", UtilsHandler.fetchImage(ApplicationConstant.baseUrl+ApplicationConstant.imagesUrl+"/icon_info.png"));
			 }
			 bp = LocalCacheHandler.getSavedImageBitmap("MeltedexLogoIcon");
			 if (bp == null) {
			 		LocalCacheHandler.saveBitmap("MeltedexLogoIcon",
			 				UtilsHandler.fetchImage(ApplicationConstant.baseUrl + ApplicationConstant.imagesUrl + "/logo.png"));
			 }
			 bp = LocalCacheHandler.getSavedImageBitmap("TrophyIcon");
			 if (bp == null) {
			 		LocalCacheHandler.saveBitmap("TrophyIcon",
			 				UtilsHandler.fetchImage(ApplicationConstant.baseUrl + ApplicationConstant.imagesUrl1 + "/trophy.png"));
			 }
			 bp = LocalCacheHandler.getSavedImageBitmap("ResendIcon");
			 if (bp == null) {
			 		LocalCacheHandler.saveBitmap("ResendIcon",
			 				UtilsHandler.fetchImage(ApplicationConstant.baseUrl + ApplicationConstant.imagesUrl1 + "/resend.png"));
			 }
			 bp = LocalCacheHandler.getSavedImageBitmap("TimerIcon");
			 if (bp == null) {
			 		LocalCacheHandler.saveBitmap("TimerIcon",
			 				UtilsHandler.fetchImage(ApplicationConstant.baseUrl + ApplicationConstant.imagesUrl1 + "/timer.png"));
			 }
			 bp = LocalCacheHandler.getSavedImageBitmap("UserIcon");
			 if (bp == null) {
			 		LocalCacheHandler.saveBitmap("UserIcon",
			 				UtilsHandler.fetchImage(ApplicationConstant.baseUrl + ApplicationConstant.imagesUrl1 + "/user.png"));
			 }
			 bp = LocalCacheHandler.getSavedImageBitmap("StepIcon");
			 if (bp == null) {
			 		LocalCacheHandler.saveBitmap("StepIcon",
			 				UtilsHandler.fetchImage(ApplicationConstant.baseUrl + ApplicationConstant.imagesUrl1 + "/steps.png"));
			 }

		}
		
	}

	/**
	 * <code>checkParms</code> 
	 * checks the params passed in the intratialisation is valid or not
	 */
	private boolean checkParms(String appId, String appScreatKey, Context context) {
		// Only the first missing parameter is logged. The preferences are opened only when all
		// three are present.
		boolean isParmValid = false;
		if (appId == null) {
			Log.i("meltedex", "app id missing");
		} else if (appScreatKey == null) {
			Log.i("meltedex", "app secret key missing");
		} else if (context == null) {
			Log.i("meltedex", "context missing");
		} else {
			LocalCacheHandler.meltedexPref = context.getSharedPreferences("meltedex_master", Context.MODE_PRIVATE);
			isParmValid = true;
		}
		return isParmValid;
	}

	/**
	 * <code>postScore</code> 
	 * This method posted the UserScore to the server and an immediate response if the data is posted or not
	 */
	public static boolean postScore(String score) {
		// Static entry point that reads WORKER, so init must have created the instance.
		boolean isScorePostSucess = false;
		Log.i("meltedex", "score received: " + score);
		if (!isRequestToBeSent()) {
			Log.d("meltedex", "no further request to be sent");
			return isScorePostSucess;
		}
		// A null score returns false without contacting the server.
		if (score != null) {
			String tournamentId = null;
			try {
				if (WORKER.savedTournament != null) {
					tournamentId = WORKER.savedTournament.identifier;
				}
				// A score is sent when general scores are allowed (anything but "false") or when a
				// tournament is saved. tournamentId may be null in the first case.
				if (!(ApplicationConstant.isGeneralScoretobePosted.equalsIgnoreCase("false")) || tournamentId != null) {
					ScoreRequest r = (ScoreRequest) WORKER.prepareRequest(ScoreRequest.class);

					r.score = score;
					r.tournamentId = tournamentId;
					ScoreHandler.saveScore(r, WORKER);
					// true means the request was handed to ScoreHandler without an exception, not
					// that the server accepted it.
					isScorePostSucess = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isScorePostSucess;
	}

	/**
	 * This method represents the participation of the user in the saved tournament
	 * @param email -The id of the user by which it will be uniquely identified  
	 * @param isEmailFromAccount - whether the email was taken from the device account
	 * @return True if the user's email is verified as per server otherwise False.
	 */
	public boolean participated(String email, boolean isEmailFromAccount) throws InstantiationException,
			IllegalAccessException, JSONException {
		// Requires savedTournament, which is set only when localInit fetched a tournament.
		String tid = savedTournament.identifier;
		return clickParticipated(email, tid, isEmailFromAccount);
	}

	/**
	 * Participation with an address the user typed, not one taken from the device's accounts.
	 */
	public boolean participated(String email) throws InstantiationException, IllegalAccessException, JSONException {
		return participated(email, false);
	}

	/**
	 * Turns popups off now and back on after ApplicationConstant.MAX_INTERVAL_BETWEEN_POPUPS.
	 */
	void SetPopupTime() {
		ApplicationConstant.isPopUpShow = "false";
		MainActivity.setPopupTime();
	}

	public void codeResent(String email) throws InstantiationException,
	IllegalAccessException, JSONException {
		ResendCodeRequest r = (ResendCodeRequest) prepareRequest(ResendCodeRequest.class);
		r.emailId = email;
		UserVerificationHandler.codeResendRequest(r);
	}
	
	/**
	 * Sends the participation request for the given tournament and caches the result.
	 * @param email -The id of the user by which it will be uniquely identified  
	 * @param tid - the tournament id
	 * @param isEmailFromAccount - whether the email was taken from the device account
	 * @return True if the user's email is verified as per server otherwise False.
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public boolean clickParticipated(String email, String tid, boolean isEmailFromAccount)
			throws InstantiationException, IllegalAccessException, JSONException {
		ParticipationRequest r = (ParticipationRequest) prepareRequest(ParticipationRequest.class);

		r.email = email;
		r.tournamentId = tid;
		r.isAccountVerified = isEmailFromAccount;
		boolean isVerified = false;
		try {
			String response = TournamentHandler.participateInTournament(r);
			if (response != null) {
				JSONObject result = new JSONObject(response);

				// Both success and the "Already Participated" error mark the tournament as joined
				// locally. Any other error leaves the local flag unset.
				if (!(result.getBoolean("result"))) {
					if (result.getString("error").equals("Already Participated")) {
						Log.i("meltedex", "email id " + email + " already participated as per server");
						LocalCacheHandler.setParticipationPerTournament(tid);
					}
				} else {
					LocalCacheHandler.setParticipationPerTournament(tid);
				}
				// Read whatever the result was. A missing is_verified key throws, is caught below,
				// and the method returns false.
				isVerified = result.getBoolean("is_verified");
				LocalCacheHandler.saveEmail(email, isVerified);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isVerified;
	}

	/**
	 * <code>prepareRequest</code>create a model for request to be sent to the server
	 * @param requestClass 
	 * @return request object
	 */
	private Request prepareRequest(Class<?> requestClass) throws InstantiationException, IllegalAccessException {
		// requestClass must be a Request subclass with an accessible no-argument constructor;
		// otherwise the reflective exceptions reach the caller. The fields set below are common to
		// every server request.
		Request r = (Request) requestClass.newInstance();
		r.applicationId = this.appid;
		r.applicationScreatKey = this.appScreatKey;
		r.osType = UtilsHandler.deviceOSType();
		r.deviceModal = UtilsHandler.deviceModal();
		r.deviceManufacturer = UtilsHandler.deviceManufacturer();
		r.userid = UtilsHandler.deviceId(_context);
		r.sdkVersion = ApplicationConstant.currentSdkVersion;
		r.networkInfo = networkInfo;
		r.isTestDevice = String.valueOf(UtilsHandler.getDeviceType(_context));
		r.countryCode = UtilsHandler.countryCode(_context);
		r.cityName = UtilsHandler.city;
		return r;
	}

	/**
	 * <code>handleTournament</code> shows the popup that fits the user's stats for the tournament
	 * @param t
	 * @return true if a popup was shown for a saved tournament
	 */
	private boolean handleTournament(Tournament t) {
		boolean isPopupShown = false;
		// When no id is cached the participation popup is still shown, but the method returns
		// false.
		String tid = LocalCacheHandler.savedTournamentID();
		if (tid != null) {
			try {
				UserStatsRequest r = (UserStatsRequest) prepareRequest(UserStatsRequest.class);
				r.tournament_Id = tid;
				UserStats stats = TournamentHandler.getUserTournamentStats(r);
				if (stats != null) {
					savedStats = stats;
					String email = stats.email;
					if (email != null) {
						LocalCacheHandler.saveEmail(email, stats.isVerified);
						// The server says the user has not joined, so the local cache is reset for
						// this tournament before asking again.
						if (!stats.hasparticipated) {
							LocalCacheHandler.resetWithTournament(tid);
							showParticipationPopup(t, stats, false);
							
							isPopupShown = true;
						} else {
							// The server says the user has joined. The local flag is synced, and
							// the popup depends on whether the email is verified.
							LocalCacheHandler.setParticipationPerTournament(tid);
							if (stats.isVerified) {
								showPostParticipationPopup(t, stats, email, false);
							} else {
								showVerificationPopup(t, stats, email, false);
							}
							isPopupShown = true;
						}
					} else {
						// No email record for the user.
						showParticipationPopup(t, stats,false);
						isPopupShown = true;
					}
				} else {
					// No stats record for the user.
					showParticipationPopup(t, null,false);
					isPopupShown = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Tournament is new
			showParticipationPopup(t, null,false);
		}
		return isPopupShown;
	}

	public void showToast(final String msg) {
		// Called from the score thread, which has no Looper: the toast is made on the UI thread.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(_activity, msg, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * <code>startActivityForBestScore</code> shows the score that you've made in the particular  
	 * tournament in terms of winning position 
	 * Exceptional condition: not showing the bestscore popup if time out greater than set time.
	 * @param responseTime 
	 */
	public void startActivityForBestScore(long responseTime) {
		try {
			// A responseTime above 3000 skips the popup; exactly 3000 still shows it.
			if(responseTime > Long.parseLong(ApplicationConstant.MAX_RESPONSE_TIME_MILLISECONDS)){
				Log.d("meltedex", "Request Time Out:"+responseTime +" Max time allowed: "+ApplicationConstant.MAX_RESPONSE_TIME_MILLISECONDS+" Not calling activity.");
			}else{
			UserStatsRequest r = (UserStatsRequest) prepareRequest(UserStatsRequest.class);
			r.tournament_Id = LocalCacheHandler.savedTournamentID();
			UserStats stats = TournamentHandler.getUserTournamentStats(r);
			if (stats != null) {
				savedStats = stats;
				showBestScorePopup(savedTournament, stats, stats.email, stats.isTest);
			}}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * <code>startActivityForTournamentEnd</code> for showing when does the tournament is end
	 * and the popup shows the popup screen when the tournament is end.
	 * Exceptional condition: not showing the tournament end popup if time out greater than set time.
	 * @param responseTime 
	 */
	public void startActivityForTournamentEnd(long responseTime) {
		try {
			// Same 3000 limit as the best score popup.
			if(responseTime > Long.parseLong(ApplicationConstant.MAX_RESPONSE_TIME_MILLISECONDS)){
				Log.d("meltedex", "Request Time Out:"+responseTime +" Max time allowed: "+ApplicationConstant.MAX_RESPONSE_TIME_MILLISECONDS+" Not calling activity.");
			}else{
			UserStatsRequest r = (UserStatsRequest) prepareRequest(UserStatsRequest.class);
			r.tournament_Id = LocalCacheHandler.savedTournamentID();
			UserStats stats = TournamentHandler.getUserTournamentStats(r);
			if (stats != null) {
				savedStats = stats;
				showTournamentEndPopup(savedTournament, stats, stats.email, stats.isTest);
			}}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * <code>canceled</code> logs the click on the later button at the server
	 */
	public void canceled() {
		try {
			CancelationRequest r = (CancelationRequest) prepareRequest(CancelationRequest.class);
			// Requires savedTournament. Only the two reflective exceptions are caught here.
			r.tournamentId = savedTournament.identifier;
			TournamentHandler.logLaterButtonClickAtServer(r);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <code>isRequestToBeSent</code> Is the Request is valid and passed the min SDK Version
	 */
	private static boolean isRequestToBeSent() {
		// Stays true unless both versions are known and the current one is lower.
		boolean isRequestToBeSent = true;
		if (!isCurrentSdkValid()) {
			isRequestToBeSent = false;
			Log.d("meltedex", "current sdk version " + ApplicationConstant.currentSdkVersion
					+ " not supported at server. Min. sdk required: "
					+ ApplicationConstant.minSdkVersionSupportedAtServer);
		}
		return isRequestToBeSent;
	}

	/**
	 * <code>isCurrentSdkValid</code> validate the SDK version for the current request to make
	 */
	private static boolean isCurrentSdkValid() {
		boolean isCurrentSdkValid = true;
		try {
			// Missing or unparseable versions count as valid. Versions are compared as floats, so
			// "2.1" against a minimum of "2.0" gives 2.1 >= 2.0 and passes.
			if (ApplicationConstant.minSdkVersionSupportedAtServer != null && ApplicationConstant.currentSdkVersion != null) {
				float serverMinSdk = Float.parseFloat(ApplicationConstant.minSdkVersionSupportedAtServer);
				float currentSdk = Float.parseFloat(ApplicationConstant.currentSdkVersion);
				isCurrentSdkValid = currentSdk >= serverMinSdk;
			}
		} catch(NumberFormatException e){
			// ignored
		}
		
		return isCurrentSdkValid;
	}

	/**
	 * <code>showParticipationPopup</code> 
	 * Shows the participation popup that to confirm participation for the known user
	 */
	private void showParticipationPopup(Tournament t, UserStats s,boolean isTestMode) {

		// No email is passed to the participation popup.
		MyParcelable mParcelable = new MyParcelable(t, s, null, isTestMode,ApplicationConstant.isAppPortrait, PopupType.PARTICIPATION);
		callActivity(mParcelable);
	}

	/**
	 * <code>showPostParticipationPopup</code>if the user is participated then it show post ParticipationPopup
	 */
	private void showPostParticipationPopup(Tournament t, UserStats s, String email, boolean isTestMode) {

		MyParcelable mParcelable = new MyParcelable(t, s, email, isTestMode,ApplicationConstant.isAppPortrait, PopupType.POST_PARTICIPATION);
		callActivity(mParcelable);

	}

	/**
	 * <code>showVerificationPopup</code> if user is not varified then it shows the VarificationPopup
	 */
	private void showVerificationPopup(Tournament t, UserStats s, String email, boolean isTestMode) {
		 MyParcelable mParcelable = new MyParcelable(t, s, email, isTestMode,ApplicationConstant.isAppPortrait, PopupType.VERIFICATION);
		callActivity(mParcelable);
	}
	/**
	 * <code>showTournamentEndPopup</code> shows the tournament end popup
	 * @param s {@link UserStats} of the user
	 */
	private void showTournamentEndPopup(Tournament t, UserStats s, String email, boolean isTestMode) {
		 MyParcelable mParcelable = new MyParcelable(t, s, email, isTestMode,ApplicationConstant.isAppPortrait, PopupType.T_END);
		callActivity(mParcelable);
	}
	/**
	 * <code>showBestScorePopup</code> shows the best score popup
	 * @param s {@link UserStats} of the user
	 */
	private void showBestScorePopup(Tournament t, UserStats s, String email, boolean isTestMode) {
		 MyParcelable mParcelable = new MyParcelable(t, s, email, isTestMode,ApplicationConstant.isAppPortrait, PopupType.BEST_SCORE);
		callActivity(mParcelable);
	}
	/**
	 * This Method is to call the Activity from anywhere in the Meltedex SdK 
	 * @param mParcelable {@link MyParcelable}
	 */

	private void callActivity(final MyParcelable mParcelable) {
		// Callers run on the AsyncTask background thread, so the start is posted to the UI thread.
		// SINGLE_TOP reuses MainActivity when it is already on top, and the data arrives under the
		// "MyData" key.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent myIntent = new Intent(_activity, MainActivity.class);
				myIntent.putExtra("MyData", mParcelable);
			    myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				Log.d("meltedex", "context: " + _context);
				_activity.startActivity(myIntent);
			}
		});
	}

    /**
     * Returns null until init has created the instance.
     */
    protected static Meltedex getReference() {
		return WORKER;
	}

	/**
	 * Class <code>MeltedexTaskManager</code> runs the initialization of the given instance in the background.
	 */
	private static class MeltedexTaskManager extends AsyncTask<Meltedex, Void, Void> {

		@Override
		protected Void doInBackground(Meltedex... params) {
			if (params == null || params.length != 0) {
				Meltedex meltedex = params[0];
				meltedex.localInit();
			}
			return null;
		}

	}
	
	

}
