/*
 * Reads and writes CategoryEntity rows through the generated ChannelEntityDao handed to BaseDao.
 * Queries filter on the IsSelect column and sort by SortId.
 */
package zixun.digu.ke.db.repo;

import java.util.List;

import zixun.digu.ke.ad2.CategoryEntity;
import zixun.digu.ke.db.BaseDao;
import zixun.digu.ke.db.gen.ChannelEntityDao;

/**
 * The news channels kept on the device: the user's chosen ones (selected, in sortId order) and the
 * recommended others.
 */
public class ChannelRepo extends BaseDao<CategoryEntity, Long> {

    public ChannelRepo(ChannelEntityDao dao) {
        super(dao);
    }

    /**
     * @param isSelect true: the chosen channels; false: the recommended ones
     */
    public List<CategoryEntity> getChannels(boolean isSelect) {
        // The flag is matched exactly, so each call returns one of two disjoint groups, lowest
        // SortId first.
        return queryBuilder()
                .where(ChannelEntityDao.Properties.IsSelect.eq(isSelect))
                .orderAsc(ChannelEntityDao.Properties.SortId)
                .list();
    }

    public void saveChannels(List<CategoryEntity> channels) {
        insertAll(channels);
    }
}
