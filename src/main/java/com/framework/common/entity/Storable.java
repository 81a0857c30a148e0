package com.framework.common.entity;

import java.io.Serializable;

/**
 * 定义可存储的实体类的基本接口
 *
 */
public interface Storable extends Serializable {

}
