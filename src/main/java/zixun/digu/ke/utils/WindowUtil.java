/*
 * A lazily created singleton with one job. adjustWindow attaches a global layout listener to the
 * activity's first content child. On each layout pass the listener reads the visible window frame
 * and, when its bottom has moved, sets the child's height to that bottom or back to MATCH_PARENT
 * and requests a new layout.
 */
package zixun.digu.ke.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a web page's input above the soft keyboard: in a full-screen window the system does not
 * resize the content when the keyboard shows, so the content view is given the visible height.
 */
public final class WindowUtil {

    private static WindowUtil instance;

    public static WindowUtil getInstance() {
        if (instance == null) {
            instance = new WindowUtil();
        }
        return instance;
    }

    private WindowUtil() {
    }

    /**
     * Resizes the activity's content view to the part of the window the keyboard leaves free
     * whenever that part changes.
     */
    public void adjustWindow(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child == null) return;
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first pass with a nonzero visible bottom always sets a height.
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                child.getWindowVisibleDisplayFrame(visible);
                // The frame's bottom, not its height, is taken, so space above the visible frame
                // stays part of the usable height.
                int usableHeight = visible.bottom;
                if (usableHeight != usableHeightPrevious) {
                    int fullHeight = child.getRootView().getHeight();
                    // Example: a 1920 px window with the visible bottom at 1100 leaves 820 px,
                    // more than 480, so the child becomes 1100 px tall.
                    int keyboardHeight = fullHeight - usableHeight;
                    // A difference of more than a quarter of the screen is the keyboard, not a bar.
                    params.height = keyboardHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    usableHeightPrevious = usableHeight;
                }
            }
        });
    }
}
