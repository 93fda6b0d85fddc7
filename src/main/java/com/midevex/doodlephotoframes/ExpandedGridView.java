/*
 * A GridView that measures itself with an almost unbounded height, so it takes the height of all
 * its rows.
 */
package com.midevex.doodlephotoframes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows, so that inside a list row every cell shows
 * rather than only the first row.
 */
public class ExpandedGridView extends GridView {

	public ExpandedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its size in 30 bits, so MAX_VALUE >> 2 is the largest size it can
		// hold; AT_MOST with that size lets GridView measure every row.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
