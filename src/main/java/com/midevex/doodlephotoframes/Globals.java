/*
 * Static fields shared across the app's screens: frame and photo counters, the current bitmap,
 * lists of selected paths and ids, locked states, folder names, app listings and bitmaps. Nothing
 * here synchronizes or resets, so each list holds whatever the last writer left until the process
 * ends.
 */
package com.midevex.doodlephotoframes;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Globals 
{
	

	public static int frameNumber,photoCount,frameIndex;
	
	public static Bitmap currentBitmap;
	
	/**
	 * MatrixTouchListener compares this with the editing layout's child count; above it, every
	 * ClipArt1 child gets disableAll on each touch.
	 */
	public static int childLimit;

	/**
	 * These paths are compared with ImageGridAdapter row tags to show the selection overlay.
	 */
	public static ArrayList<String> selectedPaths = new ArrayList<String>();
	public static List<AppInfo> appInfos = new ArrayList<AppInfo>();
	public static List<AppInfo> sponsorAppInfos = new ArrayList<AppInfo>();
	
	/**
	 * PhotoGridAdapter reads this by position, so it needs one non-null entry for every photo in
	 * that adapter's list.
	 */
	public static ArrayList<Boolean> lockedStates = new ArrayList<Boolean>();
	
	public static ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	
	public static ArrayList<String> folderNames = new ArrayList<String>();
	
	/**
	 * Each ids list and the names list after it are built with two entries each, so one index k
	 * can address both.
	 */
	public static ArrayList<Integer> oneIds = new ArrayList<Integer>(Arrays.asList(2,7));
	public static ArrayList<String> oneNames = new ArrayList<String>(Arrays.asList("one_three","one_eight"));
	
	public static ArrayList<Integer> twoIds = new ArrayList<Integer>(Arrays.asList(2,7));
	public static ArrayList<String> twoNames = new ArrayList<String>(Arrays.asList("two_three","two_eight"));
	
	public static ArrayList<Integer> threeIds = new ArrayList<Integer>(Arrays.asList(1,4));
	public static ArrayList<String> threeNames = new ArrayList<String>(Arrays.asList("three_two","three_five"));
	
	public static ArrayList<Integer> fourIds = new ArrayList<Integer>(Arrays.asList(1,4));
	public static ArrayList<String> fourNames = new ArrayList<String>(Arrays.asList("four_two","four_five"));
	
	public static ArrayList<Integer> fiveIds = new ArrayList<Integer>(Arrays.asList(1,4));
	public static ArrayList<String> fiveNames = new ArrayList<String>(Arrays.asList("five_two","five_five"));
	
	public static ArrayList<Integer> sixIds = new ArrayList<Integer>(Arrays.asList(1,4));
	public static ArrayList<String> sixNames = new ArrayList<String>(Arrays.asList("six_two","six_five"));
	
	public static ArrayList<AppInfo> featuredApps = new ArrayList<AppInfo>();
	public static ArrayList<AppInfo> otherApps = new ArrayList<AppInfo>();
	
	public static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	
	public static ArrayList<String> imagePathList = new ArrayList<String>();
	
}
