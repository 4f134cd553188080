package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for SlidingMenu: a container holding the content, a left menu and a right (secondary)
 * menu. A menu, when shown, lies over 80% of the width on its side; a horizontal fling on the
 * content opens the menu on that side unless the touch mode above is TOUCHMODE_NONE.
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    View content;
    View menu;
    View secondaryMenu;
    int touchModeAbove = TOUCHMODE_MARGIN;
    OnOpenListener secondaryOpenListener;
    final GestureDetector flingDetector;

    public SlidingMenu(Context context) {
        super(context);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY) * 2) {
                    return false;
                }
                if (isMenuShowing() || isSecondaryMenuShowing()) {
                    showContent();
                } else if (velocityX > 0) {
                    showMenu();
                } else {
                    showSecondaryMenu();
                }
                return true;
            }
        });
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menu = replaceMenu(menu, view, Gravity.LEFT);
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = replaceMenu(secondaryMenu, view, Gravity.RIGHT);
    }

    View replaceMenu(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        // Menus here lie over the content at 80% of the screen width and appear without animation;
        // the library slides the content aside to reveal the menu behind it, with a width set by
        // its behind offset.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        view.setVisibility(View.GONE);
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.rgb(48, 48, 48));
        }
        addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        secondaryOpenListener = listener;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondaryMenu != null && secondaryMenu.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        show(menu, secondaryMenu);
    }

    public void showSecondaryMenu() {
        show(secondaryMenu, menu);
        if (secondaryMenu != null && secondaryOpenListener != null) {
            secondaryOpenListener.onOpen();
        }
    }

    void show(View shown, View hidden) {
        if (hidden != null) {
            hidden.setVisibility(View.GONE);
        }
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
            shown.bringToFront();
        }
    }

    public void showContent() {
        show(null, menu);
        show(null, secondaryMenu);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // TOUCHMODE_MARGIN acts like TOUCHMODE_FULLSCREEN here, since a fling anywhere on the view
        // opens a menu; in margin mode the library only opens it on a drag from the screen edge.
        return touchModeAbove != TOUCHMODE_NONE && flingDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchModeAbove != TOUCHMODE_NONE && flingDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface OnOpenListener {
        void onOpen();
    }
}
