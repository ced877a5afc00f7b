/*
 * Sizes the parts of the popup for a landscape layout by giving each inherited view fixed
 * LinearLayout weights plus a few pixel sizes derived from popupWidth and popupHeight. setFrames
 * sizes the header, then the middle area with its action-button column and details panel, then the
 * footer with its three image-and-text groups. It finishes by calling the setViews hook. Those
 * dimensions and views come from Popup, so they must be set before setFrames runs. Subclasses can
 * fill onSetMiddleRightFrame and setViews, which are empty here.
 */
package com.meltedex.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PopupLandscape extends Popup{

    protected PopupLandscape(Context context) {
        super(context);
    }

    /**
     * The order matters only for setViews: it runs last, so an override sees every frame already
     * sized.
     */
    @Override
    protected void setFrames() {

        onSetHeaderFrame();

        onSetMiddleFrame();

        onSetFooterFrame();

        setViews();

    }

    private void onSetHeaderFrame() {
        // A zero height with a weight lets the parent LinearLayout share space by weight, and
        // 0.2083, 0.6562 and 0.1354 add to about 1, so the header, middle and footer take roughly
        // 21, 66 and 14 percent of the height.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.2083f);
        headerLayout.setLayoutParams(headerParams);

        // The icon column and the tournament column split the header width 20/80 with these
        // weights.
        LinearLayout.LayoutParams headerLeftParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.2f);
        appImageFrame.setLayoutParams(headerLeftParams);

        // The icon side is split vertically 40/60 between transparentImageBack and nonTransparent.
        LinearLayout.LayoutParams headerLogoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.4f);
        transparentImageBack.setLayoutParams(headerLogoParams);

        LinearLayout.LayoutParams headerLogoTransparentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f);
        nonTransparent.setLayoutParams(headerLogoTransparentParams);

        // The icon is square at 12 percent of the popup width, so a popupWidth of 1000 gives 120
        // by 120 pixels, centred, with 5 pixels below it; the int cast drops any fraction.
        FrameLayout.LayoutParams imageParams1 = new FrameLayout.LayoutParams((int) (popupWidth * 0.12f), (int) (popupWidth * 0.12f), Gravity.CENTER);
        imageParams1.setMargins(0, 0, 0, 5);
        appIcon.setLayoutParams(imageParams1);

        LinearLayout.LayoutParams headerRightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
        tournamentBackgroundLayout.setLayoutParams(headerRightParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.4f);
        transparentTextBack.setLayoutParams(params);

        // Name, status and blank space weigh 0.9, 0.05 and 0.05, which together fill the row
        // width.
        LinearLayout.LayoutParams headerRightTopParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.9f);
        tournamentName.setLayoutParams(headerRightTopParams);

        LinearLayout.LayoutParams headerRightTopStatusParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.05f);
        // The status indicator is inset by 4 percent of the popup height above and below, so a
        // popupHeight of 500 leaves 20 pixels each side.
        headerRightTopStatusParams.setMargins(0, (int)(popupHeight * 0.04f), 0, (int)(popupHeight * 0.04f));
        tournamentStatus.setLayoutParams(headerRightTopStatusParams);
        LinearLayout.LayoutParams blankSpaceParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.05f);
        blankSpace.setLayoutParams(blankSpaceParams);

        LinearLayout.LayoutParams headerRightMiddleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f);
        tournamentNameStatusLayout.setLayoutParams(headerRightMiddleParams);
    }

    private void onSetMiddleFrame() {

        LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6562f);
        middleLayout.setLayoutParams(middleParams);

        onSetMiddleLeftFrame();


        // The button column takes 20 percent of the middle width and the details panel the other
        // 80.
        LinearLayout.LayoutParams middleRightHalfParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.2f);
        buttonsLayout.setLayoutParams(middleRightHalfParams);


        onSetMiddleRightFrame();


        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
        detailsLayout.setLayoutParams(detailsParams);
    }

    /**
     * Empty hook run between sizing the button column and the details panel, for subclasses that
     * lay out the right side.
     */
    protected void onSetMiddleRightFrame() {

    }

    private void onSetMiddleLeftFrame() {
        // Each action image is 6 percent of the popup width wide and gets 40 percent of its
        // button's height, with a top margin of 0.9 percent of the width (9 pixels at width 1000).
        LinearLayout.LayoutParams actionImageParams = new LinearLayout.LayoutParams((int) (popupWidth * 0.06f), 0, 0.4f);
        actionImageParams.setMargins(0, (int) (popupWidth * 0.009f), 0, 0);
        actionImageParams.gravity = Gravity.CENTER;
        firstActionButtonImage.setLayoutParams(actionImageParams);
        secondActionButtonImage.setLayoutParams(actionImageParams);
        thirdActionButtonImage.setLayoutParams(actionImageParams);

        LinearLayout.LayoutParams middleActionButtonTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f);
        firstActionButtonText.setLayoutParams(middleActionButtonTextParams);
        secondActionButtonText.setLayoutParams(middleActionButtonTextParams);
        thirdActionButtonText.setLayoutParams(middleActionButtonTextParams);

        // A weight of 0.333333 on each of the three buttons gives them equal thirds of the column
        // height.
        LinearLayout.LayoutParams middleActionButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.333333f);
        firstActionButtonLayout.setLayoutParams(middleActionButtonParams);
        secondActionButtonLayout.setLayoutParams(middleActionButtonParams);
        thirdActionButtonLayout.setLayoutParams(middleActionButtonParams);
    }

    private void onSetFooterFrame() {
        // The footer weight completes the vertical split set by the header and middle weights.
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.1354f);
        footerLayout.setLayoutParams(footerParams);

        // Footer icons are a fixed 10 percent of the popup height tall, not weighted, with a left
        // inset of 2 percent of the width; at 500 by 1000 that is 50 pixels tall and 20 pixels in.
        LinearLayout.LayoutParams timeImageParams = new LinearLayout.LayoutParams(0, (int) (popupHeight * 0.1f), 0.2f);
        timeImageParams.setMargins((int) (popupWidth * 0.02f), 0, 0, 0);
        timeImageParams.gravity = Gravity.CENTER;
        timeImage.setLayoutParams(timeImageParams);

        LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
        timeText.setLayoutParams(timeTextParams);

        // Each of the three footer groups weighs 0.33, sharing the row almost equally.
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.33f);
        timeLayout.setLayoutParams(timeParams);


        LinearLayout.LayoutParams totalPrizeImageParams = new LinearLayout.LayoutParams(0, (int) (popupHeight * 0.1f), 0.2f);
        totalPrizeImageParams.setMargins((int) (popupWidth * 0.02f), 0, 0, 0);
        totalPrizeImageParams.gravity = Gravity.CENTER;
        totalPrizeImage.setLayoutParams(totalPrizeImageParams);

        LinearLayout.LayoutParams totalPrizeTextParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
        totalPrizeText.setLayoutParams(totalPrizeTextParams);

        LinearLayout.LayoutParams totalPrizeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.33f);
        totalPrizeLayout.setLayoutParams(totalPrizeParams);


        LinearLayout.LayoutParams userJoinedImageParams = new LinearLayout.LayoutParams(0, (int) (popupHeight * 0.1f), 0.2f);
        userJoinedImageParams.setMargins((int) (popupWidth * 0.02f), 0, 0, 0);
        userJoinedImageParams.gravity = Gravity.CENTER;
        userJoinedImage.setLayoutParams(userJoinedImageParams);

        LinearLayout.LayoutParams userJoinedTextParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
        userJoinedText.setLayoutParams(userJoinedTextParams);

        LinearLayout.LayoutParams userJoinedParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.33f);
        userJoinedLayout.setLayoutParams(userJoinedParams);

    }

    /**
     * Empty hook called last from setFrames; subclasses fill in view content here.
     */
    protected void setViews() {

    }
}
