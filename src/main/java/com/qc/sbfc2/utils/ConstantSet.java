/*
 * Shared constants for picture handling. They give the file names for shown and background
 * pictures, folders on external storage for saved photos and video first frames, codes for taking,
 * selecting and cropping pictures, and the image cache folder name.
 */
package com.qc.sbfc2.utils;

import android.os.Environment;

import java.io.File;

public class ConstantSet {
	
	/**
	 * 图片：选择，查看，剪切
	 */
	public static final String MYSHOWTEMPPIC = "myshowTemp.jpg";
	public static final String MYSHOWPIC = "myshow.jpg";
	public static final String PERXIUBACKGROUNDTEMPPIC = "perxiuBackgroundTemp.jpg";
	public static final String PERXIUBACKGROUNDPIC = "perxiuBackground.jpg";
	/**
	 * Built once when the class loads, from the external storage root, and ends with a separator
	 * so a file name can be appended directly.
	 */
	public static final String LOCALFILE = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"SBFC"+File.separator+"perxiuBackgroundPic"+File.separator;

	//  保存所有的图片的地址
	public static final String SAVEIAMGE = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator +"Camera"+ File.separator ;
	//  保存视频首帧图片的地址
	public static final String SAVINGFIRSTPHOTO = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"SBFC"+File.separator+"VideoFirstPic"+File.separator;
	/**
	 * Values 1, 2 and 3 differ, so each picture action can be told apart.
	 */
	public static final int TAKEPICTURE = 1;
	public static final int SELECTPICTURE = 2;
	public static final int CROPPICTURE = 3;
	//	 ----------------图片加载-------------------------------------
	/**
	 * 图片缓存的文件夹
	 */
	public static final String IMAGE_CACHE_DIRECTORY = "images";




}
