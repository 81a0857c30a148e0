/*
 * Base for helpers that need an Android Context: the subclass passes it in once at construction
 * and reads it back through getContext.
 */
package com.framework.common.db;

import android.content.Context;

/**
 * 描述了持有一个 {@link Context}
 *
 */
public abstract class ContextHolder {

    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /**
     * 获取到数据操作服务的上下文对象。
     *
     * @return
     */
    public final Context getContext() {
        return this.context;
    }

}
