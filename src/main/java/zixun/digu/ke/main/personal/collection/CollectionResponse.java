/*
 * Holds one page of collected items read from a reply: a list whose entries each keep only the
 * collected item's JSON string.
 */
package zixun.digu.ke.main.personal.collection;

import java.io.Serializable;
import java.util.List;

/**
 * A page of collections (getCollectionBD); ja is null when absent from the JSON.
 */
public class CollectionResponse implements Serializable {
    /**
     * No empty list is assigned by default, so callers must check getJa for null before iterating.
     */
    private List<CollectionItem> ja;

    public List<CollectionItem> getJa() {
        return ja;
    }

    /**
     * One collected article or video: in content, the item's JSON as it was collected.
     */
    public static class CollectionItem implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
