/*
 * Opens one comment's full-size picture in ViewImageActivity, passing its URL under the "url"
 * extra and starting it from the comment adapter's context. The URL is fixed when the listener is
 * made for a row.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvebex.meeting.android.activity.ViewImageActivity;

class OpenImageClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final String url;
	
	OpenImageClickListener(CommentListAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}
	
	public void onClick(View v) {
    	final Bundle bundle = new Bundle();
    	
    	bundle.putString("url", this.url);
    	
    	final Intent i = new Intent(this.adapter.context, ViewImageActivity.class);
    	i.putExtras(bundle);
    	
    	this.adapter.context.startActivity(i);
	}
}
