/*
 * Lazily built singleton that owns an UpgradeHelper for the "topNew" database and opens it
 * encrypted on each request; getDaoSession wraps that database in a new DaoMaster and a new
 * session on every call.
 */
package zixun.digu.ke.db;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.greenrobot.greendao.database.Database;

import zixun.digu.ke.db.gen.DaoMaster;
import zixun.digu.ke.db.gen.DaoSession;

class DbHolder {
    private static DbHolder instance;
    private WeakReference<Context> contextRef;
    private UpgradeHelper helper;

    public DbHolder(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.helper = new UpgradeHelper(context, "topNew", null);
    }

    /**
     * The first caller's context wins; later contexts are ignored until close2 clears the
     * instance.
     */
    public static DbHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHolder.class) {
                if (instance == null) {
                    instance = new DbHolder(context);
                }
            }
        }
        return instance;
    }

    private Database getDatabase() {
        if (helper == null) {
            // Only reached when helper is null; the context comes from the weak reference.
            helper = new UpgradeHelper(contextRef.get(), "topNew", null);
        }
// 已加密
        Database db = helper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
        return db;
    }

    public DaoSession getDaoSession() {
        return new DaoMaster(getDatabase()).newSession();
    }

    public void close2() {
        getDatabase().close();
        // Clearing the instance makes the next getInstance build a fresh holder and helper.
        instance = null;
    }
}
