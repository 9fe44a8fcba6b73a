/*
 * Holds a parsed channel reply: the user's own channel list and a recommended list.
 * HomeModel.parseChannels reads both lists, renumbers them and stores each one locally.
 */
package zixun.digu.ke.main.home;

import java.io.Serializable;
import java.util.List;

import zixun.digu.ke.ad2.CategoryEntity;

public class ChannelResponse implements Serializable {

    /**
     * 频道
     */
    private List<CategoryEntity> mychannel;
    /**
     * 推荐频道
     */
    private List<CategoryEntity> rmchannel;


    public List<CategoryEntity> getMychannel() {
        return mychannel;
    }

    public void setMychannel(List<CategoryEntity> mychannel) {
        this.mychannel = mychannel;
    }

    public List<CategoryEntity> getRmchannel() {
        return rmchannel;
    }

    public void setRmchannel(List<CategoryEntity> rmchannel) {
        this.rmchannel = rmchannel;
    }
}
