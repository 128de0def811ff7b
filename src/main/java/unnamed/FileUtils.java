/*
 * Helpers for the app's folder on external storage, for emptying directories recursively, and for
 * mapping file extensions to a coarse media type through a static table.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class FileUtils {

    public static final String rootPath = Environment.getExternalStorageDirectory() + "/";
	
	/**
	 * Creates the root folder first and then the subfolder, each with a single-level mkdir, so the
	 * order matters; the subfolder File is returned even if creation failed.
	 */
	public static File getMeetingDir(String dir) {
		
		File appDir = new File(rootPath + "vendor_meeting");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		
		File subDir = new File(rootPath + "vendor_meeting"+"/"+dir);
		if (!subDir.exists()) {
			subDir.mkdir();
		}
		

		return subDir;
	}
	
	/**
	 * Deletes everything inside dir, recursing into subdirectories first so they are empty when
	 * deleted, but leaves dir itself; a null, missing or empty dir is skipped.
	 */
	public static void deleteDir(File dir) {

		if (dir != null && dir.exists() && dir.isDirectory() && dir.listFiles().length > 0) {
			for (File item : dir.listFiles()) {
				if (item.isDirectory()) {
					deleteDir(item);
				}
				item.delete();
			}
		}
	}
	
	private static final String tag = FileUtils.class.getName();
	
	private static HashMap extTypeMap = new HashMap();
	static {
		// media
		// Audio
		extTypeMap.put("mp3", "audio");
		extTypeMap.put("mid", "audio");
		extTypeMap.put("midi", "audio");
		extTypeMap.put("asf", "audio");
		extTypeMap.put("wm", "audio");
		extTypeMap.put("wma", "audio");
		extTypeMap.put("wmd", "audio");
		extTypeMap.put("amr", "audio");
		extTypeMap.put("wav", "audio");
		extTypeMap.put("3gpp", "audio");
		extTypeMap.put("mod", "audio");
		extTypeMap.put("mpc", "audio");
		// Video
		extTypeMap.put("fla", "video");
		extTypeMap.put("flv", "video");
		// This second put replaces the earlier audio entry, so wav maps to video.
		extTypeMap.put("wav", "video");
		extTypeMap.put("wmv", "video");
		extTypeMap.put("avi", "video");
		extTypeMap.put("rm", "video");
		extTypeMap.put("rmvb", "video");
		extTypeMap.put("3gp", "video");
		extTypeMap.put("mp4", "video");
		extTypeMap.put("mov", "video");
		extTypeMap.put("swf", "video");
		// The key null is the literal string, read by getMediaType when ext is null.
		extTypeMap.put("null", "video");
		
		// Image
		extTypeMap.put("jpg", "photo");
		extTypeMap.put("jpeg", "photo");
		extTypeMap.put("png", "photo");
		extTypeMap.put("bmp", "photo");
		extTypeMap.put("gif", "photo");
		
	}

	/**
	 * retrieve the file extension of the url or path.<br>
	 * e.g. <code>http://..../index.html</code> ==> html
	 * 
	 * @param url
	 * @return
	 */
	
	public static String getFileExtension(String url) {
		String ext = "";
		if (TextUtils.isEmpty(url)) {
			return ext;
		}
		int index = url.lastIndexOf('.');
		ext = url.substring(index + 1);
		return ext;
	}
	
	/**
	 * get the media type of the file.<br>
	 * Basic Media type: photo, video, audio ...
	 * for example jpg jpeg png .... to photo
	 * @param ext
	 * @return
	 */
	
	public static String getMediaType(String ext) {
		// A null ext yields video from the null entry, and an unknown extension yields null;
		// lookup ignores case because ext is lowercased.
		String type = (String) extTypeMap.get("null");
		if (ext != null) {
			type = (String) extTypeMap.get(ext.toLowerCase());
		}
		return type;
	}
}
