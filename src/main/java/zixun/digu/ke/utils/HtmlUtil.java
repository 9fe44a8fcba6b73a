/*
 * Both methods run one precompiled pattern and replace every match with nothing; null input gives
 * an empty string.
 */
package zixun.digu.ke.utils;

import java.util.regex.Pattern;

/**
 * Removes markup from article html.
 */
public final class HtmlUtil {

    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    /**
     * Matches a tag named exactly a, optionally followed by whitespace and attributes, so tags
     * such as abbr or area are left in place; case does not matter.
     */
    private static final Pattern ANCHOR_TAG = Pattern.compile("</?a(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    private HtmlUtil() {
    }

    /**
     * The text of the html without any tag.
     */
    public static String removeTags(String html) {
        if (html == null) return "";
        return TAG.matcher(html).replaceAll("");
    }

    /**
     * The html with its links turned into plain text: the &lt;a&gt; and &lt;/a&gt; tags go, the
     * text between them stays.
     */
    public static String removeAnchorTags(String html) {
        if (html == null) return "";
        return ANCHOR_TAG.matcher(html).replaceAll("");
    }
}
