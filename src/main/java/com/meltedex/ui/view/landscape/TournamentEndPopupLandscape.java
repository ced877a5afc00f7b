/*
 * Builds the landscape popup for a tournament that has ended, filling the inherited header, left
 * buttons, message panel and footer with fixed text, cached icons and colours. setViews fills the
 * header, then the middle (left buttons before the right panel), then the footer.
 * onSetMiddleRightFrame assigns the right panel's four children their weighted heights, and
 * initMiddleLayoutRightChildValue stacks them in detailsLayout. setOnClick responds to two control
 * ids and ignores the rest.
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

import java.util.Locale;

public class TournamentEndPopupLandscape extends PopupLandscape {
	/**
	 * Textless TextView used only as a spacer between heading and description; its height comes
	 * from its 0.05 weight alone.
	 */
	private TextView spaceView;
	
	public TournamentEndPopupLandscape(Context context) {
		super(context);
		spaceView=new TextView(context);
	}
	@Override
	protected void setViews() {
		onSetHeaderView();
		onSetMiddleView();
		onSetFooterView();
	}
	private void onSetMiddleView() {
		onSetMiddleLeftView();
		onSetMiddleRightView();
	}
	
	
	
	/**
	 * Sets only text, style and colours for the right panel; view heights are set in
	 * onSetMiddleRightFrame.
	 */
	private void onSetMiddleRightView() {
		// message headline text
		heading.setText("IT IS OVER!");
		heading.setTextColor(Color.WHITE);
		heading.setTypeface(null, Typeface.BOLD);
		heading.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM);
		heading.setTextSize(20);
		// message
		decription.setText("THE TOURNAMENT HAS ENDED \n MAY YOU FIND THE COURAGE TO COMPETE \n THE NEXT TIME!");
		decription.setTextColor(Color.WHITE);
		decription.setTypeface(null, Typeface.BOLD);
		decription.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		decription.setTextSize(11);
		// Participate button
		participte.setText("  I WILL TRY  ");
		participte.setTextColor(Color.WHITE);
		participte.setTypeface(null, Typeface.BOLD);
		participte.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		participte.setTextSize(15);
		// Color.HSVToColor reads hue, saturation and value from the first three floats of
		// firstButtonColor, which the footer timer box also uses.
		participte.setBackgroundColor(Color.HSVToColor(firstButtonColor));

		detailsLayout.setBackgroundColor(Color.parseColor("#343838"));

	}
	/**
	 * Each of the three left buttons gets a cached icon, two lines of text and an HSV background;
	 * the first uses pressedButtonColor instead of firstButtonColor, setting it apart from the
	 * others.
	 */
	private void onSetMiddleLeftView() {
		// first button image icon
		firstActionButtonImage.setImageBitmap(
				LocalCacheHandler.getSavedImageBitmap("TrophyIcon"));
		// first button text
		firstActionButtonText.setText("GATES \n CLOSED");
		firstActionButtonText
				.setTextColor(Color.WHITE);
		firstActionButtonText.setGravity(Gravity.CENTER);
		firstActionButtonText.setTextSize(11);
		firstActionButtonText
				.setTypeface(null, Typeface.BOLD);

		firstActionButtonLayout.setBackgroundColor(Color
				.HSVToColor(pressedButtonColor));

		// second button image icon
		secondActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
		// second button text
		secondActionButtonText
				.setText("PRIZE MONEY \n"+ApplicationConstant.currencyType +""+ t.prize);
		secondActionButtonText
				.setTextColor(Color.WHITE);
		secondActionButtonText.setGravity(Gravity.CENTER);
		secondActionButtonText.setTextSize(11);
		secondActionButtonText.setTypeface(null,
				Typeface.BOLD);

		secondActionButtonLayout.setBackgroundColor(Color
				.HSVToColor(secButtonColor));

		// third button image icon
		thirdActionButtonImage.setImageBitmap(
				LocalCacheHandler.getSavedImageBitmap("RulesIcon"));
		// third button text
		thirdActionButtonText.setText("MORE \n INFO");
		thirdActionButtonText.setTextColor(Color.WHITE);
		thirdActionButtonText.setGravity(Gravity.CENTER);
		thirdActionButtonText.setTextSize(11);
		thirdActionButtonText.setTypeface(null, Typeface.BOLD);

		thirdActionButtonLayout.setBackgroundColor(Color
				.HSVToColor(thirdButtonColor));
	}
	private void onSetFooterView() {
		// start in icon image
		timeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TimerIcon"));
		// With stats present the counter is built from stats; otherwise a fixed 30000 length with
		// a "STARTS IN " prefix is used.
		if (stats != null) {
			TournamentTimeCounter(timeText, stats);
		} else
			TournamentTimeCounter(timeText, 30000, "STARTS IN ");
		timeText.setTextColor(Color.WHITE);
		timeText.setGravity(Gravity.CENTER);
		timeLayout.setBackgroundColor(Color.HSVToColor(firstButtonColor));
		timeText.setTypeface(null, Typeface.BOLD);

		totalPrizeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
		// second box(Total Price)
		totalPrizeText.setText("TOTAL PRIZE "+ApplicationConstant.currencyType +""+ t.prize);
		totalPrizeText.setTextColor(Color.WHITE);
		totalPrizeText.setGravity(Gravity.CENTER);
		totalPrizeLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));
		totalPrizeText.setTypeface(null, Typeface.BOLD);
		totalPrizeText.setTextSize(11);
		// third box(Users Joined)
		userJoinedImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("UserIcon"));
		// stats is read only when it is set; when it is missing the box shows a literal 0.
		if (stats != null) {
			userJoinedText
					.setText("USERS JOINED " + stats.no_of_participants);
		} else
			userJoinedText.setText("USERS JOINED 0");
		userJoinedText.setTextColor(Color.WHITE);
		userJoinedText.setGravity(Gravity.CENTER);
		userJoinedLayout
				.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
		userJoinedText.setTypeface(null, Typeface.BOLD);
		userJoinedText.setTextSize(11);

	}
	private void onSetHeaderView() {
		// transparent text layout
		transparentTextBack
				.setBackgroundColor(Color.TRANSPARENT);

		// tournament Name Text
		tournamentName.setText(t.applicationName.toUpperCase(Locale.getDefault()));
		tournamentName.setTypeface(null,
				Typeface.BOLD);
		tournamentName.setTextColor(Color.WHITE);
		// tournament StatusLayout
		tournamentNameStatusLayout.setBackgroundColor(Color.parseColor("#262828")); // to make it grey i.e. non transparent
		// tournament Status
		tournamentStatus.setBackgroundColor(Color.argb(255, 109, 108, 104));
		// Tournament Name Text
	
		tournamentName.setGravity(Gravity.CENTER);

		nonTransparent.setBackgroundColor(Color.parseColor("#262828"));

		// game icon image
		appIcon.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("GameIcon"));


	}
	/**
	 * Every child gets 0 height plus a weight, and the weights total 0.8 of weightSum 1. In a
	 * vertical panel 300 px tall the heading and description each take 90 px, the gap 15 px, the
	 * button 45 px, and 60 px stay empty.
	 */
	protected void onSetMiddleRightFrame(){
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				0, 0.3f);
		heading.setLayoutParams(mParams);
		
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				0, 0.05f);
		spaceView.setLayoutParams(mParams1);
		
		
		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				0, 0.3f);
		decription.setLayoutParams(mParams2);

		
		// WRAP_CONTENT width and centre gravity keep the button as wide as its padded text and
		// centred.
		LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0, 0.15f);
		mParams3.gravity=Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		participte.setLayoutParams(mParams3);
		participte.setPadding(20, 6, 20, 4);

	}
	/**
	 * Children are stacked in the order added; because a view can have only one parent, a second
	 * call on one instance makes addView throw IllegalStateException.
	 */
	protected void initMiddleLayoutRightChildValue() {


		detailsLayout.addView(heading);
		detailsLayout.addView(spaceView);
		detailsLayout.addView(decription);
		detailsLayout.addView(participte);
		detailsLayout.setWeightSum(1);

	}
	protected void setOnClick(int id) {

		// Both handled ids show detailsLayout; only 104 also calls finishActivityfromOutside, and
		// any other id does nothing.
		switch (id) {


		case 104: // participate button

			detailsLayout.setVisibility(View.VISIBLE);
			finishActivityfromOutside();
			break;
		case 101: // first option

			detailsLayout.setVisibility(View.VISIBLE);

			break;
		default:break;


	}

}

	
}
