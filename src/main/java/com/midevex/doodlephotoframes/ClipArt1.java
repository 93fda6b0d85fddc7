/*
 * Draws a bitmap inside a margin as wide as its controls and turns touches into moves, resizes and
 * removal. A press picks a mode from where it lands: the top-left square of side 2×controlRadius
 * deletes, the bottom-right square resizes and anywhere else moves, while a press on an inactive
 * clip-art always moves. Moves shift the view by raw screen deltas; resizes change scale and
 * request a layout, and onMeasure derives the size from scale. The active flag, read by onDraw and
 * onTouchEvent, decides whether the border and controls are drawn and whether a press can delete.
 */
package com.midevex.doodlephotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker or a text on the collage. While it is active it shows a border, a delete control at
 * its top left and a resize handle at its bottom right: dragging it moves it, dragging the handle
 * resizes it and a tap on the delete control removes it from the collage. disableAll() hides the
 * border and the controls; touching the clip-art makes it active again, after its click listener
 * has run.
 */
public class ClipArt1 extends View {

	private static final int MODE_NONE = 0;
	private static final int MODE_MOVE = 1;
	private static final int MODE_RESIZE = 2;
	private static final int MODE_DELETE = 3;
	/**
	 * Floor for scale; with a 100 px wide bitmap the bitmap area never gets narrower than 20 px.
	 */
	private static final float MIN_SCALE = 0.2f;

	private final Bitmap bitmap;
	/** Radius of the controls; the bitmap is drawn inside a margin of this size. */
	private final int controlRadius;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bitmapBounds = new RectF();

	private float scale = 1f;
	private boolean active = true;
	/**
	 * Set on ACTION_DOWN and read by the MOVE and UP events of the same gesture; NONE between
	 * gestures.
	 */
	private int mode = MODE_NONE;
	/**
	 * Last raw screen position, so each MOVE applies only the change since the previous event.
	 */
	private float lastX, lastY;

	public ClipArt1(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		// 12 dp; at density 1 this is 12 px, so the delete circle is centred at (12, 12).
		controlRadius = Math.round(12 * getResources().getDisplayMetrics().density);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.WHITE);
		deletePaint.setColor(Color.RED);
		resizePaint.setColor(Color.BLUE);
	}

	/**
	 * Hides the border and the controls.
	 */
	public void disableAll() {
		active = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs: the bitmap size times scale plus the margin on each side,
		// e.g. a 100×50 bitmap at scale 1.2 with a 12 px radius measures 144×84.
		setMeasuredDimension(Math.round(bitmap.getWidth() * scale) + 2 * controlRadius,
				Math.round(bitmap.getHeight() * scale) + 2 * controlRadius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bitmapBounds.set(controlRadius, controlRadius, getWidth() - controlRadius, getHeight() - controlRadius);
		canvas.drawBitmap(bitmap, null, bitmapBounds, null);
		if (active) {
			canvas.drawRect(bitmapBounds, borderPaint);
			// The circles are centred on the bitmap's corners, so half of each lies in the margin
			// and none is clipped.
			canvas.drawCircle(bitmapBounds.left, bitmapBounds.top, controlRadius, deletePaint);
			canvas.drawCircle(bitmapBounds.right, bitmapBounds.bottom, controlRadius, resizePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (!active) {
					// The click listener deselects every clip-art; this one is then made active.
					performClick();
					active = true;
					invalidate();
					mode = MODE_MOVE;
				} else if (inDeleteControl(event)) {
					mode = MODE_DELETE;
				} else if (event.getX() > getWidth() - 2 * controlRadius && event.getY() > getHeight() - 2 * controlRadius) {
					mode = MODE_RESIZE;
				} else {
					mode = MODE_MOVE;
				}
				// Raw coordinates are needed because the view moves under the finger; local ones
				// would shift with every setX and setY.
				lastX = event.getRawX();
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - lastX;
				float dy = event.getRawY() - lastY;
				if (mode == MODE_MOVE) {
					setX(getX() + dx);
					setY(getY() + dy);
				} else if (mode == MODE_RESIZE) {
					// The width follows the finger and the height keeps the bitmap's proportions.
					scale = Math.max(MIN_SCALE, (bitmap.getWidth() * scale + dx) / bitmap.getWidth());
					// E.g. a 100 px bitmap at scale 1 dragged 20 px right gives scale 1.2; dragged
					// 90 px left gives 0.1, raised to 0.2. The new size applies only once the
					// layout pass calls onMeasure.
					requestLayout();
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				// Removes only when the release is still inside the delete square, so sliding off
				// it before lifting keeps the clip-art.
				if (mode == MODE_DELETE && inDeleteControl(event)) {
					((ViewGroup) getParent()).removeView(this);
				}
				mode = MODE_NONE;
				break;
			case MotionEvent.ACTION_CANCEL:
				mode = MODE_NONE;
				break;
		}
		// Consumes every event so the MOVE and UP events of a gesture keep coming here.
		return true;
	}

	private boolean inDeleteControl(MotionEvent event) {
		// The 2×controlRadius square around the delete circle, in local coordinates.
		return event.getX() < 2 * controlRadius && event.getY() < 2 * controlRadius;
	}
}
