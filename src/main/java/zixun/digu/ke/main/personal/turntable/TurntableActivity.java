/*
 * Runs the lucky-wheel screen: it shows balances and remaining spins, lets the user pick a spin
 * tier and spin the wheel, and lets the user trade kit points (tips) for extra spins. initView
 * wires the views and then asks the presenter for the configuration, which comes back through
 * showConfig. The presenter also reports back through showLotteryResult, showExchangeResult and
 * their error twins. A spin runs from a click, through loadLottery and showLotteryResult, to the
 * wheel view's animation, and then to onTurnFinished, which copies the new counts and shows one
 * reward popup per prize. All paths share the cached TurntableState in turntableData, which stays
 * null until showConfig runs, so most reads fall back to a default when it is null.
 */
package zixun.digu.ke.main.personal.turntable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.turntable.record.TurntableRecordActivity;
import zixun.digu.ke.utils.DensityUtil;
import zixun.digu.ke.wieght.TurntableView;

/**
 * Serves both as the presenter's view (TurntableView2) and as the wheel's animation listener, so
 * results from the network and from the animation both land on this one instance and its shared
 * fields.
 */
public final class TurntableActivity extends TopNewActivity implements TurntableView2, TurntableView.TurntableListener {
    /**
     * These are the values the comeFrom extra is compared with in returnKitResult; SOURCE_TYPE_TWO
     * is also the result code that every setResult call uses.
     */
    private static final int SOURCE_TYPE_ONE = 1;
    private static final int SOURCE_TYPE_TWO = 2;
    private static final int SOURCE_TYPE_THREE = 3;
    public static final Companion companion = new Companion();

    /**
     * Exchange dialog built by openPrizeDialog, kept so that resetDialogButtons, the option clicks
     * and the exchange callbacks can reach its buttons and cancel it; null until the dialog is
     * first opened.
     */
    private AlertDialog dialog;
    /**
     * Last configuration from showConfig, later patched field by field by spins and exchanges
     * instead of being replaced; null until the first config arrives.
     */
    private TurntableState turntableData;
    private TurntableAdapter recordAdapter;
    // caches views looked up by id
    private HashMap viewCache;
    /**
     * Tier picked by selectTier (1, 2 or 3); spinCount holds the matching number of spins sent
     * with each lottery request.
     */
    private int selectedTier = 1;
    /**
     * Index into the exchange options (0 to 2) while the exchange dialog is open; -1 means none,
     * and the dialog's dismiss listener sets it back to -1.
     */
    private int selectedPrize = -1;
    /**
     * Starts at -1, but initView selects tier 1 before any click handler can read it, so requests
     * carry 1, 5 or 10.
     */
    private int spinCount = -1;
    /**
     * Value of the comeFrom extra, -1 when the extra is absent; it decides whether returnKitResult
     * attaches the kit count.
     */
    private int sourceFrom = -1;

    /**
     * Looks each id up once and keeps the result; a null lookup is stored too, but get then
     * returns null again, so the search simply repeats on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_turntable;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    // maps the prize index reported by the server to the slot on the wheel
    private final int mapPrizePosition(int serverIndex) {
        // Slots 0 to 6 run in reverse, and so do slots 7 to 11: server index 2 maps to slot 4, and
        // index 8 maps to slot 10. Any index outside 0 to 11 gives -1, which is passed on to
        // spinTo unchanged.
        switch (serverIndex) {
            case 0:
                return 6;
            case 1:
                return 5;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 2;
            case 5:
                return 1;
            case 6:
                return 0;
            case 7:
                return 11;
            case 8:
                return 10;
            case 9:
                return 9;
            case 10:
                return 8;
            case 11:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Passes this activity to the presenter's constructor; the presenter is later reached through
     * mPresenter, as in initView and the click handlers.
     */
    protected TurntablePresenter createPresenter() {
        return new TurntablePresenter(this);
    }

