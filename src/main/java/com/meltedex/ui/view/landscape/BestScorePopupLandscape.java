/*
 * Builds the landscape best-score popup by filling in the header, left action buttons,
 * three-column details area and footer that PopupLandscape provides. The constructor only creates
 * the extra views. setViews then sets their text, colours and cached bitmaps.
 * onSetMiddleRightFrame gives each view a weighted LinearLayout parameter, and
 * initMiddleLayoutRightChildValue nests the views inside detailsLayout. Displayed values come from
 * the inherited stats and t objects, from ApplicationConstant.currencyType and from fixed
 * literals. setOnClick handles view ids 101 and 104 by showing detailsLayout, and for 104 it also
 * calls shareScore.
 */
package com.meltedex.ui.view.landscape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.ui.view.PopupLandscape;
import com.meltedex.worker.LocalCacheHandler;

import java.util.Locale;

/**
 * Landscape popup with three columns: the user's best score with a BRAG button, the target best
 * score, and the top three entries. It fills in the view hooks of PopupLandscape. The target score
 * and the top three's names and scores are fixed literals.
 */
public class BestScorePopupLandscape extends PopupLandscape
{
  /**
   * Text views for the three detail columns; spaceRegion never gets text and only reserves a strip
   * of height between the user's score and the BRAG button.
   */
  private TextView bestScoreText, bestScore, spaceRegion, userScoreText, userScore,
                   firstTopperName, firstTopperScore, secondTopperName, secondTopperScore,
                   thirdTopperName, thirdTopperScore;
  /**
   * Three column containers, two thin separators drawn with dashedLine, and three outlined blocks
   * that each stack one top entry's name above its score.
   */
  private LinearLayout userScoreLayout, bestScoreLayout, dashesLine1, dashesLine2,
                       topUserScoreLayout, firstTopper, secondTopper, thirdTopper;
  /**
   * Empty spacer views placed above and below the three top-entry blocks in the third column, so
   * their weights centre the blocks vertically.
   */
  private View upparView, lowerView;

  /**
   * Only creates the views and sets orientation and weight sums; text, colours and layout
   * parameters are applied later by setViews and onSetMiddleRightFrame.
   */
  public BestScorePopupLandscape(Context context) 
  {
    super(context);        
    userScoreLayout = new LinearLayout(context);
    bestScoreLayout = new LinearLayout(context);    
    topUserScoreLayout = new LinearLayout(context);
    dashesLine1 = new LinearLayout(context);
    dashesLine2 = new LinearLayout(context);
    // A weight sum of 1 makes each child's weight a fraction of the column's height, so weights
    // that total less than 1 leave empty space at the bottom.
    userScoreLayout.setWeightSum(1);
    bestScoreLayout.setWeightSum(1);
    topUserScoreLayout.setWeightSum(1);   
    userScoreLayout.setOrientation(LinearLayout.VERTICAL);
    bestScoreLayout.setOrientation(LinearLayout.VERTICAL);  
    topUserScoreLayout.setOrientation(LinearLayout.VERTICAL);      
    userScoreText = new TextView(context);  
    spaceRegion = new TextView(context);    
    userScore = new TextView(context);  
    bestScoreText = new TextView(context);  
    bestScore = new TextView(context);
    upparView = new View(context);
    // Vertical so that each block's name sits above its score.
    firstTopper = new LinearLayout(context);
    firstTopper .setOrientation(LinearLayout.VERTICAL);
    secondTopper = new LinearLayout(context);
    secondTopper.setOrientation(LinearLayout.VERTICAL);      
    thirdTopper = new LinearLayout(context);
    thirdTopper .setOrientation(LinearLayout.VERTICAL);
    lowerView = new View(context);
    firstTopperName = new TextView(context);
    firstTopperScore = new TextView(context);
    secondTopperName = new TextView(context);
    secondTopperScore = new TextView(context);
    thirdTopperName = new TextView(context);
    thirdTopperScore = new TextView(context);
  }
  
