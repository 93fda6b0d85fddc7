/*
 * Shows a list of drawable resource ids as frame thumbnails in a RecyclerView, each cell sized to
 * the fixed width and height given to the constructor. Rows come from the layout file named layout
 * through an inflater fetched once in the constructor. Glide loads each id into the row's image,
 * showing ic_stub while it loads or if the load fails.
 */
package com.midevex.doodlephotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> 
{
	ArrayList<Integer> photos;
	private Context context;
	
	int width,height;
	LayoutInflater inflater;
	public class FrameViewHolder extends RecyclerView.ViewHolder 
	{ 
		ImageView image;

		public FrameViewHolder(View itemView) 
		{
			super(itemView);
			image = (ImageView)itemView.findViewById(R.id.frame_img_adapter);
		}
	}
	
	public FrameAdapter(Context context,ArrayList<Integer> photos, int width,int height) 
	{
		this.context = context;
		this.photos = photos;
		this.width = width;
		this.height = height;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemCount() 
	{
		return photos.size();
	}

	@Override
	public void onBindViewHolder(FrameViewHolder holder, final int position) 
	{
		// Size and padding are set on every bind, not at creation, so each recycled row ends up
		// with the same width and height whatever it showed before.
		holder.image.getLayoutParams().width = width;
		holder.image.getLayoutParams().height = height;
		
		holder.image.setPadding(0, 0, 0, 0);
			
		Glide.with(context)
         .load(photos.get(position))
         .placeholder(R.drawable.ic_stub)
         .error(R.drawable.ic_stub)
         .into(holder.image);
		
		
		   
	}

	@Override
	public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		View view = inflater.inflate(R.layout.layout, parent,false);
		return new FrameViewHolder(view);
	}
}
