/*
 * "More" screen made of two UITableView groups. onCreate finds both tables, gives each its own
 * click listener, adds the rows and only then commits both tables.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;

import br.com.dina.ui.widget.UITableView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.MoreMenuListener;
import unnamed.MoreLinkListener;

public class MoreActivity extends BaseActivity {

	private Context context;
	
	private UITableView mainTable;

	private UITableView helpTable;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.more);
	    
		context = this;
		
		initViews();
		bindListeners();
		// Rows are added before the commit calls below, so commit sees the full set of rows.
		addMenuItems();
		
	    mainTable.commit();
	    helpTable.commit();
	}
	
	private void initViews() {
        setHeaderText("\u66f4\u591a");
        
		mainTable = (UITableView)findViewById(R.id.tableView);
		helpTable = (UITableView)findViewById(R.id.tableView2);
	}
	
	private void bindListeners() {
		this.mainTable.setClickListener(new MoreMenuListener(this));
		this.helpTable.setClickListener(new MoreLinkListener(this));
	}
	
	/**
	 * Unlike the private helpers, this method is protected, so a subclass can override the rows.
	 * The order of the calls is the order in which rows appear.
	 */
	protected void addMenuItems() {
		this.mainTable.addBasicItem("\u610f\u89c1\u53cd\u9988");
		this.mainTable.addBasicItem("\u8f6f\u4ef6\u8bc4\u5206");
		this.mainTable.addBasicItem("\u68c0\u67e5\u66f4\u65b0");
		this.mainTable.addBasicItem("\u91d1\u53f6\u4ea7\u54c1");
		
		// The second table has its own listener, so its rows are handled apart from the four
		// above.
		this.helpTable.addBasicItem("\u5173\u4e8e\u6211\u4eec");
		this.helpTable.addBasicItem("\u5e2e\u52a9");
	}
	
    public static Context getContext(MoreActivity a) {
		return a.context;
	}
}
