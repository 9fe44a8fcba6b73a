// Stand-in for Skeleton (com.ethanhua.skeleton, not served): g, a placeholder layout drawn over a view
// (in its parent's overlay, the view itself hidden) from show() until hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g implements SkeletonScreen {

    /** Builds the placeholder for a view: load the layout, then show. */
    public static class a_2 {
        private final View target;
        private int layoutId;

        public a_2(View view) {
            target = view;
        }

        /** The layout shown as the placeholder. */
        public a_2 load(int skeletonLayoutId) {
            layoutId = skeletonLayoutId;
            return this;
        }

        /**
         * Whether a shimmer would run over the placeholder; the stand-in draws none (every caller
         * turns it off).
         */
        public a_2 shimmer(boolean shimmerOn) {
            return this;
        }

        /** Shows the placeholder and returns it, to hide it later. */
        public g show() {
            g screen = new g(target, layoutId);
            screen.show();
            return screen;
        }
    }

    private final View target;
    private final int layoutId;
    private View skeletonView;
    private ViewGroup host;
    private int targetVisibility;

    private final View.OnLayoutChangeListener followTarget = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            placeSkeleton();
        }
    };

    g(View target, int layoutId) {
        this.target = target;
        this.layoutId = layoutId;
    }

    @Override
    public void show() {
        if (skeletonView != null || target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        host = (ViewGroup) target.getParent();
        skeletonView = LayoutInflater.from(target.getContext()).inflate(layoutId, host, false);
        // Unlike the Skeleton library, which puts the placeholder in the view's place in its
        // parent, this stub draws it in the parent's overlay and only hides the view, so the
        // parent's layout never changes.
        host.getOverlay().add(skeletonView);
        targetVisibility = target.getVisibility();
        if (targetVisibility == View.VISIBLE) {
            target.setVisibility(View.INVISIBLE);
        }
        target.addOnLayoutChangeListener(followTarget);
        placeSkeleton();
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        target.removeOnLayoutChangeListener(followTarget);
        host.getOverlay().remove(skeletonView);
        skeletonView = null;
        host = null;
        // The view comes back only if nobody changed its visibility meanwhile.
        if (targetVisibility == View.VISIBLE && target.getVisibility() == View.INVISIBLE) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /** Gives the placeholder the view's size and position (overlay views are not laid out by their host). */
    private void placeSkeleton() {
        View view = skeletonView;
        if (view == null) {
            return;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(target.getLeft(), target.getTop(), target.getLeft() + width, target.getTop() + height);
    }
}
