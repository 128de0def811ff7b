/*
 * Shows one news article in a WebView. onCreate reads the branch and content ids from the intent
 * and switches the favorite button to its selected icon when the database already holds a mark for
 * this content. It then creates a NewsContentHandler and starts a NewsLoadThread; these and the
 * listeners reach the activity through the static accessors, including the static loadNews, which
 * fetches the article JSON and rewrites its image tags. A left-to-right fling on the web view
 * closes the screen with a slide-out animation.
 */
package cn.dorvebex.meeting.android.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InfoApi;
import unnamed.MeetingDatabase;
import unnamed.DataProvider;
import unnamed.NewsInfo;
import unnamed.NewsCloseListener;
import unnamed.NewsFavoriteListener;
import unnamed.NewsContentHandler;
import unnamed.NewsLoadThread;

/**
 * 资讯详细内容
 */
public class NewsDetailActivity extends BaseActivity 
	implements GestureDetector.OnGestureListener, View.OnTouchListener {

	private static final String logTag = NewsDetailActivity.class.getName();
	
	/**
	 * Null when the intent has no extras; getInt gives 0 when only the key is missing.
	 */
	private Integer branchId;
	private String branchName;
	/**
	 * Stays 0 without extras; bindViews uses it for the favorite check.
	 */
	private long contentId;
	private NewsInfo news;
	
	private TextView titleView;
	private ProgressBar progressBar;
	private WebView webView;
	private Button favoriteButton;
	
	private MeetingDatabase newsManager;
	
    private String url;
    private NewsContentHandler contentLoader;
    private NewsLoadThread contentLoadThread;
    
    // 定义手势检测器实例  
    private GestureDetector detector;

	public static void showToast(NewsDetailActivity activity, String message) {
		activity.showToast(message);
	}

	public static String getUrl(NewsDetailActivity activity) {
		return activity.url;
	}

	public static MeetingDatabase getNewsManager(NewsDetailActivity activity) {
		return activity.newsManager;
	}

	public static NewsContentHandler getContentLoader(NewsDetailActivity activity) {
		return activity.contentLoader;
	}

	public static void setNews(NewsDetailActivity activity, NewsInfo news) {
		activity.news = news;
	}

	public static NewsInfo getNews(NewsDetailActivity activity) {
		return activity.news;
	}

	public static Integer getBranchId(NewsDetailActivity activity) {
		return activity.branchId;
	}

	public static String getBranchName(NewsDetailActivity activity) {
		return activity.branchName;
	}

	public static long getContentId(NewsDetailActivity activity) {
		return activity.contentId;
	}

	public static ProgressBar getProgressBar(NewsDetailActivity activity) {
		return activity.progressBar;
	}

	public static Button getFavoriteButton(NewsDetailActivity activity) {
		return activity.favoriteButton;
	}

	public static WebView getWebView(NewsDetailActivity activity) {
		return activity.webView;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		
		// newsManager must be set before bindViews, which queries it for the favorite state.
		newsManager = DataProvider.getMeetingDatabase(getApplicationContext());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	branchId = extras.getInt("branch_id");
        	branchName = extras.getString("branch_name");
        	contentId = extras.getLong("contentid");
        }
        bindViews();
        bindListeners();
		
        // 创建手势检测器  
        detector = new GestureDetector(this);  
        
        // Touches on the web view are routed through onTouch into the gesture detector.
        webView.setOnTouchListener(this);
		
        // 内容加载器
        contentLoader = new NewsContentHandler(this);
        
        contentLoadThread = new NewsLoadThread(this);
        // The handler is created before the thread starts, so getContentLoader already returns it
        // once the thread is running.
        contentLoadThread.start();
		
	}
	
	/**
	 * Every gesture callback returns false, so this returns false and the WebView still handles
	 * each touch itself, for example for scrolling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 将Activity 触屏的 Touch 事件交给 GestureDetector 处理 
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2,
							float distanceX, float distanceY) {
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
		
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
							float velocityX, float velocityY) {
		
		// 当手指从左往右滑时finish当前Activity
		if (motionEvent2.getX() - motionEvent1.getX() > 150 
			&& Math.abs(velocityX) > 0) {
			// The finger must travel more than 150 pixels rightward with any nonzero horizontal
			// speed. For example, a fling from x=100 to x=300 moves 200 and closes the screen,
			// while a right-to-left fling gives a negative distance and is ignored.
			finish();
			// 0 means no enter animation for the screen underneath; only the exit slides right.
			overridePendingTransition(0, R.anim.slide_out_right);
		}
		return false;
	}
	
	/** 控件绑定 */
    private void bindViews() {

    	// 标题
    	titleView = (TextView) findViewById(R.id.tv_main_title);
    	titleView.setText("资讯");
    	
    	// 内容加载显示控件
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressBar.setVisibility(View.VISIBLE);
        
        webView = (WebView) findViewById(R.id.wv_content);
        WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the onload handlers that loadNews adds to image tags to run.
		webSettings.setJavaScriptEnabled(true);
        
		favoriteButton = (Button) findViewById(R.id.header_btn_favorite);
		// Without a mark the button keeps the background set in the layout.
		if (newsManager.hasMark(11, contentId, 0L)) {
			favoriteButton.setBackgroundResource(R.drawable.ico_favorite_select);
		}
		
    }

    /** 监听事件绑定 */
    private void bindListeners() {

    	// 关闭按钮单击事件
    	final Button closeButton = (Button) findViewById(R.id.header_btn_close);
    	closeButton.setOnClickListener(new NewsCloseListener(this));
    	
    	favoriteButton.setOnClickListener(new NewsFavoriteListener(this));
    	
    }

	public static NewsInfo loadNews(NewsDetailActivity activity, String extra, long contentId) {
		return activity.loadNews(extra, contentId);
	}
	
    /**
     * 加载内容 
     */
	private NewsInfo loadNews(String extra, long contentId) {
		
		NewsInfo news = null;
    	
    	// An empty or null response makes loadNews return null.
    	String data = InfoApi.getInfoContent(extra, contentId);
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			news = new NewsInfo(jsonObject);
			String content = news.getContent();
			if (!TextUtils.isEmpty(content)) {
				// Each self-closing image tag is rebuilt with its attributes kept and an onload
				// handler appended. For example, `<img src="a.jpg" />` yields group 1 `src="a.jpg"
				// ` and becomes `<img src="a.jpg"  onload='resizeImage(this);' />`. Tags not
				// ending in "/>" do not match and stay as they are.
				Pattern p = Pattern.compile("<img ([^>]+)/>");
				Matcher m = p.matcher(content);
				boolean result = m.find();
				StringBuffer buffer = new StringBuffer();
				while (result) {
					// The replacement is quoted, so a '$' or backslash inside a tag's attributes is
					// kept as it is.
					m.appendReplacement(buffer, Matcher.quoteReplacement("<img " + m.group(1) + " onload='resizeImage(this);' />"));
					result = m.find();
				}
				m.appendTail(buffer);
				news.setContent(buffer.toString());
			}
		} catch (JSONException e) {
			// If the JSON cannot be parsed, news is still null at this point, so null is returned.
			Log.e(logTag, e.getMessage());
		}
    	return news;
	}
	
	public static String getLogTag() {
		return logTag;
	}
	
}
