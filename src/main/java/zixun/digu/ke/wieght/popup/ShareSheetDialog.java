/*
 * Shows a full-width share sheet at the screen bottom with five fixed targets in a five-column
 * grid, and forwards taps to the caller's listener. types, names and icons are parallel arrays
 * read at the same index when refreshItems rebuilds the adapter's list. showForType shows the
 * dialog first, which creates the adapter on the first show. It fills the list only when the
 * requested type equals defaultType; any other type leaves the list as it was, which is empty on
 * the first show.
 */
package zixun.digu.ke.wieght.popup;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quadario.common.utils.ScreenUtils;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.DialogExtKt;

public final class ShareSheetDialog extends AlertDialog implements ShareAdapter.OnShareClickListener {
    private final ShareAdapter.OnShareClickListener listener;
    private final int defaultType;
    /**
     * Same length and order as names and icons; refreshItems loops to names.length and indexes all
     * three arrays.
     */
    private final Integer[] types;
    private final String[] names;
    private final Integer[] icons;
    private ShareAdapter adapter;

    public ShareSheetDialog(Context context, ShareAdapter.OnShareClickListener shareClick) {
        super(context, R.style.customDialog);
        this.listener = shareClick;
        this.defaultType = 1;
        this.types = new Integer[]{1, 2, 3, 5, 7};
        this.names = new String[]{"微信群", "微信朋友圈", "QQ好友", "QQ空间", "二维码"};
        this.icons = new Integer[]{R.drawable.selector_wechat_share, R.drawable.selector_wxcircle_share, R.drawable.selector_qq_share, R.drawable.selector_qzone_share, R.drawable.selector_code_share};
    }

    public final int getDefaultType() {
        return this.defaultType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share2);
        // The dialog itself is the adapter's listener, so taps pass through onShareClick before
        // they reach listener.
        this.adapter = new ShareAdapter((ShareAdapter.OnShareClickListener) this);

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.share2_recycler);
        // Five columns match the five entries, so all targets fit in one row.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) new GridLayoutManager(this.getContext(), 5));
        RecyclerView adapterRecyclerView = (RecyclerView) this.findViewById(R.id.share2_recycler);
        adapterRecyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        ((TextView) this.findViewById(R.id.share2_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DialogExtKt.dismissDialog((AppCompatDialog) ShareSheetDialog.this);
            }
        });
        this.getWindow().setGravity(Gravity.BOTTOM);
        int screenWidth = ScreenUtils.getScreenWidth(this.getContext());
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth;
        Window attributesWindow = this.getWindow();
        attributesWindow.setAttributes(lp);
    }

    /**
     * Does nothing until onCreate has created the adapter. After that it clears the list and
     * re-adds all five entries, so repeated calls add no duplicates.
     */
    public final void refreshItems() {
        if (this.adapter != null) {
            if (this.adapter != null) {
                ArrayList<ShareItem> items = this.adapter.getItems();
                if (items != null) {
                    items.clear();
                }
            }

            for (int i = 0, length = this.names.length; i < length; ++i) {
                if (this.adapter != null) {
                    ArrayList<ShareItem> items = this.adapter.getItems();
                    if (items != null) {
                        items.add(new ShareItem(this.names[i], this.icons[i], this.types[i]));
                    }
                }
            }

            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void showForType(int type) {
        // super.show() runs onCreate on the first show, so the adapter exists before refreshItems
        // needs it.
        super.show();
        if (type == this.defaultType) {
            this.refreshItems();
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShareClick(int type, View view) {
        // Taps come only from adapter rows, so adapter is set whenever this runs; listener must be
        // non-null or the call throws.
        if (adapter != null) {
            this.listener.onShareClick(type, view);
        }
    }

}
