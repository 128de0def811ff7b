/*
 * Shows a title and a body passed as the "title" and "content" string extras, with a visible
 * finish button that has its own listener.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.ViewDataFinishOnClickListener;

public class ViewDataActivity extends BaseActivity { 

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.announcement_detail);
	    
	    this.initViews();
	    this.bindListeners();
	}
	
	private void initViews() {
		// The extras are read from the intent directly, so a missing key yields null instead of
		// failing.
		Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        setHeaderText(title);
        
        TextView contentTextView = (TextView)findViewById(R.id.tv_content);
        contentTextView.setText(content);
	}
	
    private void bindListeners() {
    	Button finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setVisibility(android.view.View.VISIBLE);
		finishButton.setOnClickListener(new ViewDataFinishOnClickListener(this)) ;
    }
}
