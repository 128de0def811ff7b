/*
 * Lets the user reorder news branches in a drag-sortable list filled from the meeting database.
 * Listener objects handle closing and drops, reaching the database, adapter, list and changed flag
 * through the static accessors. When the activity is destroyed after setChanged(true), it sends
 * the branch-changed broadcast that NewsHomeActivity registers a receiver for.
 */
package cn.dorvebex.meeting.android.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.DragListView;

import java.util.ArrayList;

import unnamed.MeetingDatabase;
import unnamed.DataProvider;
import unnamed.BranchCloseListener;
import unnamed.BranchReorderListener;
import unnamed.BranchAdapter;

public class BranchListEditActivity extends BaseActivity{

	private Context context;
	
	private MeetingDatabase branchManager;
	
	private DragListView listView;
	
	/**
	 * Passed to the adapter's setItems and also exposed through getBranches for the drop listener.
	 */
	private ArrayList branches;
	private BranchAdapter adapter;
	
	/**
	 * Stays false until setChanged is called, and is read only in onDestroy, so a reorder is
	 * announced once on leaving rather than on each drop.
	 */
	private boolean changed = false;

	public static MeetingDatabase getBranchManager(BranchListEditActivity activity) {
		return activity.branchManager;
	}

	public static BranchAdapter getAdapter(BranchListEditActivity activity) {
		return activity.adapter;
	}

	public static ArrayList getBranches(BranchListEditActivity activity) {
		return activity.branches;
	}

	public static void setChanged(BranchListEditActivity activity, boolean changed) {
		activity.changed = changed;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_list_edit);
        
        context = this;
		
		branchManager = DataProvider.getMeetingDatabase(getApplicationContext());
		
		bindViews();
		bindListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if (changed) {
    		// The action string must match the IntentFilter in NewsHomeActivity exactly, spelling
    		// included.
    		Intent i = new Intent("cn.dorvebex.meeting.broadcast.USER_BRANCH_CNANGED");
    		sendBroadcast(i);
    	}
    }

    /** 控件绑定 */
    private void bindViews() {
    	
    	setHeaderText("编辑栏目");

    	listView = (DragListView) findViewById(R.id.lv_ply_home);
    	
        branches = loadBranches();
		adapter = new BranchAdapter(this, context);
		adapter.setItems(branches);
        listView.setAdapter(adapter);
        // Lets focusable views inside list rows take focus.
        listView.setItemsCanFocus(true);
    }

    /** 监听事件绑定 */
    private void bindListeners() {
    	
    	Button closeButton = (Button) findViewById(R.id.header_btn_close);
    	closeButton.setVisibility(View.VISIBLE);
    	if (closeButton != null) {
    		closeButton.setOnClickListener(new BranchCloseListener(this));
    	}
    	
    	listView.setDropListener(new BranchReorderListener(this));
    	
    }
    
    /** 读取栏目数据 */
    private ArrayList loadBranches() {
    	
    	// All three query arguments are null here, whereas NewsHomeActivity passes 0 and 3.
    	return branchManager.queryBranches(null, null, null);
    }
}
