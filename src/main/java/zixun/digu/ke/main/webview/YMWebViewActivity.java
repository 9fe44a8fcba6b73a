/*
 * Bare activity: onCreate only calls the superclass and sets no layout or content.
 */
package zixun.digu.ke.main.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public final class YMWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
