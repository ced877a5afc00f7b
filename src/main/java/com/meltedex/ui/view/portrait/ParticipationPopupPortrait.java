/*
 * A PopupPortrait subclass that passes its Context to the base constructor and overrides setViews
 * with an empty body.
 */
package com.meltedex.ui.view.portrait;

import android.content.Context;

import com.meltedex.ui.view.PopupPortrait;

public class ParticipationPopupPortrait extends PopupPortrait{

	public ParticipationPopupPortrait(Context context) {
		super(context);
	}

	@Override
	protected void setViews() {
	}
}
