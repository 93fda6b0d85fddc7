/*
 * Binds each path to a row that holds an image loaded by Glide and an overlay shown when that path
 * is in Globals.selectedPaths. getView takes a recycled row's holder from its tag, rebinds both
 * views for the new position and returns the row. Overlay visibility therefore follows the
 * selection as it was at the row's last bind.
 */
package com.midevex.doodlephotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * List adapter over image file paths. getItem always returns null, so callers index paths by
 * position.
 */
public class ImageGridAdapter extends BaseAdapter 
{
	Context context;
	ViewHolder holder;
	ArrayList<String> paths = new ArrayList<String>();
	LayoutInflater inflater;
	public ImageGridAdapter(Context context, ArrayList<String> als_image) 
	{
		// Keeps the caller's list itself, so later changes to it show in getCount and getView.
		paths = als_image;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return paths.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are positions, so an item click's id equals its position.
		return position;
	}

	@Override
	public int getItemViewType(int position) 
	{
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{
			// holder is a shared field that is overwritten on every call. Each row's own holder
			// lives in its view tag.
			holder = new ViewHolder();
			// Inflated with attachToRoot false, so the list adds the row itself.
			convertView = inflater.inflate(R.layout.adapter_photosfolder2, parent, false);
			holder.image = (ImageView)convertView.findViewById(R.id.iv_image);
			holder.topImage = (ImageView)convertView.findViewById(R.id.top_image_grid);
			convertView.setTag(holder);
		}
		else 
		{
			holder=(ViewHolder) convertView.getTag();
		}
		// Tagged on every bind, so a recycled row carries its new position's path.
		holder.topImage.setTag(paths.get(position));
		
		// The placeholder and the error image are both ic_stub; into() on a recycled view replaces
		// that view's earlier load.
		Glide.with(context)
        .load(paths.get(position))
        .placeholder(R.drawable.ic_stub)
        .error(R.drawable.ic_stub)
        .into(holder.image);
		
		
		// The top image is shown when the row's tagged path is in Globals.selectedPaths and hidden
		// otherwise. An empty selection skips the lookup.
		holder.topImage.setVisibility(View.GONE);
		if(Globals.selectedPaths.size()>0)
		{
			// contains compares the tagged String path by equals.
			if(Globals.selectedPaths.contains(holder.topImage.getTag()))
			{
				holder.topImage.setVisibility(View.VISIBLE);
			}
		
		}
		
		return convertView;
	}
	
	private static class ViewHolder
	{
		ImageView image;
		ImageView topImage;
	}
}
