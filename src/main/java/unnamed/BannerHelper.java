package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

import java.util.ArrayList;

/**
 * Builds the home banner: one image page per banner meeting and one indicator dot per page.
 * Tapping a banner opens the meeting of the page shown, the same way as a tap in the meeting list.
 */
public class BannerHelper implements View.OnClickListener {
	private Context context;
	/** Banner meetings (MeetingInfo), in page order. */
	private ArrayList data;
	private int count;
	/** Index of the page shown, kept in step by BannerPageChangeListener. */
	private int selected = 0;

	public BannerHelper(Context context) {
		this.context = context;
	}

	public void setData(ArrayList data) {
		this.data = data;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSelected(int position) {
		this.selected = position;
	}

	/**
	 * A banner page; a missing image shows the default banner picture.
	 */
	public View createBanner(Bitmap bitmap) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the image to the whole page, ignoring its aspect ratio.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.banner_default);
		}
		// Every page shares this listener, so the meeting opened is chosen by selected, not by the
		// view tapped.
		imageView.setOnClickListener(this);
		return imageView;
	}

	/**
	 * An indicator dot; the dot of the page shown gets the selected background, the others the
	 * normal one (the same drawables BannerPageChangeListener sets by number later).
	 */
	public ImageView createIndicator(int index) {
		ImageView dot = new ImageView(context);
		// Only the dot whose index equals selected at creation time gets the selected look.
		dot.setBackgroundResource(index == selected ? R.drawable.banner_dot_selected : R.drawable.banner_dot_normal);
		return dot;
	}

	/**
	 * Sizes the dot to width x height dp and puts it in a layout with half a dot of space on
	 * either side.
	 */
	public View wrapIndicator(ImageView dot, int width, int height) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout layout = new LinearLayout(context);
		// For example, 6 dp at density 2 gives a 12 px dot with 6 px on each side, so neighbouring
		// dots sit 12 px apart.
		layout.setPadding((int) (width * density / 2), 0, (int) (width * density / 2), 0);
		layout.addView(dot, new LinearLayout.LayoutParams((int) (width * density), (int) (height * density)));
		return layout;
	}

	public void onClick(View view) {
		// Nothing opens before data is set, or when selected is past count or the list, since the
		// two can disagree.
		if (data == null || selected >= count || selected >= data.size()) {
			return;
		}
		MeetingInfo meeting = (MeetingInfo) data.get(selected);
		Bundle bundle = new Bundle();
		Intent intent;
		// Default-template meetings open their description by id; others get the whole object.
		if (meeting.getTemplate() == MeetingInfo.TEMPLATE_DEFAULT) {
			intent = new Intent(context, MeetingDescriptionActivity.class);
			bundle.putInt("meeting_id", meeting.getMeetingId());
		} else {
			intent = new Intent(context, MeetingIndexActivity.class);
			bundle.putSerializable("meeting", meeting);
		}
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
