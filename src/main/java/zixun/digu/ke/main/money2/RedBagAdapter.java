/*
 * Shows Money2Bean.ItemInfo rows, each with an icon, a highlighted text, a title and one action
 * button (tv_glod). ItemViewHolder.bind draws the row from its status and starts a per-holder
 * countdown for waiting rows. bindItem then runs extra logic for ad rows whose url has host kzx
 * and a scheme starting with ad. Taps reach the shared ItemClickListener. The clickEnabled flag
 * only affects those ad rows, and changing it rebinds every row.
 */
package zixun.digu.ke.main.money2;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.StringUtils;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.CountdownTimer;
import zixun.digu.ke.utils.SystemUtil;

/**
 * Adapter for Money2Bean.ItemInfo rows. items is handed out by getItems and filled from outside, so
 * callers must notify the adapter after changing it.
 */
public final class RedBagAdapter extends RecyclerView.Adapter<RedBagAdapter.ItemViewHolder> {

    private ArrayList<Money2Bean.ItemInfo> items = new ArrayList<>();

    /**
     * Gates taps and picks the button colour for ad rows only; other rows ignore it. It starts
     * false, so ad rows stay grey and inert until setClickEnabled(true).
     */
    private boolean clickEnabled;

    /**
     * Read when a row is bound, so a listener set later reaches only rows bound after that, or
     * after a notify.
     */
    private ItemClickListener listener;


    @Override
    public RedBagAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RedBagAdapter.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public final ArrayList<Money2Bean.ItemInfo> getItems() {
        return items;
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public final ItemClickListener getListener() {
        return listener;
    }

    public final void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        // A full rebind is needed because the flag is applied only inside bindItem; rows already
        // on screen would keep their old colour and gating.
        notifyDataSetChanged();
    }

    public interface ItemClickListener {

