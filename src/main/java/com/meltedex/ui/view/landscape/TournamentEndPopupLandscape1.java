/*
 * Fills the inherited popup views for a tournament whose gates are closed. It sets a fixed heading
 * and description, three side tiles, and a footer with a countdown, the total prize and the
 * joined-user count. setViews fills the header, the middle and then the footer, reading the
 * inherited tournament t and the nullable stats. onSetMiddleRightFrame sizes the right-hand
 * children, initMiddleLayoutRightChildValue adds them to detailsLayout along with one spacer view
 * owned by this class, and setOnClick receives clicks as numeric ids.
 */
package com.meltedex.ui.view.landscape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.ui.view.PopupLandscape;
import com.meltedex.worker.LocalCacheHandler;

/**
 * Landscape popup shown once the tournament gates are closed.
 */
public class TournamentEndPopupLandscape1 extends PopupLandscape{

	/**
	 * Empty view whose only job is to fill the 0.05 weight slot between the heading and the
	 * description.
	 */
	private TextView spaceView;

	/**
	 *parameterized constructor-: 
	 *Could be used for add view
	 *
	 *@param context 
	 *the context which'll be used
	 */
	public TournamentEndPopupLandscape1(Context context){
		super(context);
		spaceView = new TextView(context);
	}

	/**
	 * sets up all the views
	 */
	@Override
	protected void setViews() {
		onSetHeaderView();
		onSetMiddleView();
		onSetFooterView();
	}

	
	/**
	 * set the middle view
	 */
	private void onSetMiddleView() {
		onSetMiddleLeftView();
		onSetMiddleRightView();
	}




	/**
	 * Uses only fixed texts and no tournament data; the button hue goes through Color.HSVToColor,
	 * so firstButtonColor must be a three-element HSV array.
	 */
	private void onSetMiddleRightView() {
		heading.setText("THE GATES ARE CLOSED!");
		heading.setTextColor(Color.WHITE);
		heading.setTypeface(null,Typeface.BOLD);
		heading.setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		heading.setTextSize(19);
		
		decription.setText("CONGRATULATIONS WARRIORS FOR YOU HAVE SHOWN \n EXEMPLARY COURAGE IN THE TOURNAMENT! \n SEE WHERE YOU STAND");
		decription.setTextColor(Color.WHITE);
		decription.setTypeface(null,Typeface.BOLD);
		decription.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		decription.setTextSize(11);
		
		participte.setText("  I AM EXCITED  ");
		participte.setTextColor(Color.WHITE);
		participte.setTypeface(null,Typeface.BOLD);
		participte.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		participte.setTextSize(15);
		participte.setBackgroundColor(Color.HSVToColor(firstButtonColor));	
		detailsLayout.setBackgroundColor(Color.parseColor("#343838"));
		
	}


