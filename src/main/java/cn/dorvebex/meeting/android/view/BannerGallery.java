/*
 * A LinearLayout that inflates the banner_gallery layout into itself from either constructor and
 * keeps the ViewPager found in it.
 */
package cn.dorvebex.meeting.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorvebex.meeting.android.R;

public class BannerGallery extends LinearLayout {

	private ViewPager viewPager;
	private Context context;
	
	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BannerGallery(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // With a null root the XML root's layout_ attributes are dropped, so addView gives it
        // default LinearLayout parameters.
        View view = inflater.inflate(R.layout.banner_gallery, null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		this.addView(view); 
	}
}
