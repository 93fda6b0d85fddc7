/*
 * Fills a grid of cards from drawable resource ids, sizing each card, thumbnail and overlay to one
 * fixed item width and height on every bind. Glide loads each id into the thumbnail with ic_stub
 * as placeholder and error image. An overlay at 0.8 alpha appears on positions whose entry in
 * Globals.lockedStates is true.
 */
package com.midevex.doodlephotoframes;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
	
	Context context; 
	ArrayList<Integer> photos;
	private final Random random = new Random();
    private static final SparseArray<Double> ratioCache = new SparseArray<Double>();
    int itemWidth,itemHeight;
	/**
	 * The constructor takes itemHeight before itemWidth.
	 */
	public PhotoGridAdapter(Context context, ArrayList<Integer> photos, int itemHeight, int itemWidth) 
	{
		this.photos = photos;
		this.context = context; 
		this.itemHeight = itemHeight;
		this.itemWidth = itemWidth;
		
		Log.e("widthjvjvgvgh", "  "+itemWidth +"  "+itemHeight);
		
	}

	@Override
	public int getItemCount() 
	{
        return photos.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, final int i) 
    {
    	// All three views are resized on each bind, so a recycled holder takes the current size
    	// even if its layout file gives another.
    	photoViewHolder.cardView.getLayoutParams().height = itemHeight;
	    photoViewHolder.cardView.getLayoutParams().width  = itemWidth;
	    photoViewHolder.thumbnail.getLayoutParams().height = itemHeight;
	    photoViewHolder.thumbnail.getLayoutParams().width  = itemWidth;
	    photoViewHolder.overlay.getLayoutParams().height = itemHeight;
	    photoViewHolder.overlay.getLayoutParams().width  = itemWidth;
    	
        Glide.with(context)
         .load(photos.get(i))
         .placeholder(R.drawable.ic_stub)
         .error(R.drawable.ic_stub)
         .into(photoViewHolder.thumbnail);
        
        // Globals.lockedStates is read by position, so it needs an entry for every photo. A
        // missing index throws, and a null entry fails on unboxing.
        if(Globals.lockedStates.get(i))
        {
        	photoViewHolder.overlay.setVisibility(View.VISIBLE);
        	photoViewHolder.overlay.setAlpha(0.8f);
        	
        }
        else
        {
        	// The else branch is needed because a recycled holder may still show the overlay from
        	// an earlier locked position.
        	photoViewHolder.overlay.setVisibility(View.GONE);
        }
        
        
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) 
    {
        // The row layout must contain ivPic, card_view and whitespace_rel of the cast types; a
        // wrong type throws ClassCastException in the holder, and a missing id leaves a null that
        // fails at the next bind.
        View itemView = LayoutInflater.
                        from(viewGroup.getContext()).
                        inflate(R.layout.album_adapter_item, viewGroup, false);

        return new PhotoViewHolder(itemView);
    }

    /**
     * Looks up the three child views once, so each bind uses fields instead of searching the row.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder   
    {
        ImageView thumbnail;
        RelativeLayout overlay;
        CardView cardView;
        public PhotoViewHolder(View v) 
        {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.ivPic);
            cardView = (CardView)v.findViewById(R.id.card_view);
            overlay = (RelativeLayout)v.findViewById(R.id.whitespace_rel);
           
        }
    }

  
}
