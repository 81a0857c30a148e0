/*
 * Service base whose onBind returns null, so binding yields no IBinder unless a subclass overrides
 * it.
 */
package com.framework.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 定义服务类型的模板
 *
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
