/*
 * Binds MeCollectionActivity's title, tab layout and view pager fields from a source view, and
 * routes clicks on img_left to setOnClick through a debouncing listener. unbind clears those
 * fields and the click listener, and a second call throws IllegalStateException because target is
 * cleared first.
 */
package zixun.digu.ke.main.personal.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class MeCollectionActivity_ViewBinding<T extends MeCollectionActivity> implements Unbinder {
    @UiThread
    public MeCollectionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType puts the description string into its error when the view is
        // missing or has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.tbTitle, "field 'tbTitle'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // The clicked view is kept in a field so unbind can remove its listener later.
        clickView = Utils.findRequiredView(source, zixun.digu.ke.R.id.img_left, "method 'setOnClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, which is what makes a repeated unbind
        // fail at the check above.
        this.target = null;

        target.title = null;
        target.tbTitle = null;
        target.viewpager = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }

    protected T target;

    private View clickView;
}