        void onItemClick(int position, Money2Bean.ItemInfo itemInfo);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent == null ? null : parent.getContext());
        // attachToRoot must be false: RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.layout_money, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Order matters: holder.bind first installs an ungated ButtonClickListener, and the ad branch
     * below then replaces it with a gated one. Running the steps the other way round would drop
     * the gate.
     */
    public void bindItem(ItemViewHolder holder, final int position) {

        final Money2Bean.ItemInfo info = items.get(position);
        if (holder != null) {
            holder.bind(info, position, listener);
        }

        // Only status 0 rows take the ad path; for other statuses bind has already removed the
        // click listener or left it to the countdown.
        String url = info.getUrl();
        if (!TextUtils.isEmpty(url) && info.getStatus() == 0) {
            final Uri uri = Uri.parse(url);
            if ("kzx".equals(uri.getHost()) && uri.getScheme() != null && StringsKt.startsWith(uri.getScheme(), "ad", false)) {

                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        TextView tv_glod = (TextView) itemView.findViewById(R.id.tv_glod);
                        if (tv_glod != null) {
                            // This listener replaces the one bind set and checks clickEnabled at
                            // tap time, so the flag decides even without a rebind.
                            tv_glod.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    if (RedBagAdapter.this.clickEnabled) {
                                        ItemClickListener itemClickListener = RedBagAdapter.this.getListener();
                                        if (itemClickListener != null) {
                                            itemClickListener.onItemClick(position, info);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        TextView tv_glod = (TextView) itemView.findViewById(R.id.tv_glod);
                        if (tv_glod != null) {
                            // Overrides the red background bind gives every status 0 row: grey
                            // when clicks are disabled.
                            tv_glod.setBackgroundResource(clickEnabled ? R.drawable.shape_but_red : R.drawable.shape_but_cb);
                        }
                    }
                }

            }
        }

    }


    /**
     * Holds one row's views and its own countdown, which must be cancelled on rebind because
     * RecyclerView reuses holders across positions.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        /**
         * At most one live timer per holder; bind cancels it before drawing new data.
         */
        private CountdownTimer countDownTimer;

        /**
         * Starts as the item's secondtime and is then updated to the remaining millis on each
         * tick.
         */
        private long secondTime;

        public ItemViewHolder(final View view) {
            super(view);
            context = itemView.getContext();
        }

        public final Context getContext() {
            return context;
        }

        public final void setSecondTime(long secondTime) {
            this.secondTime = secondTime;
        }

        public final void bind(final Money2Bean.ItemInfo itemInfo, final int position, final ItemClickListener listener) {

            // Without this cancel, a timer left from the previous item could finish later and
            // rewrite this reused row's button and title.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            GlideMassage.loadImageView(context, itemInfo.getIcon(), (ImageView) itemView.findViewById(R.id.image_flag));
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_content.setText(StringUtils.matcherSearchTitle(ContextCompat.getColor(context, R.color.color_ee4444), itemInfo.getContent(), itemInfo.getKeywords()));

            // buttonName must be a JSON array string: element 0 is the active label and element 1
            // the waiting label. Any other form throws here.
            JsonElement jsonElement = new JsonParser().parse(itemInfo.getButtonName());
            final JsonArray buttonNameJsonArray = jsonElement.getAsJsonArray();

            TextView tv_flag = (TextView) itemView.findViewById(R.id.tv_flag);
            tv_flag.setText(itemInfo.getTitle());
            // Installed first for every row; the status branch below removes it for non-zero
            // statuses.
            itemView.findViewById(R.id.tv_glod).setOnClickListener(new ButtonClickListener(listener, position, itemInfo));



            // Status 0 means ready: active label, red button, listener kept. Any other status is
            // treated as waiting.
            if (itemInfo.getStatus() == 0) {
                TextView tv_glod = (TextView) itemView.findViewById(R.id.tv_glod);
                tv_glod.setText(buttonNameJsonArray.get(0).getAsString());
                itemView.findViewById(R.id.tv_glod).setBackgroundResource(R.drawable.shape_but_red);
            }
            else {
                // Taps are disabled while waiting; only the countdown's onFinish puts a listener
                // back.
                itemView.findViewById(R.id.tv_glod).setOnClickListener(null);
                try {
                    TextView tv_glod = (TextView) itemView.findViewById(R.id.tv_glod);
                    tv_glod.setText(buttonNameJsonArray.get(1).getAsString());
                }
                catch (Exception e) {
                    TextView tv_glod = (TextView) itemView.findViewById(R.id.tv_glod);
                    tv_glod.setText(buttonNameJsonArray.get(0).getAsString());
                }
                itemView.findViewById(R.id.tv_glod).setBackgroundResource(R.drawable.shape_but_cb);

                // 启动倒计时
                if (itemInfo.getSecondtime() != 0) {
                    secondTime = itemInfo.getSecondtime();

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    // The secondtime value is the timer's first argument, with a 1000 interval, so
                    // onTick's remaining-time value is formatted on each tick.
                    countDownTimer = new CountdownTimer(secondTime, 1000) {
                        @Override
                        public void onFinish() {
                            // Returns the button to the ready state: label 0, red and clickable.
                            // The listener calls the captured ItemClickListener directly and skips
                            // the clickEnabled check.
                            super.onFinish();
                            TextView tv_glod = (TextView) itemView.findViewById(R.id.tv_glod);

                            tv_glod.setText(buttonNameJsonArray.get(0).getAsString());
                            itemView.findViewById(R.id.tv_glod).setBackgroundResource(R.drawable.shape_but_red);
                            itemView.findViewById(R.id.tv_glod).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View it) {
                                    if (listener != null) {
                                        listener.onItemClick(position, itemInfo);
                                    }
                                }
                            });
                            // Stops the timer after it has finished.
                            cancel();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            super.onTick(millisUntilFinished);
                            // Kept so secondTime always holds the latest remaining millis.
                            ItemViewHolder.this.setSecondTime(millisUntilFinished);
                            TextView tv_flag = (TextView) itemView.findViewById(R.id.tv_flag);
                            tv_flag.setText(StringUtils.matcherSearchTitle(ContextCompat.getColor(ItemViewHolder.this.getContext(), R.color.color_ee4444), String.format("倒计时 %s", SystemUtil.formatDurationHms(millisUntilFinished)), SystemUtil.formatDurationHms(millisUntilFinished)));
                        }
                    };
                    countDownTimer.start();
                }
            }



        }
    }
}
