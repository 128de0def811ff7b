/*
 * Shows one expert's profile text and the reports that expert gives at a given meeting. onCreate
 * takes the meeting id and a serialized expert from the intent extras and stops early when no
 * expert was passed. Otherwise it builds the views, then queries the local database for reports
 * whose speaker matches the expert's nick within that meeting. A failed query is shown as a toast
 * and leaves the list without an adapter.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DataProvider;
import unnamed.ExpertAdapter;
import unnamed.ExpertDetailBackListener;
import unnamed.MeetingSessionDao;
import unnamed.UserInfo;

/**
 * 专家介绍-专家信息
 *
 */
public class ExpertDetailActivity extends BaseActivity {

    public static final String CLASS_NAME = ExpertDetailActivity.class.getName();

    private Context context;

    private ExpertAdapter adapter;
    private MeetingSessionDao repository;

    private TextView titleView;
    private TextView emptyView;

    private ListView listView;

    private int meetingId;
    private UserInfo expert;
    private ArrayList records;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.expert_detail);

        // 获得页面传过来的参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            meetingId = bundle.getInt("meeting_id");
            expert = (UserInfo) bundle.getSerializable("expert");
        }
        if (expert == null) {
            // Returning here skips initViews, which dereferences expert for the title and profile
            // text; the layout is already set, so the screen appears without data.
            return;
        }
        this.context = this;

        // 渲染页面
        this.initViews();

        // 注册监听器
        this.initListeners();

        // 加载专家讲座信息
        try {
            // The application context is passed rather than the activity, so the database handle
            // does not keep a reference to this screen.
            repository = DataProvider.getDatabase(context.getApplicationContext());
            HashMap cond = new HashMap();
            cond.put("meeting_id", meetingId );
            // Reports are matched by the expert's nick, the same value shown in the header,
            // combined with the meeting id.
            cond.put("report_speaker", expert.getNick() );
            records = repository.searchReports(cond );

            adapter = new ExpertAdapter(this, context, records );
            listView.setAdapter(adapter );
        } catch (Exception ex) {
            // Any exception in the try block ends here, including one from the adapter
            // constructor; records may then still be null and the list keeps no adapter.
            this.showToast(ex.getMessage() );
            return;
        }

        if (records == null || records.size() == 0) {
            emptyView.setVisibility(View.GONE );
        }
    }

    /**
     * 渲染页面上的元素.
     *
     */
    private void initViews() {
        // 标题
        this.setHeaderText("专家-" + expert.getNick() );

        // 专家简介
        titleView = (TextView) this.findViewById(R.id.expert_title);
        titleView.setText(expert.getInfo() );

        // 没有讲座信息时隐藏的文字
        emptyView = (TextView) this.findViewById(R.id.empty_view);

        // 专家讲座列表
        listView = (ListView) this.findViewById(R.id.list_view);
    }

    /**
     * 注册监听器.
     *
     */
    private void initListeners() {
        // 返回按钮
        Button closeButton = (Button) this.findViewById(R.id.header_back);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ExpertDetailBackListener(this ) );
    }

    public static void showMessage(ExpertDetailActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Returns null if onCreate returned before the try block or if getDatabase threw.
     */
    public static MeetingSessionDao getRepository(ExpertDetailActivity activity) {
        return activity.repository;
    }
}
