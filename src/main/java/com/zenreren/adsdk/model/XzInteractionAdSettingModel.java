/*
 * Settings for an interstitial request, adding nothing to the base.
 */
package com.zenreren.adsdk.model;

public class XzInteractionAdSettingModel extends XzAdSettingModel {
}
