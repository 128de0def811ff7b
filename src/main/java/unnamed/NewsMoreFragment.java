package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.news.NewsHomeActivity;

import java.util.ArrayList;

/**
 * "More" page listing the branches after the first three, with an edit button in the list footer.
 */
public class NewsMoreFragment extends Fragment {
	private MeetingDatabase database;
	Context context;
	private ListView listView;
	private View footerView;
	private Button editBranchesButton;
	private TextListAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news_more, container, false); 
		// 显示操作按钮
		FragmentActivity parentActivity = getActivity();
		if (parentActivity instanceof NewsHomeActivity) {
			((Button) parentActivity.findViewById(R.id.btn_actionbar_default)).setVisibility(View.VISIBLE);
		}
		context = getActivity();
		database = DataProvider.getMeetingDatabase(context);
		initViews(rootView);
		setListeners();
		// The list comes from the branch table; refresh() reads it again.
		adapter = new TextListAdapter(context, loadMoreBranches());
		listView.setAdapter(adapter);
		return rootView; 
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called after the branch update broadcast to show the new branch order.
	 */
	public void refresh() {
		adapter.setItems(loadMoreBranches());
		adapter.notifyDataSetChanged();
	}
	private void initViews(View view) {
		this.listView=(ListView)view.findViewById(R.id.news_list);
		LayoutInflater inflater = LayoutInflater.from(this.context);
		footerView = (LinearLayout) inflater.inflate(R.layout.news_more_list_load, null);
		// The footer is added before the adapter is set, as a ListView of this age requires.
		listView.addFooterView(footerView);
		editBranchesButton = (Button)footerView.findViewById(R.id.news_more_list_load);
	}
	private void setListeners() {
		listView.setOnItemClickListener(new NewsMoreItemClickListener(this));
		editBranchesButton.setOnClickListener(new BranchEditClickListener(this));
		
	}
	private ArrayList loadMoreBranches() {
		// Skips the three branches that have tabs of their own.
		return database.queryBranches(null, 3, 999);
	}
}
