/*
 * Shows the screen reached after a complaint is accepted and sets its title. It makes no requests,
 * so createPresenter returns null.
 */
package zixun.digu.ke.main.home.complaint;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.R;
import com.quadario.common.mvpBase.BasePresenter;

import zixun.digu.ke.base.TopNewActivity;

public class ComplaintSuccessActivity extends TopNewActivity {

    @OnClick({2131230820, zixun.digu.ke.R.id.tv_but})
    public void setOnClick(View view){
        switch (view.getId()){
            case 2131230820:
                break;
            case zixun.digu.ke.R.id.tv_but:

                break;
        }
    }
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        title.setText("投诉");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getlayoutXml() {
        return zixun.digu.ke.R.layout.layout_complaint_three;
    }
}
