/*
 * Groups the view interface, the network model and the presenter behind the address edit screen.
 * The presenter keeps three pieces of state: the address, its list position and an operation type.
 * loadIntent sets them from the launch intent, and submit and delete read them later, so
 * loadIntent must run first. Save and delete both go through saveAddress on one endpoint, with the
 * type telling them apart. Every network callback checks that the view still exists and is active
 * before reporting, so a response that arrives after the screen is gone is dropped.
 */
package zixun.digu.ke.main.personal.mall.address.edit;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.mvpBase.BaseView;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.main.personal.mall.address.AddressContract;

public final class AddressEditContract {
  /**
   * Callbacks the presenter drives. loadDataFail and isActive come from BaseView.
   */
  public interface AddressEditView extends BaseView<AddressContract.Address> {
    void onDeleteSuccess( int position);

    void showAddress( AddressContract.Address address);

    void onAddSuccess(AddressContract.Address address, int position);

    void setDeleteVisible(boolean visible);

    void onEditSuccess(AddressContract.Address address, int position);
  }

  public static final class AddressEditModel extends BaseModel {
    /**
     * Sends the whole address as a flat map of type, pcid, name, phone, location and street.
     * requestMap turns the map into the request body. For a new address pcid is still its initial
     * value, because the server assigns it.
     */
    public final void saveAddress(Context context,
                                  int type, AddressContract.Address address,
                                  NetCallBack<JsonObject> callback) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(address, "address");
      Intrinsics.checkParameterIsNotNull(callback, "callback");
      HashMap params = new HashMap();
      params.put("type", type);
      params.put("pcid", address.getPcid());
      params.put("name", address.getName());
      params.put("phone", address.getPhone());
      params.put("location", address.getLocation());
      params.put("street", address.getStreet());
      String body = this.requestMap(context, params);
      ApiClient.getInstance().request("news.MallHandler.saveAddr", body, callback);
    }
  }

  public static final class AddressEditPresenter extends BasePresenter {
    // 0 when adding a new address, 1 when editing an existing one; deletes send 2
    private int type;

    /**
     * Stays -1 when the launcher gave no position. It is passed back unchanged in every success
     * callback.
     */
    private int position = -1;
    /**
     * Null in add mode until submit creates it.
     */
    private AddressContract.Address address;

    @Override
    public BaseModel createModel() {
      return (BaseModel) this.newModel();
    }

    public final int getPosition() {
      return this.position;
    }

    public final AddressContract.Address getAddress() {
      return this.address;
    }

    public final int getType() {
      return this.type;
    }

    protected AddressEditContract.AddressEditModel newModel() {
      return new AddressEditContract.AddressEditModel();
    }

    /**
     * Reads both extras, then sets type. The type is set before the active check, so submit
     * behaves correctly even when the view calls back nothing here.
     */
    public final void loadIntent( Intent intent) {
      Intrinsics.checkParameterIsNotNull(intent, "intent");
      this.address = (AddressContract.Address) intent.getSerializableExtra("intent:address");
      this.position = intent.getIntExtra("intent:position", -1);
      if (this.address != null) {
        this.type = 1;
        AddressEditContract.AddressEditView current = (AddressEditContract.AddressEditView) this.getView();
        if (current == null || !current.isActive()) {
          return;
        }
        if (this.address != null) {
          AddressEditContract.AddressEditView view = (AddressEditContract.AddressEditView) this.getView();
          if (view != null) {
            AddressContract.Address loaded = this.address;
            assert loaded != null;
            view.showAddress(loaded);
          }
        }

        // Only edit mode shows the delete button, because only an existing address can be deleted.
        AddressEditContract.AddressEditView deleteView = (AddressEditContract.AddressEditView) this.getView();
        if (deleteView != null) {
          deleteView.setDeleteVisible(true);
        }
      } else {
        this.type = 0;
        AddressEditContract.AddressEditView current = (AddressEditContract.AddressEditView) this.getView();
        if (current == null || !current.isActive()) {
          return;
        }

        AddressEditContract.AddressEditView deleteView = (AddressEditContract.AddressEditView) this.getView();
        if (deleteView != null) {
          deleteView.setDeleteVisible(false);
        }
      }

    }

    public final void submit( Context context,
                              String name, String phone,
                             String location, String street) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(name, "name");
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      Intrinsics.checkParameterIsNotNull(location, "location");
      Intrinsics.checkParameterIsNotNull(street, "street");
      // A new address starts with zero for its long and int fields. handleSaveResult fills in the
      // server's pcid once an add succeeds.
      if (this.address == null) {
        this.address = new AddressContract.Address(0L, location, name, phone, 0, street);
      } else {
        AddressContract.Address current = this.address;
        assert current != null;
        // Editing changes the held object in place, so the object returned to the caller is the
        // same one that was passed in at launch. Its status is reset to 0.
        current.setName(name);
        current = this.address;
        assert current != null;
        current.setLocation(location);
        current = this.address;
        assert current != null;
        current.setPhone(phone);
        current = this.address;
        assert current != null;
        current.setStatus(0);
        current = this.address;
        assert current != null;
        current.setStreet(street);
      }

      this.save(context);
    }

    private final void save( Context context) {
      // Does nothing when there is no address or no model.
      if (this.address != null) {
        AddressEditContract.AddressEditModel model = (AddressEditContract.AddressEditModel) this.getModel();
        if (model != null) {
          // type was fixed by loadIntent: 0 sends an add and 1 sends an edit.
          int saveType = this.type;
          AddressContract.Address current = this.address;
          assert current != null;
          model.saveAddress(context, saveType, current, (NetCallBack<JsonObject>) (new NetCallBack<JsonObject>() {
            @Override
            public void onfail( String msg, int code,  Throwable e) {
              Intrinsics.checkParameterIsNotNull(e, "e");
              AddressEditContract.AddressEditView view = getView6(AddressEditPresenter.this);
              if (view != null && view.isActive()) {
                AddressEditContract.AddressEditView target = getView6(AddressEditPresenter.this);
                if (target != null) {
                  target.loadDataFail(msg);
                }
              }
            }

            @Override
            public void success( JsonObject data) {
              this.handleSaveResult(data);
            }

            public void handleSaveResult( JsonObject jsonElement) {
              Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
              AddressEditContract.AddressEditView view = getView6(AddressEditPresenter.this);
              if (view != null && view.isActive()) {
                // In add mode the response must contain pcid, and the not-null check throws if it
                // does not. For example, {"pcid":42} sets the address pcid to 42 before
                // onAddSuccess returns it.
                if (getType() == 0) {
                  JsonElement pcidElement = jsonElement.get("pcid");
                  Intrinsics.checkExpressionValueIsNotNull(pcidElement, "jsonElement.get(\"pcid\")");
                  long pcid = pcidElement.getAsLong();
                  AddressContract.Address saved = getAddress();
                  assert saved != null;
                  saved.setPcid(pcid);
                  AddressEditContract.AddressEditView addView = (AddressEditContract.AddressEditView) getView6(AddressEditPresenter.this);
                  if (addView != null) {
                    AddressContract.Address added = getAddress();
                    assert added != null;
                    addView.onAddSuccess(added, getPosition());
                  }
                } else {
                  // Edits send back the locally updated address, and the response body is not
                  // read.
                  AddressEditContract.AddressEditView editView = (AddressEditContract.AddressEditView) getView6(AddressEditPresenter.this);
                  if (editView != null) {
                    AddressContract.Address edited = getAddress();
                    assert edited != null;
                    editView.onEditSuccess(edited, getPosition());
                  }
                }
              }

            }
          }));
        }
      }
    }

    public final void delete( Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      if (this.address == null) {
        return;
      }

      AddressEditContract.AddressEditModel model = (AddressEditContract.AddressEditModel) this.getModel();
      if (model != null) {
        AddressContract.Address current = this.address;
        assert current != null;
        // Delete reuses the save endpoint with type 2 and sends every field of the current
        // address.
        model.saveAddress(context, 2, current, (NetCallBack<JsonObject>) (new NetCallBack<JsonObject>() {
          @Override
          public void onfail( String msg, int code,  Throwable e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            AddressEditContract.AddressEditView view = getView6(AddressEditPresenter.this);
            if (view != null && view.isActive()) {
              AddressEditContract.AddressEditView target = getView6(AddressEditPresenter.this);
              if (target != null) {
                target.loadDataFail(msg);
              }
            }
          }

          @Override
          public void success( JsonObject data) {
            this.handleDeleteResult(data);
          }

          // Only the position goes back, so the caller removes that list entry.
          public void handleDeleteResult( JsonObject jsonElement) {
            Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
            AddressEditContract.AddressEditView view = getView6(AddressEditPresenter.this);
            if (view != null && view.isActive()) {
              AddressEditContract.AddressEditView deleteView = (AddressEditContract.AddressEditView) getView6(AddressEditPresenter.this);
              if (deleteView != null) {
                deleteView.onDeleteSuccess(getPosition());
              }
            }

          }
        }));
      }

    }

    public AddressEditPresenter( AddressEditView view) {
      super(view);
      // The view is given to the superclass before the null check runs.
      Intrinsics.checkParameterIsNotNull(view, "view");
    }

    /**
     * Static accessor for the view, used by the anonymous callbacks above.
     */
    public static final AddressEditContract.AddressEditView getView6( AddressEditPresenter $this) {
      return (AddressEditContract.AddressEditView) $this.getView();
    }
  }
}
