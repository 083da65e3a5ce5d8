/*
 * Settings for a splash ad request, adding nothing to the base.
 */
package com.zenreren.adsdk.model;

public class XzSplashAdSettingModel extends XzAdSettingModel {
}
