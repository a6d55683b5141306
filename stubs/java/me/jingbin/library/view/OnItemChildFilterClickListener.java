// Stand-in for ByRecyclerView (me.jingbin.library, not served): an item-child click listener that
// drops repeated clicks within one second.
package me.jingbin.library.view;

import android.os.SystemClock;
import android.view.View;

import me.jingbin.library.ByRecyclerView;

public abstract class OnItemChildFilterClickListener implements ByRecyclerView.OnItemChildClickListener {
    private static final long MIN_INTERVAL_MS = 1000;
    private long lastClick;

    @Override
    public final void onItemChildClick(View view, int position) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onSingleClick(view, position);
        }
    }

    protected abstract void onSingleClick(View view, int position);
}
