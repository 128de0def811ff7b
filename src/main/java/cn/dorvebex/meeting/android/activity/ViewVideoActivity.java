/*
 * Plays a video from the "url" extra in a VideoView with a media controller, shows the "title"
 * extra in the header and binds a finish button.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.VideoCloseListener;

public class ViewVideoActivity extends BaseActivity {
	
	private Context context;
	
	private VideoView videoView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.video_view);
	    
	    this.context = this;
	    
	    this.initViews();
	    this.bindListeners();
	}

	private void initViews() {
		// Empty defaults apply when there are no extras; a bundle without a key still returns null
		// from getString.
		String title = "";
		String url = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			url = bundle.getString("url");
		}
		
		setHeaderText(title);
		this.videoView = (VideoView)findViewById(R.id.videoView);
		
		// TextUtils.isEmpty covers both null and "", so playback starts only when a URL was given;
		// otherwise the view stays blank.
		if (!TextUtils.isEmpty(url)) {
			this.videoView.setVideoURI(Uri.parse(url));
	        // The MediaController provides play, pause and seek controls over this view.
	        this.videoView.setMediaController(new MediaController(this.context));
	        this.videoView.requestFocus();
	        this.videoView.start();
		}
	}

	private void bindListeners() {
		Button finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setVisibility(android.view.View.VISIBLE);
		finishButton.setOnClickListener(new VideoCloseListener(this)) ;
	}
}
