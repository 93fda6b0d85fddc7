/*
 * Binds a row of round swatch buttons from an array of color strings for a RecyclerView. Position
 * 0 always shows the color picker icon instead of a color, so colors[0] is never parsed; every
 * other position tints the swatch drawable with its parsed color. Each swatch is a square whose
 * side is size divided by 14.
 */
package com.midevex.doodlephotoframes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.SwatchViewHolder> {

	String[] colors;
	Context context;
	int size,height;
	public ColorSwatchAdapter(Context context, String[] colors, int size, int height) {
		this.colors = colors;
		this.context = context;
		this.size = size;
		this.height = height;
	}

	@Override
	public int getItemCount() {
	
		return colors.length;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(SwatchViewHolder swatchViewHolder,
			int position) {
		
		
		// Integer division: size 1400 gives a 100-pixel square, and any size below 14 gives 0.
		swatchViewHolder.swatch.getLayoutParams().width = size / 14;
		swatchViewHolder.swatch.getLayoutParams().height = size / 14;
		   
		if (position==0){
			
			swatchViewHolder.swatch.setBackgroundResource(R.drawable.color_picker_icon);
		}
		else{
		// A holder last bound at position 0 still has the picker icon, so the plain swatch comes
		// back before MULTIPLY tints it. An unparsable colour string throws
		// IllegalArgumentException.
		swatchViewHolder.swatch.setBackgroundResource(R.drawable.swatch);
		swatchViewHolder.swatch.getBackground().setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.MULTIPLY);
		}
	}

	@Override
	public SwatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

		// The row is inflated without attaching because RecyclerView attaches the returned view
		// itself; its circleImg view must be a Button or the holder's cast throws.
		View itemViewSwatch = LayoutInflater.
                from(context).
                inflate(R.layout.circleimageview, viewGroup, false);

return new SwatchViewHolder(itemViewSwatch);

	}
	
    public class SwatchViewHolder extends RecyclerView.ViewHolder{
    	Button swatch;
        public SwatchViewHolder(View v) 
        {
            super(v);
            swatch = (Button)v.findViewById(R.id.circleImg);
        }
	
    }
}
