// Stand-in for ByRecyclerView (me.jingbin.library, not served): the pull-to-refresh header contract.
package me.jingbin.library;

/** A header that ByRecyclerView grows while the list is pulled down at its top. */
public interface BaseRefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /** The finger moved by deltaY pixels (already damped) while the list is at its top. */
    void onMove(float deltaY);

    /** The finger was lifted; returns true when this starts a refresh. */
    boolean releaseAction();

    /** The refresh finished: collapse. */
    void refreshComplete();

    int getVisibleHeight();

    void setState(int state);

    int getState();
}
