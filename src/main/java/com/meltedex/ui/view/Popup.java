/*
 * Builds a tournament details popup as a vertical LinearLayout of header, middle and footer rows,
 * sized to 80% of the screen. Nothing is laid out until fill runs. fill stores the tournament,
 * stats and delegate, derives the button shades from the tournament's color code, and builds the
 * prize and info panels. It then builds the header, the left action column, the right details and
 * the footer, and calls setFrames last. Taps go through onClick, which hides the middle panels,
 * recolors the three action columns and passes the view id to setOnClick. The hooks
 * initMiddleLayoutRightChildValue, setFrames and setOnClick are empty here and are the places for
 * sizing, right-panel content and click actions; a CountDownTimer shows the time to a tournament's
 * start or end and is cancelled when the view is detached.
 */
package com.meltedex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.Tournament;
import com.meltedex.model.UserStats;
import com.meltedex.worker.Meltedex;
import com.meltedex.worker.LocalCacheHandler;
import com.meltedex.worker.UtilsHandler;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The popup is its own click listener. Ids 101 to 104 are set here on the three action columns and
 * the participate button, and onClick dispatches on the tapped view's id.
 */
public class Popup extends LinearLayout implements View.OnClickListener {
    protected Context context;
    protected LinearLayout headerLayout, middleLayout, footerLayout;
    protected LinearLayout imageBackgroundLayout, tournamentBackgroundLayout, tournamentNameStatusLayout;
    protected LinearLayout buttonsLayout, detailsLayout;
    protected LinearLayout moreInfoLayout;
    protected LinearLayout firstActionButtonLayout, secondActionButtonLayout, thirdActionButtonLayout;
    protected LinearLayout timeLayout, userJoinedLayout, totalPrizeLayout;
    protected LinearLayout prizeDistributionLayout;
    protected FrameLayout appImageFrame;
    protected View transparentImageBack, nonTransparent, transparentTextBack;
    protected ImageView appIcon, tournamentStatus, blankSpace, firstActionButtonImage, secondActionButtonImage, thirdActionButtonImage, timeImage, userJoinedImage, totalPrizeImage;
    protected TextView tournamentName, firstActionButtonText, secondActionButtonText, thirdActionButtonText, timeText, userJoinedText, totalPrizeText, heading, decription;
    protected ScrollView scrollView;
    /**
     * Pixel size of the popup, 80% of each screen dimension. Most margins, paddings and widths
     * below are fractions of these two values.
     */
    protected int popupWidth, popupHeight;
    /**
     * Tournament, email, stats and delegate are stored by fill. t must be set before buttonsColor
     * and prizeDistributionLayout run, since both read it.
     */
    protected Tournament t;
    protected String e;
    protected boolean isTest;
    protected ArrayList<String> userEmailIds = new ArrayList<String>();
    protected Button participte;
    protected UserStats stats;
    /**
     * HSV triples (hue, saturation, value) built by buttonsColor. onClick converts them back with
     * Color.HSVToColor to mark which column is pressed.
     */
    protected float[] firstButtonColor, secButtonColor, thirdButtonColor, pressedButtonColor;
    protected Meltedex delegete;
    /**
     * Holds the last timer started by TournamentTimeCounter so onDetachedFromWindow can cancel it;
     * it stays null until a counter is started.
     */
    protected CountDownTimer countDownTimer;

