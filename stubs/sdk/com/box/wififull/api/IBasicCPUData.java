// Stand-in for the repackaged Baidu SDK's content (CPU) item: no network; a title and a click.
package com.box.wififull.api;

import android.view.View;

public interface IBasicCPUData {
    String getTitle();

    /** Opens the item: the stand-in shows its title in a dialog over the clicked view's activity. */
    void handleClick(View view);
}
