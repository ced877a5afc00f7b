/*
 * Builds the landscape tournament-entry popup: an e-mail form, a rules panel and a success panel
 * that share the right side of the middle row, plus header, left action column and footer content
 * put into views that PopupLandscape supplies. The constructor creates and sizes the e-mail row
 * and the two extra panels, which start hidden. The overridden hooks set texts and colours, insert
 * the panels into middleLayout and put the form's views into detailsLayout. setOnClick gets clicks
 * by view id, switches which of detailsLayout, stepToVictoryLayout and
 * successfulyParticipatedLayout is visible, and relabels the first action button from
 * LocalCacheHandler.hasParticipated().
 */
package com.meltedex.ui.view.landscape;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.Gravity;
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
 * Fills in fields inherited from PopupLandscape (heading, decription, participte, detailsLayout,
 * middleLayout, the action and footer views, userEmailIds, delegete) and is itself the click
 * listener of email and interrogationImg, so those clicks can reach setOnClick.
 */
public class ParticipationPopupLandscape extends PopupLandscape {

    /**
     * Shows the cached ResendIcon bitmap beside the e-mail field; its id 1002 makes a click open
     * the rules panel in setOnClick.
     */
    private ImageView interrogationImg;
    /**
     * Id 1001 routes clicks to setOnClick. The cursor is hidden, and a click dismisses the soft
     * keyboard before the address picker opens.
     */
    private EditText email;

    /**
     * Last row of the entry form; a click goes to finishActivityfromOutside, the same as
     * backToGame.
     */
    private TextView later;
    private TextView heading1, description1;
    private TextView rule1, rule2, rule3, rule4;
    /**
     * Dotted rows between the four rules in the rules panel, each given weight 0.05.
     */
    private TextView deshesline1, deshesline2, deshesline3;
    /**
     * spaceView holds no text; it is a 0.05-weight gap between the success heading and its
     * message.
     */
    private TextView heading2, description2, spaceView;
    private Button backToGame;

    /**
     * Rules panel and success panel. Both are vertical with weight sum 1.0, so their children's
     * weights read as fractions of the panel height. onSetMiddleRightFrame inserts them into
     * middleLayout at indices 4 and 5.
     */
    private LinearLayout stepToVictoryLayout, successfulyParticipatedLayout;
    /**
     * Horizontal row, which is LinearLayout's default orientation, holding email and
     * interrogationImg split 0.9 to 0.1 of its width.
     */
    private LinearLayout emailLayout;

