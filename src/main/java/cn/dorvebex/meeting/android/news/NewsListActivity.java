/*
 * Shows the news list of a single branch. The branch id and name come from the launching intent,
 * and on first creation a NewsListFragment for that branch is added to the container. The close
 * and refresh header buttons get listener objects that reach the fragment through getFragment.
 */
package cn.dorvebex.meeting.android.news;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;

import cn.dorvebex.meeting.android.BaseFragmentActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.NewsListBackClickListener;
import unnamed.NewsListRefreshClickListener;
import unnamed.NewsListFragment;

/**
 * 资讯列表（更多）
 */
public class NewsListActivity extends BaseFragmentActivity {
	
	private NewsListFragment fragment;
	
    private Integer branchId;
	private String branchName;
    
    private Button refreshButton;

    public static NewsListFragment getFragment(NewsListActivity activity) {
    	return activity.fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_activity);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	branchId = extras.getInt("branch_id");
        	branchName = extras.getString("branch_name");
        }

        // On recreation the fragment manager restores the fragment it already holds, so it is
        // added only when there is no saved state.
        if (savedInstanceState == null) {
            // 添加栏目新闻列表
	        FragmentManager fm = getSupportFragmentManager();
	        FragmentTransaction ft = fm.beginTransaction();
	        // branchId is non-null only when the intent carried extras; getInt yields 0 when just
	        // the key is absent.
	        fragment = NewsListFragment.newInstance(branchId.intValue(), branchName);
	        ft.add(R.id.container, fragment);
	        ft.commit();
        }
        
        bindViews();
        bindListeners();
        
    }
    
    /** 控件绑定 */
    private void bindViews() {
    	
    	setHeaderText("医学资讯");
    	
    	refreshButton = (Button) findViewById(R.id.header_btn_option);

    }

    /** 监听事件绑定 */
    private void bindListeners() {

		// 关闭按钮单击事件
		final Button closeButton = (Button) findViewById(R.id.header_btn_close);
		// The close listener is attached only when the layout has the header close button.
		if (closeButton != null) {
			closeButton.setOnClickListener(new NewsListBackClickListener(this));
		}
		
		// 刷新按钮单击事件
		refreshButton.setOnClickListener(new NewsListRefreshClickListener(this));
		
    }
	
}
