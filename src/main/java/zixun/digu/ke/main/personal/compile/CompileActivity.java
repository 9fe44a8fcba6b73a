/*
 * Shows and edits one user profile held in a single MeInfo record: head image, nickname, gender,
 * birthday, region and hobbies. initView wires the pickers and the uploader listener, asks the
 * presenter for the record, and showUserInfo fills the rows once it arrives. Each edit updates
 * userInfo, then calls saveUserDetail with a key from 1 to 6 and the whole record; onSaveSuccess
 * passes that key to refreshAfterUpdate to redraw the changed row and close its dialog. A new head
 * image takes a longer path: picked or photographed into imagePath, uploadPhotos, showPhotos
 * uploading with the first token, onSuccess reading the url, then the key-1 save.
 */
package zixun.digu.ke.main.personal.compile;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.extension.ImageLoadKt;
import zixun.digu.ke.main.personal.compile.address.AddressModel;
import zixun.digu.ke.main.personal.compile.address.InterestDialog;
import zixun.digu.ke.main.personal.compile.address.NickDialog;
import zixun.digu.ke.main.personal.compile.address.PhotoPickDialog;
import zixun.digu.ke.main.personal.withBask.baskIssue.BaskIssueImgBean;
import zixun.digu.ke.main.personal.withBask.baskIssue.UpTokenBean;
import zixun.digu.ke.utils.ImageSaver;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.utils.upload.QiniuUploader;
import zixun.digu.ke.wieght.AddressWheel.AddressPickerPopup;
import zixun.digu.ke.wieght.AddressWheel.date.DatePickerPopup;
import zixun.digu.ke.wieght.AddressWheel.wheel.listener.AddressPickerListener;

/**
 * Implements the callback interfaces of its dialogs, pickers, view contract and uploader, so every
 * edit result comes back into this one activity and its userInfo.
 */
public final class CompileActivity extends TopNewActivity implements NickDialog.NickDialogListener, InterestDialog.InterestDialogListener, ProfileView, QiniuUploader.UploadListener, AddressPickerListener
{
    /**
     * The current photo picker is replaced on each tap. onActivityResult still needs it later for
     * its request codes and the camera file path.
     */
    private PhotoPickDialog photoDialog = null;
    /**
     * Path of the image picked from the album or camera. showPhotos uploads it once the
     * token arrives, so it must be set before uploadPhotos is called.
     */
    private String imagePath = "";
    /**
     * Last record given to showUserInfo; null until then. Every save is skipped while it is null.
     */
    private MeInfo userInfo = null;
    private NickDialog nickDialog = null;
    private InterestDialog interestDialog = null;
    /**
     * 0 for man and 1 for woman, as setGender selects the buttons.
     */
    private int gender = 0;
    /**
     * Filled with region data and a default selection by loadAddressData.
     */
    private AddressPickerPopup addressWheel;
    private DatePickerPopup ageWheel;
    /**
     * Lazily created id-to-view map used by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Only the camera permission is requested before the photo picker opens.
     */
    private final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Shared rationale dialog attached to the camera permission request.
     */
    @NonNull
    private final Rationale rationaleAction = PermissionRationale.INSTANCE;

    @Override
    public boolean isActive()
    {
        return ActivityExtKt.actived(this);
    }

