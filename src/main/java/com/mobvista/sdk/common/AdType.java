package com.mobvista.sdk.common;

/**
 * 广告类型
 * 
 */
public enum AdType {
  /** 纯文字 */
  text,
  /** banner条 */
  banner,
  /** 表示应用墙广告 */
  appwall,
  /** 表示浮层广告 */
  overlay,
  /** 表示百宝箱(浮层应用墙广告) */
  floatwall,
  /** 表示全屏广告 */
  full_screen ;

}
