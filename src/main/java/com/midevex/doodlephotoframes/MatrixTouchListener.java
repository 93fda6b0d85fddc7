/*
 * Turns touches on an ImageView into a move, pinch-zoom and rotate transform kept in the static
 * currentMatrix and applied with setImageMatrix after every event. A first finger down snapshots
 * the matrix and starts a drag; a second finger more than 10 pixels away snapshots again, switches
 * to zoom and records the starting angle. Each move rebuilds the transform from the snapshot.
 * Because the matrices and pointer state are static, every instance shares one transform.
 */
package com.midevex.doodlephotoframes;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixTouchListener implements View.OnTouchListener
{

	int mode = MODE_NONE;

	// these matrices will be used to move and zoom image
	public static Matrix currentMatrix = new Matrix();
	public static  Matrix savedMatrix = new Matrix();

	static int MODE_NONE = 0;
	static int MODE_DRAG = 1;
	static int MODE_ZOOM = 2;

	static PointF startPoint = new PointF();
	static PointF midPoint = new PointF();
	static float oldDist = 1f;
	static float[] lastEvent = null;
	static float startAngle = 0;
	static float currentAngle = 0;
	ImageView imageView;
	float startX,startY;
	long downTime ,upTime;
	
	long lastTapTime = 0;
	long prevTapTime = 0;
	
	
	@SuppressLint("FloatMath")
	private float calculateSpacing(MotionEvent event) 
	{
		   float x = event.getX(0) - event.getX(1);
	       float y = event.getY(0) - event.getY(1);
	       return(float)Math.sqrt(x * x + y * y);
	}

	private void calculateMidPoint(PointF point, MotionEvent event) 
	{
	       float x = event.getX(0) + event.getX(1);
	       float y = event.getY(0) + event.getY(1);
	       point.set(x / 2, y / 2);
	}

	private float calculateAngle(MotionEvent event) 
	{
		   double delta_x = event.getX(0) - event.getX(1);
	       double delta_y = event.getY(0) - event.getY(1);
	       double radians = Math.atan2(delta_y, delta_x);
	       return (float)Math.toDegrees(radians) ;
	}

	int pointerState = 0;
	
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		
		imageView = (ImageView)view;
	

		logEvent(event);
		
		  // When the editing layout has more children than Globals.childLimit, every ClipArt1
		  // child gets disableAll before this touch is handled.
		  if (Edit_Activity.imageEditingLayout.getChildCount()> Globals.childLimit)
			{
				for (int i = 0; i < Edit_Activity.imageEditingLayout.getChildCount();i++)
				{
					if(Edit_Activity.imageEditingLayout.getChildAt(i) instanceof ClipArt1)
					{
					((ClipArt1) Edit_Activity.imageEditingLayout.getChildAt(i)).disableAll();
					}
				}
			}
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:
			

			  
			startX = event.getX();
			startY = event.getY();
			
			downTime = System.currentTimeMillis();
			
			savedMatrix.set(currentMatrix);
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			
			
			break;

			// ACTION_POINTER_UP falls through, so lifting either finger ends the gesture; the
			// remaining finger does nothing until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
			
			case MotionEvent.ACTION_UP:
				
			mode = MODE_NONE;
			lastEvent = null;
			upTime = System.currentTimeMillis();
			
			// A press shorter than 100 ms counts as a tap: the transform is dropped and the image
			// moved so its origin sits screenWidth/8 up and left of the tap. With screenWidth 800
			// and a tap at (300, 400), the translation is (200, 300).
			if((upTime-downTime)<100)
			{
				currentMatrix.reset();
				currentMatrix.postTranslate((startX) - Edit_Activity.screenWidth/8,(startY) - Edit_Activity.screenWidth/8);
			}
			
			
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			
			oldDist = calculateSpacing(event);
			// Fingers 10 pixels apart or closer leave the mode as drag, which keeps a near-zero
			// oldDist from making the later scale ratio huge.
			if (oldDist > 10f)
			 {
				savedMatrix.set(currentMatrix);
	           	calculateMidPoint(midPoint, event);
				mode = MODE_ZOOM;
				}
			 lastEvent = new float[4];
	         lastEvent[0] = event.getX(0);
	         lastEvent[1] = event.getX(1);	
	         lastEvent[2] = event.getY(0);
	         lastEvent[3] = event.getY(1);
	         startAngle = calculateAngle(event);
			
			break;
		
			case MotionEvent.ACTION_MOVE:
				
			 if (mode == MODE_DRAG)
			 {
				 currentMatrix.set(savedMatrix);	
		         currentMatrix.postTranslate(event.getX() - startPoint.x,event.getY() - startPoint.y);
			 }
			 else if (mode == MODE_ZOOM)
			 {
				 float newDist = calculateSpacing(event);
				 
			 if (newDist > 10f) 
			 {
				 currentMatrix.set(savedMatrix);				 
				 // Scale is relative to the spacing when the second finger landed and is applied
				 // to the snapshot: fingers 100 apart spreading to 150 give 1.5 around the
				 // midpoint.
				 float scale = (newDist / oldDist);
				 currentMatrix.postScale(scale, scale,midPoint.x, midPoint.y);
              }
			
			 if (lastEvent != null)
			 {
		        currentAngle = calculateAngle(event);
		        float deltaAngle = currentAngle - startAngle;
		        // Rotation pivots on the view's centre, not the finger midpoint, by the change in
		        // atan2 angle of the finger vector since the second finger landed.
		        currentMatrix.postRotate(deltaAngle, imageView.getMeasuredWidth()/2, imageView.getMeasuredHeight()/2);
		     }
	      }
			break;
		}
					
	imageView.setImageMatrix(currentMatrix);
	return true;
}

	
	private void logEvent(MotionEvent event) 
	{
		String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
				"POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
		StringBuilder sb = new StringBuilder();
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		sb.append("event ACTION_" ).append(names[actionCode]);
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN
				|| actionCode == MotionEvent.ACTION_POINTER_UP)
		{
			sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			sb.append(")" );
		}
		sb.append("[" );
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			sb.append("#" ).append(i);
			sb.append("(pid " ).append(event.getPointerId(i));
			sb.append(")=" ).append((int) event.getX(i));
			sb.append("," ).append((int) event.getY(i));
			if (i + 1 < event.getPointerCount())
				sb.append(";" );
		}
		sb.append("]" );
	 
	}
	
}
