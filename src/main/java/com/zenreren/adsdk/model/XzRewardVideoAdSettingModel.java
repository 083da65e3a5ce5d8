/*
 * Settings for a reward video request, adding nothing to the base.
 */
package com.zenreren.adsdk.model;

public class XzRewardVideoAdSettingModel extends XzAdSettingModel {
}
