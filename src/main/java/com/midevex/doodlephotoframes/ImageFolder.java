/*
 * Holds one folder name and the list of image paths under it; the getter returns the same list
 * object that was set, not a copy.
 */
package com.midevex.doodlephotoframes;

import java.util.ArrayList;

/**
 * Pairs a folder name with its image paths.
 */
public class ImageFolder 
{
	String folderName;
	ArrayList<String> imagePaths;
	public ArrayList<String> getImagePaths() {
		return imagePaths;
	}
	public String getFolderName() {
		return folderName;
	}
	public void setImagePaths(ArrayList<String> imagePaths) {
		this.imagePaths = imagePaths;
	}
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	

}