    /**
     * Shows one non-cancelable popup for a single prize and picks the image and text by type. Type
     * 1 prints the reward as it is, 2 and 3 truncate it to an int, 4 prints a fixed message with
     * no amount, and any other type keeps the layout's own text. The popup closes itself 1500 ms
     * later through DismissDialogTask.
     */
    @SuppressLint({"WrongConstant"})
    private final void showRewardDialog(TurntableState.Ja jaItem) {
        // Nothing is shown once the activity is finishing, because the timer in onTurnFinished can
        // still fire after that point.
        if (!isFinishing()) {
            Dialog dialog = new Dialog(this, R.style.customDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_reward_turn, null, false);
            dialog.setContentView(inflate);
            // The background image turns a full circle every 5000 ms and repeats without end, so
            // it has to be stopped explicitly.
            final ObjectAnimator ofFloat = ObjectAnimator.ofFloat((ImageView) inflate.findViewById(R.id.turntable_reward_bg), "rotation", new float[]{0.0f, 360.0f});
            ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            ofFloat.setDuration(5000L);
            ofFloat.setRepeatCount(ValueAnimator.INFINITE);
            ofFloat.setRepeatMode(-1);
            ofFloat.start();
            // Cancelling the animator on dismiss keeps the endless rotation from running on after
            // the popup is gone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ofFloat.cancel();
                }
            });
            if (jaItem.getType() == 1) {
                ((ImageView) inflate.findViewById(R.id.image_share)).setImageResource(R.drawable.award_money_turn);
                TextView rewardText = (TextView) inflate.findViewById(R.id.tv_glod);
                // Cash keeps the reward's fractional part, while the two branches below cast it to
                // int, so a reward of 20.0 prints there as 20; Arrays.copyOf only hands a copy of
                // the one-element array to the varargs.
                Object[] args = {jaItem.getReward()};
                String text = String.format("现金+%s元", Arrays.copyOf(args, args.length));
                rewardText.setText(text);
            } else if (jaItem.getType() == 2) {
                ((ImageView) inflate.findViewById(R.id.image_share)).setImageResource(R.drawable.award_gold_turn);
                TextView rewardText = (TextView) inflate.findViewById(R.id.tv_glod);
                Object[] args = {Integer.valueOf((int) jaItem.getReward())};
                String text = String.format("金币+%s个", Arrays.copyOf(args, args.length));
                rewardText.setText(text);
            } else if (jaItem.getType() == 3) {
                ((ImageView) inflate.findViewById(R.id.image_share)).setImageResource(R.drawable.award_pack_turn);
                TextView rewardText = (TextView) inflate.findViewById(R.id.tv_glod);
                Object[] args = {Integer.valueOf((int) jaItem.getReward())};
                String text = String.format("幸运锦囊+%s个", Arrays.copyOf(args, args.length));
                rewardText.setText(text);
            } else if (jaItem.getType() == 4) {
                ((ImageView) inflate.findViewById(R.id.image_share)).setImageResource(R.drawable.award_thanks);
                TextView rewardText = (TextView) inflate.findViewById(R.id.tv_glod);
                Object[] args = new Object[0];
                String text = String.format("谢谢，再接再厉", Arrays.copyOf(args, args.length));
                rewardText.setText(text);
            }
            dialog.show();
            // The 1500 ms delay equals the tick interval in onTurnFinished, so each popup is due
            // to close just as the next one opens.
            UIHandler.get().postDelayed(new DismissDialogTask(dialog), 1500L);
        }
    }

    @Override
    public void onDestroy() {
        // Event code 16 is sent through EventMassage before the base class tears the activity
        // down.
        EventBusEvent eventBusEvent = new EventBusEvent();
        eventBusEvent.setCode(16);
        EventMassage.sendEvent(eventBusEvent);
        super.onDestroy();
        // The record adapter is posted on the shared UI handler, so its pending callbacks are
        // removed here to keep it from running after the screen is destroyed.
        if (this.recordAdapter != null) {
            UIHandler.get().removeCallbacks(this.recordAdapter);
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        // Restyles the shared title bar from the base layout and shows its right-hand action,
        // which bindClickListeners makes open the record screen.
        setStatusBar(ContextCompat.getColor(this, R.color.color_FF9933));
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("幸运转盘");
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.color_white));
        ((ImageView) getWindow().getDecorView().findViewById(R.id.back_fan)).setImageDrawable(getResources().getDrawable(R.drawable.icon_home_back_white));
        ((RelativeLayout) getWindow().getDecorView().findViewById(R.id.base_title_bg)).setBackgroundColor(getResources().getColor(R.color.color_FF9933));
        ((TextView) findViewCached(R.id.titleorimge_right)).setText("抽奖记录");
        ((TextView) findViewCached(R.id.titleorimge_right)).setTextColor(getResources().getColor(R.color.color_white));
        ((TextView) findViewCached(R.id.titleorimge_right)).setVisibility(View.VISIBLE);
        View titleLinear = findViewCached(R.id.base_title_linear);
        titleLinear.setVisibility(View.GONE);
        // Read before anything can call returnKitResult, which checks this value.
        this.sourceFrom = getIntent().getIntExtra("comeFrom", -1);
        bindClickListeners();
        // Selects tier 1 by default so that spinCount is 1 rather than -1 before any spin request
        // is made.
        selectTier((TextView) findViewCached(R.id.turntable_even1));
        ((TurntableView) findViewCached(R.id.turntable_good)).setAnimListener(this);
        // Gives additions to and removals from the record list slow 1500 ms animations.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(1500L);
        defaultItemAnimator.setRemoveDuration(1500L);
        ((RecyclerView) findViewCached(R.id.turntable_recycler_record)).setItemAnimator(defaultItemAnimator);
        this.recordAdapter = new TurntableAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ((RecyclerView) findViewCached(R.id.turntable_recycler_record)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findViewCached(R.id.turntable_recycler_record)).setAdapter(this.recordAdapter);
        ((TurntablePresenter) this.mPresenter).loadConfig(this);
    }

    @Override
    public void loadDataSuccess(Object obj) {
    }

    /**
     * Opens the exchange dialog with three fixed options, each labelled with the spins it buys
     * (times), and shows the kit cost (gold) of the selected option. Confirming calls loadExchange
     * with that option's pcid when its cost does not exceed the current tips; otherwise it shows a
     * shortage toast.
     */
    private final void openPrizeDialog() {
        List<TurntableState.Exjo> exjo2;
        TurntableState turntableState = this.turntableData;
        int size = (turntableState == null || (exjo2 = turntableState.getExjo()) == null) ? 0 : exjo2.size();
        // The three option buttons read entries 0, 1 and 2 directly, so fewer than three options,
        // or no config yet, stops here with a toast.
        if (size < 3) {
            ToastUtil.showShort(this, "数据为空！");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_turntable, null);
        this.dialog = builder.create();
        // A transparent background leaves only the inflated layout visible. Size and content are
        // applied after show(), once the dialog window exists, which fixes the width at 280 dp.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.show();
        this.dialog.getWindow().setLayout(DensityUtil.dpToPx(this, 280.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setContentView(inflate);
        // Any close, including cancel() from the exchange callbacks, clears the selection, so a
        // stale index is not reused the next time the dialog opens.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                TurntableActivity.this.selectedPrize = -1;
            }
        });
        ((TextView) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no selection the click falls through to the shortage toast.
                if (TurntableActivity.this.selectedPrize > -1) {
                    TurntableState data = TurntableActivity.this.turntableData;
                    List<TurntableState.Exjo> exjo;
                    TurntableState.Exjo item;
                    int gold;
                    if (data != null && (exjo = data.getExjo()) != null
                            && (item = exjo.get(TurntableActivity.this.selectedPrize)) != null) {
                        gold = item.getGold();
                    } else {
                        // A missing option makes the cost Integer.MAX_VALUE, which fails the check
                        // below against any smaller tip count; tips falls back to -1 when there is
                        // no config, which fails as well.
                        gold = Integer.MAX_VALUE;
                    }
                    TurntableState data2 = TurntableActivity.this.turntableData;
                    // Affordable only when the cost is no more than tips: a cost of 30 passes with
                    // 30 tips, while 29 tips shows the toast.
                    if (gold <= (data2 != null ? data2.getTips() : -1)) {
                        TurntableState data3 = TurntableActivity.this.turntableData;
                        List<TurntableState.Exjo> exjo3 = data3 != null ? data3.getExjo() : null;
                        ((TurntablePresenter) TurntableActivity.this.mPresenter).loadExchange(TurntableActivity.this,
                                exjo3.get(TurntableActivity.this.selectedPrize).getPcid());
                        return;
                    }
                }
                ToastUtil.showShort(TurntableActivity.this, "幸运锦囊不足！");
            }
        });
        // Preselects the first option; the lines below highlight its button and show its cost to
        // match.
        this.selectedPrize = 0;
        TurntableState turntableState2 = this.turntableData;
        List<TurntableState.Exjo> exjoList;
        TurntableState.Exjo exjoItem;
        // Each button label is that option's times value followed by a unit character; an option
        // that cannot be read shows 0.
        int times = (turntableState2 != null && (exjoList = turntableState2.getExjo()) != null && (exjoItem = exjoList.get(0)) != null) ? exjoItem.getTimes() : 0;
        ((Button) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num1)).setText(new StringBuilder().append(times).append('次').toString());
        TurntableState turntableState3 = this.turntableData;
        int times1 = (turntableState3 != null && (exjoList = turntableState3.getExjo()) != null && (exjoItem = exjoList.get(1)) != null) ? exjoItem.getTimes() : 0;
        ((Button) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num2)).setText(new StringBuilder().append(times1).append('次').toString());
        TurntableState turntableState4 = this.turntableData;
        int times2 = (turntableState4 != null && (exjoList = turntableState4.getExjo()) != null && (exjoItem = exjoList.get(2)) != null) ? exjoItem.getTimes() : 0;
        ((Button) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num3)).setText(new StringBuilder().append(times2).append('次').toString());
        resetDialogButtons((Button) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num1));
        TextView textView = (TextView) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num);
        StringBuilder sb = new StringBuilder().append("消耗");
        TurntableState turntableState5 = this.turntableData;
        List<TurntableState.Exjo> exjo = turntableState5 != null ? turntableState5.getExjo() : null;
        textView.setText(sb.append(exjo.get(0).getGold()).append("个幸运锦囊").toString());
        ((Button) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.this.selectedPrize = 0;
                TextView numText = (TextView) ((Dialog) TurntableActivity.this.dialog).findViewById(R.id.dialog_turn_num);
                StringBuilder builder = new StringBuilder().append("消耗");
                TurntableState data = TurntableActivity.this.turntableData;
                List<TurntableState.Exjo> items = data != null ? data.getExjo() : null;
                numText.setText(builder.append(items.get(0).getGold()).append("个幸运锦囊").toString());
                TurntableActivity.this.resetDialogButtons((Button) ((Dialog) TurntableActivity.this.dialog).findViewById(R.id.dialog_turn_num1));
            }
        });
        ((Button) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.this.selectedPrize = 1;
                TextView numText = (TextView) ((Dialog) TurntableActivity.this.dialog).findViewById(R.id.dialog_turn_num);
                StringBuilder builder = new StringBuilder().append("消耗");
                TurntableState data = TurntableActivity.this.turntableData;
                List<TurntableState.Exjo> items = data != null ? data.getExjo() : null;
                numText.setText(builder.append(items.get(1).getGold()).append("个幸运锦囊").toString());
                TurntableActivity.this.resetDialogButtons((Button) ((Dialog) TurntableActivity.this.dialog).findViewById(R.id.dialog_turn_num2));
            }
        });
        ((Button) ((Dialog) this.dialog).findViewById(R.id.dialog_turn_num3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.this.selectedPrize = 2;
                TextView numText = (TextView) ((Dialog) TurntableActivity.this.dialog).findViewById(R.id.dialog_turn_num);
                StringBuilder builder = new StringBuilder().append("消耗");
                TurntableState data = TurntableActivity.this.turntableData;
                List<TurntableState.Exjo> items = data != null ? data.getExjo() : null;
                numText.setText(builder.append(items.get(2).getGold()).append("个幸运锦囊").toString());
                TurntableActivity.this.resetDialogButtons((Button) ((Dialog) TurntableActivity.this.dialog).findViewById(R.id.dialog_turn_num3));
            }
        });
    }

    /**
     * Gives the options a radio-style highlight: it clears the selected state on all three option
     * buttons, then sets it on the given view. The null checks cover a missing dialog or button,
     * but the given view itself must not be null.
     */
    private final void resetDialogButtons(View view) {
        Button button;
        Button button2;
        Button button3;
        AlertDialog alertDialog = this.dialog;
        if (!(alertDialog == null || (button3 = (Button) ((Dialog) alertDialog).findViewById(R.id.dialog_turn_num1)) == null)) {
            button3.setSelected(false);
        }
        AlertDialog alertDialog2 = this.dialog;
        if (!(alertDialog2 == null || (button2 = (Button) ((Dialog) alertDialog2).findViewById(R.id.dialog_turn_num2)) == null)) {
            button2.setSelected(false);
        }
        AlertDialog alertDialog3 = this.dialog;
        if (!(alertDialog3 == null || (button = (Button) ((Dialog) alertDialog3).findViewById(R.id.dialog_turn_num3)) == null)) {
            button.setSelected(false);
        }
        view.setSelected(true);
    }

    /**
     * Maps the pressed view to a tier and a spin count: even1 gives 1 spin, even2 gives 5 and
     * even3 gives 10. An unknown or null view leaves both fields as they were, yet still clears
     * the highlight on all three.
     */
    private final void selectTier(View view) {
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf == null || valueOf.intValue() != R.id.turntable_even1) {
            if (valueOf == null || valueOf.intValue() != R.id.turntable_even2) {
                if (valueOf != null && valueOf.intValue() == R.id.turntable_even3) {
                    this.selectedTier = 3;
                    this.spinCount = 10;
                }
            } else {
                this.selectedTier = 2;
                this.spinCount = 5;
            }
        } else {
            this.selectedTier = 1;
            this.spinCount = 1;
        }
        ((TextView) findViewCached(R.id.turntable_even1)).setSelected(false);
        ((TextView) findViewCached(R.id.turntable_even2)).setSelected(false);
        ((TextView) findViewCached(R.id.turntable_even3)).setSelected(false);
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * Spins only when at least one spin is left and the tier's count fits. With 4 spins left, tier
     * 2 (5 spins) is refused with a toast, while tier 1 goes on to loadLottery.
     */
    @Override
    public void onTurnClick(View view) {
        TurntableState turntableState = this.turntableData;
        if ((turntableState != null ? turntableState.getTimes() : 0) > 0) {
            TurntableState turntableState2 = this.turntableData;
            if (this.spinCount <= (turntableState2 != null ? turntableState2.getTimes() : 0)) {
                ((TurntablePresenter) this.mPresenter).loadLottery(this, this.spinCount);
                return;
            }
        }
        ToastUtil.showShort(this, "剩余次数不足！");
    }

    /**
     * Runs after the wheel stops. It copies gold, money, times and tips from the result into
     * turntableData, refreshes the four labels, reports the kit count, and then shows each entry
     * of the result's ja list in turn.
     */
    @Override
    public void onTurnFinished(int i, final TurntableState turntableState) {
        TurntableState turntableState2 = this.turntableData;
        // Patches the cached state instead of replacing it, so the exchange options in exjo stay
        // as showConfig loaded them.
        if (turntableState2 != null) {
            turntableState2.setGold(turntableState.getGold());
        }
        TurntableState turntableState3 = this.turntableData;
        if (turntableState3 != null) {
            turntableState3.setMoney(turntableState.getMoney());
        }
        TurntableState turntableState4 = this.turntableData;
        if (turntableState4 != null) {
            turntableState4.setTimes(turntableState.getTimes());
        }
        TurntableState turntableState5 = this.turntableData;
        if (turntableState5 != null) {
            turntableState5.setTips(turntableState.getTips());
        }
        ((TextView) findViewCached(R.id.turntable_gold)).setText(String.valueOf(turntableState.getGold()));
        ((TextView) findViewCached(R.id.turntable_cash)).setText(String.valueOf(turntableState.getMoney()));
        ((TextView) findViewCached(R.id.turntable_kit)).setText(String.valueOf(turntableState.getTips()));
        ((TextView) findViewCached(R.id.turntable_residue)).setText("剩余次数 " + turntableState.getTimes() + ' ');
        returnKitResult(turntableState.getTips());
        // The timer lasts one interval longer than there are rewards: three rewards give 6000 ms,
        // with a tick every 1500 ms.
        new CountDownTimer((turntableState.getJa().size() + 1) * 1500L, 1500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // shows one reward per tick, in order
                long index = turntableState.getJa().size() - millisUntilFinished / 1500;
                if (index >= 0L && index < turntableState.getJa().size()) {
                    TurntableActivity.this.showRewardDialog(turntableState.getJa().get((int) index));
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Sets the activity result: the result code is always SOURCE_TYPE_TWO, and the kit count goes
     * in the kit extra only when comeFrom was 2. Both showConfig and onTurnFinished call this, so
     * the most recent call decides what the caller receives.
     */
    private final void returnKitResult(int kitCount) {
        Intent intent = new Intent();
        int source = this.sourceFrom;
        if (source != SOURCE_TYPE_ONE) {
            if (source == SOURCE_TYPE_TWO) {
                intent.putExtra("kit", kitCount);
            } else {
                int i3 = SOURCE_TYPE_THREE;
            }
        }
        setResult(SOURCE_TYPE_TWO, intent);
    }

    /**
     * The wheel stops on the prize of the last entry in ja. Its pcid is 1-based, so pcid 3 becomes
     * index 2 and, through mapPrizePosition, slot 4. A null state or an empty list shows the
     * server-error toast instead.
     */
    @Override
    public void showLotteryResult(TurntableState turntableState) {
        if (turntableState != null) {
            List<TurntableState.Ja> ja = turntableState.getJa();
            if (ja != null && !ja.isEmpty()) {
                int pcid = turntableState.getJa().get(turntableState.getJa().size() - 1).getPcid() - 1;
                LogUtil.d("下标：" + pcid);
                TurntableView turntableView = (TurntableView) findViewCached(R.id.turntable_good);
                if (turntableView != null) {
                    turntableView.spinTo(mapPrizePosition(pcid), turntableState);
                }
                return;
            }
        }
        ToastUtil.showShort(this, "服务器错误！");
    }

    @Override
    public void showLotteryError(String message) {
        ToastUtil.showShort(this, message);
    }

    /**
     * Stores the loaded configuration as turntableData, which every later check reads, then fills
     * the four labels and reports the kit count. The record list is replaced only when rja has
     * entries, so an empty list leaves the adapter's current rows in place.
     */
    @Override
    public void showConfig(TurntableState turntableState) {
        if (turntableState != null) {
            this.turntableData = turntableState;
            ((TextView) findViewCached(R.id.turntable_gold)).setText(String.valueOf(turntableState.getGold()));
            ((TextView) findViewCached(R.id.turntable_cash)).setText(String.valueOf(turntableState.getMoney()));
            ((TextView) findViewCached(R.id.turntable_kit)).setText(String.valueOf(turntableState.getTips()));
            ((TextView) findViewCached(R.id.turntable_residue)).setText("剩余次数 " + turntableState.getTimes() + ' ');
            returnKitResult(turntableState.getTips());
            if (!turntableState.getRja().isEmpty()) {
                TurntableAdapter turntableAdapter = this.recordAdapter;
                if (turntableAdapter != null) {
                    turntableAdapter.setData(turntableState.getRja());
                }
            }
        }
    }

    @Override
    public void showConfigError(String message) {
        ToastUtil.showShort(this, message);
    }

    /**
     * Applies a successful exchange: it copies the four counts into turntableData, refreshes the
     * labels, and cancels the exchange dialog, which also resets selectedPrize through its dismiss
     * listener. A null result does nothing and shows no toast.
     */
    @Override
    public void showExchangeResult(TurntableState.TurnTimes turnTimes) {
        if (turnTimes != null) {
            TurntableState turntableState = this.turntableData;
            if (turntableState != null) {
                turntableState.setGold(turnTimes.getGold());
            }
            TurntableState turntableState2 = this.turntableData;
            if (turntableState2 != null) {
                turntableState2.setMoney(turnTimes.getMoney());
            }
            TurntableState turntableState3 = this.turntableData;
            if (turntableState3 != null) {
                turntableState3.setTimes(turnTimes.getTimes());
            }
            TurntableState turntableState4 = this.turntableData;
            if (turntableState4 != null) {
                turntableState4.setTips(turnTimes.getTips());
            }
            ((TextView) findViewCached(R.id.turntable_gold)).setText(String.valueOf(turnTimes.getGold()));
            ((TextView) findViewCached(R.id.turntable_cash)).setText(String.valueOf(turnTimes.getMoney()));
            ((TextView) findViewCached(R.id.turntable_residue)).setText("剩余次数 " + turnTimes.getTimes() + ' ');
            ((TextView) findViewCached(R.id.turntable_kit)).setText(String.valueOf(turnTimes.getTips()));
            AlertDialog alertDialog = this.dialog;
            if (alertDialog != null) {
                alertDialog.cancel();
            }
            ToastUtil.showShort(this, "购买成功");
        }
    }

    /**
     * The exchange dialog is closed on failure too, so the user has to reopen it to try again.
     */
    @Override
    public void showExchangeError(String message) {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        ToastUtil.showShort(this, message);
    }

    /**
     * Answers the view interface's isActive by delegating to ActivityExtKt.actived for this
     * activity.
     */
    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    /**
     * Binds the title action, the three tier views, the spin button and the exchange entry.
     */
    private final void bindClickListeners() {
        ((TextView) findViewCached(R.id.titleorimge_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens TurntableRecordActivity without asking for a result.
                TurntableActivity.this.startActivity(new Intent(TurntableActivity.this, TurntableRecordActivity.class));
            }
        });
        ((TextView) findViewCached(R.id.turntable_even1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passes the cached tier view rather than the click argument, so selectTier always
                // sees that tier's own id.
                TurntableActivity.this.selectTier((TextView) TurntableActivity.this.findViewCached(R.id.turntable_even1));
            }
        });
        ((TextView) findViewCached(R.id.turntable_even2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.this.selectTier((TextView) TurntableActivity.this.findViewCached(R.id.turntable_even2));
            }
        });
        ((TextView) findViewCached(R.id.turntable_even3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.this.selectTier((TextView) TurntableActivity.this.findViewCached(R.id.turntable_even3));
            }
        });
        ((Button) findViewCached(R.id.turntable_top_but)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Applies the same checks as onTurnClick, but only while the wheel reports
                // isReady; presses made while it is not ready are ignored without a toast.
                TurntableView turntableView = (TurntableView) TurntableActivity.this.findViewCached(R.id.turntable_good);
                if (turntableView.isReady()) {
                    TurntableState data = TurntableActivity.this.turntableData;
                    if ((data != null ? data.getTimes() : 0) > 0) {
                        TurntableState data2 = TurntableActivity.this.turntableData;
                        if (TurntableActivity.this.spinCount <= (data2 != null ? data2.getTimes() : 0)) {
                            ((TurntablePresenter) TurntableActivity.this.mPresenter)
                                    .loadLottery(TurntableActivity.this, TurntableActivity.this.spinCount);
                            return;
                        }
                    }
                    ToastUtil.showShort(TurntableActivity.this, "剩余次数不足！");
                }
            }
        });
        ((TextView) findViewCached(R.id.turntable_top_even_num)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each press builds a new exchange dialog and replaces the one held in the dialog
                // field.
                TurntableActivity.this.openPrizeDialog();
            }
        });
    }
}
