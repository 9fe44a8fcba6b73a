/*
 * Mutable category record that exposes its pcid as the BaseEntity key; every other field is a
 * plain bean property with no checks, so any value, including null, is stored as given.
 */
package zixun.digu.ke.ad2;

import com.google.gson.annotations.Expose;
import com.quadario.common.entity.BaseEntity;

public class CategoryBrief implements BaseEntity<Long> {
    private long pcid;
    private String channel;
    private String cateName;
    private String shortName;
    private String remark;
    @Expose
    private boolean isSelect;

    public CategoryBrief(long pcid, String channel, String cateName, String shortName, String remark, boolean isSelect) {
        this.pcid = pcid;
        this.channel = channel;
        this.cateName = cateName;
        this.shortName = shortName;
        this.remark = remark;
        this.isSelect = isSelect;
    }

    public CategoryBrief() {
    }

    @Override
    public Long key() {
        return pcid;
    }

    public long getPcid() {
        return pcid;
    }

    public void setPcid(long pcid) {
        this.pcid = pcid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getRemark() {
        return remark;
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




}
