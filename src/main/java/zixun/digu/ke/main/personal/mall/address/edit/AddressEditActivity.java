/*
 * Runs the screen for creating or editing one shipping address and returns the outcome to the
 * screen that launched it. initView builds the region picker and fills it with region data, then
 * hands the launch intent to the presenter. The presenter decides between add and edit mode and
 * calls back showAddress and setDeleteVisible. The save button checks the form fields before
 * passing them to the presenter, and each success callback stores the address and list position in
 * a result intent and finishes. Views are looked up through findCachedView, which keeps each
 * lookup in a map.
 */
package zixun.digu.ke.main.personal.mall.address.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.compile.address.AddressModel;
import zixun.digu.ke.main.personal.mall.address.AddressContract;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.wieght.AddressWheel.AddressPickerPopup;
import zixun.digu.ke.wieght.AddressWheel.wheel.listener.AddressPickerListener;

public final class AddressEditActivity extends TopNewActivity implements
  AddressEditContract.AddressEditView, AddressPickerListener {
  /**
   * Holds start, which launches this screen for a result.
   */
  public static final Companion2 Companion = new Companion2((DefaultConstructorMarker) null);

  @Override
  protected int getlayoutXml() {
    return R.layout.activity_address_edit;
  }

  @Override
  public BasePresenter createPresenter() {
    return this.newPresenter();
  }

  @Override
  public void loadDataSuccess(AddressContract.Address data) {
    this.onAddressUpdated(data);
  }

  /**
   * Order matters here. The picker is created and given the region data (with its default
   * selection) first, so the showAddress call from loadIntent moves it to the stored address.
   */
  @Override
  protected void initView(Bundle bundle) {
    Window window = this.getWindow();
    Intrinsics.checkExpressionValueIsNotNull(window, "window");
    View decorView = window.getDecorView();
    Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
    // The title view is looked up from the window's decor view rather than the content layout, so
    // it is found anywhere in the window's view tree.
    TextView titleView = (TextView) decorView.findViewById(R.id.title);
    Intrinsics.checkExpressionValueIsNotNull(titleView, "window.decorView.title");
    titleView.setText("收货地址编辑");
    AddressEditContract.AddressEditPresenter mPresenter = (AddressEditContract.AddressEditPresenter) this.mPresenter;
    Intent intent = this.getIntent();
    Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
    // The listener is attached right after the picker is created, before any selection is made on
    // it, so onAddressSelected can see those selections.
    picker = new AddressPickerPopup(this);
    if (picker != null) {
      picker.setOnAddressSelectedListener(this);
    }
    loadAddressData();
    mPresenter.loadIntent(intent);
    bindListeners();
  }

  // Region data comes from the asset file, falling back to the bundled string resource.
  private void loadAddressData() {
    Context context = this;
    String assetText = SystemUtil.readAssetText(context, "address.txt");
    // TextUtils.isEmpty treats null and an empty string alike, so a missing asset and an empty
    // asset both fall back to the resource.
    String addressJson = TextUtils.isEmpty(assetText) ? this.getString(R.string.address_string) : assetText;
    assert addressJson != null;
    AddressModel addressModel = GsonUtil.GsonToBean(addressJson, AddressModel.class);
    AddressModel.AddressDtailsEntity addressDetailsEntity = addressModel.getResult();
    // When the province list is null, the picker gets no provinces and no default selection.
    if (addressDetailsEntity.getProvinceItems().getProvince() != null) {
      if (picker != null) {
        picker.setProvinces(addressDetailsEntity.getProvinceItems().getProvince());
      }
      if (picker != null) {
        picker.selectAddress(addressDetailsEntity.getProvince(), addressDetailsEntity.getCity(), addressDetailsEntity.getArea());
      }
    }
  }

  private void bindListeners() {
    ((TextView) this.findCachedView(R.id.address_city)).setOnClickListener((new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        if (picker != null) {
          picker.show(it);
        }
      }
    }));
    ((Button) findCachedView(R.id.btn_save)).setOnClickListener((new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        EditText editText = (EditText) findCachedView(R.id.name_text);
        Intrinsics.checkExpressionValueIsNotNull(editText, "name_text");
        String name = editText.getText().toString();
        editText = (EditText) findCachedView(R.id.phone_text);
        Intrinsics.checkExpressionValueIsNotNull(editText, "phone_text");
        String phone = editText.getText().toString();
        TextView cityView = (TextView) findCachedView(R.id.address_city);
        Intrinsics.checkExpressionValueIsNotNull(cityView, "address_city");
        String city = cityView.getText().toString();
        EditText detailsText = (EditText) findCachedView(R.id.address_details);
        Intrinsics.checkExpressionValueIsNotNull(detailsText, "address_details");
        String details = detailsText.getText().toString();
        // Checks run in order: name, phone, region, details. The first failure shows its toast and
        // nothing is submitted. The region also fails while it still shows the placeholder text
        // "省、市、区".
        if (TextUtils.isEmpty(name)) {
           ToastUtil.showShort(AddressEditActivity.this, "请填写收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
          ToastUtil.showShort(AddressEditActivity.this, "请填写手机或者固定电话");
        } else if (!TextUtils.isEmpty(city) && !Intrinsics.areEqual(city, "省、市、区")) {
          if (TextUtils.isEmpty(details)) {
            ToastUtil.showShort(AddressEditActivity.this, "请填写详细地址");
          } else {
            ((AddressEditContract.AddressEditPresenter) AddressEditActivity.this.mPresenter).submit(AddressEditActivity.this, name, phone, city, details);
          }
        } else {
          ToastUtil.showShort(AddressEditActivity.this, "请选择省、市、区");
        }

      }
    }));
  }

  public void onAddressUpdated( AddressContract.Address address) {
  }

  protected AddressEditContract.AddressEditPresenter newPresenter() {
    return new AddressEditContract.AddressEditPresenter(this);
  }

  @Override
  public boolean isActive() {
    return ActivityExtKt.actived(this);
  }

  @Override
  public void onAddressSelected(String province, String city, String area) {
    // When any part is empty the old text stays. Otherwise the parts are joined with single
    // spaces, as in "P C A", the form that showAddress splits back into three parts.
    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
      TextView cityView = (TextView) this.findCachedView(R.id.address_city);
      Intrinsics.checkExpressionValueIsNotNull(cityView, "address_city");
      cityView.setText((province + ' ' + city + ' ' + area));
    }

  }

  @Override
  public void onAddressChanged( String province,  String city,  String area) {
  }

  @Override
  public void setDeleteVisible(boolean visible) {
    // The click listener is set whether or not the button is shown. The presenter's delete returns
    // at once when it holds no address.
    Button deleteButton = (Button) this.findCachedView(R.id.btn_delete);
    Intrinsics.checkExpressionValueIsNotNull(deleteButton, "btn_delete");
    deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    ((Button) this.findCachedView(R.id.btn_delete)).setOnClickListener((new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        ((AddressEditContract.AddressEditPresenter) AddressEditActivity.this.mPresenter).delete(AddressEditActivity.this);
      }
    }));
  }

  @Override
  public void showAddress( AddressContract.Address address) {
    Intrinsics.checkParameterIsNotNull(address, "address");
    ((EditText) this.findCachedView(R.id.name_text)).setText(address.getName());
    ((EditText) this.findCachedView(R.id.phone_text)).setText(address.getPhone());
    ((EditText) this.findCachedView(R.id.address_details)).setText(address.getStreet());
    TextView cityView = (TextView) this.findCachedView(R.id.address_city);
    Intrinsics.checkExpressionValueIsNotNull(cityView, "address_city");
    // The stored location is shown as-is. The picker is only moved when the text splits into
    // exactly three parts: "P C A" gives three and moves it, while "P C" gives two and leaves the
    // default from loadAddressData.
    cityView.setText(address.getLocation());
    if (!TextUtils.isEmpty(address.getLocation())) {
      String location = address.getLocation();
      assert location != null;
      // Splits on single spaces, case-sensitive (ignoreCase false), with a limit of 0, which means
      // no limit.
      List list = StringsKt.split(location, new String[]{" "}, false, 0);
      if (list.size() == 3) {
        if (picker != null) {
          picker.selectAddress((String) list.get(0), (String) list.get(1), (String) list.get(2));
        }

      }
    }

  }

  @Override
  public void onAddSuccess(AddressContract.Address address, int pos) {
    Intrinsics.checkParameterIsNotNull(address, "address");
    ToastUtil.showShort(this, "新增地址成功");
    // Uses the same extra keys as start, so the caller reads the saved address, which now carries
    // its server pcid, and the list position it was launched with.
    Intent data = new Intent();
    data.putExtra("intent:address", (Serializable) address);
    data.putExtra("intent:position", pos);
    this.setResult(RESULT_OK, data);
    this.finish();
  }

  @Override
  public void onEditSuccess(AddressContract.Address address, int pos) {
    Intrinsics.checkParameterIsNotNull(address, "address");
    ToastUtil.showShort(this, "修改地址成功");
    Intent data = new Intent();
    data.putExtra("intent:address", (Serializable) address);
    data.putExtra("intent:position", pos);
    this.setResult(RESULT_OK, data);
    this.finish();
  }

  @Override
  public void onDeleteSuccess(int pos) {
    ToastUtil.showShort(this, "删除地址成功");
    // A deletion returns only the position, with no address extra.
    Intent data = new Intent();
    data.putExtra("intent:position", pos);
    this.setResult(RESULT_OK, data);
    this.finish();
  }

  /**
   * Null until initView creates it, so every use checks it for null.
   */
  private AddressPickerPopup picker;
  /**
   * Maps a view id (boxed Integer) to the View found for it, and is created on first use.
   */
  private HashMap viewCache;


  /**
   * A stored null counts as a cache miss, so an id whose view is not found is looked up again on
   * each call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(Integer.valueOf(viewId));
    if (view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(Integer.valueOf(viewId), view);
    }

    return view;
  }

  /**
   * Static accessor for the picker field.
   */
  public static final AddressPickerPopup getPicker(AddressEditActivity $this) {
    return $this.picker;
  }

  /**
   * Static accessor that casts the presenter to its concrete type.
   */
  public static final AddressEditContract.AddressEditPresenter getPresenter(AddressEditActivity $this) {
    return (AddressEditContract.AddressEditPresenter) ($this.mPresenter);
  }

  public static final class Companion2 {
    private Companion2() {
    }

    /**
     * Passing a null address opens the screen in add mode, because the presenter switches on
     * whether the extra is present. Results come back to the caller under request code 4096.
     */
    public final void start(Activity activity,
                             AddressContract.Address address, int pos) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intent intent = new Intent(activity, AddressEditActivity.class);
      intent.putExtra("intent:address", (Serializable) address);
      intent.putExtra("intent:position", pos);
      activity.startActivityForResult(intent, 4096);
    }

    /**
     * Delegates to the private constructor, and the marker argument is ignored.
     */
    public Companion2(DefaultConstructorMarker marker) {
      this();
    }
  }
}
