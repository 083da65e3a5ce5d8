// Stand-in for the CSJ ("vf" build) SDK's base for a custom dislike dialog: no network; a plain Dialog.
package com.bykv.vk.openvk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public TTDislikeDialogAbstract(Context context, int themeResId) {
        super(context, themeResId);
    }
}
