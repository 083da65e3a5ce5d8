/*
 * Settings for a Baidu content (CPU) request, adding nothing.
 */
package com.zenreren.adsdk.model;

public class XzCpuAdSettingModel extends XzAdSettingModel {
}
