// Stand-in for ByRecyclerView (me.jingbin.library, not served): a RecyclerView with a pull-to-refresh
// header, a load-more footer, an empty view and item / item-child click listeners.
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ByRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        boolean onLongClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    private static final float DRAG_RATE = 2.5f;
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_EMPTY = -10002;
    private static final int TYPE_LOAD_MORE = -10003;

    private BaseRefreshHeader refreshHeader;
    private View emptyView;
    private boolean emptyViewEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;
    private TextView loadMoreView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private WrapAdapter wrapAdapter;

    public ByRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ByRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ByRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(pad, pad, pad, pad);
        loadMoreView.setText("Loading…");
        loadMoreView.setVisibility(GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setRefreshHeaderView(BaseRefreshHeader header) {
        this.refreshHeader = header;
        notifyWrap();
    }

    /**
     * Setting this listener is not enough to enable pull-to-refresh here. The stub creates no
     * header, so pulling does nothing until setRefreshHeaderView supplies one. The library instead
     * enables refresh and supplies its own default header when this listener is set.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        notifyWrap();
    }

    public void setEmptyView(int layoutResId) {
        this.emptyView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        notifyWrap();
    }

    public void setEmptyViewEnabled(boolean enabled) {
        this.emptyViewEnabled = enabled;
        notifyWrap();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true shows the header in its refreshing state; false ends a refresh and collapses it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) return;
        this.refreshing = refreshing;
        if (refreshHeader != null) {
            if (refreshing) refreshHeader.setState(BaseRefreshHeader.STATE_REFRESHING);
            else refreshHeader.refreshComplete();
        }
    }

    /** The page asked for by onLoadMore has arrived (or failed): allow the next one. */
    public void loadMoreComplete() {
        // The stub has no end-of-list or failed state. After this call the footer is hidden, and
        // the next scroll to the bottom asks for another page. The library also offers loadMoreEnd
        // and loadMoreFail to show those states.
        loadingMore = false;
        loadMoreView.setVisibility(GONE);
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || onLoadMoreListener == null || loadingMore || refreshing
                || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        loadingMore = true;
        loadMoreView.setVisibility(VISIBLE);
        onLoadMoreListener.onLoadMore();
    }

    private void notifyWrap() {
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    private int headerCount() {
        return refreshHeader != null ? 1 : 0;
    }

    /** The list is scrolled to its very top, so a downward drag pulls the header. */
    private boolean isOnTop() {
        return refreshHeader != null && ((View) refreshHeader).getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshHeader != null && onRefreshListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    if (lastY == -1) lastY = e.getRawY();
                    float dy = e.getRawY() - lastY;
                    lastY = e.getRawY();
                    if (isOnTop() && !refreshing) {
                        refreshHeader.onMove(dy / DRAG_RATE);
                        if (refreshHeader.getVisibleHeight() > 0) {
                            return false;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (isOnTop() && !refreshing && refreshHeader.releaseAction()) {
                        refreshing = true;
                        onRefreshListener.onRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** Called by BaseByViewHolder when one of its registered child views is clicked. */
    public void dispatchItemChildClickFromHolder(View child, ViewHolder holder) {
        int position = holder.getBindingAdapterPosition() - headerCount();
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(child, position);
        }
    }

    private static final class FixedHolder extends ViewHolder {
        FixedHolder(View v) {
            super(v);
        }
    }

    /** Puts the header, the empty view and the footer around the app's adapter. */
    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            this.inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean showEmpty() {
            return emptyViewEnabled && emptyView != null && inner.getItemCount() == 0;
        }

        private boolean showFooter() {
            return loadMoreEnabled && inner.getItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + (showEmpty() ? 1 : inner.getItemCount()) + (showFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) return TYPE_REFRESH_HEADER;
            int p = position - headerCount();
            if (showEmpty()) return TYPE_EMPTY;
            if (p >= inner.getItemCount()) return TYPE_LOAD_MORE;
            return inner.getItemViewType(p);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_REFRESH_HEADER) fixed = (View) refreshHeader;
            else if (viewType == TYPE_EMPTY) fixed = emptyView;
            else if (viewType == TYPE_LOAD_MORE) fixed = loadMoreView;
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup) ((ViewGroup) fixed.getParent()).removeView(fixed);
                if (!(fixed.getLayoutParams() instanceof LayoutParams)) {
                    fixed.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new FixedHolder(fixed);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) return;
            final int p = position - headerCount();
            inner.onBindViewHolder(holder, p);
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition() - headerCount();
                if (onItemClickListener != null && pos >= 0) onItemClickListener.onClick(v, pos);
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getBindingAdapterPosition() - headerCount();
                return onItemLongClickListener != null && pos >= 0 && onItemLongClickListener.onLongClick(v, pos);
            });
        }
    }
}