    public Popup(Context context) {
        super(context);
        this.context = context;
        // Example: a 1080 x 1920 screen gives an 864 x 1536 popup. The int cast truncates toward
        // zero.
        popupWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        popupHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8f);
    }

    public void fill(Tournament tournament, String email, UserStats stats, boolean isTest, Meltedex delegete) {
        t = tournament;
        e = email;
        this.stats = stats;
        this.isTest = isTest;
        this.delegete = delegete;

        this.userEmailIds = UtilsHandler.getUserEmailId(context);

        setOrientation(LinearLayout.VERTICAL);
        //Header Layout intialize

        headerLayout = new LinearLayout(context);
        addView(headerLayout);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        middleLayout = new LinearLayout(context);
        middleLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Colors are computed before moreInfo because moreInfo paints its two buttons with
        // firstButtonColor. Calling this later would leave the arrays null when moreInfo uses
        // them.
        buttonsColor();
        prizeDistributionLayout = new LinearLayout(context);
        prizeDistributionLayout.setOrientation(LinearLayout.VERTICAL);
        // A weight sum of 1 matches the 0.2, 0.2 and 0.6 child weights added by
        // prizeDistributionLayout(), so the panel height splits 20/20/60 percent.
        prizeDistributionLayout.setWeightSum(1);
        prizeDistributionLayout.setVisibility(View.GONE);
        prizeDistributionLayout.setBackgroundColor(Color.parseColor("#343838"));
        // The field must exist before this call, because the method of the same name adds its
        // children to it.
        prizeDistributionLayout();

        moreInfoLayout = new LinearLayout(context);
        moreInfoLayout.setOrientation(LinearLayout.VERTICAL);
        moreInfoLayout.setWeightSum(1);
        moreInfoLayout.setBackgroundColor(Color.parseColor("#343838"));
        // moreInfo fills this panel with height weights 0.25, 0.55 and 0.2, which also sum to the
        // weight sum of 1.
        moreInfo();

        buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.VERTICAL);
        detailsLayout = new LinearLayout(context);
        detailsLayout.setOrientation(LinearLayout.VERTICAL);
        detailsLayout.setWeightSum(1);

        scrollView = new ScrollView(context);

        // Both side panels start hidden, and only onClick makes one of them visible.
        moreInfoLayout.setVisibility(GONE);

        // The explicit indexes fix the horizontal order: action column, details, prizes, more
        // info. After a click at most one of the last three is visible, so it alone takes the
        // space beside the column.
        middleLayout.addView(buttonsLayout, 0);
        middleLayout.addView(detailsLayout, 1);
        middleLayout.addView(prizeDistributionLayout, 2);
        middleLayout.addView(moreInfoLayout, 3);
        addView(middleLayout);
        footerLayout = new LinearLayout(context);
        addView(footerLayout);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The init steps run after all containers are attached and create their child views.
        // setFrames comes last, so an override can size views that already exist.
        initHeaderLayout();
        intiMiddleLayoutLeft();
        initMiddleLayoutRight();
        initFooterLayout();
        setFrames();
    }

    private void initMiddleLayoutRight() {
        heading = new TextView(context);
        decription = new TextView(context);
        participte = new Button(context);
        // The reset at the top of onClick hides all three panels. After that, id 104 goes straight
        // to setOnClick and no panel is shown again.
        participte.setId(104);
        participte.setOnClickListener(this);

        initMiddleLayoutRightChildValue();
    }

    /**
     * Fill the value in child class.
     */
    protected void initMiddleLayoutRightChildValue() {

    }

    /**
     * Builds the left column: three vertical image-over-text layouts with ids 101, 102 and 103,
     * each using this popup as click listener. Images, texts and sizes are left empty here.
     */
    private void intiMiddleLayoutLeft() {
        firstActionButtonLayout = new LinearLayout(context);
        firstActionButtonLayout.setOrientation(LinearLayout.VERTICAL);
        firstActionButtonImage = new ImageView(context);
        firstActionButtonText = new TextView(context);
        firstActionButtonLayout.addView(firstActionButtonImage);
        firstActionButtonLayout.addView(firstActionButtonText);
        firstActionButtonLayout.setOnClickListener(this);
        firstActionButtonLayout.setId(101);

        secondActionButtonLayout = new LinearLayout(context);
        secondActionButtonLayout.setOrientation(LinearLayout.VERTICAL);
        secondActionButtonImage = new ImageView(context);
        secondActionButtonText = new TextView(context);
        secondActionButtonLayout.addView(secondActionButtonImage);
        secondActionButtonLayout.addView(secondActionButtonText);
        secondActionButtonLayout.setOnClickListener(this);
        secondActionButtonLayout.setId(102);
        thirdActionButtonLayout = new LinearLayout(context);
        thirdActionButtonLayout.setOrientation(LinearLayout.VERTICAL);
        thirdActionButtonImage = new ImageView(context);
        thirdActionButtonText = new TextView(context);
        thirdActionButtonLayout.addView(thirdActionButtonImage);
        thirdActionButtonLayout.addView(thirdActionButtonText);
        thirdActionButtonLayout.setOnClickListener(this);
        thirdActionButtonLayout.setId(103);
        buttonsLayout.addView(firstActionButtonLayout);
        buttonsLayout.addView(secondActionButtonLayout);
        buttonsLayout.addView(thirdActionButtonLayout);

    }

    /**
     * The header stacks the app icon over a column of two plain background views inside a
     * FrameLayout, where later children draw on top. Beside it sit the tournament name, a status
     * image and a spacer, placed above another plain view.
     */
    private void initHeaderLayout() {
        appImageFrame = new FrameLayout(context);

        imageBackgroundLayout = new LinearLayout(context);
        imageBackgroundLayout.setOrientation(LinearLayout.VERTICAL);
        transparentImageBack = new View(context);
        nonTransparent = new View(context);
        imageBackgroundLayout.addView(transparentImageBack);
        imageBackgroundLayout.addView(nonTransparent);

        appIcon = new ImageView(context);
        appImageFrame.addView(imageBackgroundLayout);
        appImageFrame.addView(appIcon);
        headerLayout.addView(appImageFrame);

        tournamentBackgroundLayout = new LinearLayout(context);
        tournamentBackgroundLayout.setOrientation(LinearLayout.VERTICAL);
        tournamentNameStatusLayout = new LinearLayout(context);
        tournamentNameStatusLayout.setOrientation(LinearLayout.HORIZONTAL);

        transparentTextBack = new View(context);
        tournamentName = new TextView(context);
        tournamentStatus = new ImageView(context);
        blankSpace = new ImageView(context);
        tournamentNameStatusLayout.addView(tournamentName);
        tournamentNameStatusLayout.addView(tournamentStatus);
        tournamentNameStatusLayout.addView(blankSpace);
        tournamentBackgroundLayout.addView(transparentTextBack);
        tournamentBackgroundLayout.addView(tournamentNameStatusLayout);

        headerLayout.addView(tournamentBackgroundLayout);
    }

    /**
     * The footer holds three image-plus-text pairs for time, total prize and joined users, added
     * left to right. This method only creates and orders them.
     */
    private void initFooterLayout() {
        timeLayout = new LinearLayout(context);
        timeImage = new ImageView(context);
        timeText = new TextView(context);
        timeLayout.addView(timeImage);
        timeLayout.addView(timeText);

        totalPrizeLayout = new LinearLayout(context);
        totalPrizeImage = new ImageView(context);
        totalPrizeText = new TextView(context);
        totalPrizeLayout.addView(totalPrizeImage);
        totalPrizeLayout.addView(totalPrizeText);

        userJoinedLayout = new LinearLayout(context);
        userJoinedImage = new ImageView(context);
        userJoinedText = new TextView(context);
        userJoinedLayout.addView(userJoinedImage);
        userJoinedLayout.addView(userJoinedText);

        footerLayout.addView(timeLayout);
        footerLayout.addView(totalPrizeLayout);
        footerLayout.addView(userJoinedLayout);
    }

    protected void setFrames() {
    }

    @Override
    public void onClick(View view) {
        System.out.println("id " + view.getId());
        // Every click first hides all three middle panels, so at most one is visible afterward.
        // For ids 101, 104, 1002 and 1003 none is shown again here, which leaves that to
        // setOnClick.
        detailsLayout.setVisibility(GONE);
        prizeDistributionLayout.setVisibility(GONE);
        moreInfoLayout.setVisibility(GONE);
        switch (view.getId()) {
            case 101:
                // The tapped column gets pressedButtonColor and the other two keep their own
                // shades, so only one column looks pressed.
                firstActionButtonLayout.setBackgroundColor(Color.HSVToColor(pressedButtonColor));
                secondActionButtonLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));
                thirdActionButtonLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
                setOnClick(view.getId());
                break;
            case 102:
                firstActionButtonLayout.setBackgroundColor(Color.HSVToColor(firstButtonColor));
                secondActionButtonLayout.setBackgroundColor(Color.HSVToColor(pressedButtonColor));
                thirdActionButtonLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
                prizeDistributionLayout.setVisibility(View.VISIBLE);
                // A width of 0 with weight 0.8 makes the panel's share of middleLayout's width
                // come from the weight rather than from a measured width.
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.8f);
                prizeDistributionLayout.setLayoutParams(mParams);
                detailsLayout.recomputeViewAttributes(prizeDistributionLayout);
                setOnClick(view.getId());
                break;
            case 103:
                firstActionButtonLayout.setBackgroundColor(Color.HSVToColor(firstButtonColor));
                secondActionButtonLayout.setBackgroundColor(Color.HSVToColor(secButtonColor));
                thirdActionButtonLayout.setBackgroundColor(Color.HSVToColor(pressedButtonColor));
                moreInfoLayout.setVisibility(View.VISIBLE);
                mParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.8f);
                moreInfoLayout.setLayoutParams(mParams);
                detailsLayout.recomputeViewAttributes(moreInfoLayout);
                setOnClick(view.getId());
                break;
            case 104:
                setOnClick(view.getId());
                break;
            // Ids 1001 to 1003 are not given to any view in this class. Of these, only 1001 brings
            // back the details panel.
            case 1001:
                detailsLayout.setVisibility(View.VISIBLE);
                setOnClick(view.getId());
                break;
            case 1002:
                setOnClick(view.getId());
                break;
            case 1003:
                setOnClick(view.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Hook called by onClick with the tapped id, after the panel and color changes; it is empty
     * here.
     */
    protected void setOnClick(int viewID) {
    }

    /**
     * The cast throws ClassCastException if the context is not an Activity, and then the flag
     * below is not reset. The flag is the String "false", not a boolean.
     */
    protected void finishActivityfromOutside() {
        ((Activity) context).finish();
        ApplicationConstant.isPopUpShow = "false";
    }

    /**
     * This counts down in one-second steps. The text is rebuilt on every tick from the time left.
     * The countdown stops when the popup leaves the window.
     */
    protected void TournamentTimeCounter(final TextView timeTextView, long counterTime, final String timeString) {
        countDownTimer = new CountDownTimer(counterTime, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left. Integer division drops the rest, so 1999 ms shows as 1
                // second.
                long time = millisUntilFinished / 1000;
                int days = 0;
                int hour = (int) time / 3600;
                int oldHour = hour;
                // Days are split off only at 24 hours or more. oldHour keeps the full hour count
                // because minute and second are derived from the total seconds.
                if (hour >= 24) {
                    days = hour / 24;
                    hour -= days * 24;
                }
                // minute holds the whole minutes past the hour and second the leftover seconds.
                // For 90061 s: hour 25 becomes 1 day and 1 hour, minute = 1501 - 1500 = 1,
                // second = 90061 - 60 - 90000 = 1, shown as "1:1:1:1". Parts are not
                // zero-padded.
                int minute = (int) time / 60 - oldHour * 60;
                int second = (int) time - minute * 60 - oldHour * 60 * 60;
                // When days are shown, the text gets a fourth field and a smaller size, 10 sp
                // instead of 11.
                if (days >= 1) {
                    timeTextView.setText(timeString + days + ":" + hour + ":" + minute + ":" + second);
                    timeTextView.setTextSize(10);
                } else {
                    timeTextView.setText(timeString + hour + ":" + minute + ":" + second);
                    timeTextView.setTextSize(11);
                }
            }

            public void onFinish() {
                // This only logs. The text keeps the last tick's value.
                Log.i("meltedex", "Tournament Passed");
            }
        }.start();
    }

    /**
     * Counts down to the tournament's start, or, once startInTime is negative (it has begun), to
     * its end (endInTime). Both are seconds: a plus sign is stripped, and any other non-digit
     * makes Long.parseLong throw NumberFormatException. "+120" becomes 120000 ms.
     */
    protected void TournamentTimeCounter(TextView timeTextView, UserStats stats) {
        // stats and both time strings must be non-null. The sign of startInTime alone picks which
        // value is read.
        boolean started = stats.startInTime.startsWith("-");
        long seconds = Long.parseLong((started ? stats.endInTime : stats.startInTime).replace("+", ""));
        TournamentTimeCounter(timeTextView, seconds * 1000, started ? "ENDS IN " : "STARTS IN ");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check covers the case where no countdown was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    protected void shareScore() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        sendIntent.setType("text/plain");
        // createChooser makes the system show its app picker every time instead of going to a
        // default handler.
        context.startActivity(Intent.createChooser(sendIntent, "SHARE SCORE"));
    }

    /**
     * Builds the prize panel: a prize icon, the total prize line, and a scrollable table with one
     * row per prize tier, each row followed by a 1-pixel separator. It reads t, so fill must set t
     * first.
     */
    private void prizeDistributionLayout() {
        ImageView prizeImage = new ImageView(context);
        TextView totalPrizeMoney = new TextView(context);
        ScrollView listOfPrize = new ScrollView(context);

        // The image width is 15% of the popup height. A height of 0 with weight 0.2 gives it a
        // fifth of the panel height.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) (popupHeight * 0.15f), 0, 0.2f);
        mParams.gravity = Gravity.CENTER;
        mParams.topMargin = (int) (popupHeight * 0.02f);
        prizeImage.setLayoutParams(mParams);

        mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.2f);
        totalPrizeMoney.setLayoutParams(mParams);

        mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.6f);
        listOfPrize.setLayoutParams(mParams);
        prizeDistributionLayout.addView(prizeImage, 0);
        prizeDistributionLayout.addView(totalPrizeMoney, 1);
        prizeDistributionLayout.addView(listOfPrize, 2);
        prizeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
        totalPrizeMoney.setText("TOTAL PRIZE MONEY-" + ApplicationConstant.currencyType + t.prize);
        totalPrizeMoney.setTextColor(Color.WHITE);
        totalPrizeMoney.setTypeface(null, Typeface.BOLD);
        totalPrizeMoney.setTextSize(14);
        totalPrizeMoney.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        TableLayout tableLayout = new TableLayout(context);
        TableLayout.LayoutParams tableLayout_params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        // Side padding of 20% of the popup width on each side leaves the middle 60% for the two
        // stretched columns.
        tableLayout.setPadding((int) (popupWidth * 0.2), 0, (int) (popupWidth * 0.2), 0);
        tableLayout.setStretchAllColumns(true);
        // rankStart is the first rank of the current tier and rankEnd its last, and both advance
        // by the tier's winner count. Counts 1, 2 and 5 give the rows Rank 1, Rank 2-3 and Rank
        // 4-8.
        int rankStart = 1, rankEnd = 0, rankCount;
        for (int i = 0; i < t.prizeDistribution.size(); i++) {
            TableRow row1 = new TableRow(context);
            TextView text1 = new TextView(context);
            // The number of winners is the number of ranks in this tier. It must be an integer
            // string, or parseInt throws NumberFormatException and the popup is not built.
            rankCount = Integer.parseInt(t.prizeDistribution.get(i).getNo_of_winners());
            rankEnd += rankCount;
            // A tier with one winner has equal start and end, so a single rank is shown.
            if (rankStart != rankEnd) {
                text1.setText("Rank " + rankStart + "-" + rankEnd);
            } else {
                text1.setText("Rank " + rankEnd);
            }

            text1.setTypeface(null, Typeface.BOLD);
            text1.setTextColor(Color.WHITE);
            TextView text2 = new TextView(context);
            text2.setText(ApplicationConstant.currencyType + t.prizeDistribution.get(i).getPrize_per_winner() + " each");
            text2.setTypeface(null, Typeface.BOLD);
            text2.setTextColor(Color.WHITE);
            text2.setGravity(Gravity.RIGHT);

            text1.setTextSize(14);
            text2.setTextSize(14);
            row1.addView(text1);
            row1.addView(text2);
            rankStart += rankCount;
            tableLayout.addView(row1);

            View line = new View(context);
            // The separator is a full-width view 1 pixel high, laid out with LinearLayout params,
            // which TableLayout accepts since it extends LinearLayout.
            line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(Color.rgb(221, 221, 221));
            tableLayout.addView(line);
        }

        tableLayout.setLayoutParams(tableLayout_params);
        listOfPrize.addView(tableLayout);
    }

    /**
     * Builds the info panel: a logo, an uppercased description, and a row with leaderboard and
     * rules buttons. The local buttonsLayout shadows the field of the same name, so the field
     * keeps pointing at the left action column.
     */
    private void moreInfo() {
        ImageView logoMeltedex = new ImageView(context);
        TextView aboutMeltedex = new TextView(context);
        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setWeightSum(1);
        Button leaderBoard = new Button(context);
        Button rules = new Button(context);
        buttonsLayout.addView(leaderBoard, 0);
        buttonsLayout.addView(rules, 1);
        moreInfoLayout.addView(logoMeltedex, 0);
        moreInfoLayout.addView(aboutMeltedex, 1);
        moreInfoLayout.addView(buttonsLayout, 2);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.25f);
        // Margins here and below are fractions of popupHeight, even the horizontal button margins.
        mParams.topMargin = (int) (popupHeight * 0.04f);

        logoMeltedex.setLayoutParams(mParams);

        mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.55f);
        aboutMeltedex.setLayoutParams(mParams);
        aboutMeltedex.setPadding((int) (popupWidth * 0.05f), 0, (int) (popupWidth * 0.05f), 0);

        mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.2f);
        mParams.setMargins(0, 0, 0, (int) (popupHeight * 0.03f));
        buttonsLayout.setLayoutParams(mParams);

        // Each button takes weight 0.5 of the row. Margins of 20% and 10% of the popup height keep
        // the buttons apart and away from the edges.
        mParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f);
        mParams.setMargins((int) (popupHeight * 0.2f), 0, (int) (popupHeight * 0.1f), 0);
        leaderBoard.setLayoutParams(mParams);

        mParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f);
        mParams.setMargins((int) (popupHeight * 0.1f), 0, (int) (popupHeight * 0.2f), 0);
        rules.setLayoutParams(mParams);

        Bitmap meltedexLogoBitmap = LocalCacheHandler.getSavedImageBitmap("MeltedexLogoIcon");
        // The logo is set only if a cached bitmap exists. Otherwise the view stays empty but keeps
        // its 0.25 weight.
        if (meltedexLogoBitmap != null) {
            logoMeltedex.setImageBitmap(meltedexLogoBitmap);
        }
        // The body is uppercased in the device's default locale; the heading is already upper
        // case.
        aboutMeltedex.setText("MELTEDEX\n" + "How about winning real rewards by playing your favorite mobile games? Too good to be true? It\u2019s happening now. Win cash, prizes and more by competing in Meltedex tournaments.".toUpperCase(Locale.getDefault()));
        aboutMeltedex.setTextColor(Color.WHITE);
        aboutMeltedex.setTypeface(null, Typeface.BOLD);
        aboutMeltedex.setGravity(Gravity.CENTER);
        aboutMeltedex.setTextSize(10.5f);
        Spannable span = new SpannableString(aboutMeltedex.getText());
        // The range 0-8 covers "MELTEDEX\n" (7 letters plus the newline), so only the heading is
        // enlarged 1.5x. Changing the heading text requires changing this end index.
        span.setSpan(new RelativeSizeSpan(1.5f), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        aboutMeltedex.setText(span);

        leaderBoard.setText("  LEADERBOARD  ");
        leaderBoard.setTextColor(Color.WHITE);
        leaderBoard.setTypeface(null, Typeface.BOLD);
        leaderBoard.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        leaderBoard.setTextSize(12);
        // This needs buttonsColor to have run first; fill calls it before moreInfo.
        leaderBoard.setBackgroundColor(Color.HSVToColor(firstButtonColor));
        rules.setText("  RULES  ");
        rules.setTextColor(Color.WHITE);
        rules.setTypeface(null, Typeface.BOLD);
        rules.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        rules.setTextSize(12);
        rules.setBackgroundColor(Color.HSVToColor(firstButtonColor));
        // Opens t.url with the saved email appended as a query parameter, in a viewer the system
        // picks. Any exception, for example when no app can handle the URL, is printed, and the
        // tap does nothing else.
        leaderBoard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(t.url + "?email=" + LocalCacheHandler.savedEmail())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same pattern for t.rulesUrl, with no parameter appended.
        rules.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(t.rulesUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * t.colorCode must hold at least three comma-separated numbers, as in r,g,b. Extra parts are
     * ignored; fewer throw ArrayIndexOutOfBoundsException, and non-numbers throw
     * NumberFormatException. Each part is parsed as a float and truncated, so 200.7 becomes 200.
     */
    private void buttonsColor() {
        String[] colorArray = t.colorCode.split(",");
        firstButtonColor = new float[3];
        secButtonColor = new float[3];
        thirdButtonColor = new float[3];
        pressedButtonColor = new float[3];
        // All four arrays start from the same HSV triple. RGBToHSV puts hue in 0 to 360 and
        // saturation and value in 0 to 1.
        Color.RGBToHSV((int) Float.parseFloat(colorArray[0]), (int) Float.parseFloat(colorArray[1]), (int) Float.parseFloat(colorArray[2]), firstButtonColor);
        Color.RGBToHSV((int) Float.parseFloat(colorArray[0]), (int) Float.parseFloat(colorArray[1]), (int) Float.parseFloat(colorArray[2]), secButtonColor);
        Color.RGBToHSV((int) Float.parseFloat(colorArray[0]), (int) Float.parseFloat(colorArray[1]), (int) Float.parseFloat(colorArray[2]), thirdButtonColor);
        Color.RGBToHSV((int) Float.parseFloat(colorArray[0]), (int) Float.parseFloat(colorArray[1]), (int) Float.parseFloat(colorArray[2]), pressedButtonColor);
        // Only the value (brightness) is lowered, so the three shades keep hue and saturation. For
        // a value of 1 the results are 0.9, 0.8 and 0.5. For lower values the drop is larger,
        // since the value is multiplied by itself times the factor: 0.5 becomes 0.225 here.
        secButtonColor[2] *= (secButtonColor[2] * 0.9);
        thirdButtonColor[2] *= (thirdButtonColor[2] * 0.8);
        pressedButtonColor[2] *= (pressedButtonColor[2] * 0.5);
    }
}
