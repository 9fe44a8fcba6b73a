/*
 * Gives UsersEntity rows the generic BaseDao operations over the generated UsersEntityDao, adding
 * no queries of its own.
 */
package zixun.digu.ke.db.repo;

import zixun.digu.ke.db.BaseDao;
import zixun.digu.ke.db.UsersEntity;
import zixun.digu.ke.db.gen.UsersEntityDao;

/**
 * The users kept on the device.
 */
public class EntityRepo extends BaseDao<UsersEntity, Long> {

    public EntityRepo(UsersEntityDao dao) {
        super(dao);
    }
}
