/*
 * Shows the feedback screen: the user types text into the details field and taps the confirm
 * button, which hands the text to ProposePresenter for upload, and on success the presenter calls
 * onSubmitSuccess, which shows a toast and closes the screen. Companion.start is the entry point
 * and puts a QQ contact into the intent. initView reads that contact back and wires it to the
 * right-hand title link, which opens a QQ chat. Views are looked up through findCachedView, which
 * keeps each found view in viewCache for later calls.
 */
package zixun.digu.ke.main.personal.Propose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.utils.SystemUtil;

public final class ProposeActivity extends TopNewActivity implements ProposeView {
    public static final Companion Companion = new Companion();
    /**
     * Maps Integer view ids to views and is created lazily on the first findCachedView call.
     */
    private HashMap viewCache;

    // Looks a view up by id once and keeps it for later calls.
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored too, but it reads back as absent, so a missing id is
        // looked up again on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    /**
     * The cast of the base class's presenter field holds because createPresenter in this final
     * class always builds a ProposePresenter.
     */
    public static final ProposePresenter presenterOf(ProposeActivity proposeActivity) {
        return (ProposePresenter) proposeActivity.mPresenter;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView(Bundle bundle) {
        // The contact is null when the activity is started without the qq extra, and it is passed
        // unchanged to SystemUtil.openQqChat.
        final String qq = getIntent().getStringExtra("qq");
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("用户反馈");
        ((LinearLayout) getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProposeActivity.this.onBackPressed();
            }
        });
        TextView textView = (TextView) findCachedView(R.id.titleorimge_right);
        // The right-hand title view is turned on for this screen.
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) findCachedView(R.id.titleorimge_right);
        textView.setText("问题反馈");
        ((TextView) findCachedView(R.id.titleorimge_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtil.openQqChat(ProposeActivity.this, qq);
            }
        });
        ((TextView) findCachedView(R.id.task_bottom_affirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText details = (EditText) ProposeActivity.this.findCachedView(R.id.propose_details);
                // Only exactly empty text is rejected with a toast, so text made only of spaces
                // passes and is sent.
                if (!details.getText().toString().equals("")) {
                    ProposePresenter presenter = ProposeActivity.presenterOf(ProposeActivity.this);
                    EditText content = (EditText) ProposeActivity.this.findCachedView(R.id.propose_details);
                    // The network result comes back later through onSubmitSuccess or the base
                    // view's loadDataFail.
                    presenter.submitFeedback(ProposeActivity.this, content.getText().toString());
                } else {
                    ToastUtil.showShort(ProposeActivity.this, "意见不能为空");
                }
            }
        });
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_me_propose;
    }

    @Override
    public void loadDataSuccess(Object obj) {
    }

    protected ProposePresenter newPresenter() {
        return new ProposePresenter(this);
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    /**
     * ProposePresenter calls this through the main-thread executor after the feedback request
     * succeeds, and finish() then closes the screen.
     */
    @Override
    public void onSubmitSuccess() {
        ToastUtil.showShort(this, "您的建议已提交给工作人员，感谢反馈！");
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        // Opens the feedback screen and hands over the QQ contact.
        public final void start(Activity activity, String qq) {
            Intent intent = new Intent(activity, ProposeActivity.class);
            intent.putExtra("qq", qq);
            activity.startActivity(intent);
        }
    }
}
