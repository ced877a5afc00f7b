/*
 * Styles and fills a landscape popup announcing that a tournament has ended, working on views
 * inherited from PopupLandscape. setViews fills the header, the three icon buttons on the
 * middle-left, the message column on the middle-right and the footer, in that order. Icons come
 * from LocalCacheHandler by key, and colors come from inherited color fields.
 * initMiddleLayoutRightChildValue stacks four views into detailsLayout, and onSetMiddleRightFrame
 * gives them weighted heights. The footer reads the inherited stats object when it is present and
 * falls back to fixed values when it is null.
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

public class VerificationPopupLandscape1 extends PopupLandscape {

	/**
	 * Blank spacer that is placed between the heading and the description in detailsLayout; it has
	 * a weight but no content.
	 */
	private TextView spaceView;

	/**
	 * The spacer is created here because the layout overrides below add it and set its layout
	 * params.
	 */
	public VerificationPopupLandscape1(Context context) {
		super(context);
		spaceView = new TextView(context);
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
	 * Sets only the text and styling of the message column; where the views sit and how tall they
	 * are comes from onSetMiddleRightFrame and initMiddleLayoutRightChildValue.
	 */
	private void onSetMiddleRightView() {
		heading.setText("IT IS OVER!");
		heading.setTextColor(Color.WHITE);
		heading.setTypeface(null, Typeface.BOLD);
		heading.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		heading.setTextSize(20);

		decription.setText("THE TOURNAMENT HAS ENDED \n MAY YOU FIND THE COURAGE TO COMPETE \n THE NEXT TIME!");
		decription.setTextColor(Color.WHITE);
		decription.setTypeface(null, Typeface.BOLD);
		decription.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		decription.setTextSize(11);
		
		participte.setText("  I WILL TRY  ");
		participte.setTextColor(Color.WHITE);
		participte.setTypeface(null, Typeface.BOLD);
		participte.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		participte.setTextSize(15);
		participte.setBackgroundColor(Color.HSVToColor(firstButtonColor));

		detailsLayout.setBackgroundColor(Color.parseColor("#343838"));
	}

	private void onSetMiddleLeftView() {
		firstActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TrophyIcon"));

		firstActionButtonText.setText("PARTICIPATE \n NOW");
		firstActionButtonText.setTextColor(Color.WHITE);
		firstActionButtonText.setGravity(Gravity.CENTER);
		firstActionButtonText.setTextSize(11);
		firstActionButtonText.setTypeface(null, Typeface.BOLD);
		firstActionButtonLayout.setBackgroundColor(Color.HSVToColor(pressedButtonColor));

		secondActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
		// The prize line is the currency prefix followed by t.prize, and the same string is built
		// again for the footer total.
		secondActionButtonText.setText("PRIZE MONEY \n" + ApplicationConstant.currencyType + t.prize);
		secondActionButtonText.setTextColor(Color.WHITE);
		secondActionButtonText.setGravity(Gravity.CENTER);
		secondActionButtonText.setTextSize(11);
		secondActionButtonText.setTypeface(null, Typeface.BOLD);
		secondActionButtonLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));

		thirdActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("RulesIcon"));
		thirdActionButtonText.setText("MORE \n INFO");
		thirdActionButtonText.setTextColor(Color.WHITE);
		thirdActionButtonText.setGravity(Gravity.CENTER);
		thirdActionButtonText.setTextSize(11);
		thirdActionButtonText.setTypeface(null, Typeface.BOLD);
		thirdActionButtonLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));

	}

	private void onSetFooterView() {
		timeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TimerIcon"));
		// The start time is taken as a number after all '-' and '+' characters are removed, so
		// only its magnitude is used. For example, "-45" becomes "45", then 45, and 45000 is
		// passed on. Any other non-digit character makes Long.parseLong throw
		// NumberFormatException.
		if (stats != null) {
			String s1 = stats.startInTime.replace("-", "");
			s1 = s1.replace("+", "");
			long counter = Long.parseLong(s1);
			// Multiplying by 1000 puts the value on the same scale as the 30000 fallback used when
			// stats is null.
			TournamentTimeCounter(timeText, counter * 1000, "STARTS IN ");
		} else {
			TournamentTimeCounter(timeText, 30000L, "STARTS IN ");
		}
		timeText.setTextColor(Color.WHITE);
		timeText.setGravity(Gravity.CENTER);
		timeLayout.setBackgroundColor(Color.HSVToColor(firstButtonColor));
		timeText.setTypeface(null, Typeface.BOLD);

		totalPrizeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
		// totalPrize
		totalPrizeText.setText("TOTAL PRIZE " + ApplicationConstant.currencyType + t.prize);
		totalPrizeText.setTextColor(Color.WHITE);
		totalPrizeText.setGravity(Gravity.CENTER);
		totalPrizeLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));
		totalPrizeText.setTypeface(null, Typeface.BOLD);
		totalPrizeText.setTextSize(11);

		userJoinedImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("UserIcon"));

		// With no stats, the count shows as 0 rather than being left blank.
		if (stats != null) {
			userJoinedText.setText("USERS JOINED " + stats.no_of_participants);
		} else {
			userJoinedText.setText("USERS JOINED " + 0);
		}
		userJoinedText.setTextColor(Color.WHITE);
		userJoinedText.setGravity(Gravity.CENTER);
		userJoinedLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
		userJoinedText.setTypeface(null, Typeface.BOLD);
		userJoinedText.setTextSize(11);

	}

	private void onSetHeaderView() {
		// Only this strip is transparent; the name bar and the area behind the icon get the same
		// opaque dark color.
		transparentTextBack.setBackgroundColor(Color.TRANSPARENT);
		tournamentName.setText("CUT THE ROPE TOURNAMENT");
		tournamentName.setTypeface(null, Typeface.BOLD);
		tournamentName.setTextColor(Color.WHITE);

		tournamentNameStatusLayout.setBackgroundColor(Color.parseColor("#262828"));
		tournamentStatus.setBackgroundColor(Color.argb(255, 247, 203, 65));
		tournamentName.setGravity(Gravity.CENTER);

		nonTransparent.setBackgroundColor(Color.parseColor("#262828"));
		appIcon.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("GameIcon"));

	}

	/**
	 * Each child gets a height of 0 with a weight, so its height is its share of detailsLayout's
	 * weightSum of 1.
	 */
	@Override
	protected void onSetMiddleRightFrame() {

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 0.3f);
		heading.setLayoutParams(mParams);

		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 0.05f);
		spaceView.setLayoutParams(mParams1);

		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 0.3f);
		decription.setLayoutParams(mParams2);
		
		// The button wraps its width and is centered horizontally, while the other rows fill the
		// width.
		LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0.15f);
		mParams3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		participte.setLayoutParams(mParams3);
		participte.setPadding(20, 6, 20, 4);

	}

	@Override
	protected void initMiddleLayoutRightChildValue() {
		detailsLayout.addView(heading);
		detailsLayout.addView(spaceView);
		detailsLayout.addView(decription);
		detailsLayout.addView(participte);
		// The weights add up to 0.3 + 0.05 + 0.3 + 0.15 = 0.8, so 0.2 of the column's height stays
		// empty below the button.
		detailsLayout.setWeightSum(1);

	}

	@Override
	protected void setOnClick(int id) {
		switch (id) {
		case 101: {
			detailsLayout.setVisibility(View.VISIBLE);
			break;
		}

		}

	}

}
