/*
 * Holds static, mutable values that the whole app reads and writes as shared global state, plus
 * fixed menu labels. Extra groups key strings for passing an image set and a position. All fields
 * live as long as the process.
 */
package com.selvedex.powerbooster;

public class Constant {
	
	/**
	 * Labels for the menu entries, in display order.
	 */
	public static String[] listMenu = new String[] {
		 "Download List","About us" };

	public static String Position;
	public static String result;
	public static String image_message;
	public static String[] IMAGES_POPULAR,IMAGES_NEWEST,IMAGES_MDOWNLOAD;
	
	public static int totalClick;
	public static String width,imageName; 
	public static int pos;
	
	// Screen size
	public static int screenHeight,screenWidth;
	
	
	/**
	 * Key names to use when putting images and a selected position into extras.
	 */
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}
	
	public static String email = "";
	public static String name = "";
		public static String package_name = "";
	public static String track_country = "" ;
	//Device ID 
	public static String DeviceId = "" ;
}
