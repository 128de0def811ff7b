/*
 * Opens the "url" extra in a WebView with JavaScript enabled and utf-8 as the default text
 * encoding, shows the "title" extra in the header and binds a finish button.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.WebCloseListener;

public class ViewWebActivity extends BaseActivity { 

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.web_view);
	    
	    this.initViews();
	    this.bindListeners();
	}
	
	private void initViews() {
		Intent intent = getIntent();
        String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
        setHeaderText(title);
		
		WebView webView = (WebView)findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		// Settings are applied before loadUrl so that the first page loads with them.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		webView.loadUrl(url);
	}
	
    private void bindListeners() {
    	Button finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setVisibility(android.view.View.VISIBLE);
		finishButton.setOnClickListener(new WebCloseListener(this)) ;
    }
}
