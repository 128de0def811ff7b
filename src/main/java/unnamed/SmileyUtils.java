/*
 * Turns HTML img tags that point at numbered icon images into inline smiley images inside a
 * SpannableString, using a static table of 42 drawables. picResIds lists the drawables in order,
 * and picCodeMap maps codes of the form [picN] to the same drawables. buildSpannable turns each
 * matched icon number into such a code to find its drawable. Both tables are filled once in the
 * static initializer and handed out unchanged by the getters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyUtils {
    
    /**
     * Position i holds the drawable for code [pic(i+1)], matching picCodeMap entry for entry.
     */
    private static final ArrayList picResIds = new ArrayList();  
    private static final HashMap picCodeMap = new HashMap(); 
    
    static
    {
        picResIds.add(R.drawable.pic1);
        picResIds.add(R.drawable.pic2);
        picResIds.add(R.drawable.pic3);
        picResIds.add(R.drawable.pic4);
        picResIds.add(R.drawable.pic5);
        picResIds.add(R.drawable.pic6);
        picResIds.add(R.drawable.pic7);
        picResIds.add(R.drawable.pic8);
        picResIds.add(R.drawable.pic9);
        picResIds.add(R.drawable.pic10);
        picResIds.add(R.drawable.pic11);
        picResIds.add(R.drawable.pic12);
        picResIds.add(R.drawable.pic13);
        picResIds.add(R.drawable.pic14);
        picResIds.add(R.drawable.pic15);
        picResIds.add(R.drawable.pic16);
        picResIds.add(R.drawable.pic17);
        picResIds.add(R.drawable.pic18);
        picResIds.add(R.drawable.pic19);
        picResIds.add(R.drawable.pic20);
        picResIds.add(R.drawable.pic21);
        picResIds.add(R.drawable.pic22);
        picResIds.add(R.drawable.pic23);
        picResIds.add(R.drawable.pic24);
        picResIds.add(R.drawable.pic25);
        picResIds.add(R.drawable.pic26);
        picResIds.add(R.drawable.pic27);
        picResIds.add(R.drawable.pic28);
        picResIds.add(R.drawable.pic29);
        picResIds.add(R.drawable.pic30);
        picResIds.add(R.drawable.pic31);
        picResIds.add(R.drawable.pic32);
        picResIds.add(R.drawable.pic33);
        picResIds.add(R.drawable.pic34);
        picResIds.add(R.drawable.pic35);
        picResIds.add(R.drawable.pic36);
        picResIds.add(R.drawable.pic37);
        picResIds.add(R.drawable.pic38);
        picResIds.add(R.drawable.pic39);
        picResIds.add(R.drawable.pic40);
        picResIds.add(R.drawable.pic41);
        picResIds.add(R.drawable.pic42);
        
        picCodeMap.put("[pic1]", R.drawable.pic1);
        picCodeMap.put("[pic2]", R.drawable.pic2);
        picCodeMap.put("[pic3]", R.drawable.pic3);
        picCodeMap.put("[pic4]", R.drawable.pic4);
        picCodeMap.put("[pic5]", R.drawable.pic5);
        picCodeMap.put("[pic6]", R.drawable.pic6);
        picCodeMap.put("[pic7]", R.drawable.pic7);
        picCodeMap.put("[pic8]", R.drawable.pic8);
        picCodeMap.put("[pic9]", R.drawable.pic9);
        picCodeMap.put("[pic10]", R.drawable.pic10);
        picCodeMap.put("[pic11]", R.drawable.pic11);
        picCodeMap.put("[pic12]", R.drawable.pic12);
        picCodeMap.put("[pic13]", R.drawable.pic13);
        picCodeMap.put("[pic14]", R.drawable.pic14);
        picCodeMap.put("[pic15]", R.drawable.pic15);
        picCodeMap.put("[pic16]", R.drawable.pic16);
        picCodeMap.put("[pic17]", R.drawable.pic17);
        picCodeMap.put("[pic18]", R.drawable.pic18);
        picCodeMap.put("[pic19]", R.drawable.pic19);
        picCodeMap.put("[pic20]", R.drawable.pic20);
        picCodeMap.put("[pic21]", R.drawable.pic21);
        picCodeMap.put("[pic22]", R.drawable.pic22);
        picCodeMap.put("[pic23]", R.drawable.pic23);
        picCodeMap.put("[pic24]", R.drawable.pic24);
        picCodeMap.put("[pic25]", R.drawable.pic25);
        picCodeMap.put("[pic26]", R.drawable.pic26);
        picCodeMap.put("[pic27]", R.drawable.pic27);
        picCodeMap.put("[pic28]", R.drawable.pic28);
        picCodeMap.put("[pic29]", R.drawable.pic29);
        picCodeMap.put("[pic30]", R.drawable.pic30);
        picCodeMap.put("[pic31]", R.drawable.pic31);
        picCodeMap.put("[pic32]", R.drawable.pic32);
        picCodeMap.put("[pic33]", R.drawable.pic33);
        picCodeMap.put("[pic34]", R.drawable.pic34);
        picCodeMap.put("[pic35]", R.drawable.pic35);
        picCodeMap.put("[pic36]", R.drawable.pic36);
        picCodeMap.put("[pic37]", R.drawable.pic37);
        picCodeMap.put("[pic38]", R.drawable.pic38);
        picCodeMap.put("[pic39]", R.drawable.pic39);
        picCodeMap.put("[pic40]", R.drawable.pic40);
        picCodeMap.put("[pic41]", R.drawable.pic41);
        picCodeMap.put("[pic42]", R.drawable.pic42);
    }
    
    
    /**
     * Returns the shared static list itself, so a change made by one caller is seen by every other
     * caller.
     */
    public static ArrayList getPicResIds()
    {
    	return picResIds;
    }
    
    /**
     * Also returns the live map; buildSpannable reads it, so edits here change which icons get
     * replaced.
     */
    public static HashMap getPicCodeMap()
    {
    	return picCodeMap;
    }
	
	/**
	 * Returns null for empty content; otherwise it returns the unchanged text with image spans
	 * laid over the tags it recognises.
	 */
	public static SpannableString buildSpannable(Context context, String content) {
		if(!TextUtils.isEmpty(content))
		{
			SpannableString spannableString = new SpannableString(content);
			// Group 1 captures the digits after icon_ in the src path, and the lazy tail ends the
			// match at the first closing angle bracket after the quote.
			Pattern pattern = Pattern.compile("<img src=[\"|']http://[\\w{2,}]+.sitehost.example/skins/blue/detail/images/qq/icon_([\\d]+).jpg[\"|'][\\S|\\s]*?>");
			Matcher matcher = pattern.matcher(content);
			
	        while (matcher.find()) {  
	        	String code = matcher.group(1);
	        	// parseInt drops leading zeros, so icon_07 becomes code [pic7]; a digit run beyond
	        	// int range throws NumberFormatException out of this method.
	        	int id = Integer.parseInt(code);
	        	code = "[pic" + id + "]";
	        	Integer resId = (Integer)picCodeMap.get(code);
	        	
	        	// Numbers outside 1..42 have no entry, and their tag is left as plain text.
	        	if(resId != null)
	        	{
	                Bitmap bitmap = BitmapUtils.readBitmap(context, resId.intValue());
	                if(bitmap != null)
	                {
	                	BitmapDrawable drawable = new BitmapDrawable(bitmap);
	    				// The image keeps its natural pixel size and is not scaled to the text
	    				// height.
	    				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    				
	    				ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	    				// The span covers the whole tag from start to end, so the image is drawn
	    				// in place of the tag text.
	    				spannableString.setSpan(imgSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	                }
	        	}
	        } 
	        
	        return spannableString;
		}
		
		return null;
	}
}
