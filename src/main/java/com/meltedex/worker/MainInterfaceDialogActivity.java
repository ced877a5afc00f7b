/*
 * Builds a tournament dialog entirely in code, and picks its right-hand panel from whether the
 * player has entered an email, whether it is verified, and whether the tournament is live,
 * finished or upcoming. onCreate reads Meltedex.WORKER.savedTournament and serverTime, then builds
 * the image column, the button column, the prize table and one state panel. It then wires the
 * three side buttons to switch between the state panel, the prize table and the leaderboard page.
 * The panel builders share the activity's view fields and the root layout: each reassigns fields
 * such as tournamentStatus, email, participate and Leter, and adds its panel to layout, so layout
 * and buttonLayout must exist before any builder runs. Each link that closes the dialog calls
 * SetPopupTime on Meltedex.WORKER first; the back key does not.
 */
package com.meltedex.worker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltedex.model.Tournament;
import com.dinzylab.worker.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog-styled, landscape-only activity that shows the state of Meltedex.WORKER.savedTournament.
 * On the left is an image column, then a column of three buttons, then one state panel chosen from
 * LocalCacheHandler flags and the tournament status. The prize panel is built every time and stays
 * hidden until "Total Prize" is tapped. All sizes are fractions of screenWidth and screenHeight,
 * so every panel scales with the device.
 */
public class MainInterfaceDialogActivity extends Activity
{
	/**
	 * Dialog size in pixels, 80% of the display in each direction. Every child size and margin
	 * below is a fraction of these two values. For example, a 1920 x 1080 display gives 1536 x
	 * 864, so the button column is (int)(1536 * 0.25) = 384 px wide.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Both start as the HSV form of the tournament colour and are then darkened by different
	 * amounts. hsvColor tints buttons at rest, and pressedHsv marks whichever side button is
	 * selected.
	 */
	float[] hsvColor,pressedHsv;
	
	/**
	 * Root view of the dialog; every panel builder adds its panel here, so it must be created
	 * before any builder is called.
	 */
	RelativeLayout layout;
	RelativeLayout buttonLayout;
	/**
	 * Each panel field stays null unless onCreate chose that panel or a later tap built it, which
	 * is why the click handlers test these fields for null before touching them.
	 */
	RelativeLayout mainInerFaceLayout;
	RelativeLayout prizeDistributionLayout;
	RelativeLayout scoreInterfaceLayout;
	RelativeLayout verifyEmailLayout;
	RelativeLayout changeEmailIdLayout;
	RelativeLayout successFulyParticipaed;
	RelativeLayout upcomingAfterParticipateLayout;
	RelativeLayout tournamentEndedLayout;
	
	/**
	 * The panel builders reassign these views, and the click listeners read the fields at click
	 * time, not when the listener was created. After another builder runs, a listener that reads
	 * email or participate therefore works on the newer view.
	 */
	ImageView aboutMeltedex,prizeImage,prizeIcon;
	EditText email;
	Button participate,startTimeButton,prizeMoneyButton,moreinfoButton,updateEmailid;
	TextView tournamentName,participateText,emailAddText,Leter,tournamentStatus,tournamentTime;
	
	/**
	 * Both are set just before a countdown starts; timeStrig is read on every tick, so it must
	 * hold its prefix before start() is called.
	 */
	String tournamentStatusString;
	String timeStrig;
	// The state panel's countdown; it stops when the dialog is destroyed.
	CountDownTimer timer;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the email form, the live score panel and the upcoming panel start a countdown, and
		// onCreate builds at most one of them, so timer is null for the verify and ended panels.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			// The window feature must be requested before setContentView, which happens only at
			// the end of the try block once every panel is built.
			this.setTheme(android.R.style.Theme_Dialog);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Touches outside the dialog do not close it, so it closes only through its own links,
			// the back key, or the finish() in the catch.
			this.setFinishOnTouchOutside(false);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
		    
			// Example: a 2000 x 1200 px display gives screenWidth 1600 and screenHeight 960.
			screenWidth = (int) (metrics.widthPixels * .80);
		    screenHeight = (int) (metrics.heightPixels * .80);
		    
		    hsvColor = new float[3];
		    pressedHsv = new float[3];
		    
		    // colorCode is expected as "r,g,b" with at least three numeric parts. A null
		    // tournament, a null code or fewer than three parts throws here, and the catch at the
		    // end of onCreate stops the setup before any content is set and closes the dialog.
		    String colorString = Meltedex.WORKER.savedTournament.colorCode;
		    // Kept for the Leaderboard link: the ended panel below clears savedTournament.
		    final String tournamentId = Meltedex.WORKER.savedTournament.identifier;
		    String colorArray[] = colorString.split(",");
		   
		    // Each part goes through Float.parseFloat and then an int cast, so a part such as
		    // "200.9" becomes 200. The two identical calls give hsvColor and pressedHsv the same
		    // starting HSV values, which are darkened separately below.
		    Color.RGBToHSV((int)Float.parseFloat(colorArray[0]), (int)Float.parseFloat(colorArray[1]), (int)Float.parseFloat(colorArray[2]), hsvColor);
			Color.RGBToHSV((int)Float.parseFloat(colorArray[0]), (int)Float.parseFloat(colorArray[1]), (int)Float.parseFloat(colorArray[2]), pressedHsv);

		    // The layout is tuned for a wide dialog, and every size is a fraction of the 80%
		    // metrics read above.
		    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	 
		    layout = new RelativeLayout(this);
		    layout.setId(6000);
		    
		    // The root shows the undarkened tournament colour, which stays visible around and
		    // between the black panels.
		    layout.setBackgroundColor(Color.rgb((int)Float.parseFloat(colorArray[0]), (int)Float.parseFloat(colorArray[1]), (int)Float.parseFloat(colorArray[2])));
		    
		    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		    
		    				// Image RelativeLayout
		    
