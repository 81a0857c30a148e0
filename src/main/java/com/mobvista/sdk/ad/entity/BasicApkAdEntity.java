package com.mobvista.sdk.ad.entity;

/**
 * Adds nothing to ApkAdEntity and serves as the gallery adapter's entity type.
 */
public final class BasicApkAdEntity extends ApkAdEntity {

}
