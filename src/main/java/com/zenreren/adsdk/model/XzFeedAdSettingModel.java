/*
 * Settings for a feed ad request, adding nothing to the base.
 */
package com.zenreren.adsdk.model;

public class XzFeedAdSettingModel extends XzAdSettingModel {
}
