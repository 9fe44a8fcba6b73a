/*
 * Lets the user pick screenshots into a row of up to three slots, then uploads them and publishes
 * a post made of the text field and the uploaded image URLs. The publish button shows a loading
 * dialog and asks the presenter for upload tokens. onUpTokens pairs token i with image i and
 * uploads them all through QiniuUploader on one background thread. onSuccess and onFailure share
 * uploadedCount, selectedImages and uploadedUrls, and call publish once every image has answered
 * and at least one URL came back. initView registers this activity as the uploader listener before
 * any upload, and onDestroy releases the uploader.
 */
package zixun.digu.ke.main.personal.withBask.baskIssue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.personal.withBask.ImageDialog;
import zixun.digu.ke.utils.DensityUtil;
import zixun.digu.ke.utils.ImageSaver;
import zixun.digu.ke.utils.upload.QiniuUploader;
import zixun.digu.ke.wieght.dialog.LoadingDialog;

public final class BaskIssueActivity extends TopNewActivity implements BaskIssueView,QiniuUploader.UploadListener {
    private final int maxImageCount = 11;

    private final int minSdkVersion = 16;

    private final int maxTextLength = 256;

    private int uploadedCount;

    private int selectedIndex;

    private int requestCode;

    private int nextIndex;

    private String imagePath;

    private final ArrayList<String> selectedImages = new ArrayList<>();

    private final ArrayList<String> uploadedUrls = new ArrayList<>();

    private LoadingDialog loadingDialog;

    private final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;

