/*
 * Concrete binding for fragment_short_video. It maps the views to array slots, passes them to the
 * abstract parent, and tracks a dirty flag. The layout binds no variables, so a rebind only clears
 * the flag.
 */
package com.dratebex.yunshi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dratebex.yunshi.R;

public class FragmentShortVideoBindingImpl extends FragmentShortVideoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root occupies slot 0 of the bindings array, and these two ids take slots 1 and 2.
        // That is why mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.fl_countDown, 2);
    }

    /**
     * Set to -1 (all bits set) at construction. The constructor's invalidateAll call then sets it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentShortVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentShortVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, passed as the top ConstraintLayout. A local field count of 0 means
        // there are no observable fields to track.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Clears top's tag. setRootTag then stores this binding on root, so the binding can later
        // be found from the view.
        this.top.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty. requestRebind then schedules executeBindings, which
                // clears the flag.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all this method does here. After it runs, hasPendingBindings
        // returns false until the next invalidateAll call.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
