/*
 * Shows the profit ranking, or an empty-state panel when the server returns nothing. onCreateView
 * inflates the layout shared with ApprenticeFragment and binds the fields through ButterKnife.
 * onViewCreated fills the empty panel, reads the user id, attaches a fresh ProfitAdapter and
 * starts loadRanking. The request's callback then chooses between the list and the empty panel,
 * after checking that the bound views still exist.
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

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.api.ApiClient;

public class ProfitFragment extends Fragment {
    @BindView(R.id.recycler_info)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    ViewGroup emptyview;
    @BindView(R.id.image_null)
    ImageView image_null;
    @BindView(R.id.tv_txt_null)
    TextView tv_txt_null;


    /**
     * Replaced in each onViewCreated, so the list is rebuilt from the server whenever the view is
     * recreated.
     */
    ProfitAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_invitation, container, false);
        // unbinder must be set here for onDestroyView to use; before this call the annotated
        // fields are null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    String userId;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_txt_null.setText("空空如也");
        // Only this image differs from ApprenticeFragment's empty state.
        image_null.setBackgroundResource(R.drawable.me_money_not);
        // Falls back to an empty string when no user id is stored, and that value is sent
        // unchanged.
        userId = SPUtil.getInstance(getActivity()).getString("userid_newtop", "");
        adapter = new ProfitAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is attached before the request starts, so the response only has to append
        // items to it.
        mRecyclerView.setAdapter(adapter);
        loadRanking();
    }

    Unbinder unbinder;

    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the success callback's null check depends on this.
        unbinder.unbind();
    }

    void loadRanking() {
        Map<String,Object> map=new HashMap<>(  );
        map.put("userid",userId);
        // Type 0 asks getTop for this list; ApprenticeFragment sends 1.
        map.put("type",0);
        String json=GsonUtil.GsonString( map );
        ApiClient.getInstance().request( "ktt.KttUserHandler.getTop", json, new NetCallBack() {
            @Override
            public void success(@NonNull Object response) {
                // The callback can fire after onDestroyView, and returning early avoids touching
                // views that were cleared.
                if (mRecyclerView == null || emptyview == null) {
                    return;
                }
                // The JsonObject is turned back into a string so GsonUtil can map it onto
                // ProfitRanking and its ja list.
                ProfitRanking ranking= GsonUtil.GsonToBean( ((JsonObject) response).toString(), ProfitRanking.class);
                // A null ja and an empty ja both end in the empty panel; only a non-empty list is
                // appended and shown.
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

            }
        });
    }
}
