package com.framework.common.provider;

import android.content.ContentProvider;

/**
 * 定义 ContentProvider 的模板
 *
 */
public abstract class BaseContentProvider extends ContentProvider {

}
