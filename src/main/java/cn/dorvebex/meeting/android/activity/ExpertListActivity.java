/*
 * Hosts the expert list fragment for one meeting under a header with a visible back button. The
 * meeting id from the intent extras is passed to the fragment's factory method, and the fragment
 * is placed in the expert_list container.
 */
package cn.dorvebex.meeting.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import cn.dorvebex.meeting.android.BaseFragmentActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.ExpertListBackListener;
import unnamed.ExpertListFragment;

/**
 * 专家介绍
 *
 */
public class ExpertListActivity extends BaseFragmentActivity {

    private int meetingId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.expert_list);

        // 获得页面传过来的参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Stays 0 when the extras or the key are missing, and the fragment then receives 0.
            meetingId = bundle.getInt("meeting_id");
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Fragment
            Fragment fragment = ExpertListFragment.newInstance(meetingId);
            transaction.add(R.id.expert_list, fragment );
            transaction.commit();
        }

        // 渲染界面
        this.initViews();

        // 注册监听器
        this.initListeners();
    }

    /**
     * 渲染界面
     *
     */
    private void initViews() {
        // 页面标题
        this.setHeaderText("专家介绍");
    }

    /**
     * 注册监听器
     *
     */
    private void initListeners() {
        // 返回按钮
        Button closeButton = (Button) this.findViewById(R.id.header_back);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ExpertListBackListener(this ) );
    }
}
