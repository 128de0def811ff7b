/*
 * Screen for writing a comment on a meeting. The user types text, can insert emoticons from a
 * grid, and can attach one image from a picker or the camera, then submits it through a
 * CommentSubmitTask. onCreate reads the meeting id from the launching intent and the user token,
 * binds the views, and attaches listener objects that hold this activity and reach its private
 * state through the static accessors. Image choices come back through onActivityResult, which
 * stores the path in imagePath and shows a downscaled preview. submitComment later hands that path
 * to the task with the comment, cancelling any earlier task first.
 */
package cn.dorvebex.meeting.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.HideEmojiPanelListener;
import unnamed.WriteCloseListener;
import unnamed.ShowEmojiPanelListener;
import unnamed.AlbumClickListener;
import unnamed.TakePhotoClickListener;
import unnamed.EmojiItemClickListener;
import unnamed.ImageDeleteLongClickListener;
import unnamed.SubmitCommentListener;
import unnamed.CommentSubmitTask;
import unnamed.EmoticonGridAdapter;
import unnamed.AppEnvironment;
import unnamed.FileUtils;
import unnamed.CommentInfo;

public class WriteActivity extends BaseActivity {
	
	/**
	 * Directory for captured photos. It is created on demand by openCamera, not when the class
	 * loads.
	 */
	private static final File cameraDir = new File(	
			AppEnvironment.getExternalStorageDirectory() + "/kingyee_meeting/camera"
		);

	/**
	 * Same object as this, set in onCreate; the listeners and the adapter read it through
	 * getContext.
	 */
	private Context context;
	/**
	 * Stays 0 when the intent has no extras, because it is then never assigned; each
	 * CommentSubmitTask receives it.
	 */
	private int meetingId;
	
	private EditText contentEdit;
	private GridView emojiGrid;
	private ImageView imageView;
	
	private Button commentButton;
	private Button emojiButton;
	private Button albumButton;
	private Button cameraButton;
	
	private InputMethodManager inputMethodManager;
	private EmoticonGridAdapter adapter;
	
	private CommentSubmitTask uploadTask;
	/**
	 * Read once in onCreate from MeetingApplication and exposed to the listeners only through
	 * getUserId.
	 */
	private String userId;
	/**
	 * Path of the attached image, or null while none is attached. It is set by onActivityResult or
	 * setImagePath and sent with every submission.
	 */
	private String imagePath;
	/**
	 * Assigned through setDeleteDialog and dismissed in onDestroy, so it does not outlive the
	 * window.
	 */
	private Dialog deleteDialog;
	/**
	 * Set just before the capture intent is launched and read back when the camera returns with
	 * request code 0x3EA; kept in the saved state, so the photo path survives a rebuilt screen too.
	 */
	private File cameraFile;

	/**
	 * Static accessors like this one let the listener classes, which hold only a WriteActivity
	 * reference, reach private fields and methods; they add no checks of their own.
	 */
	public static void hideInputMethod(WriteActivity activity, InputMethodManager manager, View view) {
		activity.hideKeyboard(manager, view);
	}

	public static void showToast(WriteActivity activity, String message) {
		activity.showToast(message);
	}

	public static Context getContext(WriteActivity activity) {
		return activity.context;
	}

	public static int getMeetingId(WriteActivity activity) {
		return activity.meetingId;
	}

	public static String getUserId(WriteActivity activity) {
		return activity.userId;
	}

	public static InputMethodManager getInputMethodManager(WriteActivity activity) {
		return activity.inputMethodManager;
	}

	public static EmoticonGridAdapter getAdapter(WriteActivity activity) {
		return activity.adapter;
	}

	public static void setUploadTask(WriteActivity activity, CommentSubmitTask uploadTask) {
		activity.uploadTask = uploadTask;
	}

	public static CommentSubmitTask getUploadTask(WriteActivity activity) {
		return activity.uploadTask;
	}

	public static void setImagePath(WriteActivity activity, String imagePath) {
		activity.imagePath = imagePath;
	}

