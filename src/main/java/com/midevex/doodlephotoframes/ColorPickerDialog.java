/*
 * Builds an alert dialog whose view is a ColorPicker seeded with a starting color, with OK and
 * Cancel buttons that share one click listener. On OK the picker's current color goes to the
 * caller's listener through both onColorSelected overloads, the second with open set to true;
 * Cancel only dismisses.
 */
package com.midevex.doodlephotoframes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

	private final OnColorSelectedListener callback;
	private ColorPicker picker;

	private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {

			case DialogInterface.BUTTON_POSITIVE: // OK

				// The color is read at click time, so it reflects any change the user made in the
				// picker since the dialog opened.
				int color = picker.getColor();
				callback.onColorSelected(color);

				callback.onColorSelected(color, true);

				break;

			case DialogInterface.BUTTON_NEGATIVE: // Cancel

				dialog.dismiss();
				break;
			}
		}
	};

	public interface OnColorSelectedListener {

		/**
		 * Called when the user clicks the 'OK' button
		 */
		void onColorSelected(int color);

		void onColorSelected(int color, Boolean open);
	}

	public ColorPickerDialog(Context context, int initialColor,
			OnColorSelectedListener callback) {

		super(context);

		// The callback is called directly when OK is pressed, so it must not be null.
		this.callback = callback;

		RelativeLayout layout = new RelativeLayout(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		picker = new ColorPicker(context);

		picker.setColor(initialColor);

		layout.addView(picker, lp);

		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
				buttonListener);

		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
				buttonListener);

		setView(layout);
	}
}
