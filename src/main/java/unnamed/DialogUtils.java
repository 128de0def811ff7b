/*
 * Builds translucent dialogs with no title bar, plus a two-button confirm dialog on top of them;
 * neither method shows the dialog, so the caller must call show().
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

public class DialogUtils {
	
	public static Dialog createBaseDialog(Context context) {
		Dialog alertDialog = new Dialog(context);
		Window window = alertDialog.getWindow();
		// A feature request must come before content is set, which is why this base runs before
		// createConfirmDialog calls setContentView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = window.getAttributes();
		// 0.8 makes the whole window 80% opaque.
		params.alpha = 0.8f;
		window.setAttributes(params);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, params.height);
		alertDialog.setCanceledOnTouchOutside(true);
		return alertDialog;
	}
	
	public static Dialog createConfirmDialog(Context context, String title, String content, 
			String leftText, String rightText, View.OnClickListener leftClickListener, 
			View.OnClickListener rightClickListener) {
		
		final Dialog alertDialog = DialogUtils.createBaseDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		
		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		titleTextView.setText(title);
		
		// Empty or null content hides the text view with GONE, so it takes no space.
		if (TextUtils.isEmpty(content)) {
			TextView contentTextView = (TextView) view.findViewById(R.id.content);
			contentTextView.setVisibility(View.GONE);
		} else {
			TextView contentTextView = (TextView) view.findViewById(R.id.content);
			contentTextView.setText(content);
		}
		
		TextView leftButton = (TextView) view.findViewById(R.id.left_btn);
		TextView rightButton = (TextView) view.findViewById(R.id.right_btn);
		
		// An empty button label keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(leftText)) {
			leftButton.setText(leftText);
		}
		if (!TextUtils.isEmpty(rightText)) {
			rightButton.setText(rightText);
		}
		
		// Nothing here dismisses the dialog, so these listeners must do that themselves.
		leftButton.setOnClickListener(leftClickListener);
		rightButton.setOnClickListener(rightClickListener);
		
		alertDialog.setContentView(view);
	
		return alertDialog;
	}
}
