/*
 * Collects meeting search criteria: a keyword, a month, a branch and a city. The month view starts
 * at the current year-month and the city starts at a default. Branch and city are filled in from
 * results that picker screens return, told apart by request codes 1 and 2. Each choice is kept as
 * a name view with a paired id view. Touch and click listeners built with this activity reach its
 * private fields through the static getters. onCreateDialog builds a month-and-year slider for
 * dialog id 3, and onDestroy closes any date dialog or popup still held in the fields.
 */
package cn.dorvebex.meeting.android.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import com.googlecode.android.widgets.DateSlider.DateSlider;
import com.googlecode.android.widgets.DateSlider.MonthYearDateSlider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.BranchSearchTouchListener;
import unnamed.BranchItem;
import unnamed.DateSetListener;
import unnamed.LocationSearchTouchListener;
import unnamed.OptionItem;
import unnamed.SearchClearTouchListener;
import unnamed.SearchClickListener;
import unnamed.SearchFinishListener;

public class MeetingSearchActivity extends BaseActivity {
	/**
	 * Request code that onActivityResult matches to recognise a returned branch choice.
	 */
	private final int userBranchRequest = 1;
	/**
	 * Request code for a returned city choice; the two codes must differ because both are case
	 * labels in one switch.
	 */
	private final int locationRequest = 2;
	private Context context;
	private InputMethodManager inputManager;
	private EditText keywordInput;
	private TextView dateView;
	private TextView branchNameView;
	private TextView branchIdView;
	private TextView locationNameView;
	private TextView locationIdView;
	private PopupWindow popupWindow;
	/**
	 * Static, so the shared value is read through getTouchMargin without an instance.
	 */
	private static int touchMargin = 130;
	private Drawable background;
	private int defaultCityId = 16;
	private Button submitButton;
	private String defaultCity = "北京";
	/**
	 * Created by the field initialiser, so it already exists when onCreateDialog passes it to the
	 * slider.
	 */
	private DateSlider.OnDateSetListener dateSetListener = new DateSetListener(this);
	private DatePickerDialog datePickerDialog;

	public static void hideSoftInput(MeetingSearchActivity activity, InputMethodManager manager, View view) {
		activity.hideKeyboard(manager, view);
	}

	public static void showMessage(MeetingSearchActivity activity, String message) {
		activity.showToast(message);
	}

	public static int getTouchMargin() {
		return touchMargin;
	}

	public static Context getContext(MeetingSearchActivity activity) {
		return activity.context;
	}

	public static InputMethodManager getInputManager(MeetingSearchActivity activity) {
		return activity.inputManager;
	}

	public static Drawable getBackground(MeetingSearchActivity activity) {
		return activity.background;
	}

	public static EditText getKeywordInput(MeetingSearchActivity activity) {
		return activity.keywordInput;
	}

	public static TextView getDateView(MeetingSearchActivity activity) {
		return activity.dateView;
	}

	public static TextView getBranchNameView(MeetingSearchActivity activity) {
		return activity.branchNameView;
	}

	public static TextView getBranchIdView(MeetingSearchActivity activity) {
		return activity.branchIdView;
	}

	public static TextView getLocationIdView(MeetingSearchActivity activity) {
		return activity.locationIdView;
	}

	public static TextView getLocationNameView(MeetingSearchActivity activity) {
		return activity.locationNameView;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_search);

		context = this;
		initViews();
		initListeners();
		// Fetched after the listeners are set; onActivityResult uses it to hide the keyboard.
		inputManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both windows are closed here so neither outlives the activity, and each field is nulled
		// afterwards.
		if (datePickerDialog != null) {
			datePickerDialog.cancel();
			datePickerDialog = null;
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Any id other than 3 leaves dialog null, and that null is returned.
		Dialog dialog = null;
		Calendar cal = Calendar.getInstance();
		switch (id) {
		case 3:
			// The slider opens at the current date from Calendar.getInstance and reports the
			// chosen month to dateSetListener.
			dialog = new MonthYearDateSlider(this, dateSetListener, cal);
			break;
		}
		return dialog;
	}

	/**
	 * 初始化显示区域
	 */
	private void initViews() {
		setHeaderText("会议查询");
		Resources res = getResources();
		background = res.getDrawable(R.drawable.background_rect);
		keywordInput = (EditText) findViewById(R.id.emt_keywords);
		dateView = (TextView) findViewById(R.id.tv_date_search);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String currentDate = sdf.format(new Date());
		// The pattern yields ten characters, YYYY-MM-DD, and substring(0, 7) keeps the first
		// seven, YYYY-MM, the year-month the month slider works with.
		dateView.setText(currentDate.substring(0, 7));
		branchNameView = (TextView) findViewById(R.id.emt_branch_name);
		branchIdView = (TextView) findViewById(R.id.emt_branch_id);
		locationNameView = (TextView) findViewById(R.id.emt_location_name);
		locationIdView = (TextView) findViewById(R.id.emt_location_id);
		// The location id view starts with the default city id, 16, which pairs with the default
		// city name set next.
		locationIdView.setText(String.valueOf(defaultCityId));
		locationNameView.setText(defaultCity);
		submitButton = (Button) findViewById(R.id.btn_submit);

	}

	/**
	 * 初始化侦听器
	 */
	private void initListeners() {
		Button btnFinish = (Button) this.findViewById(R.id.btn_back);
		btnFinish.setVisibility(View.VISIBLE);
		btnFinish.setOnClickListener(new SearchFinishListener(this));
		dateView.setOnTouchListener(new SearchClearTouchListener(this));
		branchNameView.setOnTouchListener(new BranchSearchTouchListener(this));
		locationNameView.setOnTouchListener(new LocationSearchTouchListener(this));
		submitButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The keyboard is hidden on every return, including a cancelled pick or one with no data.
		hideKeyboard(inputManager, keywordInput);
		// A cancelled pick or a null intent leaves the current branch and city text unchanged.
		if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
            	// 用户所属科室
            	case userBranchRequest: {
            		Bundle extras = data.getExtras();
            		if (extras != null) {
            			BranchItem branchItem = (BranchItem)extras.getSerializable("user_branch");
            			// A missing extra or a null item also leaves the views as they were;
            			// otherwise the id view receives the numeric id as text and the name view
            			// receives the title.
            			if (null != branchItem) {
            				branchIdView.setText(String.valueOf(branchItem.getBranchId()));
            				branchNameView.setText(branchItem.getBranchTitle());
            			}
            		}
            		break;
            	}
            	// 会议举办城市
            	case locationRequest: {
            		Bundle extras = data.getExtras();
            		if (extras != null) {
            			// Same steps as the branch case, but the option is read under
            			// meeting_location, and it replaces the default city written in initViews.
            			OptionItem item = (OptionItem)extras.getSerializable("meeting_location");
            			if (null != item) {
            				locationIdView.setText(String.valueOf(item.getOptionId()));
            				locationNameView.setText(item.getOptionLabel());
            			}
            		}
            		break;
            	}
            }
        }
	}
}