    /**
     * AndPermission shows this before the storage request. The positive button continues the
     * request through the executor and the negative button cancels it; both close the dialog
     * first.
     */
    private final Rationale permissionCallback = (new Rationale() {
            @Override
            public final void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                (new AlertDialog.Builder(BaskIssueActivity.this)).setTitle("授权提醒").setMessage("请我们读取相册权限,获取更好的体验")
                        .setPositiveButton("好，给你", (new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (executor != null) {
                                    executor.execute();
                                }
                            }
                        })).setNegativeButton("我拒绝", (new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (executor != null) {
                                    executor.cancel();
                                }
                            }
                        })).show();
            }
    });

    /**
     * Created lazily by findCachedView, and maps a view id to the view found for it.
     */
    private HashMap viewCache;

    @Override
    public void loadDataSuccess(@NotNull Object jsonObject) {

    }

    @Override
    @Nullable
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    /**
     * Presenter callbacks check this and skip updating the screen when it returns false.
     */
    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    public final void setLoadingDialog(@Nullable LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_bask_issue;
    }

    @Nullable
    protected BaskIssuePresenter newPresenter() {
        return new BaskIssuePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Hides the default title and back arrow, and reuses the left and right title slots as the
        // cancel and publish buttons.
        TextView textView = (TextView) this.getWindow().getDecorView().findViewById(R.id.title);
        textView.setVisibility(View.GONE);
        ImageView back_fan = (ImageView) this.findCachedView(R.id.back_fan);
        back_fan.setVisibility(View.GONE);
        textView = (TextView) this.findCachedView(R.id.titleorimge_left);
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) this.findCachedView(R.id.titleorimge_left);
        textView.setText("取消");
        ((TextView) this.findCachedView(R.id.titleorimge_left)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                BaskIssueActivity.this.onBackPressed();
            }
        }));
        textView = (TextView) this.findCachedView(R.id.titleorimge_right);
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) this.findCachedView(R.id.titleorimge_right);
        textView.setText("发布");
        ((TextView) this.findCachedView(R.id.titleorimge_right)).setTextColor(this.getResources().getColor(R.color.color_FF9933_50));
        ((TextView) this.findCachedView(R.id.titleorimge_right)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                // Publishing needs at least one selected image. The dialog shown here is dismissed
                // by showError, showPublishError, onPublishSuccess, or when every upload in a
                // round fails.
                if (BaskIssueActivity.this.selectedImages.size() > 0) {
                    BaskIssueActivity.this.setLoadingDialog(LoadingDialog.show(BaskIssueActivity.this));
                    ((BaskIssuePresenter) BaskIssueActivity.this.mPresenter).getUploadToken(BaskIssueActivity.this);
                } else {
                    ToastUtil.showShort(BaskIssueActivity.this, "请先上传截图！");
                }

            }
        }));
        // A non-empty title extra becomes the text field hint. getIssueContent falls back to the
        // hint when the field is left empty, so the hint also serves as the default post text.
        CharSequence title = this.getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            EditText issueText = (EditText) this.findCachedView(R.id.issue_text);
            issueText.setHint(title);
        }

        // The listener must be registered before any upload starts so that onSuccess and onFailure
        // reach this activity.
        QiniuUploader.getInstance().setListener(this);
        // nextIndex starts at 0, so the first slot gets index 0 and createImageItem advances
        // nextIndex to 1.
        int index = this.nextIndex;
        ((LinearLayout) this.findCachedView(R.id.issue_image)).addView(this.createImageItem(index));
        this.requestStoragePermission();
    }

    @NotNull
    public final View createImageItem(final int index) {
        // Builds one 80dp square picker slot with a 10dp right margin. Its visible text is the tap
        // target that opens the gallery for this slot.
        final View view = LayoutInflater.from(this).inflate(R.layout.sub_issue_item, (ViewGroup) null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(BaskIssueActivity.this, 80.0F)
                , DensityUtil.dpToPx(BaskIssueActivity.this, 80.0F));
        TextView subText = (TextView) view.findViewById(R.id.issue_sub_text);
        subText.setVisibility(View.VISIBLE);
        params.rightMargin = DensityUtil.dpToPx(BaskIssueActivity.this, 10.0F);
        view.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.issue_sub_text)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                // The slot index is stored because the gallery result arrives later, and
                // handleImageResult reads selectedIndex to know which slot to fill.
                BaskIssueActivity.this.selectedIndex = index;
                BaskIssueActivity.this.openGallery();
            }
        }));
        // Slots are created in order, since handleImageResult passes nextIndex as the index of the
        // next slot it adds.
        this.nextIndex = index + 1;

        return view;
    }

    private final void requestStoragePermission() {
        AndPermission.with((Context) this).permission("android.permission.WRITE_EXTERNAL_STORAGE").rationale(this.permissionCallback).start();
    }

    private final void openGallery() {
        // On API 19 and later, with the activity active, picking is left to ImageSaver; otherwise
        // a GET_CONTENT intent for external images is started. Both use requestCode, which
        // onActivityResult matches against.
        if (this.isKitKatOrLater && this.isActive()) {
            ImageSaver.pickImage(this, this.requestCode);
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            this.startActivityForResult(intent, this.requestCode);
        }

    }

    private final void handleImageResult(Intent data) {
        if (data == null) {
            return;
        }

        String path;
        Cursor cursor;
        // The returned Uri must be turned into a file path. API 19 and later delegate to
        // ImageSaver.getRealPath, while older versions read the _data column of the first row of
        // the Uri's query.
        if (this.isKitKatOrLater) {
            path = ImageSaver.getRealPath(this.getApplicationContext(), data.getData());
        } else {
            cursor = this.managedQuery(data.getData(), new String[]{"_data"}, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        }
        imagePath = path;
        LogUtil.d("开始选择图片2：" + imagePath);

        // An empty path, such as from a Uri that cannot be resolved, leaves the slots and the
        // selected list unchanged.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final int index = this.selectedIndex;
        // Paths are appended in pick order, and the upload callbacks report positions in this
        // list.
        this.selectedImages.add(this.imagePath);
        LinearLayout imageLayout = (LinearLayout) this.findCachedView(R.id.issue_image);
        int childCount = imageLayout.getChildCount();
        // index refers to an existing slot, since only a slot's own click sets selectedIndex. For
        // the slot limit below: after slot 0 is filled, nextIndex is 1 and 1+1 ≤ 3 adds slot 1;
        // slot 2 follows the same way; after slot 2, nextIndex 3 gives 4 > 3, so no slot is added.
        if (index < childCount) {
            View view = ((LinearLayout) this.findCachedView(R.id.issue_image)).getChildAt(index);
            // The image stores its position in selectedImages under item_tag, so a later tap can
            // open ImageDialog with that path. The prompt text is hidden, so this slot can't be
            // picked again.
            ImageView subImage = (ImageView) view.findViewById(R.id.issue_sub_image);
            subImage.setVisibility(View.VISIBLE);
            subImage = (ImageView) view.findViewById(R.id.issue_sub_image);
            Uri uri = Uri.fromFile(new File(this.imagePath));
            subImage.setImageURI(uri);
            TextView subText = (TextView) view.findViewById(R.id.issue_sub_text);
            subText.setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.issue_sub_image)).setTag(R.id.item_tag, this.selectedImages.size() - 1);
            ((ImageView) view.findViewById(R.id.issue_sub_image))
                    .setOnClickListener((new View.OnClickListener() {
                        public final void onClick(View it) {
                            // A missing or out-of-range tag is ignored instead of opening a
                            // dialog.
                            if (it.getTag(R.id.item_tag) == null) {
                                return;
                            }

                            final int imageIndex = Integer.parseInt(it.getTag(R.id.item_tag).toString());
                            if (imageIndex >= BaskIssueActivity.this.selectedImages.size()) {
                                return;
                            }

                            Context context = BaskIssueActivity.this;
                            Object selectedPath = BaskIssueActivity.this.selectedImages.get(imageIndex);
                            ImageDialog dialog = new ImageDialog(context, (String) selectedPath);
                            dialog.show();
                        }
                    }));
            // At most three image slots are shown
            if (this.nextIndex + 1 <= 3) {
                ((LinearLayout) this.findCachedView(R.id.issue_image)).addView(this.createImageItem(this.nextIndex));
            }
        }

    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Results with another request code are ignored. A cancelled pick gives null data, which
        // handleImageResult drops.
        if (reqCode == this.requestCode) {
            this.handleImageResult(data);
            LogUtil.i("相册图片地址：" + this.imagePath);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the uploader singleton that initView pointed at this activity.
        QiniuUploader.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onSuccess(@NotNull String response, final int index) {
        // Every callback counts toward uploadedCount, with or without a url, so a round can end
        // even when some images fail. The toast numbers images from 1, so index 0 is reported as
        // the first image.
        Map maps = GsonUtil.GsonToMaps(response, BaskIssueImgBean.class);
        this.uploadedCount++;
        final int curCount = this.uploadedCount;

        if (TextUtils.isEmpty(response) || TextUtils.isEmpty((CharSequence) maps.get("url"))) {
            ToastUtil.showShort(BaskIssueActivity.this,
                    ("第" + (index + 1) + "张上传失败！请重新上传"));
        } else {
            String loadUrl = "file://" + this.imagePath;
            uploadedUrls.add(String.valueOf(maps.get("url")));
        }

        // Publish once every selected image has reported back
        if (this.uploadedCount == this.selectedImages.size() && this.uploadedUrls.size() > 0) {
            // Example: with three images, two returning a url and one not, the third callback
            // makes uploadedCount 3 and publishes the two URLs as a JSON array string.
            BaskIssuePresenter mPresenter = (BaskIssuePresenter) this.mPresenter;

            Activity activity = this;
            EditText issueText = (EditText) this.findCachedView(R.id.issue_text);
            mPresenter.publish(activity, this.getIssueContent(issueText), GsonUtil.GsonString(this.uploadedUrls));
        } else if (this.uploadedCount == this.selectedImages.size() && this.uploadedUrls.size() == 0) {

            // No image produced a url, so the round ends here without publishing.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.showShort(BaskIssueActivity.this,
                    "图像上传失败！请重新发布");
        }

    }

    @Override
    public void onFailure(@Nullable String errMsg, final int index) {
        // Failures count toward the same total as successes, so a round with both still reaches
        // the publish check. The failure toast is shown in every case.
        this.uploadedCount++;
        LoadingDialog loadingDialog = this.loadingDialog;
        if (this.uploadedCount == this.selectedImages.size() && this.uploadedUrls.size() > 0) {
            EditText issueText = (EditText) this.findCachedView(R.id.issue_text);
            ((BaskIssuePresenter) this.mPresenter).publish(this, this.getIssueContent(issueText), GsonUtil.GsonString(this.uploadedUrls));
        } else if (loadingDialog != null && this.uploadedCount == this.selectedImages.size()) {
            DialogExtKt.dismissDialog(loadingDialog);
        }

        ToastUtil.showShort(BaskIssueActivity.this,
                ("第" + (index + 1) + "张，图像设置失败"));
    }

    @Override
    public void onUpTokens(@Nullable final List<UpTokenBean> tokens) {
        // Nothing uploaded yet: upload every selected image with its own token, otherwise publish right away
        if (BaskIssueActivity.this.selectedImages.size() > 0 && BaskIssueActivity.this.uploadedUrls.size() == 0) {
            // Each image needs its own token. For example, with three images and two tokens
            // nothing is uploaded and only a toast appears.
            if (BaskIssueActivity.this.selectedImages.size() > (tokens != null ? tokens.size() : 0)) {
                ToastUtil.showShort(this, "上传失败！请重试");
            } else {
                // The counter is reset before the thread starts, so this round's callbacks are
                // counted up from zero toward selectedImages.size().
                this.uploadedCount = 0;
                (new Thread((new Runnable() {
                    public final void run() {
                        int size = selectedImages.size();

                        for (int i = 0; i < size; ++i) {
                            // The loop index is passed as the upload index and comes back in
                            // onSuccess and onFailure for counting and messages.
                            QiniuUploader.getInstance().upload(BaskIssueActivity.this.selectedImages.get(i), tokens.get(i), BaskIssueActivity.this, i);
                        }

                    }
                }))).start();
            }
        } else {
            // Reached when uploadedUrls already holds URLs from an earlier round, so the post is
            // published with them without uploading again.
            BaskIssuePresenter presenter = (BaskIssuePresenter) this.mPresenter;
            Activity activity = this;
            EditText issueText = (EditText) this.findCachedView(R.id.issue_text);
            presenter.publish(activity, this.getIssueContent(issueText), GsonUtil.GsonString(this.uploadedUrls));
        }

    }

    @NotNull
    public final String getIssueContent(@NotNull EditText editText) {
        // Empty text falls back to the hint, which is either the title extra or the layout's own
        // hint.
        return TextUtils.isEmpty(editText.getText()) ? editText.getHint().toString() : editText.getText().toString();
    }

    @Override
    public void showError(@Nullable String errorRes) {
        if (this.loadingDialog != null) {
            DialogExtKt.dismissDialog(this.loadingDialog);
        }

        ToastUtil.showShort(this, errorRes);
    }

    @Override
    public void onPublishSuccess() {
        if (this.loadingDialog != null) {
            DialogExtKt.dismissDialog(this.loadingDialog);
        }

        ToastUtil.showShort(this, "晒单已发布，等待审核");
        // The result code is set before onBackPressed finishes the activity, so the calling screen
        // receives 20.
        this.setResult(20);
        this.onBackPressed();
    }

    @Override
    public void showPublishError(@Nullable String errorRes) {
        if (this.loadingDialog != null) {
            DialogExtKt.dismissDialog(this.loadingDialog);
        }

        ToastUtil.showShort(this, errorRes);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup is not stored, so it is retried on the next call; views that are found are
        // reused for the rest of the activity's life.
        Object view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return (View) view;
    }
}
