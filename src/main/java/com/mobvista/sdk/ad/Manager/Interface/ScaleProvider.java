/*
 * Supplies a float scale factor to whoever holds an implementation.
 */
package com.mobvista.sdk.ad.Manager.Interface;

public interface ScaleProvider {
	public abstract float getScale();
}
