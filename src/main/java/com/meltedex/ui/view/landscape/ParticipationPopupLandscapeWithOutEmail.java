/*
 * Builds a landscape tournament popup whose right-hand middle area switches between three panels:
 * an email-entry form, a rules panel and a success panel. init creates the widgets and fills the
 * rules and success panels. The overridden hooks setViews, onSetMiddleRightFrame and
 * initMiddleLayoutRightChildValue fill the header, footer, left-hand buttons and email form, and
 * attach the panels to the inherited layouts. setOnClick receives view ids and toggles which panel
 * is visible, keeping the first left button's label in step with
 * LocalCacheHandler.hasParticipated(). Tapping the email field hides the keyboard and opens a
 * picker over userEmailIds. Id 104 validates the text before handing it to the delegate.
 */
package com.meltedex.ui.view.landscape;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.ui.view.PopupLandscape;
import com.meltedex.worker.LocalCacheHandler;

import java.util.Locale;

/**
 * Supplies the content and sizing for hooks declared by PopupLandscape. Each widget below is
 * created once in init and reused, so each has only one parent.
 */
public class ParticipationPopupLandscapeWithOutEmail extends PopupLandscape {

	/**
	 * stepToVictoryLayout holds the rules and successfulyParticipatedLayout the confirmation.
	 * emailLayout is the horizontal row that puts the email field beside its icon inside the
	 * inherited detailsLayout.
	 */
	private LinearLayout stepToVictoryLayout, successfulyParticipatedLayout,
			emailLayout;
	/**
	 * Empty text view that serves only as a 0.05-weight gap between heading2 and description2.
	 */
	private TextView spaceView;
	private EditText email;
	private ImageView interrogationImg;
	private TextView later;
	private TextView heading1, description1, rule1, rule2, rule3, rule4;
	/**
	 * Dotted separators placed between consecutive rules in the rules panel.
	 */
	private TextView deshesline1, deshesline2, deshesline3;
	private TextView heading2, description2;
	private Button backToGame;

	/**
	 * The widgets are built in init only after the superclass constructor has returned.
	 */
	public ParticipationPopupLandscapeWithOutEmail(Context context) {
		super(context);

		init(context);

	}

