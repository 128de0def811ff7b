/*
 * Feeds the smiley picker grid, where each cell is a 50 dp image of one smiley resource from
 * SmileyUtils' id list, in list order. Bitmaps are decoded on demand and held through soft
 * references keyed by resource id, so they can be freed under memory pressure and decoded again
 * later. getNameById maps a cell back to its text code for EmojiItemClickListener by searching the
 * code-to-id map.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EmoticonGridAdapter extends BaseAdapter {
	private Context context;
	private HashMap emoticonMap;
	private ArrayList ids;
	
	/**
	 * Maps a resource id to a SoftReference of its decoded bitmap; an entry stays in the map after
	 * its bitmap has been cleared.
	 */
	private HashMap bitmapCache;
	
	public EmoticonGridAdapter(Context context) {
		this.context = context;
		this.emoticonMap = SmileyUtils.getPicCodeMap();
		this.ids = SmileyUtils.getPicResIds();
		this.bitmapCache = new HashMap();
	}
	
	public int getCount() {
		return this.ids != null ? this.ids.size() : 0;
	}

	public Object getItem(int position) {
		final int resId = (Integer)this.ids.get(position);
		Bitmap bitmap = null;
		
		SoftReference sr = (SoftReference)this.bitmapCache.get(resId);
		
		if (sr != null) {
			bitmap = (Bitmap)sr.get();
		}
		
		// A missing entry and a cleared reference both lead to a fresh decode.
		if (bitmap == null) {
			bitmap = BitmapUtils.decodeResource(this.context, resId);
		}
		
		// A failed decode stores nothing, so the next call tries again.
		if (bitmap != null) {
			sr = new SoftReference(bitmap);
			this.bitmapCache.put(resId, sr);
		}
		
		return bitmap;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Linear scan of the code map: if several codes share one id, whichever the HashMap yields
	 * first wins, and null means no code matches.
	 */
	public String getNameById(int position) {
		String retval = null;
		final int targetValue = (Integer)this.ids.get(position);
		Iterator it = this.emoticonMap.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			Integer v = (Integer)entry.getValue();
			
			if (v.intValue() == targetValue) {
				retval = (String)entry.getKey();
				break;
			}
		}
		
		return retval;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = null;
		
		if (convertView == null) {
			iv = new ImageView(this.context);
			
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			final int size = AppEnvironment.dpToPx(this.context, 50.0F);
			iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
		} else {
			iv = (ImageView)convertView;
		}
		
		// Cells don't take focus, so the grid's item clicks reach its listener.
		iv.setFocusable(false);
		
		final Bitmap bitmap = (Bitmap)this.getItem(position);
		iv.setImageBitmap(bitmap);
		
		return iv;
	}

}
