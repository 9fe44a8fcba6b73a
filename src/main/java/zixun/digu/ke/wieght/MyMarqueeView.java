/*
 * A ViewFlipper that shows a list of prize notices one at a time, each as an avatar plus an
 * HTML-coloured line that scrolls as a marquee. Styled attributes set the flip delay, an optional
 * animation duration, text colour, gravity and the in/out animation pair. startMarquee stores the
 * list and posts setupViews, which rebuilds one child per notice and selects the first. Flips are
 * driven by the text views rather than a fixed timer: each completed marquee calls
 * onMarqueeComplete, which schedules flipRunnable to deselect the current child, show the next and
 * select it, and that child's completion repeats the cycle.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnimRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.sunfusheng.marqueeview.MarqueeView;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.LogUtil;
import zixun.digu.ke.wieght.CircleImageView;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.main.money2.interaction.InteractionRedBean;
import zixun.digu.ke.utils.SystemUtil;

public class MyMarqueeView extends ViewFlipper implements MyTextView.MarqueeCompleteListener {

    /**
     * Base delay in milliseconds before flipping after a marquee completes; onMarqueeComplete
     * divides it by speedFactor.
     */
    private int flipInterval = 3000;

    /**
     * True only when the duration attribute is present; then animDuration replaces the durations
     * defined in the animation resources.
     */
    private boolean customDuration = false;

    private int animDuration = 1000;

    private int textSize = 14;

    private int textColor = 0xffffffff;

    private boolean marqueeEnabled = false;

    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    private boolean singleLine = true;

    private boolean hasAnimation = false;

    private int animationType = 0;

    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;

    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;

    /**
     * setNotices replaces this reference with the caller's list without copying it.
     */
    private ArrayList<InteractionRedBean.Gonggao> notices = new ArrayList<>();

    private int noticeIndex;

    private MarqueeView.OnItemClickListener itemClickListener;

    /**
     * Either 1 or 2, chosen from loopState in onMarqueeComplete.
     */
    private int speedFactor;

    public MyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by raw position in the library's MarqueeViewStyle styleable: 3
        // interval, 0 duration, 4 marquee flag, 6 text size, 5 colour, 2 gravity, 1 animation
        // type.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.sunfusheng.marqueeview.R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        flipInterval = typedArray.getInteger(3, flipInterval);
        customDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInteger(0, animDuration);
        marqueeEnabled = typedArray.getBoolean(4, false);

        if (typedArray.hasValue(6)) {
            textSize = (int) typedArray.getDimension(6, textSize);
            textSize = com.sunfusheng.marqueeview.a_2.a(context, textSize);
        }

        textColor = typedArray.getColor(5, textColor);

        int textGravity = typedArray.getInt(2, 0);
        // Values 0, 1 and 2 map to left, centre and right, all vertically centred; any other value
        // keeps the left default.
        switch (textGravity) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        hasAnimation = typedArray.hasValue(1);
        animationType = typedArray.getInt(1, animationType);
        // An unknown animation type, like a missing attribute, leaves the bottom-in and top-out
        // pair.
        if (hasAnimation) {
            switch (animationType) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }

        typedArray.recycle();

        // The ViewFlipper interval only paces its own startFlipping; the flips in this class are
        // posted from onMarqueeComplete.
        setFlipInterval(flipInterval);
    }





    public void startMarquee(ArrayList<InteractionRedBean.Gonggao> notices) {
        startMarqueeWithAnim(notices, inAnimRes, outAnimRes);
    }

    public void startMarqueeWithAnim(ArrayList<InteractionRedBean.Gonggao> notices, @AnimRes int animIn, @AnimRes int animOut) {
        if (com.sunfusheng.marqueeview.a_2.a(notices)) {
            return;
        }

        setNotices(notices);

        // The rebuild reads the notices field when it runs, so a setNotices call made before the
        // post executes changes what is shown.
        postStartAnimation(animIn, animOut);
    }

    private void postStartAnimation(@AnimRes final int animIn, @AnimRes final int animOut) {
        post(new Runnable() {
            @Override
            public void run() {
                setupViews(animIn, animOut);
            }
        });
    }

    private void setupViews(@AnimRes int animIn, @AnimRes int animOut) {
        // A flip still pending from the previous notices would start a second flip chain.
        removeCallbacks(flipRunnable);
        // Old children and any running animation are cleared before rebuilding, so repeated starts
        // do not stack views.
        removeAllViews();
        clearAnimation();

        noticeIndex = 0;

        for (InteractionRedBean.Gonggao notice : notices) {
            addView(createItemView(notice));
        }

        // A single notice gets no animations and is never selected, and onMarqueeComplete ignores
        // lists of one, so it stays still.
        if (notices.size() > 1) {
            setAnimations(animIn, animOut);

            // Selecting the first child starts its marquee; selection reaches the inner TextView,
            // which marquee ellipsizing needs in order to scroll.
            getChildAt(0).setSelected(true);
        }

    }



    private void setAnimations(@AnimRes int animIn, @AnimRes int animOut) {
        Animation in = AnimationUtils.loadAnimation(getContext(), animIn);
        // For example, a duration attribute of 500 gives both the in and out animations 500 ms,
        // whatever the resources say.
        if (customDuration) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), animOut);
        if (customDuration) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }

    private View createItemView(final InteractionRedBean.Gonggao data) {
        // Inflated without a parent, so the XML root's layout params are dropped and addView
        // applies the FrameLayout defaults.
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.sub_marquee, null);
        // Views are added in notice order right after this, so the child count is the position.
        itemView.setTag(getChildCount());

        MyTextView contentText = itemView.findViewById(R.id.content_text);
        CircleImageView headImage = itemView.findViewById(R.id.marquee_img);

        String nick = SystemUtil.maskPhone(data.getNick());
        String tnick = SystemUtil.maskPhone(data.getTnick());
        // A type of 1 selects the first label; any other type value uses the coins label.
        String typeMessage = data.getType() == 1 ? "幸运锦囊" : "金币";
        String text = "<font color='#FF9933'>" + nick +"</font> 抢到了" +  tnick +" <font color='#EE3333'>" + data.getPoints() + "个</font>" + typeMessage + " 运气爆棚！";

        contentText.setSingleLine(singleLine);
        contentText.setFocusable(true);
        contentText.setFocusableInTouchMode(true);
        // With a repeat limit of 1, each line scrolls once; this view registers as the completion
        // listener that schedules the next flip.
        contentText.setMarqueeRepeatLimit(1);

        contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        contentText.setOnMarqueeCompleteListener(MyMarqueeView.this);

        contentText.setText(Html.fromHtml(text));
        GlideMassage.loadImageViewLoading(getContext(),data.getHeadimg(),headImage,R.drawable.head_original);
        return itemView;
    }
    /**
     * Counts runs only for the debug log line below.
     */
    int flipCount = 0;
    /**
     * Deselects the shown child so its marquee stops, advances with showNext (which wraps from the
     * last child back to the first), then selects the new child so its marquee runs.
     */
    private Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("跑马灯："+ flipCount++ +"__" + System.currentTimeMillis());
            // getChildAt returns null when the flipper has no children, for example after
            // removeAllViews.
            if (getChildAt(getDisplayedChild()) != null) {
                getChildAt(getDisplayedChild()).setSelected(false);
            }

            showNext();

            if (getChildAt(getDisplayedChild()) != null) {
                getChildAt(getDisplayedChild()).setSelected(true);
            }
        }
    };

    @Override
    public void onMarqueeComplete(int loopState, MyTextView tv) {
        // Null, empty or one-item lists schedule nothing, so flipping stops.
        if (notices == null || notices.size() <= 1) {
            return;
        }

        // A loopState of 0 waits the full interval, and any other value waits half of it: with the
        // default 3000 ms, that is 3000 or 1500 ms.
        if (loopState == 0) {
            speedFactor = 1;
        } else {
            speedFactor = 2;
        }

        // setupViews removes any flip still pending from this post before rebuilding.
        postDelayed(flipRunnable, flipInterval / speedFactor);
    }

    public int getPosition() {
        // Throws if no current view exists; createItemView tags each view with its position.
        return (int) getCurrentView().getTag();
    }

    public ArrayList<InteractionRedBean.Gonggao> getNotices() {
        return notices;
    }

    /**
     * Only stores the list; the views change when a posted setupViews runs.
     */
    public void setNotices(ArrayList<InteractionRedBean.Gonggao> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(MarqueeView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
