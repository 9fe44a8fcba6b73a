/*
 * Supplies four guide pages to a ViewPager, one drawable each. instantiateItem builds a fresh view
 * for each position and destroyItem removes it again. Because the page view itself is returned as
 * the key object, isViewFromObject is a plain identity check. The click listener is set separately
 * and is read each time a page is built.
 */
package zixun.digu.ke.main.loading;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zixun.digu.ke.R;

public class GuidePagerAdapter extends PagerAdapter {
    private View.OnClickListener clickListener;
    private final Activity activity;
    private final int[] guideImages = new int[]{
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4};

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public GuidePagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPage(position);
        container.addView(view);
        return view;
    }

    private View createPage(int position) {
        // Inflating with a null parent drops the layout root's own layout params, so addView
        // applies the container's defaults instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.guide_adapter, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.use);

        imageView.setImageResource(guideImages[position]);
        // Only the final page shows the button: with four images, position 3 is visible and
        // positions 0 to 2 are gone.
        textView.setVisibility((position == guideImages.length - 1) ? View.VISIBLE : View.GONE);
        // Every page's text view gets the listener the field holds at build time, including the
        // hidden ones, and a page built before setClickListener keeps the value the field had
        // then.
        textView.setOnClickListener(clickListener);
        return view;
    }


}
