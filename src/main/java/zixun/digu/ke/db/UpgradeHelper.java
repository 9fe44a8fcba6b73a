/*
 * Runs on every schema version change and migrates only the users table through MigrationHelper,
 * keeping its matching columns; every other table is dropped and recreated without its rows.
 */
package zixun.digu.ke.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quadario.common.utils.LogUtil;

import org.greenrobot.greendao.database.Database;

import zixun.digu.ke.db.gen.DaoMaster;
import zixun.digu.ke.db.gen.UsersEntityDao;

/**
 * 数据库升级时迁移用户表数据
 */
public class UpgradeHelper extends DaoMaster.DevOpenHelper {
    /**
     * Passes the factory through unchanged; DbHolder passes null.
     */
    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtil.d("数据库更新" + oldVersion + " to " + newVersion);
        MigrationHelper.getInstance().migrate(db, UsersEntityDao.class);
    }
}