	/**
	 * The first tile takes pressedButtonColor while the other two take plain button hues; the
	 * prize text joins the currency prefix directly to t.prize, so a prefix of "$" and a prize of
	 * 500 give "PRIZE MONEY \n$500".
	 */
	private void onSetMiddleLeftView() {
		firstActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TrophyIcon"));
		firstActionButtonText.setText("GATES \n CLOSED");
		firstActionButtonText.setTextColor(Color.WHITE);
		firstActionButtonText.setGravity(Gravity.CENTER);
		firstActionButtonText.setTextSize(11);
		firstActionButtonText.setTypeface(null,Typeface.BOLD);
		firstActionButtonLayout.setBackgroundColor(Color.HSVToColor(pressedButtonColor));

		secondActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
		secondActionButtonText.setText("PRIZE MONEY \n"+ApplicationConstant.currencyType + t.prize );
		secondActionButtonText.setTextColor(Color.WHITE);
		secondActionButtonText.setGravity(Gravity.CENTER);
		secondActionButtonText.setTextSize(11);
		secondActionButtonText.setTypeface(null,Typeface.BOLD);
		secondActionButtonLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));

		thirdActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("RulesIcon"));
		thirdActionButtonText.setText("MORE \n INFO");
		thirdActionButtonText.setTextColor(Color.WHITE);
		thirdActionButtonText.setGravity(Gravity.CENTER);
		thirdActionButtonText.setTextSize(11);
		thirdActionButtonText.setTypeface(null,Typeface.BOLD);
		thirdActionButtonLayout.setBackgroundColor( Color.HSVToColor(thirdButtonColor));



	}


	private void onSetFooterView() {
		timeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TimerIcon"));
		if(stats!=null){
			// strip the sign and use the remaining seconds for the countdown
			String s = stats.startInTime;
			// Example: "-120" becomes "120", which gives 120 * 1000 = 120000 ms; if anything but
			// digits is left after stripping, Long.parseLong throws NumberFormatException out of
			// this method.
			s = s.replace("-", "").replace("+", "");
			long starttime = Long.parseLong(s);
			TournamentTimeCounter(timeText,1000*starttime,"STARTS IN ");
		}else{
			// With no stats loaded, the countdown falls back to 30 * 1000 = 30000 ms, which is 30
			// seconds.
			TournamentTimeCounter(timeText,30*1000,"STARTS IN ");
		}
		timeText.setTextColor(Color.WHITE);
		timeText.setGravity(Gravity.CENTER);
		timeLayout.setBackgroundColor(Color.HSVToColor(firstButtonColor));
		timeText.setTypeface(null,Typeface.BOLD);

		totalPrizeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
		totalPrizeText.setText("TOTAL PRIZE "+ApplicationConstant.currencyType + t.prize);
		totalPrizeText.setTextColor(Color.WHITE);
		totalPrizeText.setGravity(Gravity.CENTER);
		totalPrizeLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));
		totalPrizeText.setTypeface(null,Typeface.BOLD);
		totalPrizeText.setTextSize(11);


		userJoinedImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("UserIcon"));
		// The participant count shows 0 when no stats are loaded.
		if(stats!=null){
			userJoinedText.setText("USERS JOINED "+ stats.no_of_participants);
		}else{
			userJoinedText.setText("USERS JOINED 0");
		}
		userJoinedText.setTextColor(Color.WHITE);
		userJoinedText.setGravity(Gravity.CENTER);
		userJoinedLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
		userJoinedText.setTypeface(null,Typeface.BOLD);
		userJoinedText.setTextSize(11);


	}


	/**
	 * The header shows a fixed tournament name rather than t.name, and the status strip takes a
	 * fixed grey.
	 */
	private void onSetHeaderView() {
		transparentTextBack.setBackgroundColor(Color.TRANSPARENT);		 
		tournamentName.setText("CUT THE ROPE TOURNAMENT");		 
		tournamentName.setTypeface(null,Typeface.BOLD);
		tournamentName.setTextColor(Color.WHITE);	 
		tournamentNameStatusLayout.setBackgroundColor(Color.parseColor("#262828"));
		tournamentStatus.setBackgroundColor(Color.argb(255,109,108,104));	
		tournamentName.setGravity(Gravity.CENTER);		 
		nonTransparent.setBackgroundColor(Color.parseColor("#262828"));	 
		appIcon.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("GameIcon"));

	} 



	/**
	 * customize the layout params of the middle right frame
	 */
	@Override
	protected void onSetMiddleRightFrame() {
		// Each child gets a size of 0 so that its weight sets its share; against the weight sum of
		// 1 set in initMiddleLayoutRightChildValue, the weights total 0.3 + 0.05 + 0.3 + 0.15 =
		// 0.8, leaving 0.2 unused.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.3f);
		heading.setLayoutParams(mParams);
		mParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.05f);
		spaceView.setLayoutParams(mParams);
		mParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.30f);
		decription.setLayoutParams(mParams);
		// The button wraps its text and is centred instead of stretching; its padding is in raw
		// pixels, not scaled by density.
		mParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0,0.15f);
		mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		participte.setLayoutParams(mParams);
		participte.setPadding( 20, 6, 20, 4);
	} 

	/**
	 * add all the child
	 */
	@Override
	protected void initMiddleLayoutRightChildValue() {		
		// The add order is the on-screen order: heading, spacer, description, button.
		detailsLayout.addView(heading);
		detailsLayout.addView(spaceView);
		detailsLayout.addView(decription);
		detailsLayout.addView(participte);
		detailsLayout.setWeightSum(1);
	}
	
	/**
	 * listener method
	 *@param id
	 * view id that'll be set on click
	 */
	@Override
	protected void setOnClick(int id) {
		// Only ids 101 and 104 are handled and any other id is ignored; 104 shows detailsLayout
		// and then closes the activity through finishActivityfromOutside.
		switch (id) {
		case 101: // BUTTON 1
				detailsLayout.setVisibility(View.VISIBLE);
			break;
		case 104: //close button
			detailsLayout.setVisibility(View.VISIBLE);
			finishActivityfromOutside();
			break;
		}
		
	}
	
	

}
