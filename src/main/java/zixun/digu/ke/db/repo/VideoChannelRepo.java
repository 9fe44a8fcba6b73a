/*
 * Gives CategoryBrief rows the generic BaseDao operations over the generated
 * VideoChannelEntityDao, adding no queries of its own.
 */
package zixun.digu.ke.db.repo;

import zixun.digu.ke.ad2.CategoryBrief;
import zixun.digu.ke.db.BaseDao;
import zixun.digu.ke.db.gen.VideoChannelEntityDao;

/**
 * The video channels kept on the device.
 */
public class VideoChannelRepo extends BaseDao<CategoryBrief, Long> {

    public VideoChannelRepo(VideoChannelEntityDao dao) {
        super(dao);
    }
}
