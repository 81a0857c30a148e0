package com.mobvista.sdk.debug;

/**
 * 调试信息开关
 * 
 * 
 */
public final class DebugFlags {
  /**
   * 是否打开debug
   * 
   */
  public static boolean enabled = false;
}
