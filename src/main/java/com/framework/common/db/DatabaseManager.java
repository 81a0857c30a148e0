/*
 * Wraps a private SQLiteOpenHelper so that a subclass only supplies a database name and a
 * table-creation step. readDatabase and writeDatabase open the file lazily through that helper,
 * which calls onCreateTables the first time the file is created.
 */
package com.framework.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 描述了对数据库进行管理的抽象类型。
 *
 */
public abstract class DatabaseManager {

    private Context context;

    private DbOpenHelper helper;

    /**
     * 创建数据库管理者，并初始化数据库
     *
     * @param context
     */
    public DatabaseManager(Context context) {
        super();
        this.context = context;
        // getDatabaseName is called here, before any subclass field initializer or constructor
        // body has run, so overrides must not depend on subclass state; the version is fixed at 1.
        this.helper = new DbOpenHelper(this, this.context, this.getDatabaseName(), 1);
    }

    /**
     * 获取一个用于读取数据的数据库对象。
     *
     * @return 用于读取数据的数据库对象。
     */
    public final SQLiteDatabase readDatabase() {
        return this.helper.getReadableDatabase();
    }

    /**
     * 在数据库初始化时被调用的方法，子类应该在此方法中创建表结构，并可选择性的初始化数据。
     *
     * @param db 一个读写权限的数据库对象。
     */
    protected abstract void onCreateTables(SQLiteDatabase db);

    /**
     * 获取一个用于读写数据的数据库对象。
     *
     * @return 用于读写数据的数据库对象。
     */
    public final SQLiteDatabase writeDatabase() {
        return this.helper.getWritableDatabase();
    }

    /**
     * 获取当前数据的名字
     *
     * @return 数据库名称
     */
    protected abstract String getDatabaseName();

}
