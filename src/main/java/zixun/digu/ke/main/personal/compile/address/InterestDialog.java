/*
 * Shows a bottom, full-width grid of interest choices and reports the user's picks as a JSON
 * string array. On creation the choices come from the MeInfo hobby configuration when present,
 * otherwise from a fixed default list. Each entry starts checked when the user's saved hobby text
 * contains it. The entries are copied into an InterestAdapter laid out three per row. The confirm
 * button requires at least three selections before it hands joinHobbies' result to the listener.
 */
package zixun.digu.ke.main.personal.compile.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.compile.MeInfo;
import zixun.digu.ke.wieght.DividerItemDecoration;

/**
 * 兴趣选择的弹窗，可多选
 */
public final class InterestDialog extends AppCompatDialog {

    private final String[] hobbyNames;
    private InterestDialogListener listener;
    private MeInfo info;
    /**
     * Rebuilt on every onCreate; it is the source list copied into the adapter.
     */
    private ArrayList<InterestDialogBean> hobbyItems;

    public InterestDialog(Context context, InterestDialogListener listener, MeInfo info) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
        // info may be null, in which case onCreate falls back to the default list.
        this.info = info;//用户已选项及后台配置项
        hobbyNames = new String[]{
                "球类运动", "健身训练", "美容美妆", "烹饪菜肴", "汽车前沿",
                "养生保健", "旅行度假", "美食珍馐", "拍照摄影", "电子竞技",
                "时尚搭配", "明星八卦", "股票理财", "逛街购物", "军事热点",
                "体育赛事", "影视综艺", "社会民生", "萌宠日常", "情感心理",
                "大政方针"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compile_interest);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        final InterestAdapter adapter = new InterestAdapter();

        //获取后台配置信息，若有则解析
        if (!TextUtils.isEmpty(info != null ? info.getHobbycfg() : null)) {
            // The config is parsed as a JSON array of strings, and each string becomes one
            // selectable item in the same order.
            ArrayList<String> hobbyCfgItems = GsonUtil.jsonToList(info.getHobbycfg(), String.class);
            hobbyItems = new ArrayList<>();
            InterestDialogBean dialogBean;
            String checkedHobbies = "";
            if (!TextUtils.isEmpty(info.getHobby())) {
                // When the saved hobby text is empty, the check below runs against an empty string
                // and no non-empty item starts checked.
                checkedHobbies = "" + info.getHobby();
            }
            for (String hobby : hobbyCfgItems) {
                // 已选兴趣文本中包含该项即视为选中
                boolean isChecked = StringsKt.contains(checkedHobbies, hobby, false);

                dialogBean = new InterestDialogBean(hobby, isChecked);
                hobbyItems.add(dialogBean);
            }
        } else {
            hobbyItems = defaultHobbies();
        }

        // Items are appended to the adapter's own list, so the adapter shows exactly the entries
        // built above.
        adapter.getItems().addAll(hobbyItems);
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_interest_list_divider);
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1, 3, drawable);
        ((RecyclerView) findViewById(R.id.compile_interest_recycler)).addItemDecoration(dividerItemDecoration);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.compile_interest_recycler);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "compile_interest_recycler");
        recyclerView.setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.compile_interest_recycler)).setHasFixedSize(true);
        recyclerView = (RecyclerView) findViewById(R.id.compile_interest_recycler);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "compile_interest_recycler");
        recyclerView.setAdapter(adapter);
        (findViewById(R.id.compile_interest_but)).setOnClickListener((view) -> {
            // getSelectedItems is a map keyed by Integer, so its size counts distinct keys. Fewer
            // than three only shows a toast and leaves the dialog open.
            if (adapter.getSelectedItems().size() < 3) {
                ToastUtil.showShort(this.getContext(), "请至少选择3项兴趣爱好！");
            } else {
                // The dialog stays open after this call.
                this.listener.onHobbiesChosen(joinHobbies(adapter.getSelectedItems()));
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        // These params are changed after super.show(), once the window is displayed. Bottom
        // gravity is applied again here along with full width and content height.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        // Zeroing the decor view's padding lets MATCH_PARENT reach the screen edges instead of
        // stopping at the default dialog inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.setAttributes(layoutParams);
    }

    /**
     * Collects each selected item's content and serializes the list with GsonUtil. Order follows
     * HashMap iteration, which need not match grid order. For example, three picks give a string
     * such as ["球类运动","健身训练","美容美妆"] in some order.
     */
    public final String joinHobbies(HashMap<Integer, InterestDialogBean> hashMap) {
        Intrinsics.checkParameterIsNotNull(hashMap, "hashMap");
        ArrayList contents = new ArrayList();
        Iterator iterator = hashMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            contents.add(((InterestDialogBean) entry.getValue()).getContent());
        }

        return GsonUtil.GsonString(contents);
    }

    /**
     * Twenty-one fixed items, none checked, used when no configuration is available. A new list is
     * built on each call.
     */
    public final ArrayList<InterestDialogBean> defaultHobbies() {
        ArrayList<InterestDialogBean> hobbyItems;
        hobbyItems = new ArrayList<>();
        hobbyItems.add(new InterestDialogBean("球类运动", false));
        hobbyItems.add(new InterestDialogBean("健身训练", false));
        hobbyItems.add(new InterestDialogBean("美容美妆", false));
        hobbyItems.add(new InterestDialogBean("烹饪菜肴", false));
        hobbyItems.add(new InterestDialogBean("汽车前沿", false));
        hobbyItems.add(new InterestDialogBean("养生保健", false));
        hobbyItems.add(new InterestDialogBean("旅行度假", false));
        hobbyItems.add(new InterestDialogBean("美食珍馐", false));
        hobbyItems.add(new InterestDialogBean("拍照摄影", false));
        hobbyItems.add(new InterestDialogBean("电子竞技", false));
        hobbyItems.add(new InterestDialogBean("时尚搭配", false));
        hobbyItems.add(new InterestDialogBean("明星八卦", false));
        hobbyItems.add(new InterestDialogBean("股票理财", false));
        hobbyItems.add(new InterestDialogBean("逛街购物", false));
        hobbyItems.add(new InterestDialogBean("军事热点", false));
        hobbyItems.add(new InterestDialogBean("体育赛事", false));
        hobbyItems.add(new InterestDialogBean("影视综艺", false));
        hobbyItems.add(new InterestDialogBean("社会民生", false));
        hobbyItems.add(new InterestDialogBean("萌宠日常", false));
        hobbyItems.add(new InterestDialogBean("情感心理", false));
        hobbyItems.add(new InterestDialogBean("大政方针", false));
        return hobbyItems;
    }

    /**
     * Receives the chosen interests as one JSON array string.
     */
    public interface InterestDialogListener {
        void onHobbiesChosen(String hobbies);
    }

}
