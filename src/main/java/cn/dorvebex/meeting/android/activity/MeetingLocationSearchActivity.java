/*
 * City filter screen with a search box above a list of cities. onCreate binds both views and
 * attaches the close button, a text watcher on the box and an item-click listener on the list. It
 * then loads the city list from the meeting database and shows it through a CategoryListAdapter.
 * Static accessors let code outside the class read the input, the repository and the adapter, and
 * swap the stored results list.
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

import unnamed.DataProvider;
import unnamed.CategoryListAdapter;
import unnamed.LocationSearchCloseListener;
import unnamed.LocationSearchItemClickListener;
import unnamed.LocationSearchTextWatcher;
import unnamed.MeetingDatabase;

public class MeetingLocationSearchActivity extends BaseActivity {
    private Context context;

    private EditText searchInput;
    private ListView resultList;

    private MeetingDatabase repository;
    private CategoryListAdapter adapter;
    private ArrayList results;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_location_search);

        this.context = this;

        // 初始化视图元素
        initViews();
        // 初始化事件
        initListeners();

        this.repository = DataProvider.getMeetingDatabase(getApplicationContext());

        // The initial list comes from queryCities with a null argument, before any text has been
        // typed.
        results = repository.queryCities(null);
        adapter = new CategoryListAdapter(context, results);
        resultList.setAdapter(adapter);
    }

    /**
     * 初始化视图元素
     */
    private void initViews() {
        setHeaderText("地点筛选");
        // 搜索框
        searchInput = (EditText) findViewById(R.id.search_input);
        // 结果列表
        resultList = (ListView) findViewById(R.id.result_list);
    }

    /**
     * 初始化按钮
     */
    private void initListeners() {
        // 关闭按钮
        Button closeBtn = (Button) findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.VISIBLE);

        closeBtn.setOnClickListener(new LocationSearchCloseListener(this));
        // 搜索事件
        searchInput.addTextChangedListener(new LocationSearchTextWatcher(this));
        // 点击城市选择器的事件
        resultList.setOnItemClickListener(new LocationSearchItemClickListener(this));
    }

    public static Context getContext(MeetingLocationSearchActivity view) {
        return view.context;
    }

    public static MeetingDatabase getRepository(MeetingLocationSearchActivity view) {
        return view.repository;
    }

    public static CategoryListAdapter getAdapter(MeetingLocationSearchActivity view) {
        return view.adapter;
    }

    /**
     * Replaces only this field; the adapter keeps the list it was built with.
     */
    public static void setResults(MeetingLocationSearchActivity view, ArrayList results) {
        view.results = results;
    }

    public static ArrayList getResults(MeetingLocationSearchActivity view) {
        return view.results;
    }

    public static EditText getSearchInput(MeetingLocationSearchActivity view) {
        return view.searchInput;
    }
}
