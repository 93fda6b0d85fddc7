package com.midevex.doodlephotoframes;

import java.util.ArrayList;

/**
 * Pairs a folder name with its image paths. The al_ and str_ accessors read and write those two
 * fields.
 */
public class ImageFolder 
{
	String folderName;
	ArrayList<String> imagePaths;
	public ArrayList<String> getAl_imagepath() {
		return imagePaths;
	}
	public String getStr_folder() {
		return folderName;
	}
	public void setAl_imagepath(ArrayList<String> al_imagepath) {
		this.imagePaths = al_imagepath;
	}
	public void setStr_folder(String str_folder) {
		this.folderName = str_folder;
	}
	

}
