/*
 * Shows the notice tab: a paged list of type 0 messages fetched through MeMessageModel, with an
 * empty view when there is nothing to show. onViewCreated wires up the list and the load-more
 * listener, opens a loading dialog and requests page 0. Each load-more increments page and
 * requests again, and reload, which the activity calls after a clear, resets to page 0. When a
 * reply arrives, the handlers read the page field to decide whether to replace the list, append to
 * it or show the empty view. Tapping an item opens its url in KsWebActivity and sends a read mark
 * without waiting for the result.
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
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.KsWebActivity;
import zixun.digu.ke.main.listener.OnItemClickListener;
import zixun.digu.ke.refresh.RefreshViewHelper;
import zixun.digu.ke.wieght.dialog.LoadingDialog;

/**
 * 消息通知
 */
public class NoticeFragment extends Fragment {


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


    /**
     * Zero-based page number sent as cPage. It advances before a load-more request and steps back
     * when that request fails.
     */
    private int page;
    private MessageAdapter adapter;

    /**
     * After onDestroyView unbinds this, the bound view fields are null, which the callbacks check
     * through xrefreshview.
     */
    Unbinder binding;

    LoadingDialog loadingDialog = null;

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

        tv_txt_null.setText("暂无通知");
        image_null.setBackgroundResource(R.drawable.me_meassage_not);

        adapter = new MessageAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);

        RefreshViewHelper.setupRefreshView(getActivity(), xrefreshview, refreshListener, adapter, false);
        // Pull-to-refresh is off, so new pages arrive only by load-more, and a full refresh comes
        // from reload.
        xrefreshview.setPullRefreshEnable(false);
        xrefreshview.setVisibility(View.VISIBLE);
        // The dialog opened here is dismissed by the first reply that is handled while the
        // fragment is still attached.
        loadingDialog = LoadingDialog.show(getActivity());
        page = 0;
        loadData();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageListResponse.MessageItem item = adapter.getItem(position);
                KsWebActivity.start(getActivity(), item.getUrl());
                // Status 1 with type 0 marks this notice as read. The reply is ignored and the
                // item is not redrawn locally.
                markRead(item.getPcid());
            }
        });
    }


    private XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        // Load-more hook: b moves to the next page before requesting it, for example from page 0
        // to page 1.
        @Override
        public void b(boolean pull) {
            page++;
            loadData();
        }

        @Override
        public void a(boolean pull) {
        }
    };


    private void markRead(int pcId) {
        MeMessageModel messageModel = new MeMessageModel();

        messageModel.markMessage(getActivity(), pcId, 1, 0, new NetCallBack() {
            @Override
            public void success(@NonNull Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onfail(String msg, int statuCode, @NonNull Throwable e) {

            }

            public void handleResponse(@NonNull JsonObject result) {

            }

        });
    }

    /**
     * Resets to the first page so that the reply replaces the list instead of appending to it.
     */
    public void reload() {
        page = 0;
        loadData();


    }


    private void loadData() {
        MeMessageModel messageModel = new MeMessageModel();

        messageModel.fetchMessages(getActivity(), 0, page, new NetCallBack() {
            @Override
            public void success(@NonNull Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onfail(String msg, int statuCode, @NonNull Throwable e) {
                // The same attachment check as the success path, so a late failure touches no
                // view.
                if (getActivity() == null || getActivity().isFinishing() || !NoticeFragment.this.isAdded() || xrefreshview == null) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showLong(getActivity(), msg);
                // A failed first page calls e(). A failed later page steps page back so the next
                // load-more asks for it again: for example, page 2 fails, page returns to 1, and
                // the next load-more requests 2.
                if (page == 0) {
                    xrefreshview.e();
                } else {
                    page--;
                    xrefreshview.f();
                }
            }

            public void handleResponse(@NonNull JsonObject result) {
                // The response can arrive after the fragment has left its activity or lost its
                // view, so it returns before touching any view.
                if (getActivity() == null || getActivity().isFinishing() || !NoticeFragment.this.isAdded() || xrefreshview == null) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The body is parsed into MessageListResponse and its ja list is read; a null list
                // falls to the last branch.
                List<MessageListResponse.MessageItem> list = GsonUtil.GsonToBean(result.toString(), MessageListResponse.class).getJa();
                if (list != null) {
                    // Page 0 either replaces the adapter's data or, with no items, hides the list
                    // behind the empty view. Later pages append, and an empty later page calls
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
                    // A missing list is treated like an empty first page and also calls e().
                    xrefreshview.e();
                    emptyview.setVisibility(View.VISIBLE);
                    xrefreshview.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields; the xrefreshview null check in the callbacks relies on
        // this.
        binding.unbind();
    }
}
