/*
 * Thin wrapper around a greenDAO AbstractDao; insertAll uses insertOrReplaceInTx, so all rows go
 * in one transaction and rows with existing keys are overwritten.
 */
package zixun.digu.ke.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseDao<T, K> {
    protected AbstractDao<T, K> dao;

    public BaseDao(AbstractDao dao) {
        this.dao = dao;
    }

    public void insertAll(List<T> datas) {
        dao.insertOrReplaceInTx(datas);
    }

    public List<T> loadAll() {
        return dao.loadAll();
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }
}
