/*
 * Dialog that shows a title and a text with an OK button that dismisses it; showInfo is the entry
 * point and opens the dialog only when there is text to show.
 */
package zixun.digu.ke.main.personal.vip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.DialogExtKt;

public final class VipInfoDialog extends AppCompatDialog {

  public VipInfoDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_user_vip_info);

    // Colour 0 is fully transparent, so only the layout's own background shows.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));

    ((TextView) findViewById(R.id.dialog_vip_affirm)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogExtKt.dismissDialog(VipInfoDialog.this);
      }
    });
  }

  public final void showInfo(String title, String info, int gravity) {
    if(TextUtils.isEmpty(info)) {
      return;
    }

    // show() must come first: it runs onCreate on the first call, and before that the content view
    // is not set and the lookups below find nothing.
    super.show();

    ((TextView) findViewById(R.id.dialog_vip_title)).setText(title);
    ((TextView) findViewById(R.id.dialog_vip_content)).setText(info);

    // 0 left-aligns the text, 1 centres it, and any other value keeps the layout's gravity.
    switch (gravity) {
      case 0:
        ((TextView) findViewById(R.id.dialog_vip_content)).setGravity(Gravity.LEFT);
        break;
      case 1:
        ((TextView) findViewById(R.id.dialog_vip_content)).setGravity(Gravity.CENTER);
        break;
      default:
        break;
    }
  }
}