  /**
   * Runs header, middle and footer setup in turn; these methods only set content and colours,
   * while adding views to parents happens in initMiddleLayoutRightChildValue.
   */
  @Override
  protected void setViews()
  {
    onSetHeaderView();
    onSetMiddleView();
    onSetFooterView();
  }
  
  /**
   * The left column of action buttons is filled first, then the three detail columns on the right.
   */
  private void onSetMiddleView()
  {
    onSetMiddleLeftView();
    onSetMiddleRightView();
  }
  
  /**
   * Sets the content of all three detail columns and the background of detailsLayout; the sizes
   * and nesting of these views are handled elsewhere.
   */
  private void onSetMiddleRightView()
  {
    userScoreText.setText("BEST SCORE");
    userScoreText.setTextColor(Color.WHITE);
    userScoreText.setTypeface(null, Typeface.BOLD);            
    userScoreText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    userScoreText.setTextSize(10);    
    // Shows the best score held in the inherited stats object as the user's score.
    userScore.setText(stats.best_Score);
    userScore.setTextColor(Color.WHITE);
    userScore.setTypeface(null, Typeface.BOLD);            
    userScore.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    userScore.setTextSize(24); 
    // The surrounding spaces widen the BRAG label, because its layout width is WRAP_CONTENT and
    // the button grows with its text.
    participte.setText("    BRAG    ");        
    participte.setTextColor(Color.WHITE);
    participte.setTypeface(null, Typeface.BOLD);
    participte.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    participte.setTextSize(13); 
    // The inherited button colours are HSV float arrays and are converted to ARGB here; BRAG
    // shares firstButtonColor with the footer's time cell.
    participte.setBackgroundColor(Color.HSVToColor(firstButtonColor));
    bestScoreText.setText("TARGET BEST SCORE");
    bestScoreText.setTextColor(Color.WHITE);
    bestScoreText.setTypeface(null, Typeface.BOLD);            
    bestScoreText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    bestScoreText.setTextSize(10); 
    // The target score and the three top entries below are fixed strings, not read from stats.
    bestScore.setText("35000");
    bestScore.setTextColor(Color.WHITE);
    bestScore.setTypeface(null, Typeface.BOLD);            
    bestScore.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    bestScore.setTextSize(24); 
    firstTopperName.setText("ALEX");
    firstTopperName.setTextColor(Color.WHITE);
    firstTopperName.setTypeface(null, Typeface.BOLD);            
    firstTopperName.setGravity(Gravity.CENTER);
    firstTopperName.setTextSize(10); 
    firstTopperScore.setText("80000");
    firstTopperScore.setTextColor(Color.WHITE);
    firstTopperScore.setTypeface(null, Typeface.BOLD);            
    firstTopperScore.setGravity(Gravity.CENTER);
    firstTopperScore.setTextSize(18);
    secondTopperName.setText("JORDAN");
    secondTopperName.setTextColor(Color.WHITE);
    secondTopperName.setTypeface(null, Typeface.BOLD);            
    secondTopperName.setGravity(Gravity.CENTER);
    secondTopperName.setTextSize(10);   
    secondTopperScore.setText("62000");
    secondTopperScore.setTextColor(Color.WHITE);
    secondTopperScore.setTypeface(null, Typeface.BOLD);            
    secondTopperScore.setGravity(Gravity.CENTER);
    secondTopperScore.setTextSize(18);      
    thirdTopperName.setText("TAYLOR");
    thirdTopperName.setTextColor(Color.WHITE);
    thirdTopperName.setTypeface(null, Typeface.BOLD);            
    thirdTopperName.setGravity(Gravity.CENTER);
    thirdTopperName.setTextSize(10);         
    thirdTopperScore.setText("54000");
    thirdTopperScore.setTextColor(Color.WHITE);
    thirdTopperScore.setTypeface(null, Typeface.BOLD);            
    thirdTopperScore.setGravity(Gravity.CENTER);      
    thirdTopperScore.setTextSize(18);
    // Dark grey backdrop for all three columns, set on the shared container rather than on each
    // column.
    detailsLayout.setBackgroundColor(Color.parseColor("#343838"));    
  }
  
