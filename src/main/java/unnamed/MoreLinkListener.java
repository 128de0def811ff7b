/*
 * Maps a tapped item position on the more/settings screen to a web page. Positions 0 and 1 open
 * ViewWebActivity with a title and a URL read from string resources, and any other position does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MoreActivity;
import cn.dorvebex.meeting.android.activity.ViewWebActivity;

/**
 * 设置页面
 * 点击条目后，跳转到相应内页
 */
public class MoreLinkListener implements MoreItemCallback {
	final MoreActivity activity;
	
	public MoreLinkListener(MoreActivity moreActivity) {
		this.activity = moreActivity;
	}

	@Override
	public void onItemClick(int position) {
		// Positions are fixed indices, so the order of the listed items must match these cases.
		switch (position) {
			case 0: {
				// 关于我们
				Intent intent = new Intent(MoreActivity.getContext(activity), ViewWebActivity.class);
				Bundle bundle = new Bundle();  
				// 准备参数
				bundle.putString("title", activity.getResources().getString(R.string.title_about_us));
				// The "title" and "url" extras are the only data handed to the web page activity,
				// so both keys must stay as they are.
				bundle.putString("url", activity.getResources().getString(R.string.url_about_us));
				// 准备参数并打开新页面
				intent.putExtras(bundle);  
			 
				activity.startActivity(intent);
				break;
			}
			case 1: {
				// 用户协议
				Intent intent = new Intent(MoreActivity.getContext(activity), ViewWebActivity.class);
				Bundle bundle = new Bundle();  
				// 准备参数
				bundle.putString("title", activity.getResources().getString(R.string.title_user_agreement));
				bundle.putString("url", activity.getResources().getString(R.string.url_user_agreement));
				// 准备参数并打开新页面
				intent.putExtras(bundle);  
			 
				activity.startActivity(intent);
				break;
			}
			default: {
				break;
			}
		}
	}

}
