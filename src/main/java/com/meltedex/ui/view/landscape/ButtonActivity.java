/*
 * A FrameLayout that builds a Button labelled "Test Me" and exposes it through a public field.
 */
package com.meltedex.ui.view.landscape;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

public class ButtonActivity extends FrameLayout {

	public Button myButton;

	public ButtonActivity( Context context ) {
		super( context );

		// The button uses the same context that was passed to the layout.
		myButton = new Button( context );
		myButton.setText("Test Me");
		
	}

}
