/*
 * Runs a two-step complaint screen. Step one lists reasons that ComplaintPresenter loads into a
 * ComplaintAdapter, and choosing one enables the next button. Step two shows a text box, and
 * non-empty text enables submit. Submit sends the reason's pcid, the intent's group id and the
 * trimmed text through the presenter. A successful reply opens ComplaintSuccessActivity and closes
 * this screen. Both steps are layouts in this one activity, switched by visibility and tracked by
 * inStepTwo.
 */
package zixun.digu.ke.main.home.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;

import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.listener.OnItemClickListener;

public class ComplaintActivity extends TopNewActivity implements ComplaintView {

    @BindView(R.id.tv_notice)
    TextView   tvNotice;
    @BindView(R.id.title)
    TextView   title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_next)
    TextView   tvNext;
    @BindView(R.id.tv_next_)
    TextView   tv_next_two;
    @BindView(R.id.layout_complaint_two)
    ViewGroup   complaintTwo;
    @BindView(R.id.layout_complaint_one)
    ViewGroup complaintOne;
    @BindView(R.id.edit_complaint)
    EditText   edit_complaint;
    ComplaintAdapter complaintAdapter;
    /**
     * Read from the "groupid" extra in initView and passed unchanged on submit; null if the
     * launcher did not supply it.
     */
    private String groupId;
    /**
     * True while the step-two layout is shown; it decides whether the view with id 2131230820 goes
     * back to step one or finishes the activity.
     */
    boolean inStepTwo;

    /**
     * Stays null until a list row is tapped; submit does nothing while it is null.
     */
    private ComplaintReason selectedReason = null;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(List<ComplaintReason> o) {
        showReasons((List<ComplaintReason>) o);
    }

    protected ComplaintPresenter newPresenter() {
        return new ComplaintPresenter(this);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        title.setText("投诉");
        groupId = getIntent().getStringExtra("groupid");
        // The adapter must exist before reasons are requested, because loadDataSuccess writes into
        // it.
        complaintAdapter = new ComplaintAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(complaintAdapter);
        ((ComplaintPresenter) mPresenter).loadReasons(this);

        // A tap marks the row, stores its reason and enables the next button. The adapter has
        // already refreshed the previously marked row, so only the old and new rows redraw.
        complaintAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                tvNext.setEnabled(true);
                tv_next_two.setClickable(true);
                tvNext.setBackgroundColor(ContextCompat.getColor(ComplaintActivity.this, R.color.color_ee4444));
                complaintAdapter.setSelectedPosition(position);
                selectedReason = complaintAdapter.getReasons().get(position);
                complaintAdapter.notifyItemChanged(position);
            }
        });
        // No reason is chosen on a fresh start, so the next button begins disabled and greyed.
        if (selectedReason == null) {
            tv_next_two.setClickable(false);
            tvNext.setEnabled(false);
            tvNext.setBackgroundColor(getResources().getColor(R.color.color_4d));
        }
        // The submit button follows the text box: empty text disables and greys it, and any other
        // text enables it. Whitespace-only text still enables it, but the submit branch trims that
        // text and then skips it.
        edit_complaint.addTextChangedListener(new TextWatcher() {

            // 编辑框的此属性内容发生改变之后的回调
            @Override
            public void afterTextChanged(Editable s) {
                // 为空字符串时禁用提交
                if (TextUtils.isEmpty(s.toString())) {
                    tv_next_two.setEnabled(false);
                    tv_next_two.setClickable(false);
                    tv_next_two.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                } else {
                    tv_next_two.setEnabled(true);
                    tv_next_two.setClickable(true);
                    tv_next_two.setBackgroundColor(getResources().getColor(R.color.color_ee4444));
                }
            }

            // 编辑框内容改变之前会执行的回调函数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 编辑框内容改变过程中会执行的回调函数
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }


    @OnClick({2131230820, R.id.tv_next, R.id.tv_next_})
    public void setClick(View view) {
        switch (view.getId()) {
            case 2131230820:
                // From step two this returns to the reason list and keeps the chosen reason and
                // the typed text; from step one it closes the screen.
                if (inStepTwo) {
                    inStepTwo = false;
                    complaintOne.setVisibility(View.VISIBLE);
                    complaintTwo.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_next:
                showStepTwo();
                break;
            case R.id.tv_next_:
                // Trimming makes blank text count as empty; for example "  spam " is sent as
                // "spam".
                String content = edit_complaint.getText().toString().trim();
                // Both a reason and text are required; otherwise the tap does nothing and shows no
                // message.
                if (selectedReason != null && !TextUtils.isEmpty(content))
                    ((ComplaintPresenter) mPresenter).submitComplaint(this, selectedReason.getPcid(), groupId, content);
                break;
        }
    }

    private void showStepTwo() {
        inStepTwo = true;
        complaintOne.setVisibility(View.GONE);
        complaintTwo.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    public void showReasons(List<ComplaintReason> reasons) {
        complaintAdapter.setReasons(reasons);
    }

    /**
     * Called after a successful submit reply; finishing here means going back from the success
     * screen does not return to this form.
     */
    @Override
    public void onSubmitted() {
        startActivity(new Intent(this, ComplaintSuccessActivity.class));
        this.finish();
    }
}
