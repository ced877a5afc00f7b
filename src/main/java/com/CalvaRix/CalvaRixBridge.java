/*
 * Connects an Android activity to the Kiip reward SDK through static state shared by all methods.
 * initCalvaRixBridge must run first: it stores the activity and attaches, or recovers, a
 * KiipFragmentCompat. initWithKiipAppIdWithKey then initializes Kiip on the UI thread, registers
 * the content listener and opens a session. Session start, session end and saveMomentAt each pass
 * any returned Poptart to onPoptart for display.
 */
package com.CalvaRix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.KiipFragmentCompat;
import me.kiip.sdk.Poptart;

public class CalvaRixBridge{

	/**
	 * Assigned only inside the UI-thread runnable of initWithKiipAppIdWithKey; onStart and onStop
	 * test it for null to tell whether Kiip has been initialized yet.
	 */
	private static Kiip              s_kiip            = null;
	private static final String      KIIP_TAG          = "kiip_fragment_tag";
	private static KiipFragmentCompat mKiipFragment     = null;
	private static Activity          s_activity        = null;
	
	/**
	 * Only logs delivered content; it is registered on the Kiip instance during initialization.
	 */
	static Kiip.OnContentListener onContentListener = new Kiip.OnContentListener() {
	   public void onContent(Kiip kiip, String transactionId, int rewardId, String contentId, String receipt) {
		   Log.v(KIIP_TAG,"OnContentListener " + transactionId + " " + rewardId + " " + contentId + " " + receipt);
	   }
	};

	public static void initCalvaRixBridge(Activity activity,Bundle savedInstanceState) {
		s_activity = activity;
		
		// The cast throws ClassCastException unless the activity is a FragmentActivity, because
		// the fragment comes from the support library.
		FragmentActivity fActivity = (FragmentActivity) activity;
		// When the activity is recreated, the fragment manager restores the fragment added earlier
		// under KIIP_TAG. Looking it up instead of adding a new one keeps a single fragment
		// attached.
		if (savedInstanceState != null) {
			mKiipFragment = (KiipFragmentCompat) fActivity.getSupportFragmentManager().findFragmentByTag(KIIP_TAG);
		} else {
			mKiipFragment = new KiipFragmentCompat();

			// Add the Kiip Fragment to this Activity.
			fActivity.getSupportFragmentManager()
					.beginTransaction()
					.add(mKiipFragment, KIIP_TAG)
					.commit();
		}
	}
	
	public static void initWithKiipAppIdWithKey(final String appID, final String signature) 
	{
		Log.v(KIIP_TAG,"initWithKiipAppIdWithKey Called");
		// This reads s_activity, so initCalvaRixBridge must have run first; Kiip setup then
		// happens on the UI thread instead of the caller's thread.
		s_activity.runOnUiThread(new Runnable() {
	             @Override 
	             public void run() {
	        		    s_kiip = Kiip.init(s_activity.getApplication(), appID, signature);	

	        		    Kiip.setInstance(s_kiip);	
	        		    
	        		    Kiip.getInstance().setOnContentListener(onContentListener);
	        		    
	        		    // Starts the first session at once, without waiting for a lifecycle call
	        		    // to onStart.
	        		    onStart();	
	             }
		});
	}
	
	public static void onStart() {
			
		// Check to see if the Kiip Singleton has been initialized.
		if(s_kiip == null) {
			
			Log.v(KIIP_TAG,"s_kiip is NULL");
			
		} else {
			Log.v(KIIP_TAG,"Start Session");
	
		    Kiip.getInstance().startSession(new Kiip.Callback() {
		        @Override
		        public void onFailed(Kiip kiip, Exception exception) {
		        	Log.v(KIIP_TAG,"onStart onFailed ");
		        }
		
		        @Override
		        public void onFinished(Kiip kiip, Poptart poptart) {
		        	Log.v(KIIP_TAG,"onStart onFinished ");
		            onPoptart(poptart);
		        }
		    });
	    }
	}
	
	public static void onStop() {
		
		// Check to see if the Kiip Singleton has been initialized.
		if(s_kiip == null) {
			
			Log.v(KIIP_TAG,"s_kiip is NULL");
			
		} else {	
	    Kiip.getInstance().endSession(new Kiip.Callback() {
	        @Override
	        public void onFailed(Kiip kiip, Exception exception) {

	        	Log.v(KIIP_TAG,"onStop onFailed ");
	        }
	
	        @Override
	        public void onFinished(Kiip kiip, Poptart poptart) {
	            onPoptart(poptart);
	        }
	    });
	    }
	}
	
	
	
	/**
	 * Shows the reward through the fragment set in initCalvaRixBridge. Every session and moment
	 * callback ends here.
	 */
	public static void onPoptart(Poptart poptart) {
		
		Log.v(KIIP_TAG,"onPoptart called" + poptart);
		
		// Handle an incoming poptart.
	    mKiipFragment.showPoptart(poptart);
	}
	
	
	public static void saveMomentAt(final String moment_identifier) 
	{
		 Log.v(KIIP_TAG,"saveMoment Called");
		 s_activity.runOnUiThread(new Runnable() {
	             @Override 
	             public void run() {
				
				    // No null check on the Kiip instance comes before this call, unlike onStart
				    // and onStop, so Kiip must be initialized before a moment is saved.
				    Kiip.getInstance().saveMoment(moment_identifier, new Kiip.Callback() {
				        @Override
				        public void onFinished(Kiip kiip, Poptart reward) {
				        	 Log.v(KIIP_TAG,"saveMoment onFinished " + reward);
				        	onPoptart(reward);
				        }
				
				        @Override
				        public void onFailed(Kiip kiip, Exception exception) {
				        	Log.v(KIIP_TAG,"saveMoment onFailed");
				        }
				    });
	             }
		 });
		
	}
	
	
	
}
