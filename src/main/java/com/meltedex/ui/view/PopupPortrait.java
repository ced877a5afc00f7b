/*
 * Sizes the portrait popup by splitting its height between the header, middle and footer with 0.2,
 * 0.6 and 0.2 weights, then calls the setViews hook.
 */
package com.meltedex.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PopupPortrait extends Popup{
    protected PopupPortrait(Context context) {
        super(context);
    }

    @Override
    protected void setFrames() {

    // Only the three top-level frames are sized here; inner views keep their own parameters.
    LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.2f);
    headerLayout.setLayoutParams(headerParams);

    LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f);
    middleLayout.setLayoutParams(middleParams);

    LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.2f);
    footerLayout.setLayoutParams(footerParams);

        setViews();
    }

    protected void setViews(){

    }
}