	/**
	 * Creates every widget and stacks the rules and success content into their vertical panels,
	 * then applies their sizes and texts. Both panels start GONE and appear only when setOnClick
	 * makes them visible.
	 */
	private void init(Context context) {

		emailLayout = new LinearLayout(context);

		email = new EditText(context);
		// Ids 1001 and 1002 are the values that setOnClick switches on for these two views. The
		// cursor is hidden because a tap opens the email picker instead of editing in place.
		email.setId(1001);
		email.setCursorVisible(false);
		email.setOnClickListener(this);

		interrogationImg = new ImageView(context);
		interrogationImg.setId(1002);
		interrogationImg.setOnClickListener(this);

		later = new TextView(context);

		heading1 = new TextView(context);
		description1 = new TextView(context);

		rule1 = new TextView(context);
		rule2 = new TextView(context);
		rule3 = new TextView(context);
		rule4 = new TextView(context);

		deshesline1 = new TextView(context);
		deshesline2 = new TextView(context);
		deshesline3 = new TextView(context);

		heading2 = new TextView(context);
		description2 = new TextView(context);

		spaceView = new TextView(context);

		backToGame = new Button(context);

		stepToVictoryLayout = new LinearLayout(context);
		stepToVictoryLayout.setOrientation(LinearLayout.VERTICAL);
		// With weightSum 1.0, a child's weight is its fraction of the panel height. For example, a
		// child of weight 0.17 gets 17 percent.
		stepToVictoryLayout.setWeightSum(1.0f);

		successfulyParticipatedLayout = new LinearLayout(context);
		successfulyParticipatedLayout.setOrientation(LinearLayout.VERTICAL);
		successfulyParticipatedLayout.setWeightSum(1.0f);

		stepToVictoryLayout.setVisibility(View.GONE);
		successfulyParticipatedLayout.setVisibility(View.GONE);

		// The order of the addView calls is the top-to-bottom order on screen: heading,
		// description, then rules separated by dotted lines.
		stepToVictoryLayout.addView(heading1);
		stepToVictoryLayout.addView(description1);

		stepToVictoryLayout.addView(rule1);
		stepToVictoryLayout.addView(deshesline1);

		stepToVictoryLayout.addView(rule2);
		stepToVictoryLayout.addView(deshesline2);

		stepToVictoryLayout.addView(rule3);
		stepToVictoryLayout.addView(deshesline3);

		stepToVictoryLayout.addView(rule4);

		successfulyParticipatedLayout.addView(heading2);
		successfulyParticipatedLayout.addView(spaceView);
		successfulyParticipatedLayout.addView(description2);

		successfulyParticipatedLayout.addView(backToGame);

		// Only these two panels are sized and filled here. The email form uses inherited views and
		// is handled in the overridden hooks instead.
		onSetMiddleRightFrameStepOfVictory();
		onSetMiddleRightViewStepOfVictory();

		onSetMiddleRightFrameHoorah();
		onSetMiddleRightViewHoorah();

		// BACK TO GAME and LATER both close the popup through the same inherited
		// finishActivityfromOutside call.
		backToGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivityfromOutside();
			};
		});

		later.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finishActivityfromOutside();

			}
		});
	}

	@Override
	protected void setViews() {
		onSetHeaderView();
		onSetMiddleView();
		onSetFooterView();

	}

	private void onSetMiddleView() {
		onSetMiddleLeftView();
		onSetMiddleRightViewParticiption();
	}

	/**
	 * Fills the inherited heading, decription and participte views plus the email row. The field
	 * is prefilled with the first entry of userEmailIds and gets a hint only when that list is
	 * empty.
	 */
	private void onSetMiddleRightViewParticiption() {

		heading.setText("GREETINGS!");
		heading.setTextColor(Color.WHITE);
		heading.setTypeface(null, Typeface.BOLD);
		heading.setGravity(android.view.Gravity.CENTER);

	

		decription
				.setText("NOW THAT YOU HAVE DECIDED TO STEP INTO THE VIRTUAL \n COLOSSEUM YOU MUST CONFIRM YOUR IDENTITY \n BY ENTERING YOUR E-MAIL BELOW ");
		decription.setTextColor(Color.WHITE);
		decription.setTypeface(null, Typeface.BOLD);
		decription.setGravity(android.view.Gravity.CENTER);
		decription.setTextSize(10);
		// set texts

		if (!userEmailIds.isEmpty()) {
			email.setText(userEmailIds.get(0));
		} else {
			email.setHint(" Enter Your Email-ID");
		}

		email.setTextSize(11);
		email.setBackgroundColor(Color.WHITE);

		// The icon beside the field carries id 1002, so a tap on it opens the rules panel.
		interrogationImg.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("StepIcon"));

		participte.setText("PARTICIPATE");
		participte.setTextColor(Color.WHITE);
		participte.setTypeface(null, Typeface.BOLD);
		participte.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);
		participte.setTextSize(17);

		// Both action buttons use firstButtonColor, which Color.HSVToColor converts from hue,
		// saturation and value into a packed ARGB colour.
		participte.setBackgroundColor(Color.HSVToColor(firstButtonColor));

		backToGame.setBackgroundColor(Color.HSVToColor(firstButtonColor));
		later.setText("LATER");
		later.setTextColor(Color.WHITE);
		later.setGravity(android.view.Gravity.CENTER);
		later.setTypeface(null, Typeface.BOLD);

		// backgroud Colors
		detailsLayout.setBackgroundColor(Color.parseColor("#343838"));
	}

	/**
	 * Sets the texts, colours and sizes of the rules panel. Its heights come from
	 * onSetMiddleRightFrameStepOfVictory.
	 */
	private void onSetMiddleRightViewStepOfVictory() {

		heading1.setText("STEP TO VICTORY!");
		heading1.setTextColor(Color.WHITE);
		heading1.setTypeface(null, Typeface.BOLD);
		heading1.setGravity(android.view.Gravity.CENTER);
		heading1.setTextSize(19);

		description1
				.setText("EVERY WORRIOR MUST FIRST UNDERSTAND THE RULES \n OF THE TOURNAMENT OR HIS DEFEAT IS IMMINENT \n ");
		description1.setTextColor(Color.WHITE);
		description1.setTypeface(null, Typeface.BOLD);
		description1.setGravity(android.view.Gravity.CENTER);
		description1.setTextSize(10.5f);

		rule1.setText("1. ENTER YOUR EMAIL ADDRESS TO CONFIRM \n YOUR PARTICIPTION");
		rule1.setTextColor(Color.WHITE);
		rule1.setTypeface(null, Typeface.BOLD);
		rule1.setGravity(android.view.Gravity.CENTER);
		rule1.setTextSize(10);

		// Bottom gravity keeps each dotted line against the rule that follows it.
		deshesline1.setText("....................................................................");
		deshesline1.setTextColor(Color.WHITE);
		deshesline1.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);

		rule2.setText("2. COMPLETE AGAINST OTHER USERS AND TRY TO \n MAKE THE BEST SCORE");
		rule2.setTextColor(Color.WHITE);
		rule2.setTypeface(null, Typeface.BOLD);
		rule2.setGravity(android.view.Gravity.CENTER);
		rule2.setTextSize(10.5f);

		deshesline2.setText("....................................................................");
		deshesline2.setTextColor(Color.WHITE);
		deshesline2.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);

		rule3.setText("3. IF YOU ARE WORTHY ENOUGH YOU SHELL \n CASH CASH REWARDS");
		rule3.setTextColor(Color.WHITE);
		rule3.setTypeface(null, Typeface.BOLD);
		rule3.setGravity(android.view.Gravity.CENTER);
		rule3.setTextSize(10.5f);

		deshesline3.setText("....................................................................");
		deshesline3.setTextColor(Color.WHITE);
		deshesline3.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);

		rule4.setText("4. LIVE A LUXURIOUS LIFE!");
		rule4.setTextColor(Color.WHITE);
		rule4.setTypeface(null, Typeface.BOLD);
		rule4.setGravity(android.view.Gravity.CENTER);
		rule4.setTextSize(11);

		stepToVictoryLayout.setBackgroundColor(Color.parseColor("#343838"));
	}

	/**
	 * Sets the texts and styles of the confirmation panel shown after a valid email has been
	 * passed to the delegate.
	 */
	private void onSetMiddleRightViewHoorah() {

		heading2.setText("HOORAH !");
		heading2.setTextColor(Color.WHITE);
		heading2.setTypeface(null, Typeface.BOLD);
		heading2.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
		heading2.setTextSize(20);

		description2
				.setText("YOU HAVE SUCCESSFULLY PARTICIPATED IN THIS TOURNAMENT  \n CHECK YOUR EMAIL FOR VERIFICATION LINK SO THAT \n YOUR WORTHINESS CAN BE REWARDED");
		description2.setTextColor(Color.WHITE);
		description2.setTypeface(null, Typeface.BOLD);
		description2.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);
		description2.setTextSize(11);

		backToGame.setText("BACK TO GAME");
		backToGame.setTextColor(Color.WHITE);
		backToGame.setTypeface(null, Typeface.BOLD);
		backToGame.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);
		backToGame.setTextSize(17);

		successfulyParticipatedLayout.setBackgroundColor(Color
				.parseColor("#343838"));
	}

	/**
	 * Fills the three left-hand action buttons with cached icons and labels. Only the first uses
	 * pressedButtonColor, so it reads as the active one. setOnClick later switches its label to
	 * VERIFY NOW once participation is recorded.
	 */
	private void onSetMiddleLeftView() {

		firstActionButtonImage.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("TrophyIcon"));
		firstActionButtonText.setText("PARTICIPATE \n NOW");
		firstActionButtonText.setTextColor(Color.WHITE);
		firstActionButtonText.setGravity(android.view.Gravity.CENTER);
		firstActionButtonText.setTextSize(11);
		firstActionButtonText.setTypeface(null, Typeface.BOLD);
		firstActionButtonLayout.setBackgroundColor(Color
				.HSVToColor(pressedButtonColor));

		secondActionButtonImage.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("PrizeIcon"));
		// Currency and prize are joined with no separator. For example, a currency of "$" and a
		// prize of 500 give "PRIZE MONEY \n$500".
		secondActionButtonText.setText("PRIZE MONEY \n"
				+ ApplicationConstant.currencyType + t.prize);
		secondActionButtonText.setTextColor(Color.WHITE);
		secondActionButtonText.setGravity(android.view.Gravity.CENTER);
		secondActionButtonText.setTextSize(11);
		secondActionButtonText.setTypeface(null, Typeface.BOLD);
		secondActionButtonLayout.setBackgroundColor(Color
				.HSVToColor(secButtonColor));

		thirdActionButtonImage.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("RulesIcon"));
		thirdActionButtonText.setText("MORE \n INFO");
		thirdActionButtonText.setTextColor(Color.WHITE);
		thirdActionButtonText.setGravity(android.view.Gravity.CENTER);
		thirdActionButtonText.setTextSize(11);
		thirdActionButtonText.setTypeface(null, Typeface.BOLD);
		thirdActionButtonLayout.setBackgroundColor(Color
				.HSVToColor(thirdButtonColor));
	}

	/**
	 * Fills the top bar: the tournament name on a dark strip, an opaque yellow status view and the
	 * game icon from the local cache.
	 */
	private void onSetHeaderView() {

	
		transparentTextBack.setBackgroundColor(Color.TRANSPARENT);
		// Uppercasing uses the device's default locale, so the result follows that locale's casing
		// rules.
		tournamentName.setText(t.applicationName.toUpperCase(Locale.getDefault()));
		tournamentName.setTypeface(null, Typeface.BOLD);
		tournamentName.setTextColor(Color.WHITE);
		tournamentNameStatusLayout.setBackgroundColor(Color
				.parseColor("#262828"));

		tournamentStatus.setBackgroundColor(Color.argb(255, 247, 203, 65));

		tournamentName.setGravity(android.view.Gravity.CENTER);

		nonTransparent.setBackgroundColor(Color.parseColor("#262828"));

		appIcon.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("GameIcon"));

	}

	/**
	 * Fills the footer's three cells: countdown, total prize and number of joined users. Each cell
	 * has a cached icon and its own button colour.
	 */
	private void onSetFooterView() {

		// set images
		timeImage.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("TimerIcon"));
		

		 // With stats present, the counter is driven from them. Without stats, the overload that
		 // takes a fixed value and a "STARTS IN " prefix is used.
		 if (stats != null) {
		 TournamentTimeCounter(timeText, stats);
		 } else {
		 TournamentTimeCounter(timeText, 30000, "STARTS IN ");
		 }

		timeText.setTextColor(Color.WHITE);
		timeText.setGravity(android.view.Gravity.CENTER);
		timeLayout.setBackgroundColor(Color.HSVToColor(firstButtonColor));
		timeText.setTypeface(null, Typeface.BOLD);

		totalPrizeImage.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("PrizeIcon"));

		totalPrizeText.setText("TOTAL PRIZE "
				+ ApplicationConstant.currencyType + t.prize);
		totalPrizeText.setTextColor(Color.WHITE);
		totalPrizeText.setGravity(android.view.Gravity.CENTER);
		totalPrizeLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));
		totalPrizeText.setTypeface(null, Typeface.BOLD);
		totalPrizeText.setTextSize(11);

		userJoinedImage.setImageBitmap(LocalCacheHandler
				.getSavedImageBitmap("UserIcon"));

		 // Falls back to a literal zero count when no stats are available.
		 if (stats != null) {

		 userJoinedText.setText("USERS JOINED " + stats.no_of_participants);

		 } else {
		 userJoinedText.setText("USERS JOINED 0");
		
		 }
		userJoinedText.setTextColor(Color.WHITE);
		userJoinedText.setGravity(android.view.Gravity.CENTER);
		userJoinedLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
		userJoinedText.setTypeface(null, Typeface.BOLD);
		userJoinedText.setTextSize(11);
	}

	void onUpdateTournamentCounter() {

	}

	@Override
	protected void onSetMiddleRightFrame() {
		middleLayout.addView(stepToVictoryLayout, 4);

		middleLayout.addView(successfulyParticipatedLayout, 5);

		onSetMiddleRightFrameParticiption();

	}

	/**
	 * The vertical weights of the email form are 0.17 + 0.23 + 0.22 + 0.18 + 0.2, which total
	 * exactly 1.0.
	 */
	private void onSetMiddleRightFrameParticiption() {

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.17);
		heading.setLayoutParams(mParams);

		LinearLayout.LayoutParams mdescParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.23);
		decription.setLayoutParams(mdescParams);

		LinearLayout.LayoutParams mEmailParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 0.9f);
		mEmailParams.setMargins((int) (popupWidth * .12f), (int) (popupHeight * .02f), 0,
				0);
		email.setLayoutParams(mEmailParams);

		LinearLayout.LayoutParams mEmailImageParams = new LinearLayout.LayoutParams(
				0, (int) (popupHeight * .083f), 0.1f);
		mEmailImageParams.setMargins((int) (popupWidth * .03f), (int) (popupHeight * .03f), (int) (popupWidth * .05f),
				0);
		interrogationImg.setLayoutParams(mEmailImageParams);

		LinearLayout.LayoutParams mEmailLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.22);
		// The bottom margin separates the email row from the PARTICIPATE button, for example 30 px
		// when popupHeight is 600.
		mEmailLayoutParams.setMargins(0, 0, 0, (int) (popupHeight * .05f));
		emailLayout.setLayoutParams(mEmailLayoutParams);

		LinearLayout.LayoutParams mParticipteParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, (float) 0.18);
		// WRAP_CONTENT width with centre gravity keeps the button only as wide as its text plus
		// padding, centred in the column.
		mParticipteParams.gravity = android.view.Gravity.CENTER;
		participte.setLayoutParams(mParticipteParams);

		// Padding values are raw pixels, so they do not scale with screen density.
		participte.setPadding(20, 6, 20, 4);

		LinearLayout.LayoutParams mLaterParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.2);
		later.setLayoutParams(mLaterParams);

	}

	/**
	 * The rules panel's weights add up to 0.97: 0.17 + 0.16 + three rules of 0.13 + three lines of
	 * 0.05 + 0.1. The remaining 0.03 of the height stays empty at the bottom.
	 */
	private void onSetMiddleRightFrameStepOfVictory() {

		LinearLayout.LayoutParams mS2vParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.17);
		heading1.setLayoutParams(mS2vParams);

		LinearLayout.LayoutParams mDescParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.16);
		description1.setLayoutParams(mDescParams);

		LinearLayout.LayoutParams mRule1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.13);
		rule1.setLayoutParams(mRule1Params);

		LinearLayout.LayoutParams mDesh1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
		deshesline1.setLayoutParams(mDesh1Params);

		LinearLayout.LayoutParams mRule2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.13);
		rule2.setLayoutParams(mRule2Params);

		LinearLayout.LayoutParams mDesh2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
		deshesline2.setLayoutParams(mDesh2Params);

		LinearLayout.LayoutParams mRule3Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.13);
		rule3.setLayoutParams(mRule3Params);

		LinearLayout.LayoutParams mDesh3Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
		deshesline3.setLayoutParams(mDesh3Params);

		LinearLayout.LayoutParams mRule4Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.1);
		rule4.setLayoutParams(mRule4Params);

		LinearLayout.LayoutParams mS2vlParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.8);
		stepToVictoryLayout.setLayoutParams(mS2vlParams);

	}

	/**
	 * The confirmation panel's weights add up to 0.3 + 0.05 + 0.3 + 0.18 = 0.83, leaving 0.17 of
	 * the height unused below the button.
	 */
	private void onSetMiddleRightFrameHoorah() {

		LinearLayout.LayoutParams mHoorahParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.3);
		heading2.setLayoutParams(mHoorahParams);

		LinearLayout.LayoutParams mSpaceParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
		spaceView.setLayoutParams(mSpaceParams);

		LinearLayout.LayoutParams mDesc2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.3);
		description2.setLayoutParams(mDesc2Params);

		LinearLayout.LayoutParams mButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, (float) 0.18);
		mButtonParams.gravity = android.view.Gravity.CENTER;

		backToGame.setLayoutParams(mButtonParams);

		backToGame.setPadding(20, 6, 20, 4);

		LinearLayout.LayoutParams mSPLparams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.8);
		successfulyParticipatedLayout.setLayoutParams(mSPLparams);

	}

	@Override
	protected void initMiddleLayoutRightChildValue() {
		detailsLayout.addView(heading);
		detailsLayout.addView(decription);
		emailLayout.addView(email);
		emailLayout.addView(interrogationImg);
		detailsLayout.addView(emailLayout);

		detailsLayout.addView(participte);

		detailsLayout.addView(later);

	}

	@Override
	protected void setOnClick(int id) {

		switch (id) {
		// Id 101 shows the email form before participation and the confirmation panel afterwards.
		case 101:

			if (!LocalCacheHandler.hasParticipated()) {
				detailsLayout.setVisibility(View.VISIBLE);
				stepToVictoryLayout.setVisibility(View.GONE);
				firstActionButtonText.setText("PARTICIPATE \n NOW");
			} else {
				detailsLayout.setVisibility(View.GONE);
				stepToVictoryLayout.setVisibility(View.GONE);
				successfulyParticipatedLayout.setVisibility(View.VISIBLE);
				firstActionButtonText.setText("VERIFY \n NOW");

			}
			break;
		// Ids 102 and 103 hide all three right-hand panels.
		case 102:

			detailsLayout.setVisibility(View.GONE);
			successfulyParticipatedLayout.setVisibility(View.GONE);
			stepToVictoryLayout.setVisibility(View.GONE);

			if (!LocalCacheHandler.hasParticipated()) {
				firstActionButtonText.setText("PARTICIPATE \n NOW");
			} else {
				firstActionButtonText.setText("VERIFY \n NOW");

			}

			break;
		case 103:

			detailsLayout.setVisibility(View.GONE);
			successfulyParticipatedLayout.setVisibility(View.GONE);
			stepToVictoryLayout.setVisibility(View.GONE);

			if (!LocalCacheHandler.hasParticipated()) {
				firstActionButtonText.setText("PARTICIPATE \n NOW");
			} else {
				firstActionButtonText.setText("VERIFY \n NOW");

			}

			break;
		case 104:

			// The whole text must match the Android email pattern, so empty or partial input takes
			// the else branch and shows a toast.
			if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString())
					.matches()) {

				// The flag is true only when the submitted text is one of the device's addresses.
				boolean isEmailFromAccount = userEmailIds.contains(email.getText().toString());

				// Without a delegate, or with an exception from it (caught and printed), the email
				// form stays as it is.
				try {
					if (delegete != null)
						delegete.participated(email.getText().toString(),
								isEmailFromAccount);
					else
						break;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}

				// Reached only after the delegate call returned normally. The form is swapped for
				// the confirmation panel.
				detailsLayout.setVisibility(View.GONE);
				successfulyParticipatedLayout.setVisibility(View.VISIBLE);

				if (!LocalCacheHandler.hasParticipated()) {
					firstActionButtonText.setText("PARTICIPATE \n NOW");
				} else {
					firstActionButtonText.setText("VERIFY \n NOW");

				}

				stepToVictoryLayout.setVisibility(View.GONE);

				if (!LocalCacheHandler.hasParticipated()) {
				} else {
				}
			} else {

				// On invalid input the form stays visible with the other panels hidden, so the
				// user can correct the address.
				detailsLayout.setVisibility(View.VISIBLE);
				successfulyParticipatedLayout.setVisibility(View.GONE);
				stepToVictoryLayout.setVisibility(View.GONE);

				if (!LocalCacheHandler.hasParticipated()) {
					firstActionButtonText.setText("PARTICIPATE \n NOW");
				} else {
					firstActionButtonText.setText("VERIFY \n NOW");

				}

				Toast.makeText(context, "Please Enter Valid Email Id",
						Toast.LENGTH_LONG).show();

			}

			break;
		case 1001:

			// Id 1001 is a tap on the email field. It keeps the form visible and then replaces
			// typing with a choice of device addresses.
			detailsLayout.setVisibility(View.VISIBLE);
			successfulyParticipatedLayout.setVisibility(View.GONE);
			stepToVictoryLayout.setVisibility(View.GONE);

			if (!LocalCacheHandler.hasParticipated()) {
				firstActionButtonText.setText("PARTICIPATE \n NOW");
			} else {
				firstActionButtonText.setText("VERIFY \n NOW");

			}

			// Hide the soft keyboard and offer the device e-mails instead
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(email.getWindowToken(), 0);

			showDeviceEmails(email);

			break;

		case 1002:

			// Id 1002 is a tap on the icon beside the field. It shows the rules panel alone.
			detailsLayout.setVisibility(View.GONE);
			successfulyParticipatedLayout.setVisibility(View.GONE);
			stepToVictoryLayout.setVisibility(View.VISIBLE);

			if (!LocalCacheHandler.hasParticipated()) {
				firstActionButtonText.setText("PARTICIPATE \n NOW");
			} else {
				firstActionButtonText.setText("VERIFY \n NOW");
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	protected void showDeviceEmails(final EditText myEdittext) {

		final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
				context, AlertDialog.THEME_HOLO_DARK);
		builderSingle.setTitle("Select Email-id:-");

		builderSingle.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// The adapter reads userEmailIds directly. When that list is empty, the dialog shows only
		// its title and the cancel button.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1,
				android.R.id.text1, userEmailIds);

		builderSingle.setAdapter(adapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Picking an entry replaces the field's text with that address, and
						// AlertDialog closes list dialogs on item click. The address is not
						// validated until id 104 is handled.
						myEdittext.setText(adapter.getItem(which));
					}
				});
		builderSingle.show();
	}
}
