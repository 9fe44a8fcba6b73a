/*
 * Shows the announcement tab: a paged list of type 1 messages. It uses the same flow as the notice
 * tab, where page 0 replaces the list and later pages append, and it shares that tab's layout but
 * sets its own empty text and image. onViewCreated wires up the list and the load-more listener,
 * requests page 0 and then opens a loading dialog, which either reply handler or onPause
 * dismisses. Tapping an item marks it read on the server with status 1 and type 1, sets its status
 * to 1 locally so the row redraws at once, and opens its url. A successful read mark then reloads
 * page 0. reload resets to page 0 for the activity's refresh after a clear.
 */
package zixun.digu.ke.main.personal.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.KsWebActivity;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.listener.OnItemClickListener;
import zixun.digu.ke.refresh.RefreshViewHelper;
import zixun.digu.ke.wieght.dialog.LoadingDialog;

/**
 * 消息公告
 */
public class PubFragment extends Fragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.emptyview)
    ViewGroup emptyview;
    @BindView(R.id.image_null)
    ImageView image_null;
    @BindView(R.id.tv_txt_null)
    TextView tv_txt_null;

    LoadingDialog loadingDialog = null;

    Unbinder binding;

    /**
     * Zero-based cPage: load-more increments it, and a failed later page steps it back.
     */
    private int page;
    private MessageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_message_notice, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessageAdapter();


        tv_txt_null.setText("暂无公告");
        image_null.setBackgroundResource(R.drawable.me_bulletin_not);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);

        RefreshViewHelper.setupRefreshView(getActivity(), xrefreshview,
                refreshListener, adapter, false);
        // Pull-to-refresh is off, so further pages come only from load-more.
        xrefreshview.setPullRefreshEnable(false);
        page = 0;
        loadData();
        xrefreshview.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                MessageListResponse.MessageItem item = adapter.getItem(position);

                markRead(item.getPcid());

                // The local status change shows the item as read without waiting for the server;
                // notifyItemChanged below redraws just that row.
                item.setStatus(1);

                KsWebActivity.start(getActivity(), item.getUrl());

                adapter.notifyItemChanged(position);
            }
        });

        // Opened after loadData has been issued. It is dismissed by the first reply handled while
        // the view exists, or in onPause.
        loadingDialog = LoadingDialog.show(getActivity());
    }

    private XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void b(boolean pull) {
            page++;
            loadData();
        }

        @Override
        public void a(boolean pull) {
        }
    };

    public void reload() {
        page = 0;
        loadData();
    }


    private void markRead(int pcId) {
        MeMessageModel messageModel = new MeMessageModel();

        // Marks the tapped announcement read with status 1 and type 1; a failure shows the
        // server's message.
        messageModel.markMessage(getActivity(), pcId, 1, 1, new NetCallBack() {
            @Override
            public void success(@NonNull Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onfail(String msg, int statuCode, @NonNull Throwable e) {
                ToastUtil.showLong(getActivity(), msg);
            }

            public void handleResponse(@NonNull JsonObject result) {
                // A confirmed read mark reloads the first page, so the list shows the server's
                // state and any extra pages loaded earlier are replaced.
                page = 0;
                loadData();
            }

        });
    }

    private void loadData() {
        MeMessageModel messageModel = new MeMessageModel();

       messageModel.fetchMessages(getActivity(), 1, page, new NetCallBack() {
            @Override
            public void success(@NonNull Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onfail(String msg, int statuCode, @NonNull Throwable e) {
                // Failures that arrive after the activity or this view is gone are dropped before
                // any view is touched.
                if (!ActivityExtKt.actived(getActivity()) || getView() == null) {
                    return;
                }

                DialogExtKt.dismissDialog(loadingDialog);

                // Unlike the notice tab, no toast is shown here. A failed first page calls e(),
                // while a failed later page steps page back so the next load-more retries it: for
                // example, page 3 fails, page becomes 2, and the retry asks for 3.
                if (page == 0) {
                    xrefreshview.e();
                } else {
                    page--;
                    xrefreshview.f();
                }
            }

            public void handleResponse(@NonNull JsonObject object) {
                // The same detach check as onfail; getView returns null once onDestroyView has
                // run.
                if (!ActivityExtKt.actived(getActivity()) || getView() == null) {
                    return;
                }
                DialogExtKt.dismissDialog(loadingDialog);


                MessageListResponse response = GsonUtil.GsonToBean(object.toString(), MessageListResponse.class);


                List<MessageListResponse.MessageItem> list = response.getJa();
                if (list != null) {
                    // Page 0 with items replaces the data, and an empty page 0 shows the empty
                    // view. A later page with items is appended, and an empty later page calls
                    // setLoadComplete(true).
                    if (page == 0) {
                        if (list.size() > 0) {
                            adapter.setData(list);
                            emptyview.setVisibility(View.GONE);
                            xrefreshview.setVisibility(View.VISIBLE);
                        } else {
                            emptyview.setVisibility(View.VISIBLE);
                            xrefreshview.setVisibility(View.GONE);
                        }
                    } else {
                        if (list.size() > 0) {
                            adapter.addData(list);
                            xrefreshview.f();
                        } else {
                            xrefreshview.setLoadComplete(true);
                        }
                    }
                } else {
                    // A missing list is shown like an empty first page, after calling e().
                    xrefreshview.e();
                    emptyview.setVisibility(View.VISIBLE);
                    xrefreshview.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from staying up once the fragment leaves the
        // foreground, even if no reply has come.
        DialogExtKt.dismissDialog(loadingDialog);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound view fields; the callbacks guard on getView rather than on these
        // fields.
        binding.unbind();
    }

}
