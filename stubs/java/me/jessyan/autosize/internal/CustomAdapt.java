// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): an Activity implementing this
// names the design size it was laid out for.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: getSizeInDp() is the design width; false: the design height. */
    boolean isBaseOnWidth();

    float getSizeInDp();
}
