/*
 * Lets the user pick a department from a list that can be filtered by typing a name. onCreate
 * opens the meeting database, loads the departments with a null keyword and binds them to a text
 * list adapter. The text watcher and the item click listener reach the data through the static
 * accessors, and searchDepartments runs the same query with a keyword. Every load drops the first
 * department whose id is 9999.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BranchItem;
import unnamed.DataProvider;
import unnamed.MeetingBranchItemClickListener;
import unnamed.MeetingBranchSearchCloseListener;
import unnamed.MeetingBranchSearchTextWatcher;
import unnamed.MeetingDatabase;
import unnamed.TextListAdapter;

/**
 * 筛选会议科室
 *
 */
public class MeetingBranchSearchActivity extends BaseActivity {

    private Context context;

    private EditText searchInput;
    private ListView listView;
    private TextListAdapter adapter;
    private ArrayList departments;

    private MeetingDatabase database;

    public static Context getContext(MeetingBranchSearchActivity activity) {
        return activity.context;
    }

    public static TextListAdapter getAdapter(MeetingBranchSearchActivity activity) {
        return activity.adapter;
    }

    public static void setDepartments(MeetingBranchSearchActivity activity, ArrayList departments) {
        activity.departments = departments;
    }

    public static ArrayList getDepartments(MeetingBranchSearchActivity activity) {
        return activity.departments;
    }

    public static EditText getSearchInput(MeetingBranchSearchActivity activity) {
        return activity.searchInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.meeting_branch_search);

        this.context = this;

        // 渲染页面
        this.initViews();

        // 注册监听器
        this.initListeners();

        // Opened before the first load, since loadDepartments queries through this field.
        database = DataProvider.getMeetingDatabase(getApplicationContext());
        // A null keyword requests the initial list; how the query treats null is left to
        // queryBranches.
        departments = this.loadDepartments((String) null);

        this.adapter = new TextListAdapter(this.context, departments);
        listView.setAdapter(this.adapter);
    }

    /**
     * 渲染页面上的元素
     *
     */
    private void initViews() {
        // 页面标题
        this.setHeaderText("分科筛选");

        // 科室名称搜索框
        searchInput = (EditText) this.findViewById(R.id.search_input);

        // 科室列表
        listView = (ListView) this.findViewById(R.id.list_view);
    }

    /**
     * 注册监听器
     *
     */
    private void initListeners() {
        // 返回按钮
        Button closeButton = (Button) this.findViewById(R.id.header_back);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new MeetingBranchSearchCloseListener(this ) );

        // 科室搜索框事件监听器
        searchInput.addTextChangedListener(new MeetingBranchSearchTextWatcher(this ) );

        // 科室点击事件监听器
        listView.setOnItemClickListener(new MeetingBranchItemClickListener(this ) );
    }

    /**
     * Runs the same query and filter as the initial load and returns the new list; it does not
     * change the adapter or the departments field.
     */
    public static ArrayList searchDepartments(MeetingBranchSearchActivity activity, String keyword) {
        return activity.loadDepartments(keyword);
    }

    /**
     * 按科室名称搜索所有科室.
     *
     */
    private ArrayList loadDepartments(String keyword) {
        // 科室数据
            ArrayList branches = database.queryBranches(keyword, null, null );
            // A null result from the query is returned unchanged.
            if (branches != null) {
                BranchItem branch;
                for (Iterator it = branches.iterator(); it.hasNext(); ) {
                    branch = (BranchItem) it.next();

                    // 去除编号为9999的条目
                    if (branch.getBranchId() == 9999) {
                        // Removing from the list while its iterator is open would make the next
                        // it.next() throw ConcurrentModificationException; breaking right after
                        // the removal means the iterator is never used again. So only the first
                        // entry with id 9999 is removed: for ids [3, 9999, 7] the method returns
                        // [3, 7].
                        branches.remove(branch );
                        break;
                    }
                }
            }

        return branches;
    }
}