    @NonNull
    protected CompilePresenter createPresenter()
    {
        return new CompilePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState)
    {
        TextView title = this.getWindow().getDecorView().findViewById(R.id.title);
        title.setText("编辑资料");
        LinearLayout back = this.getWindow().getDecorView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CompileActivity.this.onBackPressed();
            }
        });

        // Both pickers call back into this activity, and both must exist before loadAddressData
        // fills them.
        addressWheel    = new AddressPickerPopup(this);
        if(addressWheel!=null)
            addressWheel.setOnAddressSelectedListener(this);
        ageWheel        = new DatePickerPopup(this);
        if(ageWheel!=null)
            ageWheel.setOnDateSelectedListener(this);

        // QiniuUploader is a shared instance, so this activity becomes its current listener;
        // upload results arrive in onSuccess and onFailure.
        QiniuUploader.getInstance().setListener(this);

        // Shows the default logo straight away, before loadUserDetail returns the real head image.
        ImageLoadKt.loadLogo((ImageView) findCachedViewById(R.id.compile_head), "");

        ((CompilePresenter) mPresenter).loadUserDetail(this);

        // Listeners are attached after the detail request is sent. Taps before showUserInfo runs
        // find userInfo null and save nothing.
        this.initListeners();

        this.loadAddressData();
    }

    /**
     * Each row's click only opens its editor, and the editor's callback performs the save. Gender
     * is the exception: it saves on the tap itself.
     */
    private void initListeners()
    {
        // 点击头像
        findCachedViewById(R.id.compile_head_click).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Requests the camera permission with the rationale dialog attached; the photo
                // picker can only open from onGranted.
                AndPermission.with(CompileActivity.this).permission(cameraPermissions).rationale(rationaleAction).onGranted(new Action()
                {
                    @Override
                    public void onAction(@NonNull List<String> permissions)
                    {
                        // 拍照权限
                        if (permissions.size() == cameraPermissions.length)
                        {
                            // 上传头像对话框
                            if (photoDialog != null)
                                DialogExtKt.dismissDialog(photoDialog);
                            // Reached only when the granted list has as many entries as
                            // cameraPermissions, which is one. Any earlier picker was dismissed
                            // above, so only one stays open.
                            photoDialog = new PhotoPickDialog(CompileActivity.this);
                            photoDialog.show();
                        }
                    }
                }).onDenied(new Action()
                {
                    @Override
                    public void onAction(@NonNull List<String> permissions)
                    {
                        AndPermission.hasAlwaysDeniedPermission(CompileActivity.this, permissions);
                    }
                }).start();
            }
        });

        // 点击性别 man
        findCachedViewById(R.id.compile_sex_man).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // clear is false, so the tap also saves the gender with key 3.
                setGender(0, false);
            }
        });

        // 点击性别 woman
        findCachedViewById(R.id.compile_sex_woman).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setGender(1, false);
            }
        });

        // 点击修改昵称
        findCachedViewById(R.id.compile_nick_click).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 更改昵称
                if (nickDialog != null)
                    DialogExtKt.dismissDialog(nickDialog);
                // A fresh dialog opens on each tap, prefilled with the current nickname, or with
                // nothing before the profile loads. Its result reaches onNickEdited.
                nickDialog = new NickDialog(CompileActivity.this);
                if (nickDialog != null)
                    nickDialog.showWithHint(CompileActivity.this, userInfo != null ? userInfo.getNick() : null);
            }
        });

        // 点击修改年龄 birthday
        findCachedViewById(R.id.compile_age_click).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The chosen date comes back to this activity, the listener set in initView.
                if(ageWheel!=null)
                    ageWheel.show(v);
            }
        });

        // 点击修改地区
        findCachedViewById(R.id.compile_area_click).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(addressWheel!=null)
                    addressWheel.show(v);
            }
        });

        // 点击修改兴趣爱好
        findCachedViewById(R.id.compile_interest_click).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 展示兴趣爱好选项
                if (interestDialog != null)
                    DialogExtKt.dismissDialog(interestDialog);
                // The dialog receives userInfo, which may still be null, and reports the chosen
                // hobbies to onHobbiesChosen.
                interestDialog = new InterestDialog(CompileActivity.this, CompileActivity.this, userInfo);
                if (interestDialog != null)
                    interestDialog.show();
            }
        });
    }

    /**
     * Fills the address wheel with the region list and preselects the default province, city and
     * area taken from the same data. Then it loads the birthday wheel's default date.
     */
    private void loadAddressData()
    {
        // The asset text is used when present; R.string.address_string is the fallback when the
        // asset reads as empty.
        String addressjson = SystemUtil.readAssetText(this, "address.txt");
        addressjson = TextUtils.isEmpty(addressjson) ? getString(R.string.address_string) : addressjson;
        AddressModel address_model = GsonUtil.GsonToBean(addressjson, AddressModel.class);
        if (address_model != null)
        {
            AddressModel.AddressDtailsEntity result = address_model.getResult();
            // Returning here also skips ageWheel.loadDefaultDate below.
            if (result == null)
                return;

            String province_name    = result.getProvince();
            String city_name        = result.getCity();
            String area_name        = result.getArea();

            // Both the items holder and its province list must be non-null. selectAddress follows
            // setProvinces so the wheel has its list before a selection is made.
            if (result.getProvinceItems() != null && result.getProvinceItems().getProvince() != null)
            {
                if(addressWheel!=null)
                {
                    addressWheel.setProvinces(result.getProvinceItems().getProvince());
                    addressWheel.selectAddress(province_name, city_name, area_name);
                }
            }
        }

        if(ageWheel!=null)
            ageWheel.loadDefaultDate();
    }

    /**
     * Stores the nickname from NickDialog and saves with key 2. refreshAfterUpdate(2) then redraws
     * the text and closes the dialog.
     */
    @Override
    public void onNickEdited(@NotNull String nickname)
    {
        if (userInfo == null)
            return;

        // Every save sends the whole record with only this field changed, in the order key, head
        // image, nickname, gender, birthday, location, hobbies.
        if(userInfo != null)
            userInfo.setNick(nickname);

        // 更改昵称
        ((CompilePresenter) mPresenter).saveUserDetail(this,
                                    2,
                                    userInfo != null ? userInfo.getHeadimg() : null,
                                    userInfo != null ? userInfo.getNick() : null,
                                    userInfo != null ? userInfo.getGender() : null,
                                    userInfo != null ? userInfo.getBirthday() : null,
                                    userInfo != null ? userInfo.getLocation() : null,
                                    userInfo != null ? userInfo.getHobby() : null);
    }

    /**
     * Stores the hobby string from InterestDialog as given; joinHobbies later reads it as a JSON
     * list. Saved with key 6.
     */
    @Override
    public void onHobbiesChosen(@NotNull String interest)
    {
        if (userInfo == null)
            return;

        if (userInfo != null)
            userInfo.setHobby(interest);

        ((CompilePresenter) mPresenter).saveUserDetail(this,
                                    6,
                                    userInfo != null ? userInfo.getHeadimg() : null,
                                    userInfo != null ? userInfo.getNick() : null,
                                    userInfo != null ? userInfo.getGender() : null,
                                    userInfo != null ? userInfo.getBirthday() : null,
                                    userInfo != null ? userInfo.getLocation() : null,
                                    userInfo != null ? userInfo.getHobby() : null);
    }

    /**
     * An empty province, city or area drops the whole selection. The three names are stored as
     * MeInfo.Location JSON, the form formatArea parses, and saved with key 5.
     */
    @Override
    public void onAddressSelected(String province, String city, String area)
    {
        if (userInfo == null || TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area))
            return;

        if(userInfo != null)
            userInfo.setLocation(GsonUtil.GsonString(new MeInfo.Location(province, city, area)));

        ((CompilePresenter) mPresenter).saveUserDetail(this,
                                    5,
                                    userInfo != null ? userInfo.getHeadimg() : null,
                                    userInfo != null ? userInfo.getNick() : null,
                                    userInfo != null ? userInfo.getGender() : null,
                                    userInfo != null ? userInfo.getBirthday() : null,
                                    userInfo != null ? userInfo.getLocation() : null,
                                    userInfo != null ? userInfo.getHobby() : null);
    }

    /**
     * Receives a year, month and day, and any empty part drops the whole date. They are stored as
     * MeInfo.Birthday JSON, the form formatBirthday reads, and saved with key 4.
     */
    @Override
    public void onAddressChanged(@NotNull String year, @NotNull String month, @NotNull String day)
    {
        if (userInfo == null || TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day))
            return;

        if(userInfo != null)
            userInfo.setBirthday(GsonUtil.GsonString(new MeInfo.Birthday(year, month, day)));

        ((CompilePresenter) mPresenter).saveUserDetail(this,
                                    4,
                                    userInfo != null ? userInfo.getHeadimg() : null,
                                    userInfo != null ? userInfo.getNick() : null,
                                    userInfo != null ? userInfo.getGender() : null,
                                    userInfo != null ? userInfo.getBirthday() : null,
                                    userInfo != null ? userInfo.getLocation() : null,
                                    userInfo != null ? userInfo.getHobby() : null);
    }

    /**
     * Last step of the head-image path: path is the url read from the upload response in
     * onSuccess. It is saved with key 1.
     */
    public final void onHeadImageSelected(@NotNull String path)
    {
        if (userInfo == null)
            return;

        // The url replaces headimg only in the local record; the save then sends it alongside the
        // unchanged fields.
        if(userInfo != null)
            userInfo.setHeadimg(String.valueOf(path));

        // 更改头像
        ((CompilePresenter) mPresenter).saveUserDetail(this,
                                    1,
                                    userInfo != null ? userInfo.getHeadimg() : null,
                                    userInfo != null ? userInfo.getNick() : null,
                                    userInfo != null ? userInfo.getGender() : null,
                                    userInfo != null ? userInfo.getBirthday() : null,
                                    userInfo != null ? userInfo.getLocation() : null,
                                    userInfo != null ? userInfo.getHobby() : null);
    }

    @Override
    public void onSuccess(String response, int id)
    {
        if (TextUtils.isEmpty(response) || response == null)
        {
            ToastUtil.showShort(this, "上传失败！请重新上传");
            return;
        }

        // The response is read as a map, and its url entry is handed on as the new head image.
        Map<?, ?> responseMap = GsonUtil.GsonToMaps(response, BaskIssueImgBean.class);
        onHeadImageSelected(String.valueOf(responseMap.get("url")));
    }

    @Override
    public void onFailure(String errMsg, int id)
    {
        // Only shows a toast. userInfo and the saved head image stay unchanged, although the head
        // view already previews the picked file.
        ToastUtil.showShort(this, "头像更改失败！");
    }

    @Override
    public void showPhotos(@Nullable List<UpTokenBean> qiniuTokens)
    {
        // Without tokens nothing is uploaded. Otherwise only the first token is used, with
        // imagePath as set by onActivityResult or loadPickedImage and 0 as the id.
        if(qiniuTokens==null)
            return;

        // 上传图片
        QiniuUploader.getInstance().upload(imagePath, qiniuTokens.get(0), this, 0);
    }

    @Override
    public void loadDataSuccess(@Nullable Object obj)
    {

    }

    @Override
    public void showUploadError(@NotNull String message)
    {
        ToastUtil.showShort(this, message);
    }

    /**
     * key is one of the save keys 1 to 6; the toast comes after the row refresh.
     */
    @Override
    public void onSaveSuccess(int key)
    {
        refreshAfterUpdate(key);

        ToastUtil.showShort(CompileActivity.this, "修改成功！");
    }

    /**
     * Selects the button for 0 or 1; any other value leaves both buttons as they were but is still
     * stored in gender. With clear true, or before the profile loads, only the view changes;
     * otherwise the gender is saved with key 3. showUserInfo passes true, so loading a profile
     * never saves it back.
     */
    public final void setGender(int sex, boolean clear)
    {
        if (sex == 0)
        {
            findCachedViewById(R.id.compile_sex_man).setSelected(true);
            findCachedViewById(R.id.compile_sex_woman).setSelected(false);
        }
        else if (sex == 1)
        {
            findCachedViewById(R.id.compile_sex_man).setSelected(false);
            findCachedViewById(R.id.compile_sex_woman).setSelected(true);
        }

        gender = sex;

        if (userInfo == null || clear)
            return;

        if(userInfo != null)
            userInfo.setGender(gender);

        // 更改性别
        ((CompilePresenter) mPresenter).saveUserDetail(this,
                                    3,
                                    userInfo != null ? userInfo.getHeadimg() : null,
                                    userInfo != null ? userInfo.getNick() : null,
                                    userInfo != null ? userInfo.getGender() : null,
                                    userInfo != null ? userInfo.getBirthday() : null,
                                    userInfo != null ? userInfo.getLocation() : null,
                                    userInfo != null ? userInfo.getHobby() : null);
    }

    /**
     * Parses hobby as a JSON list of strings and joins the entries with 、, and null or empty input
     * gives "". Example: ["music","sport"] gives "music、sport".
     */
    public final String joinHobbies(@Nullable String hobby)
    {
        String hobbies = "";
        if (!TextUtils.isEmpty(hobby))
        {
            List<String> hobbyList = GsonUtil.jsonToList(hobby, String.class);
            for (String hobby_text : hobbyList)
            {
                // A separator is added only once hobbies is non-empty, so the first entry has
                // none.
                if (TextUtils.isEmpty(hobbies))
                    hobbies += hobby_text;
                else
                    hobbies += "、" + hobby_text;
            }
        }

        return hobbies;
    }

    /**
     * location is the JSON of MeInfo.Location, as written by onAddressSelected. The output is
     * province, city and district separated by spaces.
     */
    public final String formatArea(@Nullable String location)
    {
        String area = "";
        // Null or empty location gives an empty string.
        if (!TextUtils.isEmpty(location))
        {
            MeInfo.Location addr = GsonUtil.GsonToBean(location, MeInfo.Location.class);

            // Example: a Location with province A, city B and district C gives "A B C".
            area = addr.getProvince() + " " + addr.getCity() + " " + addr.getDistrict();
        }

        return area;
    }

    /**
     * Reads the MeInfo.Birthday JSON written by onAddressChanged and joins year, month and day
     * with spaces; null or empty gives "". Example: year 1990, month 5, day 3 gives "1990 5 3".
     */
    public final String formatBirthday(@Nullable String birthday)
    {
        String birthday_str = "";
        if (!TextUtils.isEmpty(birthday))
        {
            MeInfo.Birthday birthday_data = GsonUtil.GsonToBean(birthday, MeInfo.Birthday.class);
            birthday_str = birthday_data.getYear() + " " + birthday_data.getMonth() + " " + birthday_data.getDay();
        }

        return birthday_str;
    }

    /**
     * Fills every row from the given record and keeps it as userInfo for the edit handlers. A null
     * record changes nothing.
     */
    @Override
    public void showUserInfo(@Nullable MeInfo userInfo)
    {
        if(userInfo==null)
            return;

        this.userInfo = userInfo;
        ImageLoadKt.loadLogo((ImageView) findCachedViewById(R.id.compile_head), userInfo.getHeadimg());

        ((TextView) findCachedViewById(R.id.compile_nick_text)).setText(userInfo.getNick());
        ((TextView) findCachedViewById(R.id.compile_age_text)).setText(formatBirthday(userInfo.getBirthday()));
        ((TextView) findCachedViewById(R.id.compile_area_text)).setText(formatArea(userInfo.getLocation()));

        ((TextView) findCachedViewById(R.id.compile_interest_text)).setText(joinHobbies(userInfo.getHobby()));

        // clear is true, so showing the loaded gender does not trigger a save.
        setGender(userInfo.getGender(), true);
    }

    // 更新后刷新页面
    public final void refreshAfterUpdate(int key)
    {
        switch (key)
        {
            // No redraw here: the head view already shows the picked file, loaded in
            // onActivityResult or loadPickedImage.
            case 1:
                {
                    EventMassage.sendEvent(new EventBusEvent<>(16));
                    if (photoDialog != null)
                        DialogExtKt.dismissDialog(photoDialog);
                    break;
                }
            case 2:
                {
                    ((TextView) findCachedViewById(R.id.compile_nick_text)).setText(userInfo != null ? userInfo.getNick() : null);
                    EventMassage.sendEvent(new EventBusEvent<>(16));
                    if (nickDialog != null)
                        DialogExtKt.dismissDialog(nickDialog);
                    break;
                }
            case 4:
                {
                    ((TextView) findCachedViewById(R.id.compile_age_text)).setText(formatBirthday(userInfo != null ? userInfo.getBirthday() : null));
                    break;
                }
            case 5:
                {
                    ((TextView) findCachedViewById(R.id.compile_area_text)).setText(formatArea(userInfo != null ? userInfo.getLocation() : null));
                    break;
                }
            case 6:
                {
                    ((TextView) findCachedViewById(R.id.compile_interest_text)).setText(joinHobbies(userInfo != null ? userInfo.getHobby() : null));
                    if (interestDialog != null)
                        DialogExtKt.dismissDialog(interestDialog);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void showError(@NonNull String errMsg)
    {
        ToastUtil.showShort(this, errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only while a photo dialog exists, since its request codes and camera
        // path identify them.
        if (this.photoDialog == null) return;

        // This branch does not check resultCode; loadPickedImage returns when data is null.
        if (this.photoDialog != null && requestCode == this.photoDialog.getAlbumRequestCode())
        {
            // 相册选择结果
            DialogExtKt.dismissDialog(this.photoDialog);
            loadPickedImage(data);
            LogUtil.i("相册图片地址：" + this.imagePath);
        }
        else if (this.photoDialog != null && requestCode == this.photoDialog.getCameraRequestCode())
        {
            // 拍照结果
            this.imagePath = this.photoDialog != null ? new File(this.photoDialog.getPhotoDir(), this.photoDialog.getPhotoName()).getPath() : null;
            // The camera writes to photoDir/photoName, so the path comes from the dialog rather
            // than from data. Upload and preview run only on RESULT_OK with a non-empty path.
            // Example: photoDir /x and photoName y.jpg give /x/y.jpg.
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(this.imagePath))
            {
                ((CompilePresenter) mPresenter).uploadPhotos(this);
                ImageLoadKt.loadLogo((ImageView) findCachedViewById(R.id.compile_head), this.imagePath);
            }

            // The dialog closes whether or not a photo was taken.
            if (this.photoDialog != null)
                DialogExtKt.dismissDialog(this.photoDialog);
        }
    }

    /**
     * Turns the album result into a file path, then starts the same upload and preview as the
     * camera branch. Null data does nothing.
     */
    private final void loadPickedImage(Intent data)
    {
        if (data == null) return;

        // photoDialog is non-null when called from onActivityResult, which returns early
        // otherwise, so the throw is not reached from there.
        Boolean use_document_api = this.photoDialog != null ? this.photoDialog.isKitKatOrAbove() : null;
        if (use_document_api == null)
            Intrinsics.throwNpe();

        // When isKitKatOrAbove is true the URI goes through ImageSaver.getRealPath; otherwise the
        // MediaStore DATA column of the returned URI is queried.
        if (use_document_api)
        {
            // 将 Uri 转为文件路径
            this.imagePath = ImageSaver.getRealPath(this.getApplicationContext(), data.getData());
        }
        else
        {
            String[] proj = new String[]{Media.DATA};
            Cursor cursor = this.managedQuery(data.getData(), proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException if DATA is absent; the path is
            // read from the first row.
            int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
            cursor.moveToFirst();
            this.imagePath = cursor.getString(column_index);
        }

        // An empty path skips both upload and preview.
        if (!TextUtils.isEmpty(this.imagePath))
        {
            ((CompilePresenter) mPresenter).uploadPhotos(this);
            ImageLoadKt.loadLogo((ImageView) findCachedViewById(R.id.compile_head), this.imagePath);
        }

        LogUtil.d("开始选择图片2：" + this.imagePath);
    }

    // 缓存已查找过的控件
    public View findCachedViewById(int id)
    {
        // The map is created on first use. A null lookup is stored, but it reads back as a miss,
        // so later calls retry findViewById.
        if (viewCache == null)
            viewCache = new HashMap<>();
        View view = viewCache.get(id);
        if (view == null)
        {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getlayoutXml()
    {
        return R.layout.activity_compile;
    }
}
