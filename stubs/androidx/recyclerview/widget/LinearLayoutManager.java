// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (recyclerview is an AAR with resources, which can't run here): rows one after another, vertically or horizontally (android:orientation when named by app:layoutManager).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation;
    private boolean mReverseLayout;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        // reverseLayout is only stored, so rows always run from the start; the library's class
        // lays them out from the end when it is set.
        mReverseLayout = reverseLayout;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int orientation = RecyclerView.attrIndex(attrs, "orientation"), reverse = RecyclerView.attrIndex(attrs, "reverseLayout");
        setOrientation(orientation < 0 ? VERTICAL : attrs.getAttributeIntValue(orientation, VERTICAL));
        // stackFromEnd is never read here, unlike the library's class.
        mReverseLayout = reverse >= 0 && attrs.getAttributeBooleanValue(reverse, false);
    }

    public int getOrientation() { return mOrientation; }
    public boolean getReverseLayout() { return mReverseLayout; }
    public void setReverseLayout(boolean reverseLayout) { mReverseLayout = reverseLayout; }
    @Override public boolean canScrollHorizontally() { return mOrientation == HORIZONTAL; }
    @Override public boolean canScrollVertically() { return mOrientation == VERTICAL; }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation:" + orientation);
        mOrientation = orientation;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
