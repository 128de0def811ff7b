/*
 * Forwards a view click to the click listener stored on a UIButton, passing the UIButton itself
 * rather than the clicked view. If no listener is set, nothing happens.
 */
package unnamed;

import android.view.View;

import br.com.dina.ui.widget.UIButton;

/**
 * 触发 UIButton 点击回调的 OnClickListener 实现
 */
public class UIButtonClickListener implements View.OnClickListener {

    final UIButton button;

    public UIButtonClickListener(UIButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (UIButton.getClickListener(button) != null) {
            UIButton.getClickListener(button).onClick(button);
        }
    }
}
