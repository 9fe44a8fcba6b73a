/*
 * Shows the apprentice ranking in a RecyclerView, or an empty-state panel when the server returns
 * no entries. onCreateView inflates the shared layout and binds the annotated fields;
 * onViewCreated sets up the empty panel, reads the stored user id, attaches an ApprenticeAdapter,
 * and then loadRanking requests the list once. The response arrives in a callback that may run
 * after the view is gone, so it checks the bound views before touching them, and onDestroyView
 * clears those bindings.
 */
package zixun.digu.ke.main.personal.invitation.rankingList;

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

import com.google.gson.JsonObject;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.api.ApiClient;

public class ApprenticeFragment extends Fragment {
    /**
     * Created anew in each onViewCreated, so a recreated view starts from an empty list.
     */
    ApprenticeAdapter adapter;
    @BindView(R.id.recycler_info) RecyclerView mRecyclerView;
    @BindView(R.id.empty_view) ViewGroup emptyview;
    @BindView(R.id.image_null) ImageView image_null;
    @BindView(R.id.tv_txt_null) TextView tv_txt_null;
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_invitation, container, false);
        // Kept so onDestroyView can null the bound fields; the annotated fields are null until
        // this call.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }
    /**
     * Read from shared preferences each time the view is created; it defaults to an empty string
     * when nothing is stored and is sent as-is.
     */
    String userId;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter=new ApprenticeAdapter();
        // The layout is shared with ProfitFragment, so each fragment sets its own empty-state text
        // and image here.
        tv_txt_null.setText("空空如也");
        image_null.setBackgroundResource(R.drawable.me_friend_not);
        userId = SPUtil.getInstance(getActivity()).getString("userid_newtop", "");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Runs once per view creation; there is no refresh or paging.
        loadRanking();
    }
    Unbinder unbinder;
    public void onDestroyView() {
        super.onDestroyView();
        // After this the four bound fields are null, which is exactly what the success callback's
        // null check detects.
        unbinder.unbind();
    }

    void loadRanking() {
        Map<String,Object> map=new HashMap<>(  );
        map.put("userid",userId);
        // Type 1 selects this list from the shared getTop call; ProfitFragment sends 0 to the same
        // call.
        map.put("type",1);
        String json=GsonUtil.GsonString( map );
        ApiClient.getInstance().request( "ktt.KttUserHandler.getTop", json,new NetCallBack(){
            @Override
            public void success(@NonNull Object response) {
                // Returns early when a response lands after onDestroyView has unbound the views.
                if (emptyview == null || mRecyclerView == null) {
                    return;
                }
                // The response is cast to JsonObject and turned back into a string so GsonUtil can
                // map it onto ApprenticeRanking.
                ApprenticeRanking ranking= GsonUtil.GsonToBean( ((JsonObject) response).toString(), ApprenticeRanking.class);
                // A missing ja array and an empty one both show the empty panel; only a non-empty
                // list reaches the adapter.
                if(ranking.getJa()!=null){
                    if(ranking.getJa().size()>0){
                        adapter.addItems( ranking.getJa() );
                        emptyview.setVisibility( View.GONE );
                        mRecyclerView.setVisibility( View.VISIBLE );
                    }else{
                        emptyview.setVisibility( View.VISIBLE );
                        mRecyclerView.setVisibility( View.GONE );
                    }
                }else{
                    emptyview.setVisibility( View.VISIBLE );
                    mRecyclerView.setVisibility( View.GONE );
                }
            }

            @Override
            public void onfail(String msg, int code, @NonNull Throwable e) {
                // The server message is shown as a short toast, and the visibility of the list and
                // the empty panel is left unchanged.
                ToastUtil.showShort(getActivity(), msg);
            }
        });
    }
}
