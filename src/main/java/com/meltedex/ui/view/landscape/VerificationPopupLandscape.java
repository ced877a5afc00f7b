/*
 * Fills the inherited popup views for a tournament that needs the player's e-mail verified, and
 * adds controls of its own. These are a row with participte beside two resend icons, a checkbox
 * that reveals an address field and a CONFIRM button, and the field itself. The constructor builds
 * these extra views and wires their listeners in init; setViews fills the header, the middle and
 * the footer; onSetMiddleRightFrame sizes everything; and initMiddleLayoutRightChildValue nests it
 * all into detailsLayout. The address field cannot be typed into and is filled only from
 * userEmailIds through a chooser dialog, and both resend and CONFIRM report to the inherited
 * delegete.
 */
package com.meltedex.ui.view.landscape;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.ui.view.PopupLandscape;
import com.meltedex.worker.LocalCacheHandler;
import com.meltedex.worker.UtilsHandler;

import java.util.Locale;

/**
 * Landscape popup asking the user to verify the e-mail address.
 */
public class VerificationPopupLandscape extends PopupLandscape{

	/**
	 * Typing is disabled, so within this class the field's text comes only from the chooser
	 * dialog.
	 */
	private EditText email;
	/**
	 * verifyLayout is a horizontal row, the default LinearLayout orientation, holding participte
	 * and the two icons; checkboxLayout is the checkbox row, and checkboxLayoutBack wraps the
	 * checkbox on its own so that it gets its own weight.
	 */
	private LinearLayout verifyLayout, checkboxLayout,checkboxLayoutBack;
	/**
	 * interrogationImg is the clickable resend icon; resendCode shows the same image but stays
	 * INVISIBLE, which still takes up its 0.40 width share.
	 */
	private ImageView interrogationImg, resendCode;
	private Button verifyBtn;
	private CheckBox checkBox;
	/**
	 * Blank view that indents the checkbox row by a weight of 0.12.
	 */
	private View checkBoxEmpty;
	private TextView checkBoxText;

	/**
	 * parameterized constructor-: 
	 * Could used for add view
	 *
	 * @param context
	 */
	public VerificationPopupLandscape(Context context){
		super(context);
		init(context);
	}


