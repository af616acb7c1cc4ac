// Stand-in for androidx.recyclerview.widget.RecyclerView (an AAR with resources, which can't run here): a framework ViewGroup that keeps one ViewHolder per adapter item, applies the adapter's notify* calls at the next measure (creating, binding, moving or dropping rows), lets its LayoutManager (set in code or by app:layoutManager) stack the rows, and scrolls by dragging.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    public static final int NO_POSITION = -1, INVALID_TYPE = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    private static final int OP_ADD = 1, OP_REMOVE = 2, OP_CHANGE = 3, OP_MOVE = 4;

    Adapter mAdapter;
    LayoutManager mLayout;
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<int[]> mPendingOps = new ArrayList<>();
    private final RecyclerViewDataObserver mObserver = new RecyclerViewDataObserver();
    final State mState = new State();
    private boolean mDataSetChanged;
    private int mPendingScrollPosition = NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private float mInitialX, mInitialY, mLastX, mLastY;

    public RecyclerView(Context context) { this(context, null); }
    public RecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        int index = attrIndex(attrs, "layoutManager");
        String name = index < 0 ? null : attrs.getAttributeValue(index).trim();
        if (name == null || name.isEmpty()) return;
        if (name.charAt(0) == '.') name = context.getPackageName() + name;
        else if (!name.contains(".")) name = RecyclerView.class.getPackage().getName() + '.' + name;
        try {
            Class<? extends LayoutManager> clazz = Class.forName(name, false, context.getClassLoader()).asSubclass(LayoutManager.class);
            LayoutManager layoutManager;
            try {
                layoutManager = clazz.getConstructor(Context.class, AttributeSet.class, int.class, int.class).newInstance(context, attrs, defStyleAttr, 0);
            } catch (NoSuchMethodException e) { layoutManager = clazz.getConstructor().newInstance(); }
            setLayoutManager(layoutManager);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException(attrs.getPositionDescription() + ": Could not instantiate the LayoutManager: " + name, e);
        }
    }

    // Layout XML compiled by aapt keeps app: attributes by name, so they are looked up by name.
    static int attrIndex(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) if (name.equals(attrs.getAttributeName(i))) return i;
        return -1;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) return;
        if (layout != null && layout.mRecyclerView != null) throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        super.scrollTo(0, 0);
        requestLayout();
    }

    public LayoutManager getLayoutManager() { return mLayout; }
    public Adapter getAdapter() { return mAdapter; }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
            for (ViewHolder holder : mHolders) recycle(holder);
            mHolders.clear();
            removeAllViewsInLayout();
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        mPendingOps.clear();
        mDataSetChanged = true;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decor) { mItemDecorations.add(decor); requestLayout(); }
    public void removeItemDecoration(ItemDecoration decor) { mItemDecorations.remove(decor); requestLayout(); }
    public void addOnScrollListener(OnScrollListener listener) { mScrollListeners.add(listener); }
    public void removeOnScrollListener(OnScrollListener listener) { mScrollListeners.remove(listener); }

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        return ((LayoutParams) child.getLayoutParams()).mViewHolder;
    }

    /**
     * Positions are as of the last measure; the library also counts notify calls not yet laid out.
     */
    public int getChildAdapterPosition(View child) { return getChildViewHolder(child).getAbsoluteAdapterPosition(); }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every adapter item has a holder here, so off-screen positions also return one; the
        // library returns null for rows that are not laid out.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    // ---- adapter updates: recorded as they come, applied at the next measure ----

    private void consumePendingUpdates() {
        // Updates take effect at once with no animation; the library's RecyclerView animates
        // inserts, removals, moves and changes through its default ItemAnimator.
        if (!mDataSetChanged) {
            try {
                for (int[] op : mPendingOps) applyOp(op[0], op[1], op[2], op[3]);
            } catch (IndexOutOfBoundsException e) { mDataSetChanged = true; }
        }
        mPendingOps.clear();
        if (mDataSetChanged) for (ViewHolder holder : mHolders) if (holder != null) holder.mNeedsBind = true;
        mDataSetChanged = false;
        int count = mState.mItemCount = mAdapter.getItemCount();
        while (mHolders.size() > count) recycle(mHolders.remove(mHolders.size() - 1));
        while (mHolders.size() < count) mHolders.add(null);
        // A holder is created and bound for every adapter item, not only for the rows on screen as
        // in the library, so a long list builds and measures all of its rows.
        for (int position = 0; position < count; position++) {
            ViewHolder holder = mHolders.get(position);
            int type = mAdapter.getItemViewType(position);
            if (holder != null && holder.mItemViewType != type) {
                recycle(holder);
                holder = null;
            }
            if (holder == null) {
                mHolders.set(position, holder = mAdapter.createViewHolder(this, type));
                holder.mNeedsBind = true;
            }
            holder.mPosition = position;
            if (holder.mNeedsBind) {
                holder.mNeedsBind = false;
                mAdapter.bindViewHolder(holder, position);
            }
        }
        // Children follow the holders' order; rows no longer held are removed.
        for (int i = 0; i < count; i++) {
            View view = mHolders.get(i).itemView;
            if (i < getChildCount() && getChildAt(i) == view) continue;
            if (view.getParent() == this) removeViewInLayout(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LayoutParams rvLp = (LayoutParams) (lp == null ? generateDefaultLayoutParams() : checkLayoutParams(lp) ? lp : generateLayoutParams(lp));
            rvLp.mViewHolder = mHolders.get(i);
            addViewInLayout(view, i, rvLp, true);
        }
        if (getChildCount() > count) removeViewsInLayout(count, getChildCount() - count);
    }

    private void applyOp(int op, int start, int count, int to) {
        if (op == OP_ADD && start > mHolders.size()) throw new IndexOutOfBoundsException();
        for (int i = 0; i < count; i++) {
            if (op == OP_ADD) mHolders.add(start, null);
            else if (op == OP_REMOVE) recycle(mHolders.remove(start));
            else if (op == OP_MOVE) mHolders.add(to, mHolders.remove(start));
            else if (mHolders.get(start + i) != null) mHolders.get(start + i).mNeedsBind = true;
        }
    }

    /**
     * A recycled holder is dropped after onViewRecycled rather than kept in a pool for reuse as
     * the library does, so each new row comes from onCreateViewHolder.
     */
    private void recycle(ViewHolder holder) {
        if (holder == null) return;
        holder.mPosition = NO_POSITION;
        if (mAdapter != null) mAdapter.onViewRecycled(holder);
    }

    // ---- measure, layout, drawing ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        if (mAdapter != null) {
            consumePendingUpdates();
        } else {
            for (ViewHolder holder : mHolders) recycle(holder);
            mHolders.clear();
            removeAllViewsInLayout();
        }
        mLayout.measureChildren(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            // With no adapter the stub logs nothing; the library warns that no adapter is attached
            // and skips the layout.
            if (mAdapter != null) Log.e("RecyclerView", "No layout manager attached; skipping layout");
            return;
        }
        boolean vertical = mLayout.canScrollVertically();
        mLayout.layoutChildren(vertical);
        if (mPendingScrollPosition >= 0 && mPendingScrollPosition < getChildCount()) {
            // Brings the row into view: to the start if it is before the viewport, else to the end.
            View child = getChildAt(mPendingScrollPosition);
            int start = vertical ? child.getTop() : child.getLeft(), end = vertical ? child.getBottom() : child.getRight();
            int viewportStart = vertical ? getScrollY() + getPaddingTop() : getScrollX() + getPaddingLeft();
            int viewportEnd = viewportStart + mLayout.viewportSize();
            int delta = start < viewportStart ? start - viewportStart : end > viewportEnd ? end - viewportEnd : 0;
            scrollByInternal(vertical ? 0 : delta, vertical ? delta : 0);
        }
        mPendingScrollPosition = NO_POSITION;
        // This only re-clamps the scroll after the content may have shrunk; unlike the library, no
        // onScrolled(0, 0) goes out when a layout changes the visible rows.
        scrollByInternal(0, 0);
    }

    Rect getItemDecorInsetsForChild(View child) {
        Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets, tmp = new Rect();
        insets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            decoration.getItemOffsets(tmp, child, this, mState);
            insets.set(insets.left + tmp.left, insets.top + tmp.top, insets.right + tmp.right, insets.bottom + tmp.bottom);
        }
        return insets;
    }

    public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        outBounds.set(view.getLeft() - insets.left - lp.leftMargin, view.getTop() - insets.top - lp.topMargin,
                view.getRight() + insets.right + lp.rightMargin, view.getBottom() + insets.bottom + lp.bottomMargin);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mItemDecorations) decoration.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : mItemDecorations) decoration.onDrawOver(c, this, mState);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (mLayout == null) throw new IllegalStateException("RecyclerView has no LayoutManager" + this);
        return mLayout.generateDefaultLayoutParams();
    }

    @Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }
    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) { mPendingScrollPosition = position; requestLayout(); }
    @Override public void scrollBy(int x, int y) { scrollByInternal(x, y); }
    public void onScrolled(int dx, int dy) { }
    public void onScrollStateChanged(int state) { }

    @Override
    public void scrollTo(int x, int y) {
        Log.w("RecyclerView", "RecyclerView does not support scrolling to an absolute position. Use scrollToPosition instead");
    }

    private void scrollByInternal(int x, int y) {
        boolean vertical = mLayout.canScrollVertically();
        int max = Math.max(0, mLayout.mContentSize - mLayout.viewportSize());
        int oldX = getScrollX(), oldY = getScrollY();
        // Scrolling past either end is simply clamped, with none of the library's overscroll glow.
        int newX = vertical ? 0 : Math.max(0, Math.min(max, oldX + x)), newY = vertical ? Math.max(0, Math.min(max, oldY + y)) : 0;
        if (newX == oldX && newY == oldY) return;
        // The stub scrolls by the view's own scroll offset, so getScrollX and getScrollY become
        // nonzero; the library's RecyclerView keeps them at zero and moves its children instead.
        super.scrollTo(newX, newY);
        onScrolled(newX - oldX, newY - oldY);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) listener.onScrolled(this, newX - oldX, newY - oldY);
    }

    private void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        onScrollStateChanged(state);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) listener.onScrollStateChanged(this, state);
    }

    private boolean scrollsAlong(boolean vertical) { return mLayout != null && mLayout.canScrollVertically() == vertical; }
    @Override protected int computeVerticalScrollRange() { return scrollsAlong(true) ? mLayout.mContentSize : super.computeVerticalScrollRange(); }
    @Override protected int computeVerticalScrollExtent() { return scrollsAlong(true) ? mLayout.viewportSize() : super.computeVerticalScrollExtent(); }
    @Override protected int computeHorizontalScrollRange() { return scrollsAlong(false) ? mLayout.mContentSize : super.computeHorizontalScrollRange(); }
    @Override protected int computeHorizontalScrollExtent() { return scrollsAlong(false) ? mLayout.viewportSize() : super.computeHorizontalScrollExtent(); }
    @Override public boolean onInterceptTouchEvent(MotionEvent e) { return mLayout != null && handleTouch(e) && mScrollState == SCROLL_STATE_DRAGGING; }
    @Override public boolean onTouchEvent(MotionEvent e) { return mLayout != null && handleTouch(e); }

    // A move past the touch slop along the scroll axis starts a drag, which then scrolls with the finger.
    private boolean handleTouch(MotionEvent e) {
        boolean vertical = mLayout.canScrollVertically();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = e.getX();
                mInitialY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(vertical ? e.getY() - mInitialY : e.getX() - mInitialX) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                } else if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal((int) (mLastX - e.getX()), (int) (mLastY - e.getY()));
                }
                mLastX = e.getX();
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll at once; the library flings on with the
                // finger's velocity and reports SCROLL_STATE_SETTLING meanwhile.
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    private final class RecyclerViewDataObserver extends AdapterDataObserver {
        private void add(int op, int start, int count, int to) {
            if (!mDataSetChanged) mPendingOps.add(new int[]{op, start, count, to});
            requestLayout();
        }

        @Override public void onChanged() { mDataSetChanged = true; mPendingOps.clear(); requestLayout(); }
        /**
         * The payload is dropped here, so a changed row is rebound with an empty payload list.
         */
        @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) { add(OP_CHANGE, positionStart, itemCount, 0); }
        @Override public void onItemRangeInserted(int positionStart, int itemCount) { add(OP_ADD, positionStart, itemCount, 0); }
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { add(OP_REMOVE, positionStart, itemCount, 0); }
        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { add(OP_MOVE, fromPosition, 1, toPosition); }
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public void onBindViewHolder(VH holder, int position, List<Object> payloads) { onBindViewHolder(holder, position); }
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }
        public long getItemId(int position) { return NO_ID; }
        public final boolean hasStableIds() { return mHasStableIds; }
        public void onViewRecycled(VH holder) { }
        public void onAttachedToRecyclerView(RecyclerView recyclerView) { }
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) { }
        public final boolean hasObservers() { return !mObservable.observers().isEmpty(); }
        public void registerAdapterDataObserver(AdapterDataObserver observer) { mObservable.registerObserver(observer); }
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) { mObservable.unregisterObserver(observer); }

        public void setHasStableIds(boolean hasStableIds) {
            if (hasObservers()) throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            mHasStableIds = hasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            holder.mBindingAdapter = this;
            if (hasStableIds()) holder.mItemId = getItemId(position);
            // Payloads are always empty, even after notifyItemChanged with a payload; the library
            // hands the pending payloads to onBindViewHolder.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public final void notifyDataSetChanged() { for (AdapterDataObserver o : mObservable.observers()) o.onChanged(); }
        public final void notifyItemChanged(int position) { notifyItemRangeChanged(position, 1, null); }
        public final void notifyItemChanged(int position, Object payload) { notifyItemRangeChanged(position, 1, payload); }
        public final void notifyItemRangeChanged(int positionStart, int itemCount) { notifyItemRangeChanged(positionStart, itemCount, null); }
        public final void notifyItemInserted(int position) { notifyItemRangeInserted(position, 1); }
        public final void notifyItemRemoved(int position) { notifyItemRangeRemoved(position, 1); }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : mObservable.observers()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : mObservable.observers()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : mObservable.observers()) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : mObservable.observers()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    static final class AdapterDataObservable extends Observable<AdapterDataObserver> {
        List<AdapterDataObserver> observers() {
            ArrayList<AdapterDataObserver> copy = new ArrayList<>(mObservers);
            Collections.reverse(copy);
            return copy;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() { }
        public void onItemRangeChanged(int positionStart, int itemCount) { }
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) { onItemRangeChanged(positionStart, itemCount); }
        public void onItemRangeInserted(int positionStart, int itemCount) { }
        public void onItemRangeRemoved(int positionStart, int itemCount) { }
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        boolean mNeedsBind;
        Adapter<? extends ViewHolder> mBindingAdapter;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated public final int getAdapterPosition() { return mPosition; }
        public final int getBindingAdapterPosition() { return mPosition; }
        public final int getAbsoluteAdapterPosition() { return mPosition; }
        public final int getItemViewType() { return mItemViewType; }
        public final Adapter<? extends ViewHolder> getBindingAdapter() { return mBindingAdapter; }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }
        public LayoutParams(int width, int height) { super(width, height); }
        public LayoutParams(MarginLayoutParams source) { super(source); }
        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
        public LayoutParams(LayoutParams source) { super((MarginLayoutParams) source); }
    }

    // A LayoutManager stacks the rows one after another along the axis it scrolls on.
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mContentSize;

        public abstract LayoutParams generateDefaultLayoutParams();
        public boolean canScrollHorizontally() { return false; }
        public boolean canScrollVertically() { return false; }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            if (canScroll) {
                boolean fill = childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED;
                return fill ? MeasureSpec.makeMeasureSpec(size, parentMode) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(size, parentMode);
            return MeasureSpec.makeMeasureSpec(size, parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        }

        int viewportSize() {
            RecyclerView rv = mRecyclerView;
            return canScrollVertically() ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom() : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        }

        void measureChildren(int widthSpec, int heightSpec) {
            RecyclerView rv = mRecyclerView;
            boolean vertical = !canScrollHorizontally();
            int crossSpec = vertical ? widthSpec : heightSpec, mainSpec = vertical ? heightSpec : widthSpec;
            int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            int mainPadding = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
            int content = 0, maxCross = 0;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Rect in = rv.getItemDecorInsetsForChild(child);
                int horizontalUsed = in.left + in.right + lp.leftMargin + lp.rightMargin, verticalUsed = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
                int crossUsed = vertical ? horizontalUsed : verticalUsed, mainUsed = vertical ? verticalUsed : horizontalUsed;
                int childCrossSpec = getChildMeasureSpec(MeasureSpec.getSize(crossSpec), MeasureSpec.getMode(crossSpec), crossPadding + crossUsed, vertical ? lp.width : lp.height, false);
                int childMainSpec = getChildMeasureSpec(MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec), mainPadding + mainUsed, vertical ? lp.height : lp.width, true);
                child.measure(vertical ? childCrossSpec : childMainSpec, vertical ? childMainSpec : childCrossSpec);
                maxCross = Math.max(maxCross, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossUsed);
                content += (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainUsed;
            }
            mContentSize = content;
            int width = (vertical ? maxCross + crossPadding : content + mainPadding), height = (vertical ? content + mainPadding : maxCross + crossPadding);
            rv.setMeasuredDimension(resolveSize(Math.max(width, rv.getSuggestedMinimumWidth()), widthSpec),
                    resolveSize(Math.max(height, rv.getSuggestedMinimumHeight()), heightSpec));
        }

        void layoutChildren(boolean vertical) {
            RecyclerView rv = mRecyclerView;
            int main = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Rect in = lp.mDecorInsets;
                int left = (vertical ? rv.getPaddingLeft() : main) + in.left + lp.leftMargin;
                int top = (vertical ? main : rv.getPaddingTop()) + in.top + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                main += vertical ? child.getMeasuredHeight() + in.top + in.bottom + lp.topMargin + lp.bottomMargin
                        : child.getMeasuredWidth() + in.left + in.right + lp.leftMargin + lp.rightMargin;
            }
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) { }
        public void onDrawOver(Canvas c, RecyclerView parent, State state) { }
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) { outRect.set(0, 0, 0, 0); }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() { return mItemCount; }
    }
}
