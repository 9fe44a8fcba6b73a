/*
 * Shows a bottom popup with year, month and day wheels, reusing the address picker's three-wheel
 * layout and its wheel ids. setDate stores a CalendarDate whose minYear and maxYear bound the year
 * list. It then builds year, month and day label lists with the suffixes 年, 月 and 日 and selects
 * the entries that match the date. Changing the year or month rebuilds the day list from the
 * chosen month's length. On confirm the selected labels, suffixes included, go to the listener's
 * onAddressChanged.
 */
package zixun.digu.ke.wieght.AddressWheel.date;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import com.quadario.common.utils.ScreenUtils;
import zixun.digu.ke.utils.calendar.CalendarDate;
import zixun.digu.ke.utils.calendar.DateFactory;
import zixun.digu.ke.wieght.AddressWheel.wheel.MyWheelView;
import zixun.digu.ke.wieght.AddressWheel.wheel.OnWheelChangedListener;
import zixun.digu.ke.wieght.AddressWheel.wheel.listener.AddressPickerListener;

public class DatePickerPopup implements OnWheelChangedListener {
    MyWheelView yearWheel;
    MyWheelView monthWheel;
    MyWheelView dayWheel;
    /**
     * Each adapter is replaced whenever its list is rebuilt. The days list is one object that
     * setupDays clears and refills.
     */
    StringWheelAdapter yearAdapter;
    StringWheelAdapter monthAdapter;
    StringWheelAdapter dayAdapter;

    private PopupWindow popupWindow = null;

    private WindowManager.LayoutParams windowParams = null;

    private LayoutInflater inflater = null;

    /**
     * Label lists that the wheels display and that onConfirm reads back by index; they exist only
     * after setupYears has run.
     */
    private List<String> years = null;

    private List<String> months = null;

    private List<String> days = null;

    /**
     * Range and month-length source for the lists, set by setDate or loadDefaultDate.
     */
    private CalendarDate date = null;
    private View contentView;

    private AddressPickerListener listener = null;
    private SoftReference<Activity> activityRef;

    public DatePickerPopup(Activity activity) {
        this.activityRef = new SoftReference<Activity>(activity);
        initialize();
    }

    /**
     * The window attributes and inflater must be fetched before initViews builds contentView,
     * which initPopup then wraps.
     */
    private void initialize() {
        windowParams = activityRef.get().getWindow().getAttributes();
        inflater = activityRef.get().getLayoutInflater();
        initViews();
        initPopup();
    }

