/*
 * Plain holder for three strings, an app name, an app link and an image link; each field stays
 * null until its setter runs.
 */
package com.midevex.doodlephotoframes;

public class AppInfo {
	
	private String appUrl,appName,imgUrl;

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
    

}
