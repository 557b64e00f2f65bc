/*
 * Stand-in for the AdWhirl ad service's view: a plain, empty view that shows no ads and calls no
 * ad network. Only the constructor that the app calls.
 */
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
	}
}