    private void initViews() {
        contentView = inflater.inflate(R.layout.choose_three_layout, null);
        yearWheel = (MyWheelView) contentView.findViewById(R.id.province_wheel);
        monthWheel = (MyWheelView) contentView.findViewById(R.id.city_wheel);
        dayWheel = (MyWheelView) contentView.findViewById(R.id.district_wheel);
        TextView confirmButton = (TextView) contentView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the popup without calling the listener.
                popupWindow.dismiss();
            }
        });
        // Seven rows per wheel; all three wheels then report their changes to this class.
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        yearWheel.addChangedListener(this);
        monthWheel.addChangedListener(this);
        dayWheel.addChangedListener(this);
    }


    private void initPopup() {
        // The popup takes 40% of the screen height
        int height = (int) (ScreenUtils.getScreenHeight(activityRef.get()) * 0.4);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                activityRef.get().getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds one label per year from minYear up to, but not including, maxYear: minYear 2000 and
     * maxYear 2003 give 2000年, 2001年 and 2002年. Requires date to be set. It then resets the year
     * wheel to its first year and rebuilds months and days for that position.
     */
    private void setupYears() {
        this.years = new ArrayList<String>();
        this.months = new ArrayList<String>();
        this.days = new ArrayList<String>();
        this.years.clear();
        for (int x2 = 0; x2 < date.maxYear - date.minYear; x2++) {
            this.years.add(date.minYear + x2 + "年");
        }
        this.yearAdapter = new StringWheelAdapter(activityRef.get(), years);
        yearWheel.setViewAdapter(this.yearAdapter);
        yearWheel.setCurrentItem(0);
        setupMonths();
        setupDays();
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // Year and month both affect the month's length, so either one rebuilds the day list and
        // resets the day wheel to its first day. A day change needs nothing.
        if (wheel == yearWheel) {
            setupDays();
        } else if (wheel == monthWheel) {
            setupDays();
        } else if (wheel == dayWheel) {

        }
    }

    /**
     * Always twelve labels, 1月 to 12月, so month index 0 stands for month 1. setupDays runs here
     * and again from setupYears, each time from the wheels' current positions.
     */
    private void setupMonths() {
        this.months.clear();
        for (int x1 = 0; x1 < 12; x1++) {
            this.months.add(x1 + 1 + "月");
        }
        this.monthAdapter = new StringWheelAdapter(activityRef.get(), this.months);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(0);
        setupDays();
    }

    private void setupDays() {
        this.days.clear();
        // Both values are wheel indexes, not calendar values: the year is offset by minYear, and
        // the month is one below the calendar month.
        int year = yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem();
        // Without a date range every month shows 30 days
        int total = date == null ? 30 : date.getMaxMonthDay(date.minYear + year , month + 1);
        // With minYear 2000, year index 4 and month index 1, the count comes from
        // getMaxMonthDay(2004, 2), and this loop adds the labels 1日 up to that count.
        for (int x3 = 0; x3 < total; x3++) {
            this.days.add(x3 + 1 + "日");
        }
        this.dayAdapter = new StringWheelAdapter(activityRef.get(), this.days);
        dayWheel.setViewAdapter(dayAdapter);
        // A new adapter is set on each rebuild, and the day wheel goes back to index 0.
        dayWheel.setCurrentItem(0);
    }

    public void show(View paramView) {
        // Dims the activity window to 0.6 alpha; the dismiss listener restores 1.0.
        windowParams.alpha = 0.6f;
        activityRef.get().getWindow().setAttributes(windowParams);
        popupWindow.showAtLocation(paramView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores the date from DateFactory.createDefault and passes it through setDate, which builds
     * the lists and selects it.
     */
    public void loadDefaultDate() {
        this.date = DateFactory.createDefault();
        this.setDate(this.date);
    }

    /**
     * Stores the given date, whose range fills the years, and selects its entries.
     */
    public void setDate(CalendarDate date) {
        this.date = date;
        // setupYears must run before selectDate, because selectDate searches the label lists that
        // setupYears builds.
        this.setupYears();
        this.selectDate(date);
    }

    /**
     * Selects by comparing labels: date.year 2001 matches the entry 2001年. A year outside minYear
     * to maxYear - 1 matches nothing, so the year wheel stays at index 0 from setupYears. No loop
     * breaks, so the last matching label wins.
     */
    private void selectDate(CalendarDate date) {
        if (date == null) {
            return;
        }
        for (int x = 0; x < this.years.size(); x++) {
            String s = years.get(x);
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            if (s.equals(date.year + "年")) {
                this.yearWheel.setCurrentItem(x);
            }
        }
        for (int x = 0; x < this.months.size(); x++) {
            String s = months.get(x);
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            // Months and days are compared against the date's month and day values.
            if (s.equals(date.month + "月")) {
                this.monthWheel.setCurrentItem(x);
            }
        }
        for (int x = 0; x < this.days.size(); x++) {
            String s = days.get(x);
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            if (s.equals(date.monthDay + "日")) {
                this.dayWheel.setCurrentItem(x);
            }
        }
    }

    /**
     * Passes the labels themselves, such as 2001年, 3月 and 15日, not numbers. An index beyond its
     * list gives null for that part. The popup closes whether or not a listener is set.
     */
    private void onConfirm() {
        if (listener != null) {
            int yearIndex = yearWheel.getCurrentItem();
            int monthIndex = monthWheel.getCurrentItem();
            int dayIndex = dayWheel.getCurrentItem();

            String year = null;
            String month = null;
            String day = null;
            if (years != null && years.size() > yearIndex) {
                year = years.get(yearIndex);
            }
            if (months != null && months.size() > monthIndex) {
                month = months.get(monthIndex);
            }
            if (days != null && days.size() > dayIndex) {
                day = days.get(dayIndex);
            }
            listener.onAddressChanged(year, month, day);
        }
        popupWindow.dismiss();
    }

    /**
     * Takes the same listener type as the address picker, but this popup reports through
     * onAddressChanged.
     */
    public void setOnDateSelectedListener(AddressPickerListener onDateSelectedListener) {
        this.listener = onDateSelectedListener;
    }
}
