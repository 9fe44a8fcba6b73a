// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): one express ad view. It renders a plain
// placeholder ("广告"), reports exposure when first attached to a window and clicks when tapped.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        int width = size == null || size.getWidth() == ADSize.FULL_WIDTH
                ? ViewGroup.LayoutParams.MATCH_PARENT : dp(size.getWidth());
        int height = size == null || size.getHeight() == ADSize.AUTO_HEIGHT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(size.getHeight());
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    /** Builds the placeholder content; onRenderSuccess follows. */
    public void render() {
        if (!rendered) {
            rendered = true;
            TextView text = new TextView(getContext());
            text.setText("广告");
            text.setTextColor(Color.GRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(0xFFF2F2F2);
            int padding = dp(16);
            text.setPadding(padding, padding, padding, padding);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The GDT SDK renders the fetched ad's content; this stub always reports onRenderSuccess
        // for its fixed placeholder and never onRenderFail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                    reportExposure();
                }
            }
        });
    }

    /** Drops the listener and any pending report. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportExposure();
    }

    /** The first time the rendered view is on screen, the exposure is reported once. */
    private void reportExposure() {
        if (rendered && !exposed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
