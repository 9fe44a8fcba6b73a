/*
 * Preserves table rows across a schema upgrade for the DAO classes passed to migrate. Each table
 * is copied into a NAME_TEMP table, every table is dropped and recreated from the current schema,
 * and the saved columns are copied back before the temp table is dropped. Only columns present in
 * both the old table and the current entity survive; new columns are not filled by the copy, and
 * removed ones are lost. Tables not passed in are recreated empty.
 */
package zixun.digu.ke.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import zixun.digu.ke.db.gen.DaoMaster;

/**
 * 数据库升级时，通过临时表迁移表格数据
 */
public class MigrationHelper {

    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * Order matters: the temp copies must exist before dropAllTables, and restore needs the
     * recreated tables. Example: an old USERS(_id, NAME) and an entity with _id, NAME, AGE give
     * USERS_TEMP(_id, NAME), and the restore leaves AGE unfilled.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        //转移数据
        createTempTables(db, daoClasses);
        //删除表
        DaoMaster.dropAllTables(db, true);
        //重新创建表
        DaoMaster.createAllTables(db, false);
        //恢复数据
        restoreData(db, daoClasses);
    }

    /**
     * 通过反射类的方式创建临时表
     */
    private void createTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            // Rebuilt for each class; its properties describe the current entity, not the old
            // table.
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList<>();
            StringBuilder createTableStringBuilder = new StringBuilder();
            createTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");
            String divider = "";
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                //如果有新增列，取旧列
                if (getColumnNames(db, tableName).contains(columnName)) {
                    properties.add(columnName);
                    String type = null;
                    try {
                        type = getSqlType(daoConfig.properties[j].type);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    createTableStringBuilder.append(divider).append(columnName).append(" ").append(type);
                    // Primary key columns keep that constraint in the temp table.
                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }
                    //加逗号
                    divider = ",";
                }
            }
            db.execSQL(createTableStringBuilder.append(");").toString());
            //旧表中拷贝数据到新表中
            db.execSQL("INSERT INTO " + tempTableName + " (" + TextUtils.join(",", properties) + ") SELECT " + TextUtils.join(",", properties) + " FROM " + tableName + ";");
        }
    }

    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList<>();
            //只取临时表中存在的列
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                // Reading the temp table's columns means only what createTempTables saved is
                // copied back.
                if (getColumnNames(db, tempTableName).contains(columnName)) {
                    properties.add(columnName);
                }
            }
            String tableNameProps = TextUtils.join(",", properties);
            // Identical lists, so each value returns to the column of the same name.
            String tempTableNameProps = TextUtils.join(",", properties);
            StringBuilder insertTableStringBuilder = new StringBuilder();
            // The DROP statement runs only after the INSERT below, so the data is copied before
            // the temp table is removed.
            insertTableStringBuilder.append("DROP TABLE ").append(tempTableName);
            db.execSQL("INSERT INTO " + tableName + " (" + tableNameProps + ") SELECT " + tempTableNameProps + " FROM " + tempTableName + ";");
            db.execSQL(insertTableStringBuilder.toString());
        }
    }

    /**
     * 根据属性类型返回对应的 SQL 列类型
     */
    private String getSqlType(Class<?> type) throws Exception {
        // Maps String to TEXT, Long, Integer and long to INTEGER, and Boolean to BOOLEAN; any
        // other type throws after printing its stack trace.
        if (type.equals(String.class)) {
            return "TEXT";
        } else if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class)) {
            return "INTEGER";
        } else if (type.equals(Boolean.class)) {
            return "BOOLEAN";
        } else {
            Exception exception = new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS".concat(" - ").concat("Class: ").concat(type.toString()));
            exception.printStackTrace();
            throw exception;
        }
    }

    private List<String> getColumnNames(Database db, String tableName) {
        // LIMIT 1 keeps the read small; the cursor reports column names even when the table has no
        // rows.
        String sql = "SELECT * FROM " + tableName + " limit 1";
        ArrayList<String> columnNames = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // A failed query, such as one on a missing table, is logged and yields an empty list.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return columnNames;
    }
}
