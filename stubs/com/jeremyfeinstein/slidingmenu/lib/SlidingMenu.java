// Stand-in for the outside SlidingMenu library, written from the calls MaterialActivity makes
// (not from the library's code). Only the members MaterialActivity uses are here.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame that takes over the activity's content view and lays a menu panel over its left side.
 * The panel is hidden until toggle() shows it; the open and close listeners hear each change.
 */
public class SlidingMenu extends FrameLayout {

    /** Side the menu comes from (the only one the app uses). */
    public static final int LEFT = 1;
    /** Touch mode with no swipe opening: the menu opens only through toggle(). */
    public static final int TOUCHMODE_NONE = 1;
    /** attachToActivity style: the frame wraps the activity's content view. */
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    // Settings with no visible effect in this stand-in are only kept.
    private int mode = LEFT;
    private int touchModeAbove;
    private int shadowWidth;
    private int shadowDrawableRes;
    private float fadeDegree;

    private int behindOffset;
    private View menu;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        this.shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        this.shadowDrawableRes = resId;
    }

    /** Space left uncovered at the right of the open menu. */
    public void setBehindOffsetRes(int resId) {
        this.behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    /**
     * Moves the activity's content view (the child of android.R.id.content) into this frame and
     * puts the frame in its place, so the activity's findViewById also reaches the menu's views.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View above = content.getChildAt(0);
        content.removeView(above);
        addView(above, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the menu layout as a hidden panel on the left, as wide as the screen less the
     * behind offset.
     */
    public void setMenu(int layoutId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        addView(menu, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.LEFT));
        // Touches on the open panel stay on it instead of reaching the content underneath.
        menu.setClickable(true);
        menu.setVisibility(View.GONE);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Shows the menu if hidden, hides it if shown, and tells the matching listener. */
    public void toggle() {
        if (isMenuShowing()) {
            menu.setVisibility(View.GONE);
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        } else {
            menu.setVisibility(View.VISIBLE);
            if (onOpenListener != null) {
                onOpenListener.onOpen();
            }
        }
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }
}
