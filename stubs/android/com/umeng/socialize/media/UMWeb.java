// Stand-in for the UMeng share SDK (not served): a web page to share (link, title, description, thumbnail).
// Nothing is shared anywhere; only the title and description, which callers set as properties, are kept.
package com.umeng.socialize.media;

public class UMWeb {

    private String title;
    private String description;

    public UMWeb(String url) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }
}
