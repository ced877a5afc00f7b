/*
 * Stand-in for Google Mobile Ads' banner (com.google.android.gms.ads.AdView): once an ad is
 * loaded for its unit id it shows as a solid placeholder strip with the word "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(30, 110, 200));
		setText("Ad " + adUnitId);
	}
}