	/**
	 * initializes the local views and their listeners
	 * 
	 * @param context
	 */
	private void init(final Context context){
		verifyLayout = new LinearLayout(context);
		email = new EditText(context);
		// A hidden cursor and TYPE_NULL keep the keyboard from editing the field, so a click leads
		// to the chooser instead.
		email.setCursorVisible(false);
		email.setInputType(InputType.TYPE_NULL);
		interrogationImg = new ImageView(context); 
		verifyBtn = new Button(context);
		
		 checkboxLayout = new LinearLayout(context);
		 checkboxLayoutBack = new LinearLayout(context);
		checkboxLayout.setOrientation(LinearLayout.HORIZONTAL);
		checkboxLayout.setWeightSum(1);
		checkBox = new CheckBox(context);
		checkBoxText = new TextView(context);
		checkBoxEmpty = new View(context);
		
		resendCode = new ImageView(context);
		
		
		// The field and CONFIRM start hidden and show only while the checkbox is ticked.
		email.setVisibility(View.GONE);
		verifyBtn.setVisibility(View.GONE);
		
		
		// Unticking hides both again but keeps any address already chosen in the field.
		checkBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkBox.isChecked()){
					email.setVisibility(View.VISIBLE);
					verifyBtn.setVisibility(View.VISIBLE);
				}else{
					email.setVisibility(View.GONE);
					verifyBtn.setVisibility(View.GONE);
				}
			}
		});
		
		email.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// no keyboard; the address is picked from the device accounts
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
				showDeviceEmails(email);
			}
		});
		
		
		interrogationImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Resend uses the cached saved address, not the field; if codeResent throws, the
				// trace is printed and the method returns before the toast, so nothing is shown.
				String emailid = LocalCacheHandler.savedEmail();
        		try{
        		delegete.codeResent(emailid);
        		}catch(Exception e){
        			e.printStackTrace();
        			return;
        		}
        	Toast.makeText(context, "Verification link has been e-mailed to "+emailid+".\nPlease verify.",Toast.LENGTH_LONG).show();		       
			}
		});
		
		verifyBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// CONFIRM joins again with the address in the email field, as the participation
				// popups do, and closes. An empty or malformed address shows a toast, sends nothing
				// and leaves the popup open.
				String address = email.getText().toString();
				if (UtilsHandler.validateEmail(address)) {
					try {
						// The second argument is true only when the address is one of
						// userEmailIds; if participated throws, the error is only printed and the
						// popup still closes.
						delegete.participated(address, userEmailIds.contains(address));
					} catch (Exception e) {
						e.printStackTrace();
					}
					finishActivityfromOutside();
				} else {
					Toast.makeText(context, "Please Enter Valid Email Id", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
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
	 * Also sets the hint and the icons of the views built in init; resendCode gets its image and
	 * is then hidden.
	 */
	private void onSetMiddleRightView() {
		heading.setText("STOP!");
		heading.setTextColor(Color.WHITE);
		heading.setTypeface(null,Typeface.BOLD);
		heading.setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		heading.setTextSize(19);
		decription.setText("YOU HAVE REALIZE YOUR WORTHINESS CAN ONLY BE\n REWARDED IF YOU ARE VERIFIED ");
		decription.setTextColor(Color.WHITE);
		decription.setTypeface(null,Typeface.BOLD);
		decription.setGravity(Gravity.CENTER);
		decription.setTextSize(11);

		
		email.setHint(" Enter Your Email-ID");
		email.setTextSize(9);
		email.setBackgroundColor(Color.WHITE);
        interrogationImg.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("ResendIcon")); 
        resendCode.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("ResendIcon"));       
        resendCode.setVisibility(View.INVISIBLE);

		participte.setText("  I SHALL  ");
		participte.setTextColor(Color.WHITE);
		participte.setTypeface(null,Typeface.BOLD);
		participte.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		participte.setTextSize(17);
		participte.setBackgroundColor(Color.HSVToColor(firstButtonColor));	
		
		
		checkBoxText.setText("I WISH CHANGE MY EMAIL ADDRESS");
		checkBoxText.setTextColor(Color.WHITE);
		checkBoxText.setTypeface(null,Typeface.BOLD);
		checkBoxText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		checkBoxText.setTextSize(11);
		
		
		verifyBtn.setText("CONFIRM");
        // No case in setOnClick handles id 1006; the listener set in init does the button's work.
        verifyBtn.setId(1006);
	verifyBtn.setTextColor(Color.WHITE);
	verifyBtn.setTypeface(null,Typeface.BOLD);
	verifyBtn.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
	verifyBtn.setTextSize(17);
	verifyBtn.setBackgroundColor(Color.HSVToColor(firstButtonColor));	
						
		detailsLayout.setBackgroundColor(Color.parseColor("#343838"));


	}


	private void onSetMiddleLeftView() {
		firstActionButtonImage.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("TrophyIcon"));
		firstActionButtonText.setText("VERIFY \n NOW");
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
		// With stats, the counter overload takes the whole stats object; without them it falls
		// back to a 30000 ms "STARTS IN " count.
		if(stats!=null){
			TournamentTimeCounter(timeText, stats);
		}else{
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


	private void onSetHeaderView() {
		transparentTextBack.setBackgroundColor(Color.TRANSPARENT);		 
		// The name is t.name uppercased with the default locale, unlike the fixed name used on the
		// gates-closed popup.
		tournamentName.setText(t.name.toUpperCase(Locale.getDefault()));		 
		tournamentName.setTypeface(null,Typeface.BOLD);
		tournamentName.setTextColor(Color.WHITE);	 
		tournamentNameStatusLayout.setBackgroundColor(Color.parseColor("#262828"));
		tournamentStatus.setBackgroundColor(Color.argb(255,247,203,65));	
		tournamentName.setGravity(Gravity.CENTER);		 
		nonTransparent.setBackgroundColor(Color.parseColor("#262828"));	 
		appIcon.setImageBitmap(LocalCacheHandler.getSavedImageBitmap("GameIcon"));

	} 

	

	/**
	 * customize the layout params of the middle right frame
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onSetMiddleRightFrame() {
		// Weights of the direct children of detailsLayout: heading 0.19, description 0.15,
		// verifyLayout 0.16, checkboxLayout 0.18, email 0.15, verifyBtn 0.13, for a total of 0.96.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.19f);
		heading.setLayoutParams(mParams);
		mParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.15f);
		decription.setLayoutParams(mParams);
		
		// A width of 0 lets the weights split the width of verifyLayout: participte 0.50,
		// interrogationImg 0.10, resendCode 0.40. With a popupWidth of 1000, the left margin is
		// (int)(1000 * 0.29) = 290 px and the right margin is 40 px.
		mParams =  new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.50f);
		mParams.setMargins((int)(popupWidth * 0.29f), (int)(popupHeight * 0.01f), (int)(popupWidth * 0.04f), 0);
		mParams.gravity = Gravity.CENTER;
		participte.setLayoutParams(mParams);
		participte.setPadding((int)(popupHeight * 0.04f), 0,(int)(popupHeight * 0.04f), (int)(popupHeight * 0.01f));
		
		
		mParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.10f);
		mParams.setMargins(0,(int)(popupHeight * 0.01f),0,0);
		interrogationImg.setLayoutParams(mParams);
		
		mParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.40f);
		mParams.setMargins(0,(int)(popupHeight * 0.02f),0,0);
		resendCode.setLayoutParams(mParams);
		
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.16f);
		mParams.setMargins( 0, 0, 0,(int)(popupHeight * 0.02f));
		verifyLayout.setLayoutParams(mParams);
		
		
		mParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.12f);
		checkBoxEmpty.setLayoutParams(mParams);
		
		
		// The checkbox is the only child of checkboxLayoutBack, so a weight of 10 just gives it
		// the whole wrapper; the 0.5 scale shrinks how it is drawn, not the space it takes, and
		// setScaleX and setScaleY need API 11, which the NewApi suppression covers.
		mParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,10f);
		checkBox.setScaleY(.5f);
		checkBox.setScaleX(.5f);
		checkBox.setGravity(Gravity.CENTER);
		checkBox.setLayoutParams(mParams);
		
		mParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.10f);
		checkboxLayoutBack.setLayoutParams(mParams);
		
		// The row weights are 0.12 + 0.10 + 0.77 = 0.99 out of the weight sum of 1 set on
		// checkboxLayout in init.
		mParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.77f);
		mParams.leftMargin=(int) (popupWidth * 0.01f);
		checkBoxText.setLayoutParams(mParams);
		
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.18f);
		checkboxLayout.setLayoutParams(mParams);
		
		
		
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0.15f);
		mParams.gravity = Gravity.CENTER;
		// Equal side margins of 18% of popupWidth centre the field; a popupWidth of 1000 leaves
		// 180 px on each side.
		mParams.setMargins((int)(popupWidth * 0.18f), (int)(popupHeight * 0.03f), (int)(popupWidth * 0.18f), 0);
		email.setLayoutParams(mParams);
		
		
		email.setPadding((int) (popupWidth * 0.02f), (int) (popupHeight * 0.01f), 0, 0);
		
		mParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0,0.13f);
		mParams.gravity = Gravity.CENTER;
		verifyBtn.setLayoutParams(mParams);
		// mParams is the same object the button now holds, so this margin takes effect at the next
		// layout even though it is set after setLayoutParams.
		mParams.setMargins( 0, (int)(popupHeight * 0.025f), 0, 0);
		// Padding scales with height: a popupHeight of 600 gives 30 px on each side and 6 px at
		// the bottom.
		verifyBtn.setPadding((int)(popupHeight * 0.05f), 0, (int)(popupHeight * 0.05f), (int)(popupHeight * 0.01f));
		
		
		
	}

	/**
	 * add all the child
	 */
	@Override
	protected void initMiddleLayoutRightChildValue() {		
		// The add order is the screen order: heading, description, the verifyLayout row, the
		// checkbox row, then the field and CONFIRM, which stay GONE until the checkbox is ticked.
		detailsLayout.addView(heading);
		detailsLayout.addView(decription);
		
		verifyLayout.addView(participte);
		verifyLayout.addView(interrogationImg);
		verifyLayout.addView(resendCode);
		
		detailsLayout.addView(verifyLayout);
		
		// The checkbox sits inside its own wrapper, between the blank indent and its label.
		checkboxLayoutBack.addView(checkBox);
		checkboxLayout.addView(checkBoxEmpty);
		checkboxLayout.addView(checkboxLayoutBack);
		checkboxLayout.addView(checkBoxText);
		detailsLayout.addView(checkboxLayout);
		 
		detailsLayout.addView(email);
		
		detailsLayout.addView(verifyBtn);
	}
	
	
	/**
	 * The themed Builder constructor and THEME_HOLO_DARK need API 11, which the NewApi suppression
	 * covers; context here is the inherited field.
	 */
	@SuppressLint("NewApi")
	private void showDeviceEmails(final EditText myEdittext){
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_DARK);
		builderSingle.setTitle("Select Email-id:-");

		builderSingle.setNegativeButton("cancel",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Lists userEmailIds as given, so an empty list leaves only the cancel button; picking a
		// row writes that address into the field, and the dialog closes itself after an item
		// click.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.context,android.R.layout.simple_list_item_1,android.R.id.text1, userEmailIds);

		builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				myEdittext.setText(adapter.getItem(which)); 
			}
		});
		builderSingle.show();
	}
	


	/**
	 * listener method
	 * 
	 *@param id
	 * view id that'll be set on click
	 */
	@Override
	protected void setOnClick(int id) {
		// Only 101 and 104 are handled and other ids do nothing; both show detailsLayout, and 104
		// then closes the activity.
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
