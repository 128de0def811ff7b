/*
 * Shows the first-run guide as ViewPager pages, decoding each image resource into a Bitmap once.
 * pageViews and bitmaps are parallel lists filled in the same loop, so index i in both refers to
 * the same picture. Every page but the last is a plain ImageView; the last inflates guide_end with
 * its image as the background. onDestroy walks both lists to detach and recycle the bitmaps. The
 * static getButton and setButton let other classes read and set the private button field for a
 * given instance.
 */
package cn.dorvebex.meeting.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.GuidePageListener;
import unnamed.GuidePagerAdapter;

public class GuideActivity extends Activity {

	/**
	 * Array order is page order, and the last entry always becomes the end page.
	 */
	private static final int[] IMAGE_IDS = new int[] { R.drawable.guide_1,
			R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4,
			R.drawable.guide_5 };
	private Context context;
	private GuidePagerAdapter pagerAdapter;
	private Button button;
	private ViewPager pager;
	private ArrayList pageViews;
	private ArrayList bitmaps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);

		context = this;

		// 初始化引导页视图列表
		initPages();
		// 初始化引导页监听
		initPageListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Relies on initPages having put exactly IMAGE_IDS.length entries into both lists.
		for (int i = 0; i < IMAGE_IDS.length; i++) {
			View bgView = (View) pageViews.get(i);
			if (bgView != null) {
				bgView.setBackgroundDrawable(null);
			}

			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			// decodeResource can return null, and the isRecycled check keeps a bitmap from being
			// recycled twice.
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
	}

	private void initPages() {
		// 实例化ArrayList对象
		pageViews = new ArrayList();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		ImageView imageView;
		View layoutView;

		bitmaps = new ArrayList();
		Bitmap bitmap;

		// 实例化引导图片并添加到 ArrayList<View> 中
		for (int i = 0; i < IMAGE_IDS.length; i++) {

			bitmap = BitmapFactory.decodeResource(getResources(), IMAGE_IDS[i]);
			bitmaps.add(bitmap);
			// With five IDs, i = 0 to 3 become ImageViews and i = 4 becomes the guide_end layout.
			if (i < IMAGE_IDS.length - 1) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(mParams);
				imageView.setImageBitmap(bitmap);
				pageViews.add(imageView);
			} else {
				layoutView = LayoutInflater.from(context).inflate(
						R.layout.guide_end, null);
				layoutView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				pageViews.add(layoutView);
			}
		}

		// 初始化适配器
		pagerAdapter = new GuidePagerAdapter(this, pageViews);
		// Requires setContentView to have run first, which onCreate guarantees by calling
		// initPages after it.
		pager = (ViewPager) this.findViewById(R.id.guidePages);
		pager.setAdapter(pagerAdapter);

	}

	private void initPageListener() {
		// 绑定翻页监听
		pager.setOnPageChangeListener(new GuidePageListener(this));
	}

	public static Button getButton(GuideActivity ga) {
		return ga.button;
	}

	public static void setButton(GuideActivity ga, Button bt) {
		ga.button = bt;
	}

}
