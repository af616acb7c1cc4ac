// Stand-in for androidx.viewpager2.widget.ViewPager2 (an AAR with resources, which can't run here): shows the current page of its adapter (pages within the offscreen limit are kept, the rest dropped), changes page on setCurrentItem or a horizontal swipe, and tells its OnPageChangeCallbacks.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    private RecyclerView.Adapter mAdapter;
    private final SparseArray<RecyclerView.ViewHolder> mPages = new SparseArray<>();
    private final ArrayList<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    /**
     * Any change, even to one item, drops and rebinds every page, whereas the library's
     * RecyclerView rebinds only the affected items.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() { rebuildPages(); }
        @Override public void onItemRangeChanged(int positionStart, int itemCount) { rebuildPages(); }
        @Override public void onItemRangeInserted(int positionStart, int itemCount) { rebuildPages(); }
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { rebuildPages(); }
        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { rebuildPages(); }
    };
    private int mCurrentItem;
    /**
     * By default this stub keeps only the current page, whereas the library leaves offscreen
     * retention to its RecyclerView's own layout and caching.
     */
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean mSelectedDispatched;
    private boolean mDragging;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public ViewPager2(Context context) { this(context, null); }
    public ViewPager2(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerView.Adapter getAdapter() { return mAdapter; }
    public int getCurrentItem() { return mCurrentItem; }
    public void setCurrentItem(int item) { setCurrentItem(item, true); }
    public int getOffscreenPageLimit() { return mOffscreenPageLimit; }
    public void registerOnPageChangeCallback(OnPageChangeCallback callback) { mCallbacks.add(callback); }
    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) { mCallbacks.remove(callback); }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            dropPages();
        }
        mAdapter = adapter;
        mSelectedDispatched = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            rebuildPages();
        }
        requestLayout();
    }

    /**
     * smoothScroll is ignored, so the page switches at once, with a single onPageScrolled at
     * offset 0 and no SETTLING state; the library animates when it is true and reports the scroll
     * offsets along the way.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getItemCount() - 1));
        if (item == mCurrentItem && mSelectedDispatched) return;
        mCurrentItem = item;
        populate();
        dispatchSelected();
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        mOffscreenPageLimit = limit;
        populate();
    }

    private void dispatchSelected() {
        mSelectedDispatched = true;
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) callback.onPageSelected(mCurrentItem);
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) callback.onPageScrolled(mCurrentItem, 0f, 0);
    }

    private void rebuildPages() {
        dropPages();
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, mAdapter.getItemCount() - 1));
        populate();
    }

    private void dropPages() {
        for (int i = mPages.size() - 1; i >= 0; i--) dropPage(i);
    }

    @SuppressWarnings("unchecked")
    private void dropPage(int index) {
        RecyclerView.ViewHolder holder = mPages.valueAt(index);
        mPages.removeAt(index);
        removeView(holder.itemView);
        mAdapter.onViewRecycled(holder);
    }

    // Keeps the pages within the offscreen limit of the current one (just that page by default).
    @SuppressWarnings("unchecked")
    private void populate() {
        if (mAdapter == null) return;
        int count = mAdapter.getItemCount(), limit = Math.max(mOffscreenPageLimit, 0);
        for (int i = mPages.size() - 1; i >= 0; i--) if (mPages.keyAt(i) >= count || Math.abs(mPages.keyAt(i) - mCurrentItem) > limit) dropPage(i);
        for (int position = Math.max(0, mCurrentItem - limit); position < count && position <= mCurrentItem + limit; position++) {
            RecyclerView.ViewHolder holder = mPages.get(position);
            if (holder == null) {
                mPages.put(position, holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(position)));
                addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mAdapter.bindViewHolder(holder, position);
            }
            // Pages are stacked in the same place and hidden unless current, whereas the library
            // lays them out side by side in a scrolling RecyclerView.
            holder.itemView.setVisibility(position == mCurrentItem ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.MATCH_PARENT));
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // The first page is reported as selected once it is laid out.
        if (!mSelectedDispatched && mAdapter != null && mAdapter.getItemCount() > 0) dispatchSelected();
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) { return handleTouch(ev) && mDragging; }
    @Override public boolean onTouchEvent(MotionEvent ev) { return handleTouch(ev); }

    // A horizontal drag past the touch slop is a swipe; released past a quarter of the width it turns the page.
    private boolean handleTouch(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) callback.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) break;
                mDragging = false;
                for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) callback.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                // The page does not follow the finger and fling speed is not considered, whereas
                // the library moves pages during the drag, can turn them on a fast fling short of
                // this distance, and passes through SETTLING.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) setCurrentItem(mCurrentItem + (dx < 0 ? 1 : -1));
                break;
        }
        return true;
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        public void onPageSelected(int position) { }
        public void onPageScrollStateChanged(int state) { }
    }
}
