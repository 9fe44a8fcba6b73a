/*
 * Mutable category record keyed by pcid through BaseEntity, carrying the same fields as
 * CategoryBrief plus a long sortId; the two classes share no type, so converting between them
 * means copying field by field.
 */
package zixun.digu.ke.ad2;

import com.google.gson.annotations.Expose;
import com.quadario.common.entity.BaseEntity;

public class CategoryEntity implements BaseEntity<Long> {
    private long pcid;
    private String channel;
    private String cateName;
    private String shortName;
    private String remark;
    @Expose
    private boolean isSelect;
    /**
     * Under a Gson instance built with excludeFieldsWithoutExposeAnnotation, isSelect and sortId
     * are the only fields serialized or parsed, and pcid and the name fields are skipped.
     */
    @Expose
    private long sortId;

    /**
     * No argument is checked, so null strings are stored as given.
     */
    public CategoryEntity(long pcid, String channel, String cateName, String shortName,
            String remark, boolean isSelect, long sortId) {
        this.pcid = pcid;
        this.channel = channel;
        this.cateName = cateName;
        this.shortName = shortName;
        this.remark = remark;
        this.isSelect = isSelect;
        this.sortId = sortId;
    }

    public CategoryEntity() {
    }

    @Override
    public Long key() {
        return pcid;
    }

    public long getPcid() {
        return this.pcid;
    }

    public void setPcid(long pcid) {
        this.pcid = pcid;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCateName() {
        return this.cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public long getSortId() {
        return this.sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

}