		    				RelativeLayout apprixImageRelativeLayout = new RelativeLayout(this);		
		    				apprixImageRelativeLayout.setId(7000);
		    				// The image column takes 21% of the dialog width and its full height,
		    				// and is pinned to the top-left corner.
		    				RelativeLayout.LayoutParams apprixImageRelative_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.21), RelativeLayout.LayoutParams.MATCH_PARENT);
		    				apprixImageRelative_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    				apprixImageRelative_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    				
		    				aboutMeltedex = new ImageView(this);
		    				aboutMeltedex.setId(5001);
		    				RelativeLayout.LayoutParams aboutMeltedex_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.21), (int)(screenHeight * 0.29));
		    				aboutMeltedex_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    				// CENTER_IN_PARENT centres the image in its column, and the left
		    				// margin of 3% of screenWidth shifts it right from that edge.
		    				aboutMeltedex_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    				aboutMeltedex_params.setMargins((int)(screenWidth*0.03),0,0,0); 
		    				aboutMeltedex.setLayoutParams(aboutMeltedex_params);	
		    				
		    			apprixImageRelativeLayout.setLayoutParams(apprixImageRelative_params);
		    			apprixImageRelativeLayout.addView(aboutMeltedex);
		    			// ButtonLayout   
		    buttonLayout = new RelativeLayout(this);
		    // Gives the image column id 8000 in place of the 7000 set above; the button column's
		    // RIGHT_OF rule on the next lines reads that id.
		    apprixImageRelativeLayout.setId(8000);
		    RelativeLayout.LayoutParams buttonLayout_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.25),RelativeLayout.LayoutParams.MATCH_PARENT);		    
		    buttonLayout_params.addRule(RelativeLayout.RIGHT_OF,apprixImageRelativeLayout.getId());
		    
		    	// The brightness is multiplied by itself and then by 0.99. Because HSV value lies
		    	// in 0..1, this always darkens: 0.8 becomes 0.8 * 0.8 * 0.99 = 0.6336.
		    	hsvColor[2]  *= hsvColor[2] * 0.99;
		    	// pressedHsv is darkened four times in a row. Starting from 0.8, it goes 0.6336,
		    	// 0.3974, 0.1564, 0.0242, so the selected button is close to black.
		    	pressedHsv[2]  *= pressedHsv[2] * 0.99;
		    	pressedHsv[2]  *= pressedHsv[2] * 0.99;
		    	pressedHsv[2]  *= pressedHsv[2] * 0.99;
		    	pressedHsv[2]  *= pressedHsv[2] * 0.99;

		    prizeMoneyButton = new Button(this);
		    prizeMoneyButton.setId(5002);
		    // The not-participated branch keeps this label; each other branch below replaces it
		    // with Reminder, Score, End or Starts In.
		    prizeMoneyButton.setText("Participate");
		    prizeMoneyButton.setTextSize(12);
		    prizeMoneyButton.setTextColor(Color.WHITE);
		    // It starts in the pressed colour because the state panel is what the dialog shows
		    // first.
		    prizeMoneyButton.setBackgroundColor(Color.HSVToColor(pressedHsv));
		  
			RelativeLayout.LayoutParams meltedexAppButtonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.22),(int)(screenHeight * 0.3));
			meltedexAppButtonparm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			meltedexAppButtonparm.setMargins((int)(screenWidth * 0.02),0,0,0);
			prizeMoneyButton.setLayoutParams(meltedexAppButtonparm);
	   
				// A second darkening step for the resting colour: 0.6336 becomes about 0.3974.
				// Resting buttons are therefore darker than the raw tournament colour but lighter
				// than the pressed one at 0.0242.
				hsvColor[2]  *= hsvColor[2] * 0.99;
		    startTimeButton = new Button(this);
		    startTimeButton.setId(5003);
		    startTimeButton.setText("Total Prize");
		    startTimeButton.setTextSize(12);
		    startTimeButton.setTextColor(Color.WHITE);
		    startTimeButton.setBackgroundColor(Color.HSVToColor(hsvColor));
			
			RelativeLayout.LayoutParams closeButtonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.22),(int)(screenHeight * 0.3));
			// BELOW stacks the three side buttons top to bottom, with a gap of 1% of screenHeight
			// between them.
			closeButtonparm.addRule(RelativeLayout.BELOW,prizeMoneyButton.getId());
			closeButtonparm.setMargins((int)(screenWidth * 0.02),(int)(screenHeight * 0.01),0,0);
			startTimeButton.setLayoutParams(closeButtonparm);
	    
		    moreinfoButton = new Button(this);
		    moreinfoButton.setId(5004);
		    moreinfoButton.setText("Leaderboard");
		    moreinfoButton.setTextSize(12);
		    moreinfoButton.setTextColor(Color.WHITE);
		    moreinfoButton.setBackgroundColor(Color.HSVToColor(hsvColor));
		    
			RelativeLayout.LayoutParams moreinfoButtonParam = new RelativeLayout.LayoutParams((int)(screenWidth * 0.22),(int)(screenHeight * 0.31));
			moreinfoButtonParam.addRule(RelativeLayout.BELOW,startTimeButton.getId());
			moreinfoButtonParam.setMargins((int)(screenWidth * 0.02),(int)(screenHeight * 0.01),0,0);
			moreinfoButton.setLayoutParams(moreinfoButtonParam);

		    buttonLayout.addView(prizeMoneyButton);
		    buttonLayout.addView(startTimeButton);
		    buttonLayout.addView(moreinfoButton);
		    buttonLayout.setLayoutParams(buttonLayout_params);
		    
		               // RelativeLayout for Prize Distribution	   
		    prizeDistributionLayoutMethod();	   
		    prizeDistributionLayout.setVisibility(View.INVISIBLE);
		    
		    	              // RelativeLayout for Main page
		    if(!LocalCacheHandler.hasParticipated())
		    {
				mainInerFaceLayout = new RelativeLayout(this);
				mainInerFaceLayout.setBackgroundColor(Color.BLACK);
				// Each state panel is 60% of the dialog width and its full height. It is placed by
				// a left margin of 45% of screenWidth, for example 720 px when screenWidth is
				// 1600.
				RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
				paramsInner.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
				paramsInner.setMargins((int)(screenWidth * 0.45),0,0,0);
				
				tournamentTime = new TextView(this);
				tournamentTime.setId(5011);
				Date tournamentStartDate=null,tournamentEndDate=null,serverDateTime =null;
				
				long counterTime = 0;
				
				// Times are parsed in the device's default time zone and locale. A string in any
				// other shape throws ParseException, which the catch at the end of onCreate
				// receives, so the dialog is never given content and closes.
				SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.getDefault());
				
				tournamentStartDate = parser.parse(Meltedex.WORKER.savedTournament.startTime);
	        	tournamentEndDate = parser.parse(Meltedex.WORKER.savedTournament.endTime);
	        	serverDateTime = parser.parse(Meltedex.WORKER.serverTime);
	        	
	        	// LIVE counts down to the end time and UPCOMING counts down to the start time. Any
	        	// other status leaves counterTime at 0 and leaves timeStrig and
	        	// tournamentStatusString unchanged, which is null on a first build.
	        	if(Meltedex.WORKER.savedTournament.checkStatus() == Tournament.TOURNAMENT_STATUS.LIVE)
	 			{
	        		// Example: an end time of 10:00:00.000 with a server time of 08:30:00.000
	        		// gives 5,400,000 ms to count down.
	        		counterTime = tournamentEndDate.getTime() - serverDateTime.getTime();
	        		timeStrig = "Ends in ";
	        		tournamentStatusString = "REAL TOURNAMENT";
	        	}
	        	else if(Meltedex.WORKER.savedTournament.checkStatus() == Tournament.TOURNAMENT_STATUS.UPCOMING)
	        	{
	        		counterTime = tournamentStartDate.getTime()-serverDateTime.getTime();
	        		timeStrig = "Starts in ";
	        		tournamentStatusString = "REAL TOURNAMENT";

	        	}

	        	// The timer ticks every 1000 ms from counterTime down. onFinish does nothing, so
	        	// the label keeps the text of its last tick.
	        	timer = new CountDownTimer(counterTime,1000) {
	            	int days,hours,minutes,seconds ;

	        		@Override
	        		public void onFinish() {
	        		}
	        		@Override
	        		public void onTick(long millisUntilFinished) {

	        			// Example: 93,784,000 ms gives 93784 s, then 26 hours, 184 s left over, 3
	        			// minutes and 4 seconds. The 24-hour split below turns this into 1 day and
	        			// 2 hours.
	        			int secondsLeft = (int) (millisUntilFinished / 1000);
	        			
	        			days=0;
	        			hours = secondsLeft / 3600;
	        	        int tempMint = (secondsLeft - (hours * 3600));
	        	        minutes = tempMint / 60;
	        	        seconds = tempMint - (minutes * 60);

	        	        // Days are split off only when there are 24 or more hours, so shorter
	        	        // counts show "0d".
	        	        if (hours >= 24){
	        	            days = hours / 24;
	        	            hours = hours - (days * 24);
	        	        }

	        	        // No part is zero-padded, so the worked example above shows "1d 2:3:4".
	        	        tournamentTime.setText(""+timeStrig+ "" +days+"d "+hours+":"+minutes+":"+seconds);
	        	                  
	        		}
	        	}.start();
	        			    	 		
				// The label text comes from the status branch above and is empty of any set value
				// when neither LIVE nor UPCOMING matched.
				tournamentStatus = new TextView(this);
				tournamentStatus.setText(tournamentStatusString);
				tournamentStatus.setTextColor(Color.WHITE);
				tournamentStatus.setTypeface(null,Typeface.BOLD); 
				RelativeLayout.LayoutParams tournamentStatusText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.1));
				tournamentStatusText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				tournamentStatusText_params.setMargins((int) (screenWidth * 0.1),(int) (screenHeight * 0.03),0,0);
				tournamentStatus.setLayoutParams(tournamentStatusText_params);
				
				tournamentTime.setTextColor(Color.WHITE);
				tournamentTime.setTypeface(null,Typeface.BOLD);
				RelativeLayout.LayoutParams tournamentTimeText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.15));
				tournamentTimeText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				tournamentTimeText_params.setMargins((int) (screenWidth * 0.1),(int) (screenHeight * 0.1),0,0);
				tournamentTime.setLayoutParams(tournamentTimeText_params);
				
			    participateText = new TextView(this);
			    participateText.setId(369);
			    participateText.setText("ENTER YOUR EMAIL-ID TO PARTICIPATE & CLAIM REWARDS");
			    participateText.setTextColor(Color.WHITE);
			    participateText.setTextSize(12);
			    participateText.setGravity(Gravity.CENTER);
			    
			    RelativeLayout.LayoutParams participateText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.2));
			    participateText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			    // CENTER_IN_PARENT together with ALIGN_PARENT_TOP keeps the prompt at the top and
			    // centres it across the panel, and the margins then push it 15% right and 20%
			    // down.
			    participateText_params.addRule(RelativeLayout.CENTER_IN_PARENT);
			    participateText_params.setMargins((int) (screenWidth * 0.15),(int) (screenHeight * 0.2),0,0);
			    participateText.setLayoutParams(participateText_params);            

			    email = new EditText(this);
				email.setId(5007);
				email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				email.setHint("Email Id");
				email.setTextSize(12);
				email.setTextColor(Color.GRAY);
				email.setBackgroundColor(Color.WHITE);
				
				RelativeLayout.LayoutParams email_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.4),(int)(screenHeight * 0.12));
				email_params.addRule(RelativeLayout.BELOW,participateText.getId());
				email_params.setMargins((int) (screenWidth * 0.05),(int) (screenHeight * 0.05),0,0);
			    email.setLayoutParams(email_params);
			    
			    participate = new Button(this);
			    participate.setId(5008);
			    participate.setText("PARTICIPATE");
			    participate.setTextColor(Color.WHITE);
			    // The PARTICIPATE button uses the resting colour, the same colour as the
			    // unselected side buttons.
			    participate.setBackgroundColor(Color.HSVToColor(hsvColor));
				RelativeLayout.LayoutParams buttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.3),(int)(screenHeight * 0.15));
				buttonparm.addRule(RelativeLayout.BELOW,email.getId());
				buttonparm.setMargins((int) (screenWidth * 0.1),(int) (screenHeight * 0.02),0,0);
			    participate.setLayoutParams(buttonparm);
			    
			    
			    // "LATER" is a plain TextView that acts as a link; its listener below dismisses
			    // the dialog.
			    Leter = new TextView(this);
			    Leter.setTextColor(Color.GRAY);
			    Leter.setText("LATER");
				Leter.setTextSize(10);
				RelativeLayout.LayoutParams Leterbuttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.2));
				Leterbuttonparm.addRule(RelativeLayout.BELOW,participate.getId());
	            Leterbuttonparm.setMargins((int) (screenWidth * 0.21),(int) (screenHeight * 0.05),0,0);
	            Leter.setLayoutParams(Leterbuttonparm);
				
			    mainInerFaceLayout.addView(tournamentStatus);
			    mainInerFaceLayout.addView(tournamentTime);
			    mainInerFaceLayout.addView(participateText);
			    mainInerFaceLayout.addView(email);
			    mainInerFaceLayout.addView(participate);
			    mainInerFaceLayout.addView(Leter);
			    mainInerFaceLayout.setLayoutParams(paramsInner);
			    
			    // This panel is added to the root before the image, button and prize columns, so
			    // the prize panel, added last, is drawn over it when visible.
			    layout.addView(mainInerFaceLayout);  
			    
			    Leter.setOnClickListener(new View.OnClickListener()
			    {
					@Override
					public void onClick(View v) 
					{
						// Besides recording the popup time, "Later" reports a cancel, just as the
						// back key does while this form is showing.
						Meltedex.WORKER.canceled();
						Meltedex.WORKER.SetPopupTime();
						finish();
						finish();						
					}
				});
			    
			    participate.setOnClickListener(new View.OnClickListener()
			    {
					@Override
					public void onClick(View v) 
					{
						// Resets the button to the resting colour on every tap, whether or not the
						// email is accepted.
						participate.setBackgroundColor(Color.HSVToColor(hsvColor));
						try {
							// An empty field or text that does not match the Android email pattern
							// takes the else branch, and the form stays open.
							if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches())
							{
							    // participated() runs before any view changes. If it throws, the
							    // catch below only logs the error, so the form stays visible and
							    // no success panel is built.
							    Meltedex.WORKER.participated(email.getText().toString());
							    
							    mainInerFaceLayout.setVisibility(View.INVISIBLE);
							    
							    // Builds a new success panel and adds it to the root after the
							    // prize panel, so it draws above everything else.
							    successFullyParticipatedView("Thanks for your participation kindly check your" +
	       						" inbox for the verification link");
														 							    
							    successFulyParticipaed.setVisibility(View.VISIBLE);
							    
						    }
						    else
						    {
						    	Toast.makeText(MainInterfaceDialogActivity.this, "Please Enter Valid Email Id",Toast.LENGTH_LONG).show();
						    }	
						} catch (Exception e) {
							e.printStackTrace();
						}
										      	    
				    }
				});
			    
		    }
		    
		    	      		    // RelativeLayout for ScoreBoard
		    else if(!LocalCacheHandler.isEmailVarified())
		    {
		    	// Unverified players get the verify panel, and the first side button is relabelled
		    	// to return to it.
		    	verifyEmailId();
		    	prizeMoneyButton.setText("Reminder");
		    }
		    else if(Meltedex.WORKER.savedTournament.checkStatus() == Tournament.TOURNAMENT_STATUS.LIVE)
		    {
		    	scoreDialogView();
		    	prizeMoneyButton.setText("Score");
		    	
		    }
		    else if(Meltedex.WORKER.savedTournament.checkStatus() == Tournament.TOURNAMENT_STATUS.FINSHED)
		    {
		    	
		    	// The ended panel is built while savedTournament is still set. The field is
		    	// cleared afterwards, and nothing later in onCreate reads it; the leaderboard link
		    	// uses the tournamentId captured earlier.
		    	tournamentEndView();
		    	prizeMoneyButton.setText("End");
		    	Meltedex.WORKER.savedTournament = null;
		    	
		    }

		    else
		    {
		    	// Reached only for a verified participant whose tournament checkStatus() reports
		    	// as neither LIVE nor FINSHED.
		    	UpcomingAfterParticipatedView();
		    	prizeMoneyButton.setText("Starts In");
		    	
		    }
		    
		    
		    // The state panel was already added by its branch, so the drawing order is state
		    // panel, image column, button column, then prize panel. That order puts the prize
		    // panel on top.
		    layout.addView(apprixImageRelativeLayout);
		    layout.addView(buttonLayout);
		    layout.addView(prizeDistributionLayout);
		    layout.setLayoutParams(params);		    
		    setContentView(layout);
		    // Forces the window to the same 80% size as the root layout params; the dialog theme
		    // would otherwise size the window itself.
		    getWindow().setLayout(screenWidth, screenHeight);
		    
		    
		    			    // Button Actions 
		    prizeMoneyButton.setOnClickListener(new View.OnClickListener()
		    {
				@Override
				public void onClick(View arg0)
				{	
					prizeMoneyButton.setBackgroundColor(Color.HSVToColor(pressedHsv));
					startTimeButton.setBackgroundColor(Color.HSVToColor(hsvColor));
					moreinfoButton.setBackgroundColor(Color.HSVToColor(hsvColor));
					
					prizeDistributionLayout.setVisibility(View.INVISIBLE);
					
					// The change-email panel is added after the prize panel and would otherwise
					// stay drawn over the panel being restored.
					if((changeEmailIdLayout != null && changeEmailIdLayout.getVisibility() == View.VISIBLE))
					 {
						 changeEmailIdLayout.setVisibility(View.INVISIBLE);
					 }
					
					if(!LocalCacheHandler.hasParticipated())
					{						
						mainInerFaceLayout.setVisibility(View.VISIBLE);	
					}
					
					else if(LocalCacheHandler.hasParticipated() && !LocalCacheHandler.isEmailVarified()
							&& verifyEmailLayout != null && verifyEmailLayout.getVisibility() == View.INVISIBLE)
					{
						verifyEmailLayout.setVisibility(View.VISIBLE);
					}
					
					else if(scoreInterfaceLayout != null)
					{
						scoreInterfaceLayout.setVisibility(View.VISIBLE);
					}
					else if(successFulyParticipaed != null)
					{	
						successFulyParticipaed.setVisibility(View.VISIBLE);
					}
				}	
			});
		    
		    // Shows the prize panel. The change-email and success panels are added after it and
		    // draw above it, so they are hidden here to let it show.
		    startTimeButton.setOnClickListener(new View.OnClickListener()
		    {
				@Override
				public void onClick(View arg0) 
				{
					startTimeButton.setBackgroundColor(Color.HSVToColor(pressedHsv));
					prizeMoneyButton.setBackgroundColor(Color.HSVToColor(hsvColor));
					moreinfoButton.setBackgroundColor(Color.HSVToColor(hsvColor));
					
					prizeDistributionLayout.setVisibility(View.VISIBLE);
					if(changeEmailIdLayout != null && changeEmailIdLayout.getVisibility() == View.VISIBLE)
					 {
						 changeEmailIdLayout.setVisibility(View.INVISIBLE);
					 }
					
					if(successFulyParticipaed != null && successFulyParticipaed.getVisibility() == View.VISIBLE)
					{
						successFulyParticipaed.setVisibility(View.INVISIBLE);
					}
				}
			});
		    // Opens the leaderboard page for the captured tournament id, with the saved email
		    // added as a query parameter. It uses the copied id because savedTournament may
		    // already be null.
		    moreinfoButton.setOnClickListener(new View.OnClickListener()
		    {
				@Override
				public void onClick(View arg0) 
				{
					startTimeButton.setBackgroundColor(Color.HSVToColor(hsvColor));
					prizeMoneyButton.setBackgroundColor(Color.HSVToColor(hsvColor));
					moreinfoButton.setBackgroundColor(Color.HSVToColor(pressedHsv));
					
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.prize-tournaments.example/webView/leaderBoard/" 
					+tournamentId+"?email="+LocalCacheHandler.savedEmail())));
				}
			});
		    
		}
		
		catch (Exception e1)
		{
			e1.printStackTrace();
			// A setup that stopped part way has no content to show: close the dialog.
			finish();
		}		    
	}
	
	/**
	 * Builds a black panel with a "Success" title, the given message and a Close link, and adds it
	 * to the root. Each call adds a new panel and points successFulyParticipaed at the newest one,
	 * so repeated calls stack panels. Close records the popup time and finishes.
	 */
	void successFullyParticipatedView(String str)
	{
		
		successFulyParticipaed = new RelativeLayout(this);
		successFulyParticipaed.setBackgroundColor(Color.BLACK);
		
		RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
		paramsInner.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
		paramsInner.setMargins((int)(screenWidth * 0.45),0,0,0); 
			
		
		tournamentStatus = new TextView(this);
		tournamentStatus.setText("Success");
		tournamentStatus.setTextColor(Color.WHITE);
		tournamentStatus.setTypeface(null,Typeface.BOLD); 
		RelativeLayout.LayoutParams tournamentStatusText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.1));
		tournamentStatusText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tournamentStatusText_params.setMargins((int) (screenWidth * 0.18),(int) (screenHeight * 0.2),0,0);
		tournamentStatus.setLayoutParams(tournamentStatusText_params);
		
		participateText = new TextView(this);
		participateText.setId(22827);
		participateText.setText(str);
		participateText.setTextColor(Color.WHITE);
				
		participateText.setGravity(Gravity.CENTER);
		participateText.setTextSize(13);
        RelativeLayout.LayoutParams participateText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.4));
        participateText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        participateText_params.setMargins((int) (screenWidth * 0.02),(int) (screenHeight * 0.3),0,0);
        participateText.setLayoutParams(participateText_params);       
		
		Leter = new TextView(this);
		Leter.setTextColor(Color.GRAY);
		Leter.setText("Close");
		Leter.setTextSize(15);
		RelativeLayout.LayoutParams Leterbuttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.1));
		// The Close link is placed below the message by the message's id 22827, which is unique
		// within this panel.
		Leterbuttonparm.addRule(RelativeLayout.BELOW,participateText.getId());
		Leterbuttonparm.setMargins((int) (screenWidth * 0.2),(int) (screenHeight * 0.01),0,0);
        Leter.setLayoutParams(Leterbuttonparm);
        
        Leter.setOnClickListener(new View.OnClickListener()
	     {  
    		  @Override
    		 public void onClick(View v)
    		  {
    			  Meltedex.WORKER.SetPopupTime();
    			  finish();
    		 }
	     });
	    successFulyParticipaed.addView(participateText);	
	    successFulyParticipaed.addView(tournamentStatus);
	    successFulyParticipaed.addView(Leter);
	    successFulyParticipaed.setLayoutParams(paramsInner);
		// The panel is visible as soon as it is added, and it draws above every panel added before
		// it, the prize panel included.
		layout.addView(successFulyParticipaed); 	
	}
	
    /**
     * Builds the hidden prize panel: a header with the prize icon and "Win $total", above a
     * two-column table that lists each position range with its per-winner prize. Values come from
     * savedTournament.prizeDistribution, read in list order.
     */
    private void prizeDistributionLayoutMethod()
    {
    	 prizeDistributionLayout = new RelativeLayout(this);
         prizeDistributionLayout.setBackgroundColor(Color.BLACK);

         RelativeLayout.LayoutParams paramslayoutOuter = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
         paramslayoutOuter.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
         paramslayoutOuter.setMargins((int)(screenWidth * 0.45),0,0,0); 
        
         RelativeLayout layoutInner = new RelativeLayout(this);
         layoutInner.setBackgroundColor(Color.BLACK);
         // Id 6005 lets the table container's BELOW rule find this header once both are children
         // of prizeDistributionLayout.
         layoutInner.setId(6005);
         
         RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.4));
            
         prizeIcon = new ImageView(this);
         prizeIcon.setBackgroundResource(R.drawable.prize);
         prizeIcon.setId(5021);
         RelativeLayout.LayoutParams prizeIcon_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.12),(int)(screenHeight * 0.2));
         prizeIcon_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
         prizeIcon_params.addRule(RelativeLayout.CENTER_IN_PARENT);
         prizeIcon_params.setMargins((int) (screenWidth * 0.13),(int) (screenHeight * 0.05),0,0);
         prizeIcon.setLayoutParams(prizeIcon_params);

            RelativeLayout tableRelativeLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams tableRelative_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.7));
            tableRelativeLayout.setBackgroundColor(Color.BLACK);
            tableRelative_params.addRule(RelativeLayout.BELOW,layoutInner.getId());
             
			TableLayout MainLayout = new TableLayout(this);
			 
			TableLayout.LayoutParams tableLayout_params = new TableLayout.LayoutParams((int)(screenWidth * 0.2),(int)(screenHeight * 0.7));
			tableLayout_params.setMargins((int) (screenWidth * 0.4),(int) (screenHeight * 0.2),0,0);
			MainLayout.setPadding(( int) (screenWidth * 0.03), 0, ( int) (screenWidth * 0.03), 0);
			int winners;
			// Stretching all columns splits the table width between the position text and the
			// right-aligned prize text.
			MainLayout.setStretchAllColumns(true);
			
			// startPosition and endPosition hold the running 1-based range of places covered so
			// far.
			int startPosition = 1;
			int endPosition=0;
			int totalPrize = 0;
			
			// Example: entries (1 winner, 100) and (2 winners, 50) give the rows "1-1 Position /
			// $100each" and "2-3 Position / $50each". The running total comes to 100 + 100 = 200.
			for (int i=0;i<Meltedex.WORKER.savedTournament.prizeDistribution.size();i++)
			{			
				TableRow row1 = new TableRow(this);
				TextView text1 = new TextView(this);
				
				// A null or non-numeric winner count makes Integer.parseInt throw
				// NumberFormatException. That exception leaves onCreate through its catch, which
				// closes the dialog.
				winners = Integer.parseInt(Meltedex.WORKER.savedTournament.prizeDistribution.get(i).getNo_of_winners());	
				endPosition += winners;
				text1.setText(startPosition+"-"+endPosition+" Position");
				TextView text2 = new TextView(this);
				totalPrize += Integer.parseInt(Meltedex.WORKER.savedTournament.prizeDistribution.get(i).getPrize_per_winner())*winners;
				// The row shows the prize string exactly as stored, while the total uses its
				// parsed integer value.
				text2.setText("$"+Meltedex.WORKER.savedTournament.prizeDistribution.get(i).getPrize_per_winner()
						+"each");    
				text2.setGravity(Gravity.RIGHT);
							
				row1.addView(text1);
				row1.addView(text2);
				startPosition += winners;
				MainLayout.addView(row1);			   
			}
			
			tournamentName = new TextView(this);
			// With an empty prize list the loop adds no rows and the header reads "Win $0".
			tournamentName.setText("Win $"+totalPrize);
			tournamentName.setTextColor(Color.WHITE);
			tournamentName.setId(5006);
			RelativeLayout.LayoutParams tournamentName_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.1));
			tournamentName_params.addRule(RelativeLayout.BELOW,prizeIcon.getId());
			tournamentName_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    tournamentName_params.setMargins((int) (screenWidth * 0.34),(int) (screenHeight * 0.01),0,0);
		    tournamentName.setLayoutParams(tournamentName_params);
		    
			MainLayout.setLayoutParams(tableLayout_params);
			tableRelativeLayout.addView(MainLayout);
			tableRelativeLayout.setLayoutParams(tableRelative_params);
	 
		    layoutInner.addView(prizeIcon);
		    layoutInner.addView(tournamentName);
		    layoutInner.setLayoutParams(paramsInner);
		    
		    prizeDistributionLayout.addView(layoutInner);
		    prizeDistributionLayout.addView(tableRelativeLayout);
		    prizeDistributionLayout.setLayoutParams(paramslayoutOuter);
    		    
    }
    
    /**
     * Builds the live-tournament panel with a "TOURNAMENT LIVE" title, a countdown, and the
     * player's best score from Meltedex.WORKER.savedStats. It is called only from onCreate's LIVE
     * branch and starts the dialog's single timer.
     */
    void scoreDialogView()
    {
     //ScoreBoard Interface  
    	
	    scoreInterfaceLayout = new RelativeLayout(this);
	    scoreInterfaceLayout.setBackgroundColor(Color.BLACK);
	    
	    RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
	    paramsInner.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
	    paramsInner.setMargins((int)(screenWidth * 0.45),0,0,0); 
	    
	    tournamentStatus = new TextView(this);
	    tournamentStatus.setText("TOURNAMENT LIVE");
	    tournamentStatus.setTextColor(Color.WHITE);
	    tournamentStatus.setTypeface(null,Typeface.BOLD); 
	    RelativeLayout.LayoutParams tournamentStatusText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.15));
	    tournamentStatusText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    tournamentStatusText_params.setMargins((int) (screenWidth * 0.12),(int) (screenHeight * 0.2),0,0);
	    tournamentStatus.setLayoutParams(tournamentStatusText_params);
	    
	    
	    tournamentTime = new TextView(this);				
	    Date tournamentStartDate=null,tournamentEndDate=null,serverDateTime =null;
	    long counterTime = 0;
	    
	    // A parse failure is only logged here. The dates stay null, so the getTime() calls below
	    // throw NullPointerException, which reaches onCreate's catch and closes the dialog.
	    try
	    {
			SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.getDefault());
			tournamentStartDate = parser.parse(Meltedex.WORKER.savedTournament.startTime);
			tournamentEndDate = parser.parse(Meltedex.WORKER.savedTournament.endTime);
			serverDateTime = parser.parse(Meltedex.WORKER.serverTime);
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    	
	    
	    // LIVE counts down to the end time; any other status counts down to the start time.
	    if(Meltedex.WORKER.savedTournament.checkStatus() == Tournament.TOURNAMENT_STATUS.LIVE)
	    {
	    		counterTime = tournamentEndDate.getTime() - serverDateTime.getTime();
	    		timeStrig = "Ends in ";
	    		tournamentStatusString = "REAL TOURNAMENT";
	    }
	    else
	    {
	    	counterTime = tournamentStartDate.getTime()-serverDateTime.getTime();
	    	timeStrig = "Starts in ";
	    	tournamentStatusString = "REAL TOURNAMENT";

	    		
	    }

		// Uses the same tick arithmetic as the email form's countdown: seconds left are split into
		// hours, minutes and seconds, with days split off at 24 hours or more.
		timer = new CountDownTimer(counterTime,1000) {
		    	int days,hours,minutes,seconds ;

		 		@Override
		 		public void onFinish() {
		 		}
		 		@Override
		 		public void onTick(long millisUntilFinished) {

		 			int secondsLeft = (int) (millisUntilFinished / 1000);
		 			
		 			days=0;
		 			hours = secondsLeft / 3600;
		 	        int tempMint = (secondsLeft - (hours * 3600));
		 	        minutes = tempMint / 60;
		 	        seconds = tempMint - (minutes * 60);

		 	        if (hours >= 24){
		 	            days = hours / 24;
		 	            hours = hours - (days * 24);
		 	        }

		 	        tournamentTime.setText(""+timeStrig+ "" +days+"d "+hours+":"+minutes+":"+seconds);
		 	                  
		 		}
		 	}.start();
		        			    	 		
					
		tournamentTime.setTextColor(Color.WHITE);
	    tournamentTime.setTypeface(null,Typeface.BOLD);
	    RelativeLayout.LayoutParams tournamentTimeText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.15));
	    tournamentTimeText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    tournamentTimeText_params.setMargins((int) (screenWidth * 0.1),(int) (screenHeight * 0.27),0,0);
	    tournamentTime.setLayoutParams(tournamentTimeText_params);
		    
	    participateText = new TextView(this);
		participateText.setId(22007);
		participateText.setText("Your Best Score");
		participateText.setTextColor(Color.WHITE);
		participateText.setTextSize(20);
        RelativeLayout.LayoutParams participateText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.1));
        participateText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        participateText_params.setMargins((int) (screenWidth * 0.09),(int) (screenHeight * 0.38),0,0);
        participateText.setLayoutParams(participateText_params);
        
        emailAddText = new TextView(this);
        // The best score is shown in large text below the "Your Best Score" label, positioned by
        // that label's id 22007.
        emailAddText.setText(Meltedex.WORKER.savedStats.best_Score);
        emailAddText.setTextSize(28);
        emailAddText.setTextColor(Color.WHITE);
        emailAddText.setId(22008);
	    RelativeLayout.LayoutParams tournamentName_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.45),(int)(screenHeight * 0.2));
	    tournamentName_params.addRule(RelativeLayout.BELOW,participateText.getId());
	    tournamentName_params.setMargins((int) (screenWidth * 0.17),(int) (screenHeight * 0.05),0,0);
	    emailAddText.setLayoutParams(tournamentName_params);
	   
	    scoreInterfaceLayout.addView(participateText);
	    scoreInterfaceLayout.addView(emailAddText);
	    scoreInterfaceLayout.addView(tournamentStatus);
	    scoreInterfaceLayout.addView(tournamentTime);
	    scoreInterfaceLayout.setLayoutParams(paramsInner);
	    
	    layout.addView(scoreInterfaceLayout);    	
    }
    
    void verifyEmailId()
    {
    		    // VerifyEmail Layout
    	verifyEmailLayout = new RelativeLayout(this);
	    verifyEmailLayout.setBackgroundColor(Color.BLACK);
    
	    RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
	    paramsInner.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
	    paramsInner.setMargins((int)(screenWidth * 0.45),0,0,0); 
	    
	    tournamentStatus = new TextView(this);
	    // The status text embeds LocalCacheHandler.savedEmail() between fixed lines and is centred
	    // within its box.
	    tournamentStatus.setText("You have participated with\n"+LocalCacheHandler.savedEmail()+"\n\n Check your mail for\nVerification link !!");
	    tournamentStatus.setTextColor(Color.WHITE);
	    tournamentStatus.setId(6532);
	    tournamentStatus.setTextSize(14);
	    tournamentStatus.setGravity(Gravity.CENTER);
	    tournamentStatus.setTypeface(null,Typeface.BOLD); 
	    RelativeLayout.LayoutParams tournamentStatusText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.35));
	    tournamentStatusText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    tournamentStatusText_params.setMargins((int) (screenWidth * 0.01),(int) (screenHeight * 0.1),0,0);
	    tournamentStatus.setLayoutParams(tournamentStatusText_params);
	    
	    
	    emailAddText = new TextView(this);
        emailAddText.setText(LocalCacheHandler.savedEmail());
        emailAddText.setTextSize(15);
        emailAddText.setTextColor(Color.WHITE);
        emailAddText.setId(27008);
        emailAddText.setGravity(Gravity.CENTER);
	    RelativeLayout.LayoutParams tournamentName_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.45),(int)(screenHeight * 0.2));
	    tournamentName_params.setMargins((int) (screenWidth * 0.05),(int) (screenHeight * 0.31),0,0);
	    emailAddText.setLayoutParams(tournamentName_params);
	    
	    updateEmailid = new Button(this);
	    updateEmailid.setId(17008);
	    updateEmailid.setText("Change ID");
	    updateEmailid.setTextSize(13);
	    updateEmailid.setTextColor(Color.WHITE);
	    updateEmailid.setBackgroundColor(Color.HSVToColor(hsvColor));
        RelativeLayout.LayoutParams updateEmailidbuttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.23),(int)(screenHeight * 0.15));
		// Both buttons are placed by the status text's id 6532; the Resend button is also placed
		// RIGHT_OF Change ID, so the two sit side by side.
		updateEmailidbuttonparm.addRule(RelativeLayout.BELOW,tournamentStatus.getId());
		updateEmailidbuttonparm.setMargins((int) (screenWidth * 0.01),(int) (screenHeight * 0.15),0,0);
		updateEmailid.setLayoutParams(updateEmailidbuttonparm);
		
		participate = new Button(this);
	    participate.setId(500128);
	    participate.setText("Resend Link");
	    participate.setTextSize(13);
	    participate.setTextColor(Color.WHITE);
	    participate.setBackgroundColor(Color.HSVToColor(hsvColor));
		RelativeLayout.LayoutParams buttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.23),(int)(screenHeight * 0.15));
		buttonparm.addRule(RelativeLayout.BELOW,tournamentStatus.getId());
		buttonparm.addRule(RelativeLayout.RIGHT_OF,updateEmailid.getId());
		buttonparm.setMargins((int) (screenWidth * 0.02),(int) (screenHeight * 0.15),0,0);
		participate.setLayoutParams(buttonparm);
	    
		
		Leter = new TextView(this);
	    Leter.setTextColor(Color.GRAY);
	    Leter.setText("Ok I'll Verify");
		Leter.setTextSize(15);
		RelativeLayout.LayoutParams Leterbuttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.2));
		Leterbuttonparm.addRule(RelativeLayout.BELOW,participate.getId());
        Leterbuttonparm.setMargins((int) (screenWidth * 0.15),(int) (screenHeight * 0.05),0,0);
        Leter.setLayoutParams(Leterbuttonparm);
        
        updateEmailid.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) 
			{
				// Each tap builds a new change-email panel and adds it to the root, then hides
				// this panel.
				changeEmailIdLayout();
				verifyEmailLayout.setVisibility(View.INVISIBLE);
			}
			
		});
	    
        participate.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// Any exception from the resend is only logged, and the panel gives the user
					// no feedback either way.
					Meltedex.WORKER.codeResent(LocalCacheHandler.savedEmail());
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
        
        // Records the popup time and closes without changing the participation state.
        Leter.setOnClickListener(new View.OnClickListener()
	     {  
    		  @Override
    		 public void onClick(View v)
    		  {
    			  Meltedex.WORKER.SetPopupTime();
    			  finish();
    		 }
	     });

        verifyEmailLayout.addView(tournamentStatus);
        verifyEmailLayout.addView(updateEmailid);
        verifyEmailLayout.addView(participate);
        verifyEmailLayout.addView(Leter);
        verifyEmailLayout.setLayoutParams(paramsInner);
	    
	    layout.addView(verifyEmailLayout);
    
    }
    
    /**
     * Builds the change-email form shown over the verify panel. Each call adds a new panel and
     * stores it in changeEmailIdLayout, so Cancel and the side-button handlers act on the newest
     * one.
     */
    void changeEmailIdLayout()
    {
    	changeEmailIdLayout = new RelativeLayout(this);
    	changeEmailIdLayout.setBackgroundColor(Color.BLACK);
    	
    	RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
	    paramsInner.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
	    paramsInner.setMargins((int)(screenWidth * 0.45),0,0,0); 
	    
	    participateText = new TextView(this);
	    participateText.setId(371);
	    participateText.setText("ENTER YOUR NEW EMAIL-ID\nTO CHANGE & UPDATE");
	    participateText.setTextColor(Color.WHITE);
	    participateText.setTypeface(null,Typeface.BOLD);
		participateText.setTextSize(12);
		participateText.setGravity(Gravity.CENTER);
	    RelativeLayout.LayoutParams participateText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.2));
	    participateText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    participateText_params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    participateText_params.setMargins((int) (screenWidth * 0.13),(int) (screenHeight * 0.2),0,0);
	    participateText.setLayoutParams(participateText_params);            

	    email = new EditText(this);
		// Reuses ids 5007 and 5008 from the first email form; the BELOW rules still resolve
		// because ids are looked up only among this panel's own children.
		email.setId(5007);
		email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		email.setHint("Email Id");
		email.setTextSize(12);
		email.setTextColor(Color.GRAY);
		email.setBackgroundColor(Color.WHITE);
		
		RelativeLayout.LayoutParams email_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.4),(int)(screenHeight * 0.12));
		email_params.addRule(RelativeLayout.BELOW,participateText.getId());
		email_params.setMargins((int) (screenWidth * 0.05),(int) (screenHeight * 0.05),0,0);
	    email.setLayoutParams(email_params);
	    
	    participate = new Button(this);
	    participate.setId(5008);
	    participate.setText("UPDATE");
	    participate.setTextColor(Color.WHITE);
	    participate.setBackgroundColor(Color.HSVToColor(hsvColor));
		RelativeLayout.LayoutParams buttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.3),(int)(screenHeight * 0.15));
		buttonparm.addRule(RelativeLayout.BELOW,email.getId());
		buttonparm.setMargins((int) (screenWidth * 0.1),(int) (screenHeight * 0.05),0,0);
	    participate.setLayoutParams(buttonparm);

	    
	    Leter = new TextView(this);
	    Leter.setTextColor(Color.GRAY);
	    Leter.setText("Cancel");
		Leter.setTextSize(15);
		RelativeLayout.LayoutParams Leterbuttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.2));
		Leterbuttonparm.addRule(RelativeLayout.BELOW,participate.getId());
        Leterbuttonparm.setMargins((int) (screenWidth * 0.2),(int) (screenHeight * 0.05),0,0);
        Leter.setLayoutParams(Leterbuttonparm);
		
        participate.setOnClickListener(new View.OnClickListener()
        {	
			@Override
			public void onClick(View v) 
			{
	      	   // Empty or malformed text only shows a toast, as in the email form, and the form
	      	   // stays open. The success panel is built and added before participated() is called
	      	   // with the new address, so it shows even if that call throws.
	      	   if (!UtilsHandler.validateEmail(email.getText().toString())) {
	      		   Toast.makeText(MainInterfaceDialogActivity.this, "Please Enter Valid Email Id",Toast.LENGTH_LONG).show();
	      		   return;
	      	   }
	      	   successFullyParticipatedView("Your email-id has been updated in our records kindly check your" +
	       		" inbox for the verification link");
				try {
					Meltedex.WORKER.participated(email.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
        
        Leter.setOnClickListener(new View.OnClickListener()
	     {  
   		  @Override
   		 public void onClick(View v)
   		  {
   			  // verifyEmailLayout is non-null here, because this form is opened only from the
   			  // verify panel's Change ID button.
   			  changeEmailIdLayout.setVisibility(View.INVISIBLE);
   				verifyEmailLayout.setVisibility(View.VISIBLE);
   		 }
	     });

	    changeEmailIdLayout.addView(participateText);
	    changeEmailIdLayout.addView(email);
	    changeEmailIdLayout.addView(participate);
	    changeEmailIdLayout.addView(Leter);
	    changeEmailIdLayout.setLayoutParams(paramsInner);
	    layout.addView(changeEmailIdLayout);
    	
    }
    
    /**
     * Builds the panel for a verified participant waiting for the tournament, with a "TOURNAMENT
     * UPCOMING" title, a countdown and a practice message. It starts the dialog's single timer.
     */
    void UpcomingAfterParticipatedView()
    {
  	  
  	    upcomingAfterParticipateLayout = new RelativeLayout(this);
  	    upcomingAfterParticipateLayout.setBackgroundColor(Color.BLACK);
  	    
  	    RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
  	    paramsInner.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
  	    paramsInner.setMargins((int)(screenWidth * 0.45),0,0,0); 
  	    
  	    tournamentStatus = new TextView(this);
  	    tournamentStatus.setText("TOURNAMENT UPCOMING");
  	    tournamentStatus.setTextColor(Color.WHITE);
  	    tournamentStatus.setTypeface(null,Typeface.BOLD); 
  	    RelativeLayout.LayoutParams tournamentStatusText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.15));
  	    tournamentStatusText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	    tournamentStatusText_params.setMargins((int) (screenWidth * 0.05),(int) (screenHeight * 0.2),0,0);
  	    tournamentStatus.setLayoutParams(tournamentStatusText_params);
  	    
  	    tournamentTime = new TextView(this);				
  	    Date tournamentStartDate=null,tournamentEndDate=null,serverDateTime =null;
  	    long counterTime = 0;
  	    
  	    try
  	    {
  			SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.getDefault());
  			tournamentStartDate = parser.parse(Meltedex.WORKER.savedTournament.startTime);
  			tournamentEndDate = parser.parse(Meltedex.WORKER.savedTournament.endTime);
  			serverDateTime = parser.parse(Meltedex.WORKER.serverTime);
  	    }
  	    catch(Exception e)
  	    {
  	    	e.printStackTrace();
  	    }
  	    // Any status except LIVE counts down to the start time. If a date failed to parse above,
  	    // getTime() throws and onCreate's catch closes the dialog.
  	    if(Meltedex.WORKER.savedTournament.checkStatus() == Tournament.TOURNAMENT_STATUS.LIVE)
  		{
  			counterTime = tournamentEndDate.getTime() - serverDateTime.getTime();
  			timeStrig = "Ends in ";
  			tournamentStatusString = "REAL TOURNAMENT";
  		}
  		else
  		{
  			counterTime = tournamentStartDate.getTime()-serverDateTime.getTime();
  			timeStrig = "Starts in ";
  			tournamentStatusString = "REAL TOURNAMENT";

  			
  		}

  	timer = new CountDownTimer(counterTime,1000) {
  	    	int days,hours,minutes,seconds ;

  	 		@Override
  	 		public void onFinish() {
  	 		}
  	 		@Override
  	 		public void onTick(long millisUntilFinished) {

  	 			int secondsLeft = (int) (millisUntilFinished / 1000);
  	 			
  	 			days=0;
  	 			hours = secondsLeft / 3600;
  	 	        int tempMint = (secondsLeft - (hours * 3600));
  	 	        minutes = tempMint / 60;
  	 	        seconds = tempMint - (minutes * 60);

  	 	        if (hours >= 24){
  	 	            days = hours / 24;
  	 	            hours = hours - (days * 24);
  	 	        }

  	 	        tournamentTime.setText(""+timeStrig+ "" +days+"d "+hours+":"+minutes+":"+seconds);
  	 	                  
  	 		}
  	 	}.start();
  	        			    	 		
  				
  	tournamentTime.setTextColor(Color.WHITE);
  	tournamentTime.setTypeface(null,Typeface.BOLD);
  	RelativeLayout.LayoutParams tournamentTimeText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.15));
  	tournamentTimeText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	tournamentTimeText_params.setMargins((int) (screenWidth * 0.1),(int) (screenHeight * 0.27),0,0);
  	tournamentTime.setLayoutParams(tournamentTimeText_params);
  	    	    
  	participateText = new TextView(this);
  	participateText.setId(22107);
  	participateText.setText("Keep Practicing");
  	participateText.setTextColor(Color.WHITE);
  	participateText.setTextSize(20);
  	RelativeLayout.LayoutParams participateText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.1));
  	participateText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	participateText_params.setMargins((int) (screenWidth * 0.09),(int) (screenHeight * 0.38),0,0);
  	participateText.setLayoutParams(participateText_params);
  	emailAddText = new TextView(this);
  	    emailAddText.setText("TO Win");
  	    emailAddText.setTextSize(20);
  	    emailAddText.setTextColor(Color.WHITE);
  	    emailAddText.setId(22118);
  		    
  	RelativeLayout.LayoutParams tournamentName_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.45),(int)(screenHeight * 0.2));
  	// "TO Win" is placed under "Keep Practicing" by that text's id 22107.
  	tournamentName_params.addRule(RelativeLayout.BELOW,participateText.getId());
  	tournamentName_params.setMargins((int) (screenWidth * 0.17),(int) (screenHeight * 0.05),0,0);
  	emailAddText.setLayoutParams(tournamentName_params);
  		   
  	   	upcomingAfterParticipateLayout.addView(participateText);
  	   	upcomingAfterParticipateLayout.addView(emailAddText);
  	   	upcomingAfterParticipateLayout.addView(tournamentStatus);
  	   	upcomingAfterParticipateLayout.addView(tournamentTime);
  	   	upcomingAfterParticipateLayout.setLayoutParams(paramsInner);
  	    
  	    layout.addView(upcomingAfterParticipateLayout);    	
  }
  
  /**
   * Builds the finished-tournament panel, which has no countdown, points the player to the
   * leaderboard, and offers a Close link that records the popup time before finishing.
   */
  void tournamentEndView()
  {
	  tournamentEndedLayout = new RelativeLayout(this);
	  tournamentEndedLayout.setBackgroundColor(Color.BLACK);
	  
	  RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams((int)(screenWidth * 0.6),screenHeight);
	  paramsInner.addRule(RelativeLayout.RIGHT_OF,buttonLayout.getId());
	  paramsInner.setMargins((int)(screenWidth * 0.45),0,0,0); 
	  
	  tournamentStatus = new TextView(this);
	  tournamentStatus.setText("Tournament Ended");
	  tournamentStatus.setTextColor(Color.WHITE);
	  tournamentStatus.setTypeface(null,Typeface.BOLD); 
	  RelativeLayout.LayoutParams tournamentStatusText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.15));
	  tournamentStatusText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	  tournamentStatusText_params.setMargins((int) (screenWidth * 0.12),(int) (screenHeight * 0.2),0,0);
	  tournamentStatus.setLayoutParams(tournamentStatusText_params);
	  
	  participateText = new TextView(this);
	  participateText.setId(23827);
	  participateText.setText("Your Best Score Recorded");
	  participateText.setTextColor(Color.WHITE);
	  participateText.setTextSize(15);
	  RelativeLayout.LayoutParams participateText_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.1));
	  participateText_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	  participateText_params.setMargins((int) (screenWidth * 0.03),(int) (screenHeight * 0.38),0,0);
	  participateText.setLayoutParams(participateText_params);
	  
	  emailAddText = new TextView(this);
	  emailAddText.setText("Check The LeaderBoard");
	  emailAddText.setTextSize(15);
	  emailAddText.setTextColor(Color.WHITE);
	  emailAddText.setId(23118);
	  
	  RelativeLayout.LayoutParams tournamentName_params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.45),(int)(screenHeight * 0.2));
	  tournamentName_params.addRule(RelativeLayout.BELOW,participateText.getId());
	  tournamentName_params.setMargins((int) (screenWidth * 0.05),(int) (screenHeight * 0.05),0,0);
	  emailAddText.setLayoutParams(tournamentName_params);
	  
	  Leter = new TextView(this);
	  Leter.setTextColor(Color.GRAY);
	  Leter.setText("Close");
	  Leter.setTextSize(15);
	  RelativeLayout.LayoutParams Leterbuttonparm = new RelativeLayout.LayoutParams((int)(screenWidth * 0.5),(int)(screenHeight * 0.2));
	  // The Close link sits below the leaderboard hint through that hint's id 23118.
	  Leterbuttonparm.addRule(RelativeLayout.BELOW,emailAddText.getId());
	  Leterbuttonparm.setMargins((int) (screenWidth * 0.2),(int) (screenHeight * 0.05),0,0);
	  Leter.setLayoutParams(Leterbuttonparm);
	  
	  Leter.setOnClickListener(new View.OnClickListener()
	  {  
		  @Override
		  public void onClick(View v)
		  {
			  Meltedex.WORKER.SetPopupTime();
			  finish();
		  }
      
	  });
	  
	  tournamentEndedLayout.addView(participateText);
	  tournamentEndedLayout.addView(emailAddText);
	  tournamentEndedLayout.addView(tournamentStatus);
	  tournamentEndedLayout.addView(Leter);
	  tournamentEndedLayout.setLayoutParams(paramsInner);
	  layout.addView(tournamentEndedLayout);
	  
  }
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
  {
	  // A cancel is reported only while the email form exists and is showing. super.onKeyDown
	  // still handles the back key in every case, which finishes the activity.
	  if(keyCode == KeyEvent.KEYCODE_BACK && mainInerFaceLayout != null && mainInerFaceLayout.getVisibility() == View.VISIBLE)
	  {
		  Meltedex.WORKER.canceled();
	  }
	return super.onKeyDown(keyCode, event);
  }
}
