/*
 * RecyclerView holder that looks up the ivPic ImageView once when created, so later binds reuse it
 * without searching the row again.
 */
package com.midevex.doodlephotoframes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder 
{
	public ImageView image;

	public ImageViewHolder(View itemView) {
		super(itemView);
		image = (ImageView)itemView.findViewById(R.id.ivPic);
	}
}
