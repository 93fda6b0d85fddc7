/*
 * A square view that draws a hue ring and a disc filled with the current colour; touches on the
 * ring set that colour. onSizeChanged derives the centre, radii, stroke width and sweep shader
 * that onDraw and onTouchEvent both read, so these hold values only after the first layout.
 * setColor also repaints the disc.
 */
package com.midevex.doodlephotoframes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring of hues with the current colour in its middle. A touch on the ring makes the hue under
 * the finger, at full saturation and brightness, the current colour.
 */
public class ColorPicker extends View {

	/**
	 * Red repeats at the end so the sweep closes without a seam; with no positions the seven
	 * colours sit 60 degrees apart, red at 0, green at 120 and magenta at 300, matching HSV hues.
	 */
	private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.RED};

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = Color.BLACK;
	private float centerX, centerY, outerRadius, innerRadius;

	public ColorPicker(Context context) {
		super(context);
		ringPaint.setStyle(Paint.Style.STROKE);
		centerPaint.setColor(color);
	}

	public void setColor(int color) {
		this.color = color;
		centerPaint.setColor(color);
		invalidate();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferred = Math.round(240 * getResources().getDisplayMetrics().density);
		// Taking the smaller of the two resolved sizes keeps the view square.
		int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		centerX = width / 2f;
		centerY = height / 2f;
		outerRadius = Math.min(width, height) / 2f;
		// For a 300 px view: outer radius 150, inner 90, stroke width 60.
		innerRadius = outerRadius * 0.6f;
		ringPaint.setStrokeWidth(outerRadius - innerRadius);
		ringPaint.setShader(new SweepGradient(centerX, centerY, HUES, null));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke drawn at the mid radius with a width of outer minus inner covers exactly the
		// band from inner to outer, the same band the touch test accepts (radius 120 for a 300 px
		// view).
		canvas.drawCircle(centerX, centerY, (outerRadius + innerRadius) / 2, ringPaint);
		canvas.drawCircle(centerX, centerY, innerRadius * 0.8f, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - centerX;
			float dy = event.getY() - centerY;
			double distance = Math.hypot(dx, dy);
			// Touches in the centre disc or the corners change nothing but are still consumed.
			if (distance >= innerRadius && distance <= outerRadius) {
				// The sweep starts at 3 o'clock and turns clockwise, as hue does on screen.
				float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
				setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
			}
		}
		return true;
	}
}
