/*
 * Hands out one cached repository per channel table, each built on first request over a DAO from a
 * fresh DaoSession; release closes the database and clears the caches, so the next getter rebuilds
 * them against a new DbHolder.
 */
package zixun.digu.ke.db;

import android.content.Context;

import zixun.digu.ke.db.repo.ChannelRepo;
import zixun.digu.ke.db.repo.EntityRepo;
import zixun.digu.ke.db.repo.VideoChannelRepo;
import zixun.digu.ke.db.gen.ChannelEntityDao;
import zixun.digu.ke.db.gen.VideoChannelEntityDao;

public class DbRepos {
    private static EntityRepo entityRepoCache;
    private static ChannelRepo channelRepoCache;
    private static VideoChannelRepo videoChannelRepoCache;

    /**
     * The context is used only on the first call; after that the cached repo is returned whatever
     * context is passed.
     */
    public static ChannelRepo getChannelRepo(Context context) {
        if (channelRepoCache == null) {
            ChannelEntityDao dao = DbHolder.getInstance(context).getDaoSession().getChannelEntityDao();
            channelRepoCache = new ChannelRepo(dao);
        }
        return channelRepoCache;
    }

    public static VideoChannelRepo getVideoChannelRepo(Context context) {
        if (videoChannelRepoCache == null) {
            VideoChannelEntityDao dao = DbHolder.getInstance(context).getDaoSession().getVideoChannelEntityDao();
            videoChannelRepoCache = new VideoChannelRepo(dao);
        }
        return videoChannelRepoCache;
    }

    /**
     * Any repo obtained before this call still holds its old DAO.
     */
    public static void release(Context context) {
        DbHolder.getInstance(context).close2();
        entityRepoCache = null;
        channelRepoCache = null;
        videoChannelRepoCache = null;
    }
}
