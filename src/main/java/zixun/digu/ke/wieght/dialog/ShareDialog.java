/*
 * Shows share targets in a full-width sheet pinned to the screen bottom and sends each target tap
 * to one listener supplied by the caller. setClickListener stores that listener in two fields:
 * onCreate binds one to the six tap areas, and onStart binds the other again every time the dialog
 * starts. onStop and detachment both call release, which unhooks the taps and strips the four icon
 * backgrounds. onStart restores those backgrounds from drawables cached in onCreate. The layout
 * getters, setShareVisible and release rely on views that exist only after onCreate, which first
 * runs when the dialog is shown.
 */
package zixun.digu.ke.wieght.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.utils.ScreenUtils;

import zixun.digu.ke.R;

public class ShareDialog extends AlertDialog {
    LinearLayout weixinLayout;
    LinearLayout quanLayout;
    LinearLayout qzoneLayout;
    LinearLayout qqLayout;
    LinearLayout titleLayout;
    LinearLayout shareTwoLayout;
    LinearLayout copyLayout;
    LinearLayout codeLayout;

    private boolean shareTwoEnabled;
    private boolean expanded;

    private View.OnClickListener clickListener;
    /**
     * Survives release, which nulls only clickListener, so onStart can bind the listener again.
     */
    private View.OnClickListener boundListener;
    private Drawable wechatBackground, wxcircleBackground, qzoneBackground, qqBackground;

    ImageView wechatImage, wxcircleImage, qzoneImage, qqImage;

    public ShareDialog(@NonNull Context context) {
        this(context, R.style.customDialog);
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The click listener must be set before the dialog is first shown; it is applied here and
     * applied again each time the dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_popuwindow);

        titleLayout = findViewById(R.id.share_title);
        weixinLayout = findViewById(R.id.fp_linear_sharetoWeixin);
        quanLayout = findViewById(R.id.fp_linear_sharetoquan);
        qzoneLayout = findViewById(R.id.fp_linear_sharetoQzone);
        qqLayout = findViewById(R.id.fp_linear_sharetoQQ);
        shareTwoLayout = findViewById(R.id.share_two);
        copyLayout = findViewById(R.id.fp_linear_sharetoCopy);
        codeLayout = findViewById(R.id.fp_linear_code);

        qqImage = findViewById(R.id.qq_image);
        qzoneImage = findViewById(R.id.qzone_image);
        wxcircleImage = findViewById(R.id.wxcircle_image);
        wechatImage = findViewById(R.id.wechat_image);
        // The backgrounds are kept here before release can clear them from the image views, so
        // onStart can put them back.
        wechatBackground = wechatImage.getBackground();
        wxcircleBackground = wxcircleImage.getBackground();
        qzoneBackground = qzoneImage.getBackground();
        qqBackground = qqImage.getBackground();

        TextView tvCancel = findViewById(R.id.fp_cancel);
        // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        tvCancel.setOnClickListener(v -> cancel());

        // titleLayout and shareTwoLayout get no listener; only these six areas report taps.
        weixinLayout.setOnClickListener(clickListener);
        quanLayout.setOnClickListener(clickListener);
        qzoneLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        copyLayout.setOnClickListener(clickListener);
        codeLayout.setOnClickListener(clickListener);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        // Widens the window to the full screen width so the bottom sheet spans the display.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth;
        window.setAttributes(lp);

        // When expanded is set, the second row, the code item and the copy item all show;
        // otherwise shareTwoEnabled decides through setShareVisible. Both flags start false.
        if (expanded) {
            showExpandedItems();
        } else {
            setShareVisible(shareTwoEnabled);
        }
    }

    //显示扩展的分享Items
    private void showExpandedItems() {
        shareTwoLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        copyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after onCreate, since it touches the bound views. False hides only the copy item
     * and leaves shareTwoLayout as it was; true shows the second row and the copy item, but not
     * the code item.
     */
    public void setShareVisible(boolean isAllShare) {
        if (isAllShare) {
            shareTwoLayout.setVisibility(View.VISIBLE);
            copyLayout.setVisibility(View.VISIBLE);
        } else {
            copyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 实现点击监听
     *
     * @param listener 监听器
     */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        boundListener = listener;
    }

    /**
     * @return 微信布局
     */
    public LinearLayout getWeixinLayout() {
        return weixinLayout;
    }

    /**
     * @return 微信朋友圈布局
     */
    public LinearLayout getQuanLayout() {
        return quanLayout;
    }

    /**
     * @return qq空间布局
     */
    public LinearLayout getQzoneLayout() {
        return qzoneLayout;
    }

    /**
     * @return qq布局
     */
    public LinearLayout getQqLayout() {
        return qqLayout;
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    /**
     * The layouts are null-checked but the four image views are used directly, so this needs
     * onCreate to have run. A second call repeats the same clearing and changes nothing more.
     */
    public void release() {
        if (null != weixinLayout) {
            weixinLayout.setOnClickListener(null);
        }
        if (null != quanLayout) {
            quanLayout.setOnClickListener(null);
        }
        if (null != qzoneLayout) {
            qzoneLayout.setOnClickListener(null);
        }
        if (null != qqLayout) {
            qqLayout.setOnClickListener(null);
        }

        if (null != copyLayout) {
            copyLayout.setOnClickListener(null);
        }

        if (null != codeLayout) {
            codeLayout.setOnClickListener(null);
        }

        clickListener = null;
        wechatImage.setBackground(null);
        wxcircleImage.setBackground(null);
        qzoneImage.setBackground(null);
        qqImage.setBackground(null);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Binds again what release() cleared when this instance is shown once more; show() has
        // run onCreate before this, so the views are bound.
        weixinLayout.setOnClickListener(boundListener);
        quanLayout.setOnClickListener(boundListener);
        qzoneLayout.setOnClickListener(boundListener);
        qqLayout.setOnClickListener(boundListener);
        copyLayout.setOnClickListener(boundListener);
        codeLayout.setOnClickListener(boundListener);
        wechatImage.setBackground(wechatBackground);
        wxcircleImage.setBackground(wxcircleBackground);
        qzoneImage.setBackground(qzoneBackground);
        qqImage.setBackground(qqBackground);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // release also runs on detach, so dismissing may clear everything twice; the repeat has no
        // further effect.
        release();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
