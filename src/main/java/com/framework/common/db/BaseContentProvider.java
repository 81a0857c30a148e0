package com.framework.common.db;

import android.content.ContentProvider;

/**
 * 定义 ContentProvider 的模板
 *
 */
public abstract class BaseContentProvider extends ContentProvider {

}
