// Stand-in for the share SDK's board settings: e(gravity) places the board, c shows its title,
// d its cancel button.
package com.umeng.socialize.shareboard;

import android.view.Gravity;

public class ShareBoardConfig {

    public static final int c = Gravity.BOTTOM;

    public int gravity = Gravity.CENTER;
    public boolean titleVisible = true;
    public boolean cancelButtonVisible = true;

    public void e(int gravity) {
        this.gravity = gravity;
    }

    public void c(boolean visible) {
        titleVisible = visible;
    }

    public void d(boolean visible) {
        cancelButtonVisible = visible;
    }
}
