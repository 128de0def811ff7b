/*
 * Inserts the tapped smiley into the comment box at the cursor, as its text code drawn by an image
 * span. The grid's adapter supplies both the code, found by position, and the bitmap; a position
 * with no code or no bitmap inserts nothing. At most ten image spans may be in the box, and a tap
 * beyond that shows the limit toast instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.WriteActivity;

public class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final WriteActivity activity;
	
	public EmojiItemClickListener(WriteActivity context) {
        this.activity = context;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Counts image spans over the whole text, so every smiley already in the box counts toward
		// the limit; with ten present, the check fails.
		if (WriteActivity.getContentEdit(activity).getText().getSpans(0, WriteActivity.getContentEdit(activity).getText().length(), ImageSpan.class).length < 10) {
			String name = WriteActivity.getAdapter(activity).getNameById(position);

			if (name != null) {
				Bitmap bitmap = (Bitmap) WriteActivity.getAdapter(activity).getItem(position);
				
				if (bitmap != null) {
					int start = WriteActivity.getContentEdit(activity).getSelectionStart();
					
					BitmapDrawable spanDrawable = new BitmapDrawable(
							bitmap);
					// With left gravity the bitmap keeps its size and sits at the left of bounds
					// one pixel wider, leaving a one-pixel gap after it: a 32x32 bitmap gets 33x32
					// bounds.
					spanDrawable.setBounds(0, 0,
							bitmap.getWidth() + 1, bitmap.getHeight());
					spanDrawable.setGravity(Gravity.LEFT);
					
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							name);
					// The span covers the whole name, so deleting any part of it drops the image
					// as well; text typed at either edge stays outside it.
					ssb.setSpan(
							new ImageSpan(spanDrawable,
									ImageSpan.ALIGN_BOTTOM), 0, ssb.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WriteActivity.getContentEdit(activity).getText().insert(start, ssb);
				}
			}
		} else {
			WriteActivity.showToast(activity, WriteActivity.getContext(activity).getString(R.string.max_image_count));
		}
	}
}
