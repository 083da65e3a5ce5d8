/*
 * Carries one immutable entry of the resident notification; all five values are fixed in the
 * constructor.
 */
package com.box.wifihomelib.entity;

import androidx.annotation.DrawableRes;

/**
 * One entry of the resident notification: its text, button text, icon and the feature it opens.
 */
public class NotificaionDescEntity {
    private final String title;
    private final String desc;
    private final String btnDesc;
    /**
     * Stored as given, with no range check.
     */
    private final int type;
    private final int iconResource;

    /**
     * iconResource must be a drawable resource id; the annotation lets lint check callers.
     */
    public NotificaionDescEntity(String title, String desc, String btnDesc, int type, @DrawableRes int iconResource) {
        this.title = title;
        this.desc = desc;
        this.btnDesc = btnDesc;
        this.type = type;
        this.iconResource = iconResource;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public int getType() {
        return type;
    }

    public int getIconResource() {
        return iconResource;
    }
}
