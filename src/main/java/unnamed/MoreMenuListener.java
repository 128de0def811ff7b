/*
 * Runs the action for a tapped menu position on the more/settings screen. The actions are the
 * feedback screen, the app market, a manual update check started as a service, or another
 * activity; unknown positions are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import cn.dorvebex.meeting.android.activity.FeedbackActivity;
import cn.dorvebex.meeting.android.activity.KingyeeProductActivity;
import cn.dorvebex.meeting.android.activity.MoreActivity;
import cn.dorvebex.meeting.android.service.CheckNewVersionService;

/**
 * 设置页面
 * 点击菜单条目后，执行对应操作
 */
public class MoreMenuListener implements MoreItemCallback {
	final MoreActivity activity;
	
	public MoreMenuListener(MoreActivity moreActivity) {
		this.activity = moreActivity;
	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
			case 0: {
				//意见反馈
				Intent intent = new Intent(MoreActivity.getContext(activity), FeedbackActivity.class);  
			 
				activity.startActivity(intent);  
				break;
			}
			case 1: {
				// For position 1, openMarket receives the app's own package name.
				final String packageName = MoreActivity.getContext(activity).getPackageName();
				AppEnvironment.openMarket(MoreActivity.getContext(activity), packageName);
				break;
			}
			case 2: {
				//版本更新
				Intent intent = new Intent(MoreActivity.getContext(activity), CheckNewVersionService.class);
				Bundle bundle = new Bundle();
				// The service gets is_manual set to true in its extras for this check started from
				// the menu.
				bundle.putBoolean("is_manual", true);
				intent.putExtras(bundle);
				// This uses startService, not startActivity, so the update check runs as a service
				// rather than as a screen.
				activity.startService(intent);
				break;
			}
			case 3: {
				Intent intent = new Intent(MoreActivity.getContext(activity), KingyeeProductActivity.class);  
				 
				activity.startActivity(intent);  
				break;
			}
			default: {
				break;
			}
		}
	}

}
