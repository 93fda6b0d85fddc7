/*
 * Turns taps and long presses on RecyclerView rows into onClick and onLongClick calls with the
 * touched child and its position. A GestureDetector receives the intercepted events; onSingleTapUp
 * returning true is what lets onInterceptTouchEvent report a click. Long presses are reported from
 * inside the detector callback.
 */
package com.midevex.doodlephotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener{

    public interface OnItemClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
    
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
            
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener!=null) {
                    listener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            }
            
        });
    }

  
	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) 
	{
		
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) 
	{
        // Because of short-circuit evaluation, the detector only sees events that land over a
        // child while a listener is set.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(child, view.getChildPosition(child));
        }
        // Returning false never claims the gesture, so the rows and the RecyclerView keep handling
        // scrolling and their own touches.
        return false;
	
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent e) 
	{
		
	}

}
