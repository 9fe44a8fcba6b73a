// Stand-in for the Baidu native ad SDK (com.baidu.a.a, not served): e, one native ad's material.
// The stand-in's ads are plain placeholders: a title and description, no images, no landing page.
package com.baidu.a.a;

import android.content.Context;
import android.view.View;

public class e {

    private final String title;
    private final String description;

    e(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /** Whether the ad can still be shown. */
    public boolean a(Context context) {
        // Always true here; an ad from the SDK stops being available once it has expired.
        return true;
    }

    /** The title. */
    public String a() {
        return title;
    }

    /** The description. */
    public String b() {
        return description;
    }

    /** The icon image URL; a placeholder has none. */
    public String c() {
        return null;
    }

    /** The main image URL; a placeholder has none. */
    public String d() {
        return null;
    }

    /** The ad logo URL; a placeholder has none. */
    public String e() {
        return null;
    }

    /** Records that the view showing this ad was shown; there is no ad service to tell. */
    public void a(View view) {
    }

    /** Handles a click on the view showing this ad; a placeholder has no landing page to open. */
    public void b(View view) {
    }
}
