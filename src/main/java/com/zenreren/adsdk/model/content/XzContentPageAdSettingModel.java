/*
 * Settings for a content page request, adding nothing to the base.
 */
package com.zenreren.adsdk.model.content;

import com.zenreren.adsdk.model.XzAdSettingModel;

public class XzContentPageAdSettingModel extends XzAdSettingModel {
}
