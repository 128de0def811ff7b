/*
 * A ViewPager whose swiping can be turned off: when enabled is false, onInterceptTouchEvent
 * returns false and touches go to the pages.
 */
package cn.dorvebex.meeting.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EnableDisableViewPager extends ViewPager {  
      
    private boolean enabled;  
      
    public EnableDisableViewPager(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.enabled = true;  
    }  
  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        return this.enabled ? super.onInterceptTouchEvent(event) : false;  
    }
    
    @Override
    public boolean isEnabled() {
    	return enabled;
    }
    
    /**
     * Stores only this flag without calling super, so the View's own enabled state and its
     * onTouchEvent are unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
    	this.enabled = enabled;
    }
    
}
