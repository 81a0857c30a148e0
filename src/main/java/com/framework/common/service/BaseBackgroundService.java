package com.framework.common.service;

/**
 * 描述应用程序在后台独立运行的服务基类型。
 *
 */
public abstract class BaseBackgroundService extends BaseService {

}
