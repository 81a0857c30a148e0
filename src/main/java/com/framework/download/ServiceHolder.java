/*
 * Holds a ContextWrapper in a package-visible field, and only code in this package can construct
 * it.
 */
package com.framework.download;

import android.content.ContextWrapper;

/**
 * 对一个 {@link ContextWrapper} 的包装，用于作为一个服务的持有者。
 *
 */
public final class ServiceHolder {

  ContextWrapper wrapper;

  ServiceHolder(final ContextWrapper wrapper) {
    super();
    this.wrapper = wrapper;
  }

}
