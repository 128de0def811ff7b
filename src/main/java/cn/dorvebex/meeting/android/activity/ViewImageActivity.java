/*
 * Image viewer for a URL passed as the "url" extra. onCreate reads the URL, creates a
 * BitmapLoader, sets up the views and finish button, then starts an ImageLoadTask with the
 * activity and the URL. The task reaches the progress bar and the TouchImageView through the
 * static getters and reports text through showMessage. onDestroy cancels the task and drops the
 * reference.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.TouchImageView;

import unnamed.ViewImageFinishOnClickListener;
import unnamed.ImageLoadTask;
import unnamed.BitmapLoader;

public class ViewImageActivity extends BaseActivity {
	
	private Context context;
	
	private String imageUrl;
	
	private ProgressBar progressBar;
	
	private TouchImageView imageView;
	
	private ImageLoadTask loadTask;
	
	private BitmapLoader imageLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.image_viewer);
	    
	    Bundle bundle = getIntent().getExtras();
	    if (bundle != null) {
	    	this.imageUrl = bundle.getString("url");
	    }
	    
	    this.context = this;
	    // The task loads through BitmapLoader's static methods, not through this instance.
	    this.imageLoader = new BitmapLoader(null, this.context);

		// The views must exist before the task starts, since the task reaches them through the
		// getters.
		this.initViews();
		this.bindListeners();
		
		this.loadTask = new ImageLoadTask(this, imageUrl);
		this.loadTask.execute();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    
	    if (this.loadTask != null) {
			// Cancelling with true allows the running work to be interrupted.
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Saved under the same key that onCreate reads from the intent extras.
	    outState.putString("url", this.imageUrl);
	}

    private void initViews() {
    	setHeaderText(getIntent().getStringExtra("title"));
		
		this.progressBar = (ProgressBar)findViewById(R.id.progressBar);
		this.imageView = (TouchImageView)findViewById(R.id.imageView);
	}
	
	private void bindListeners() {
		Button finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setVisibility(android.view.View.VISIBLE);
		finishButton.setOnClickListener(new ViewImageFinishOnClickListener(this)) ;
	}

	public static void showMessage(ViewImageActivity a, String message) {
		a.showToast(message);
	}
	
    public static ProgressBar getProgressBar(ViewImageActivity a) {
		return a.progressBar;
	}

    public static TouchImageView getImageView(ViewImageActivity a) {
		return a.imageView;
	}
}