    public ParticipationPopupLandscape(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Creates every view this subclass owns and fills the two panels in display order, then
     * applies their layout parameters and texts. The ids 1001 and 1002 must match the cases in
     * setOnClick; changing one without the other leaves that click unmatched by the switch.
     */
    private void init(Context context) {
        emailLayout = new LinearLayout(context);
        email = new EditText(context);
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
        stepToVictoryLayout.setWeightSum((float) 1.0);

        successfulyParticipatedLayout = new LinearLayout(context);
        successfulyParticipatedLayout.setOrientation(LinearLayout.VERTICAL);
        successfulyParticipatedLayout.setWeightSum((float) 1.0);

        // Both panels begin hidden, and only setOnClick makes either visible.
        stepToVictoryLayout.setVisibility(View.GONE);
        successfulyParticipatedLayout.setVisibility(View.GONE);
        // Child order is the vertical order on screen: heading, intro, then rules 1 to 4 with a
        // dotted row between each pair.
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

        // The frame methods set each child's LayoutParams and the view methods set text, colour
        // and size; neither reads the other's results.
        this.onSetMiddleRightFrameStepOfVictory();
        this.onSetMiddleRightViewStepOfVictory();

        this.onSetMiddleRightFrameHoorah();
        this.onSetMiddleRightViewHoorah();

        // The success panel's button and the form's LATER row both leave through
        // finishActivityfromOutside, so they end the popup the same way.
        backToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityfromOutside();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityfromOutside();
            }
        });
    }


    /**
     * Fills content in three bands: header, middle (left action column and entry form), then
     * footer.
     */
    @Override
    protected void setViews() {
        this.onSetHeaderView();
        this.onSetMiddleView();
        this.onSetFooterView();

    }

    private void onSetMiddleView() {
        this.onSetMiddleLeftView();
        this.onSetMiddleRightViewParticiption();
    }

    /**
     * Sets the entry form's texts and colours. When userEmailIds has entries, the field is
     * prefilled with the first one, so with two addresses it shows the first and the picker still
     * offers both. An empty list leaves the field blank and shows a hint instead.
     */
    private void onSetMiddleRightViewParticiption() {

        heading.setText("GREETINGS!");
        heading.setTextColor(Color.WHITE);
        heading.setTypeface(null, Typeface.BOLD);
        heading.setGravity(Gravity.CENTER);

        decription.setText("NOW THAT YOU HAVE DECIDED TO STEP INTO THE VIRTUAL \n COLOSSEUM YOU MUST CONFIRM YOUR IDENTITY \n BY ENTERING YOUR E-MAIL BELOW ");
        decription.setTextColor(Color.WHITE);
        decription.setTypeface(null, Typeface.BOLD);
        decription.setGravity(Gravity.CENTER);
        decription.setTextSize((float) 10.0);

        if (!userEmailIds.isEmpty()) {
            email.setText(userEmailIds.get(0));
        } else {
            email.setHint(" Enter Your Email-ID");
        }
        email.setTextSize((float) 11.0);
        email.setBackgroundColor(Color.WHITE);
        interrogationImg.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("ResendIcon"));

        participte.setText("PARTICIPATE");
        participte.setTextColor(Color.WHITE);
        participte.setTypeface(null, Typeface.BOLD);
        participte.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        participte.setTextSize((float) 17.0);

        // Color.HSVToColor turns the inherited HSV arrays into ARGB ints. PARTICIPATE and BACK TO
        // GAME share firstButtonColor, the same colour as the footer's timer band.
        participte.setBackgroundColor(Color.HSVToColor(firstButtonColor));
        backToGame.setBackgroundColor(Color.HSVToColor(firstButtonColor));

        later.setText("LATER");
        later.setTextColor(Color.WHITE);
        later.setGravity(Gravity.CENTER);
        later.setTypeface(null, Typeface.BOLD);

        // detailsLayout gets the same background as both panels, so switching among the three
        // keeps the right side's colour.
        detailsLayout.setBackgroundColor(Color.parseColor("#343838"));
    }

    /**
     * Sets the rules panel's texts. Sizes run from 10.0 for the intro rule to 19.0 for the
     * heading, in scaled pixels as TextView.setTextSize(float) uses them.
     */
    private void onSetMiddleRightViewStepOfVictory() {
        heading1.setText("STEP TO VICTORY!");
        heading1.setTextColor(Color.WHITE);
        heading1.setTypeface(null, Typeface.BOLD);
        heading1.setGravity(Gravity.CENTER);
        heading1.setTextSize((float) 19.0);

        description1.setText("EVERY WORRIOR MUST FIRST UNDERSTAND THE RULES \n OF THE TOURNAMENT OR HIS DEFEAT IS IMMINENT \n ");
        description1.setTextColor(Color.WHITE);
        description1.setTypeface(null, Typeface.BOLD);
        description1.setGravity(Gravity.CENTER);
        description1.setTextSize((float) 10.5);

        rule1.setText("1. ENTER YOUR EMAIL ADDRESS TO CONFIRM \n YOUR PARTICIPTION");
        rule1.setTextColor(Color.WHITE);
        rule1.setTypeface(null, Typeface.BOLD);
        rule1.setGravity(Gravity.CENTER);
        rule1.setTextSize((float) 10.0);

        // The dots are drawn at the bottom centre of their 0.05-weight row, so they sit just above
        // the next rule.
        deshesline1.setText("....................................................................");
        deshesline1.setTextColor(Color.WHITE);
        deshesline1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        rule2.setText("2. COMPLETE AGAINST OTHER USERS AND TRY TO \n MAKE THE BEST SCORE");
        rule2.setTextColor(Color.WHITE);
        rule2.setTypeface(null, Typeface.BOLD);
        rule2.setGravity(Gravity.CENTER);
        rule2.setTextSize((float) 10.5);

        deshesline2.setText("....................................................................");
        deshesline2.setTextColor(Color.WHITE);
        deshesline2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        rule3.setText("3. IF YOU ARE WORTHY ENOUGH YOU SHELL \n CASH CASH REWARDS");
        rule3.setTextColor(Color.WHITE);
        rule3.setTypeface(null, Typeface.BOLD);
        rule3.setGravity(Gravity.CENTER);
        rule3.setTextSize((float) 10.5);

        deshesline3.setText("....................................................................");
        deshesline3.setTextColor(Color.WHITE);
        deshesline3.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        rule4.setText("4. LIVE A LUXURIOUS LIFE!");
        rule4.setTextColor(Color.WHITE);
        rule4.setTypeface(null, Typeface.BOLD);
        rule4.setGravity(Gravity.CENTER);
        rule4.setTextSize((float) 11.0);

        stepToVictoryLayout.setBackgroundColor(Color.parseColor("#343838"));

    }

    /**
     * Sets the success panel's heading, message and BACK TO GAME button. The heading sits at the
     * bottom of its row and the message at the top of its own, so the two close in around the
     * spacer.
     */
    private void onSetMiddleRightViewHoorah() {
        heading2.setText("HOORAH !");
        heading2.setTextColor(Color.WHITE);
        heading2.setTypeface(null, Typeface.BOLD);
        heading2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        heading2.setTextSize((float) 20.0);

        description2.setText("YOU HAVE SUCCESSFULLY PARTICIPATED IN THIS TOURNAMENT  \n CHECK YOUR EMAIL FOR VERIFICATION LINK SO THAT \n YOUR WORTHINESS CAN BE REWARDED");
        description2.setTextColor(Color.WHITE);
        description2.setTypeface(null, Typeface.BOLD);
        description2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        description2.setTextSize((float) 11.0);

        backToGame.setText("BACK TO GAME");
        backToGame.setTextColor(Color.WHITE);
        backToGame.setTypeface(null, Typeface.BOLD);
        backToGame.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        backToGame.setTextSize((float) 17.0);

        successfulyParticipatedLayout.setBackgroundColor(Color.parseColor("#343838"));

    }

    /**
     * Labels the three action buttons in the left column. The first layout uses pressedButtonColor
     * while the others use secButtonColor and thirdButtonColor. The prize text is currencyType
     * followed directly by the prize value with no space, so a "$" symbol and a prize of 500 give
     * "PRIZE MONEY \n$500".
     */
    private void onSetMiddleLeftView() {

        firstActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TrophyIcon"));
        firstActionButtonText.setText("PARTICIPATE \n NOW");
        firstActionButtonText.setTextColor(Color.WHITE);
        firstActionButtonText.setGravity(Gravity.CENTER);
        firstActionButtonText.setTextSize((float) 11.0);
        firstActionButtonText.setTypeface(null, Typeface.BOLD);
        firstActionButtonLayout.setBackgroundColor(Color.HSVToColor(pressedButtonColor));

        secondActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
        secondActionButtonText.setText("PRIZE MONEY \n" + ApplicationConstant.currencyType + t.prize);
        secondActionButtonText.setTextColor(Color.WHITE);
        secondActionButtonText.setGravity(Gravity.CENTER);
        secondActionButtonText.setTextSize((float) 11.0);
        secondActionButtonText.setTypeface(null, Typeface.BOLD);
        secondActionButtonLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));

        thirdActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("RulesIcon"));
        thirdActionButtonText.setText("MORE \n INFO");
        thirdActionButtonText.setTextColor(Color.WHITE);
        thirdActionButtonText.setGravity(Gravity.CENTER);
        thirdActionButtonText.setTextSize((float) 11.0);
        thirdActionButtonText.setTypeface(null, Typeface.BOLD);
        thirdActionButtonLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
    }

    /**
     * Fills the header band. The title is upper-cased with the device's default locale and follows
     * that locale's case rules; under a Turkish locale, an i becomes a dotted capital İ.
     */
    private void onSetHeaderView() {
        transparentTextBack.setBackgroundColor(Color.TRANSPARENT);

        tournamentName.setText(t.applicationName.toUpperCase(Locale.getDefault()));
        tournamentName.setTypeface(null, Typeface.BOLD);
        tournamentName.setTextColor(Color.WHITE);
        tournamentNameStatusLayout.setBackgroundColor(Color.parseColor("#262828"));
        tournamentStatus.setBackgroundColor(Color.argb(255, 247, 203, 65));
        tournamentName.setGravity(Gravity.CENTER);

        nonTransparent.setBackgroundColor(Color.parseColor("#262828"));
        appIcon.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("GameIcon"));
    }

    /**
     * Fills the footer's timer, prize and participant count. Without stats, the timer is started
     * with 30 * 1000 = 30000 and the prefix STARTS IN, and the count shows 0. With stats, both
     * come from it.
     */
    private void onSetFooterView() {

        timeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TimerIcon"));
        if (stats != null) {
            this.TournamentTimeCounter(timeText, stats);
        } else {
            this.TournamentTimeCounter(timeText, 30 * 1000, "STARTS IN ");
        }
        timeText.setTextColor(Color.WHITE);
        timeText.setGravity(Gravity.CENTER);
        timeLayout.setBackgroundColor(Color.HSVToColor(firstButtonColor));
        timeText.setTypeface(null, Typeface.BOLD);

        totalPrizeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
        totalPrizeText.setText("TOTAL PRIZE " + ApplicationConstant.currencyType + t.prize);
        totalPrizeText.setTextColor(Color.WHITE);
        totalPrizeText.setGravity(Gravity.CENTER);
        totalPrizeLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));
        totalPrizeText.setTypeface(null, Typeface.BOLD);
        totalPrizeText.setTextSize((float) 11.0);

        userJoinedImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("UserIcon"));
        if (stats != null) {
            // Appending an empty string turns the count into text, so 12 participants gives USERS
            // JOINED 12.
            userJoinedText.setText("USERS JOINED " + stats.no_of_participants + "");
        } else {
            userJoinedText.setText("USERS JOINED " + "0");
        }
        userJoinedText.setTextColor(Color.WHITE);
        userJoinedText.setGravity(Gravity.CENTER);
        userJoinedLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
        userJoinedText.setTypeface(null, Typeface.BOLD);
        userJoinedText.setTextSize((float) 11.0);

    }

    void onUpdateTournamentCounter() {
    }

    /**
     * Inserts the two panels as children 4 and 5 of middleLayout, then sizes the form.
     * ViewGroup.addView with an index needs that index to be at most the current child count, so
     * middleLayout must already hold at least four children when this runs. The second insert then
     * lands right after the first. Both panels must already exist from init.
     */
    @Override
    protected void onSetMiddleRightFrame() {
        middleLayout.addView(stepToVictoryLayout, 4);
        middleLayout.addView(successfulyParticipatedLayout, 5);
        this.onSetMiddleRightFrameParticiption();
    }

    /**
     * Sizes the entry form's rows by weight with height 0, so their heights follow the weights
     * 0.17, 0.23, 0.22, 0.18 and 0.2, which add up to 1.0.
     */
    private void onSetMiddleRightFrameParticiption() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.17);
        heading.setLayoutParams(mParams);

        LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.23);
        decription.setLayoutParams(mParams1);

        LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.9);
        // Margins scale with the popup size: for a 1000 by 600 popup the field gets 120 left and
        // 12 top.
        mParams2.setMargins((int) (0.12F * popupWidth), (int) (0.02F * popupHeight), 0, 0);
        email.setLayoutParams(mParams2);

        // The icon's height is a fraction of popupHeight and the cast truncates, so 0.083 of 600,
        // which is 49.8, becomes 49. Its margins for the same popup are 30 left, 18 top and 50
        // right.
        LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(0, (int) (0.083F * popupHeight), (float) 0.1);
        mParams3.setMargins((int) (0.03F * popupWidth), (int) (0.03F * popupHeight), (int) (0.05F * popupWidth), 0);
        interrogationImg.setLayoutParams(mParams3);

        LinearLayout.LayoutParams mParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.22);
        mParams4.setMargins(0, 0, 0, (int) (0.05F * popupHeight));
        emailLayout.setLayoutParams(mParams4);

        // WRAP_CONTENT width with centre gravity keeps the PARTICIPATE button as wide as its text
        // plus 20 pixels of padding on each side, centred in the form.
        LinearLayout.LayoutParams mParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, (float) 0.18);
        mParams5.gravity = (Gravity.CENTER);
        participte.setLayoutParams(mParams5);
        participte.setPadding(20, 6, 20, 4);

        LinearLayout.LayoutParams mParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.2);
        later.setLayoutParams(mParams6);
    }

    /**
     * Sizes the rules panel's rows. Their weights add up to 0.97 of the panel's weight sum of 1.0,
     * so about 3% of the height stays unused below rule 4.
     */
    private void onSetMiddleRightFrameStepOfVictory() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.17);
        heading1.setLayoutParams(mParams);

        LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.16);
        description1.setLayoutParams(mParams1);

        LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.13);
        rule1.setLayoutParams(mParams2);

        LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
        deshesline1.setLayoutParams(mParams3);

        LinearLayout.LayoutParams mParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.13);
        rule2.setLayoutParams(mParams4);

        LinearLayout.LayoutParams mParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
        deshesline2.setLayoutParams(mParams5);

        LinearLayout.LayoutParams mParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.13);
        rule3.setLayoutParams(mParams6);

        LinearLayout.LayoutParams mParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
        deshesline3.setLayoutParams(mParams7);

        LinearLayout.LayoutParams mParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.1);
        rule4.setLayoutParams(mParams8);


        // Width 0 with weight 0.8 lets the panel take its share of spare width when middleLayout
        // lays out horizontally, while MATCH_PARENT fills its height.
        LinearLayout.LayoutParams mParams9 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.8);
        stepToVictoryLayout.setLayoutParams(mParams9);
    }

    /**
     * Sizes the success panel. The row weights 0.3, 0.05, 0.3 and 0.18 add up to 0.83, so 0.17 of
     * the height is left unused under BACK TO GAME.
     */
    private void onSetMiddleRightFrameHoorah() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.3);
        heading2.setLayoutParams(mParams);

        LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.05);
        spaceView.setLayoutParams(mParams1);

        LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.3);
        description2.setLayoutParams(mParams2);

        LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, (float) 0.18);
        mParams3.gravity = (Gravity.CENTER);
        backToGame.setLayoutParams(mParams3);
        backToGame.setPadding(20, 6, 20, 4);

        LinearLayout.LayoutParams mParams4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.8);
        successfulyParticipatedLayout.setLayoutParams(mParams4);

    }

    /**
     * Places the entry form into detailsLayout from top to bottom: heading, description, then the
     * e-mail row with the field and icon side by side, then PARTICIPATE and LATER.
     */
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

    /**
     * Dispatches by view id; 1001 and 1002 are the ids set in init. Apart from the early exits in
     * 104, every case sets the first action button's label from hasParticipated(): PARTICIPATE NOW
     * before joining and VERIFY NOW after.
     */
    @Override
    protected void setOnClick(int viewId) {

        switch (viewId) {
            // Before participation this reopens the entry form. Afterwards it shows the success
            // view instead, in place of detailsLayout and stepToVictoryLayout.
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
            // 102 and 103 behave the same: they hide all three right-side panels.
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
                if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                    // This flag is true only for one of the addresses the device returned.
                    boolean isEmailFromAccount = userEmailIds.contains(email.getText().toString());
                    // Without a delegete, or with an exception from its call (which is printed), the
                    // entry form stays as it is.
                    try {
                        if (delegete != null)
                            delegete.participated(email.getText().toString(), isEmailFromAccount);
                        else
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    // Reached only after participated returns normally. The label below is read
                    // after that call, so it reflects whatever LocalCacheHandler holds at that
                    // point.
                    detailsLayout.setVisibility(View.GONE);
                    successfulyParticipatedLayout.setVisibility(View.VISIBLE);
                    if (!LocalCacheHandler.hasParticipated()) {
                        firstActionButtonText.setText("PARTICIPATE \n NOW");
                    } else {
                        firstActionButtonText.setText("VERIFY \n NOW");
                    }
                    stepToVictoryLayout.setVisibility(View.GONE);
                    if (!LocalCacheHandler.hasParticipated()) {
                    }
                } else {
                    // An invalid address keeps the form open and hides both panels, so the text
                    // can be corrected in place.
                    detailsLayout.setVisibility(View.VISIBLE);
                    successfulyParticipatedLayout.setVisibility(View.GONE);
                    stepToVictoryLayout.setVisibility(View.GONE);
                    if (!LocalCacheHandler.hasParticipated()) {
                        firstActionButtonText.setText("PARTICIPATE \n NOW");
                    } else {
                        firstActionButtonText.setText("VERIFY \n NOW");
                    }
                    Toast.makeText(context, "Please Enter Valid Email Id", Toast.LENGTH_LONG).show();
                }
                break;
            // Tapping the field shows the form, hides the soft keyboard through InputMethodManager
            // using the field's window token, and then opens the address picker.
            case 1001:
                detailsLayout.setVisibility(View.VISIBLE);
                successfulyParticipatedLayout.setVisibility(View.GONE);
                stepToVictoryLayout.setVisibility(View.GONE);
                if (!LocalCacheHandler.hasParticipated()) {
                    firstActionButtonText.setText("PARTICIPATE \n NOW");
                } else {
                    firstActionButtonText.setText("VERIFY \n NOW");
                }
                InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
                showDeviceEmails(email);
                break;
            // The icon beside the field swaps the form for the rules panel. Case 101 brings the
            // form back only while hasParticipated() is false.
            case 1002:
                detailsLayout.setVisibility(View.GONE);
                successfulyParticipatedLayout.setVisibility(View.GONE);
                stepToVictoryLayout.setVisibility(View.VISIBLE);
                if (!LocalCacheHandler.hasParticipated()) {
                    firstActionButtonText.setText("PARTICIPATE \n NOW");
                } else {
                    firstActionButtonText.setText("VERIFY \n NOW");
                }
                break;
        }
    }

    /**
     * Shows userEmailIds in a dark-themed list dialog. Picking a row writes it into myEdittext,
     * and the dialog closes on selection as AlertDialog list items do. An empty list gives a
     * dialog with only the title and the cancel button. The lint suppression covers the
     * two-argument Builder constructor, which needs a newer API level.
     */
    @SuppressLint("NewApi")
    protected void showDeviceEmails(final EditText myEdittext) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        builderSingle.setTitle("Select Email-id:-");
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final ArrayAdapter<String> adapter;
        // Rows use the platform's simple_list_item_1 layout, with each address placed in its text1
        // view.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, userEmailIds);
        builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myEdittext.setText(adapter.getItem(which));
            }
        });
        builderSingle.show();
    }
}