	public static EditText getContentEdit(WriteActivity activity) {
		return activity.contentEdit;
	}

	public static ImageView getImageView(WriteActivity activity) {
		return activity.imageView;
	}

	public static GridView getEmojiGrid(WriteActivity activity) {
		return activity.emojiGrid;
	}

	public static void setDeleteDialog(WriteActivity activity, Dialog deleteDialog) {
		activity.deleteDialog = deleteDialog;
	}

	public static Dialog getDeleteDialog(WriteActivity activity) {
		return activity.deleteDialog;
	}

	public static Button getCommentButton(WriteActivity activity) {
		return activity.commentButton;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_comment);

		// Without extras meetingId keeps its default of 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			meetingId = extras.getInt("meeting_id");
		}
		
		context = this;
		// The key must match the one written in onSaveInstanceState.
		if (savedInstanceState != null) {
			cameraFile = (File) savedInstanceState.getSerializable("camera_file");
		}

		userId = MeetingApplication.getUserToken();
		
		// bindViews must run before bindListeners, because the listeners are attached to the views
		// it looks up. inputMethodManager and adapter are assigned only afterwards, so they are
		// still null while the listeners are being constructed.
		bindViews();
		bindListeners();
		
		// 输入显示控制器
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        
        // EmojiItemClickListener reaches this adapter through getAdapter.
        adapter = new EmoticonGridAdapter(context);
        emojiGrid.setAdapter(adapter);
	
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// cameraFile is null when no capture has been started, and null is stored as it is.
    	outState.putSerializable("camera_file", cameraFile);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Cancelling and clearing the task here keeps a running submission from reporting back to
    	// a destroyed screen.
    	if (uploadTask != null) {
    		uploadTask.cancel(true);
    		uploadTask = null;
    	}
    	if (deleteDialog != null) {
    		deleteDialog.dismiss();
    		deleteDialog = null;
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so any previously attached image stays in place.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0x3E9) {
				// file
				if (null != data) {
					Uri uri = data.getData();
					// The path is first resolved directly from the Uri. When that yields an empty
					// string, the content-Uri lookup, which needs the context, is tried instead.
					String path = AppEnvironment.getPathFromUri(uri);
					if (TextUtils.isEmpty(path)) {
						path = AppEnvironment.getPathFromContentUri(context, uri);
					}
					String ext = FileUtils.getFileExtension(path);
					String type = FileUtils.getMediaType(ext);
					// Only a file whose extension maps to the media type "photo" is accepted.
					// Anything else shows a toast and leaves the previous imagePath untouched.
					if ("photo".equals(type)) {
						imagePath = path;
						Bitmap bitmap = decodeBitmap(imagePath);
						imageView.setImageBitmap(bitmap);
						imageView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(context, "请选择图片文件。", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (requestCode == 0x3EA) {
				// camera				
				imagePath = cameraFile.getAbsolutePath();
				// The camera wrote to the file passed as EXTRA_OUTPUT in openCamera, so the path
				// comes from cameraFile rather than from the result intent.
				Bitmap bitmap = decodeBitmap(imagePath);
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE);
				
			}
		}
	}

	private void bindViews() {
		
		setHeaderText("评论");

		commentButton = (Button) findViewById(R.id.btn_comment);
		contentEdit = (EditText) findViewById(R.id.et_sendmessage);
		imageView = (ImageView) findViewById(R.id.image);
		
		// Layout ids and field names do not line up: the album button is btn_camera and the camera
		// button is btn_send, so match by field when editing.
		emojiButton = (Button) findViewById(R.id.btn_image);
		albumButton = (Button) findViewById(R.id.btn_camera);
		cameraButton = (Button) findViewById(R.id.btn_send);
        
        emojiGrid = (GridView) findViewById(R.id.all_view);
	}
	
	/** 监听事件绑定 */
	private void bindListeners() {

		// 编辑框单击，隐藏表情面板
		contentEdit.setOnClickListener(editClickListener);

		// 关闭按钮单击事件
		Button closeButton = (Button) findViewById(R.id.header_btn_close);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new WriteCloseListener(this));
		
		// 表情图标单击
		emojiButton.setOnClickListener(new ShowEmojiPanelListener(this));
        
        // 相册图标单击
        albumButton.setOnClickListener(new AlbumClickListener(this));
        
        // 拍照图标单击
        cameraButton.setOnClickListener(new TakePhotoClickListener(this));

        // 单击事件
        emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this));
        
        // 图片删除事件
		imageView.setOnLongClickListener(new ImageDeleteLongClickListener(this));
		
		// 提交评论
		if (commentButton != null) {
			// findViewById returns null when the layout lacks btn_comment; in that case no submit
			// listener is attached.
			commentButton.setOnClickListener(new SubmitCommentListener(this));
		}
	}

	public static void submitComment(WriteActivity activity, CommentInfo comment) {
		activity.submitComment(comment);
	}
	
	private void submitComment(CommentInfo comment) {
		
		// 开始发表评论
		if (uploadTask != null) {
			uploadTask.cancel(true);
			uploadTask = null;
		}
		uploadTask = new CommentSubmitTask(this, meetingId);
		// imagePath is null when no image is attached.
		uploadTask.execute(comment, imagePath);
	}

	/**
	 * Two-pass decode to a preview of roughly 200 pixels per side. The bounds pass reads only the
	 * dimensions, then the pixel pass uses the chosen sample size. Example: a 1000x600 image gives
	 * ratios 5.0 and 3.0, rounded up to 5 and 3; both exceed 1, so inSampleSize becomes 5 and the
	 * result is about 200x120. A 1000x150 image gives 5 and 1, so the condition fails and the
	 * image decodes at full size.
	 */
	private Bitmap decodeBitmap(String pathName) {
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// ALPHA_8 applies only to the bounds pass; the fresh Options built below do not carry it.
		opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
		// 避免出现OOM
		try {
			BitmapFactory.decodeFile(pathName, opts);
		} catch (Exception e) {
			// If the bounds pass throws, it is retried with inSampleSize 2, and that value carries
			// into the final decode unless the ratio rule replaces it.
			opts.inSampleSize = 2;
			BitmapFactory.decodeFile(pathName, opts);
		}
		// 计算程序中使用的图片缩放值
		float widthRatio = opts.outWidth / 200f;
		float heightRatio = opts.outHeight / 200f;
		
		int widthSample = (int) Math.ceil(widthRatio);
		int heightSample = (int) Math.ceil(heightRatio);
		if (widthSample > 1 && heightSample > 1) {
			if (widthSample > heightSample) {
				opts.inSampleSize = widthSample;
			} else {
				opts.inSampleSize = heightSample;
			}
		}
		int sampleSize = opts.inSampleSize;
		// A new Options object drops the bounds-only settings; only the sample size is carried
		// over.
		opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		// decodeFile returns null for an unreadable file, and the preview is then set to no
		// bitmap.
		return BitmapFactory.decodeFile(pathName, opts);
		
	}
    
    /**
     * 调用相机拍照
     */
   	public void openCamera() {
   		if (!cameraDir.exists()) cameraDir.mkdirs();
   		// A new timestamped file is stored in the field before launching, so onActivityResult and
   		// the saved state can find it.
   		cameraFile = new File(cameraDir, buildFileName());
   		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
   		// EXTRA_OUTPUT asks the camera app to write the full image to this file Uri instead of
   		// returning it in the result.
   		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
   		// onActivityResult matches this request code.
   		startActivityForResult(intent, 0x3EA);
   	}

   	private String buildFileName() {

   		// The name is a 15-character second-resolution stamp plus ".jpg", so two captures within
   		// the same second share one file name.
   		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
   		return sdf.format(new Date()) + ".jpg";
   	}
	
    
    /** 编辑框处理事件 */
	private View.OnClickListener editClickListener = new HideEmojiPanelListener(this);
	
}
