/*
 * Immutable value for one share option. Its fields are set once in the constructor and only read
 * after that.
 */
package zixun.digu.ke.wieght.popup;

/**
 * One entry of the share sheet: its label, its icon drawable and the share type it reports.
 */
public final class ShareItem {
    private final String name;
    private final int icon;
    private final int type;

    public ShareItem(String name, int icon, int type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}