  /**
   * Fills the three action buttons with icons looked up by key in LocalCacheHandler; the "\n" in
   * each label splits it onto two lines.
   */
  private void onSetMiddleLeftView()
  {
    firstActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TrophyIcon"));
    firstActionButtonText.setText("LEADER \n BOARD");
    firstActionButtonText.setTextColor(Color.WHITE);      
    firstActionButtonText.setGravity(Gravity.CENTER);      
    firstActionButtonText.setTextSize(11);
    firstActionButtonText.setTypeface(null,Typeface.BOLD);
    // The first button uses pressedButtonColor, while the second and third use secButtonColor and
    // thirdButtonColor.
    firstActionButtonLayout.setBackgroundColor(Color.HSVToColor(pressedButtonColor));   
    secondActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("PrizeIcon"));
    // Builds the label from the currency symbol and the tournament prize, for example "PRIZE MONEY
    // \n" followed by the symbol and then t.prize.
    secondActionButtonText.setText("PRIZE MONEY \n" + ApplicationConstant.currencyType + t.prize);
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
    thirdActionButtonLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
  }
  
  /**
   * Fills the footer's time, total-prize and users-joined cells, with a separate fallback for each
   * cell when stats is null.
   */
  private void onSetFooterView()
  {
    timeImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TimerIcon"));
    // With stats, the countdown is driven by stats; without it, the overload taking the fixed
    // value 30000 and the prefix "STARTS IN " is used.
    if(stats!=null)
    {
      TournamentTimeCounter(timeText, stats);
    }
    else
    TournamentTimeCounter(timeText, 30000, "STARTS IN ");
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
    // When stats is null the count reads "USERS JOINED 0".
    if(stats!=null)    
    userJoinedText.setText("USERS JOINED "+stats.no_of_participants);
    else
    userJoinedText.setText("USERS JOINED "+0);
    userJoinedText.setTextColor(Color.WHITE);      
    userJoinedText.setGravity(Gravity.CENTER);     
    userJoinedLayout.setBackgroundColor(Color.HSVToColor(thirdButtonColor));
    userJoinedText.setTypeface(null,Typeface.BOLD);
    userJoinedText.setTextSize(11);
  }
  
  /**
   * Header: the tournament name is upper-cased with the default locale, and the same dark shade is
   * used behind the name bar and the nonTransparent area.
   */
  private void onSetHeaderView()
  {
    transparentTextBack.setBackgroundColor(Color.TRANSPARENT);
    tournamentName.setText(t.applicationName.toUpperCase(Locale.getDefault()));
    tournamentName.setTypeface(null, Typeface.BOLD);
    tournamentName.setTextColor(Color.WHITE);      
    tournamentNameStatusLayout.setBackgroundColor(Color.parseColor("#262828"));
    // A fixed green fill on tournamentStatus.
    tournamentStatus.setBackgroundColor(Color.argb(255, 130, 232, 93)); 
    tournamentName.setGravity(Gravity.CENTER); 
    nonTransparent.setBackgroundColor(Color.parseColor("#262828"));    
    appIcon.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("GameIcon"));
  }

  
  /**
   * Every child gets 0 along its parent's orientation plus a weight, so LinearLayout splits the
   * parent's space purely by weight.
   */
  @Override
  protected void onSetMiddleRightFrame() 
  {    
    // First column: 0.45 label + 0.20 score + 0.05 spacer + 0.15 BRAG = 0.85 of the column height,
    // leaving 0.15 empty at the bottom.
    android.widget.LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.45);
    userScoreText.setLayoutParams(mParams);
    android.widget.LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.20);
    userScore.setLayoutParams(mParams1);
    android.widget.LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.05);
    spaceRegion.setLayoutParams(mParams2);
    // WRAP_CONTENT width with horizontal centre gravity keeps BRAG only as wide as its text plus
    // 20 px padding on each side.
    android.widget.LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, (float) 0.15);
    mParams3.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
    participte.setPadding(20, 9, 20, 4);
    participte.setLayoutParams(mParams3);    
    // Second column: 0.45 label + 0.20 score = 0.65, so the lower 0.35 of the column stays empty.
    android.widget.LinearLayout.LayoutParams mParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.45);
    bestScoreText.setLayoutParams(mParams4);
    android.widget.LinearLayout.LayoutParams mParams5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.20);
    bestScore.setLayoutParams(mParams5);
    android.widget.LinearLayout.LayoutParams mParams6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.16);
    // Third column: 0.16 top spacer + 3 × 0.25 blocks + 0.09 bottom spacer = 1.00, which fills the
    // column exactly.
    upparView.setLayoutParams(mParams6);
    android.widget.LinearLayout.LayoutParams mParams7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.30);
    // Inside each block the name takes 0.30 and the score 0.70 of the height; the blocks get a
    // weight sum of 1 in initMiddleLayoutRightChildValue.
    mParams7.topMargin = 5;
    firstTopperName.setLayoutParams(mParams7);
    android.widget.LinearLayout.LayoutParams mParams8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.70);
    firstTopperScore.setLayoutParams(mParams8);
    android.widget.LinearLayout.LayoutParams mParams9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.25);
    // A 10 px side and 5 px vertical margin keeps neighbouring blocks' outlines from touching.
    mParams9.setMargins(10, 5, 10, 5);
    firstTopper.setLayoutParams(mParams9);
    firstTopper.setBackgroundDrawable(roundedCorner());
    android.widget.LinearLayout.LayoutParams mParams10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.30);
    mParams10.topMargin = 5;
    secondTopperName.setLayoutParams(mParams10);
    android.widget.LinearLayout.LayoutParams mParams11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.70);
    secondTopperScore.setLayoutParams(mParams11);
    android.widget.LinearLayout.LayoutParams mParams12 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.25);
    mParams12.setMargins(10, 5, 10, 5);
    secondTopper.setLayoutParams(mParams12);
    secondTopper.setBackgroundDrawable(roundedCorner());
    android.widget.LinearLayout.LayoutParams mParams13 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.30);
    mParams13.topMargin = 5;
    thirdTopperName.setLayoutParams(mParams13);
    android.widget.LinearLayout.LayoutParams mParams14 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.70);
    thirdTopperScore.setLayoutParams(mParams14);
    android.widget.LinearLayout.LayoutParams mParams15 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.25);
    mParams15.setMargins(10, 5, 10, 5);
    thirdTopper.setLayoutParams(mParams15);
    thirdTopper.setBackgroundDrawable(roundedCorner());
    android.widget.LinearLayout.LayoutParams mParams16 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.09);
    lowerView.setLayoutParams(mParams16); 
    // Across detailsLayout the widths are 0.33 + 0.005 + 0.33 + 0.005 + 0.33 = 0.995 of its weight
    // sum of 1, leaving 0.005 unassigned.
    android.widget.LinearLayout.LayoutParams mParams17 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 0.33);
    userScoreLayout.setLayoutParams(mParams17);
    android.widget.LinearLayout.LayoutParams mParams18 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 0.005);
    // The separators are inset by a tenth of the popup height at top and bottom; with popupHeight
    // 400 that is 40 px each, using integer division.
    mParams18.setMargins(0, popupHeight/10, 0, popupHeight/10);
    dashesLine1.setLayoutParams(mParams18);
    dashesLine1.setBackgroundDrawable(dashedLine()); 
    android.widget.LinearLayout.LayoutParams mParams19 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 0.33);
    bestScoreLayout.setLayoutParams(mParams19);
    android.widget.LinearLayout.LayoutParams mParams20 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 0.005);
    mParams20.setMargins(0, popupHeight/10, 0, popupHeight/10);
    dashesLine2.setLayoutParams(mParams20);
    dashesLine2.setBackgroundDrawable(dashedLine());    
    android.widget.LinearLayout.LayoutParams mParams21 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 0.33);
    // Shifts the top-three column right by popupWidth/20, for example 40 px when popupWidth is
    // 800.
    mParams21.setMargins(popupWidth/20, 0, 0, 0);
    topUserScoreLayout.setLayoutParams(mParams21);
  }

  /**
   * The order of addView calls sets the stacking order: top to bottom inside each column, and left
   * to right across detailsLayout for its five children.
   */
  @Override
  protected void initMiddleLayoutRightChildValue() 
  {
    userScoreLayout.addView(userScoreText);
    userScoreLayout.addView(userScore);
    userScoreLayout.addView(spaceRegion);
    userScoreLayout.addView(participte);
    bestScoreLayout.addView(bestScoreText);
    bestScoreLayout.addView(bestScore);
    topUserScoreLayout.addView(upparView);
    firstTopper.addView(firstTopperName);
    firstTopper.addView(firstTopperScore);
    topUserScoreLayout.addView(firstTopper);
    // The weight sum is read when the layout is measured, so setting it after adding the children
    // still applies to them.
    firstTopper.setWeightSum(1);
    secondTopper.addView(secondTopperName);
    secondTopper.addView(secondTopperScore);
    topUserScoreLayout.addView(secondTopper);
    secondTopper.setWeightSum(1);
    thirdTopper.addView(thirdTopperName);
    thirdTopper.addView(thirdTopperScore);
    topUserScoreLayout.addView(thirdTopper);
    thirdTopper.setWeightSum(1);
    topUserScoreLayout.addView(lowerView);
    detailsLayout.addView(userScoreLayout);
    detailsLayout.addView(dashesLine1);
    detailsLayout.addView(bestScoreLayout);
    detailsLayout.addView(dashesLine2);
    detailsLayout.addView(topUserScoreLayout);
    detailsLayout.setWeightSum(1);
    // Horizontal orientation makes the width weights set in onSetMiddleRightFrame apply across the
    // popup.
    detailsLayout.setOrientation(LinearLayout.HORIZONTAL);
  }
  
  /**
   * Returns a plain rectangle outline: a 3 px stroke in thirdButtonColor with no fill, drawn
   * around each top-entry block.
   */
  private Drawable roundedCorner()
  {
    RectShape rect = new RectShape();
    ShapeDrawable rectShapeDrawable = new ShapeDrawable(rect);    
    Paint paint = rectShapeDrawable.getPaint();
    paint.setColor(Color.HSVToColor(thirdButtonColor));      
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(3);
    return rectShapeDrawable;
  }
  
  /**
   * Returns a white rectangle outline with a dashed stroke; because the separator's width weight
   * is only 0.005, the outline shows as a narrow dashed vertical strip.
   */
  private Drawable dashedLine()
  {
    RectShape rect = new RectShape();
    ShapeDrawable rectShapeDrawable = new ShapeDrawable(rect);    
    Paint fgPaintSel = rectShapeDrawable.getPaint();
    fgPaintSel.setARGB(255, 0, 0, 0);
    fgPaintSel.setStyle( Paint.Style.STROKE);
    // The dash pattern is 5 px drawn and then 10 px skipped, starting at phase 0.
    fgPaintSel.setPathEffect(new DashPathEffect(new float[] { 5, 10 }, 0));
    fgPaintSel.setColor(Color.WHITE);
    fgPaintSel.setStyle(Paint.Style.STROKE);
    fgPaintSel.setStrokeWidth(3);
    return rectShapeDrawable;
  }

  /**
   * Only ids 101 and 104 are handled; any other id does nothing.
   */
  @Override
  protected void setOnClick(int viewId) 
  {
    switch (viewId) 
    {
    case 101:       
      detailsLayout.setVisibility(View.VISIBLE);   
      break;   

    case 104:
      detailsLayout.setVisibility(View.VISIBLE);   
      // After showing the details area, calls the inherited shareScore.
      shareScore();
      break;
    }
  }
}
