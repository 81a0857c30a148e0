package com.mobvista.sdk.ad.entity;

/**
 * Adds nothing to ExtendedAdEntity and only gives the type its own name.
 */
public final class SimpleAdEntity extends ExtendedAdEntity {

}
