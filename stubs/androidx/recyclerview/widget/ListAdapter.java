// Stand-in for androidx.recyclerview.widget.ListAdapter (recyclerview is an AAR with resources, which can't run here): submitList diffs the new list against the current one with the ItemCallback (at once, not on a background thread), notifies the rows, then runs the commit callback.
package androidx.recyclerview.widget;

import java.util.Collections;
import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> mDiffCallback;
    private List<T> mList;
    private List<T> mReadOnlyList = Collections.emptyList();

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) { mDiffCallback = diffCallback; }
    public void submitList(List<T> list) { submitList(list, null); }

    public void submitList(List<T> list, Runnable commitCallback) {
        if (list == mList) {
            if (commitCallback != null) commitCallback.run();
            return;
        }
        List<T> previousList = mReadOnlyList;
        if (list == null) {
            int countRemoved = mList == null ? 0 : mList.size();
            mList = null;
            mReadOnlyList = Collections.emptyList();
            if (countRemoved > 0) notifyItemRangeRemoved(0, countRemoved);
        } else if (mList == null) {
            mList = list;
            mReadOnlyList = Collections.unmodifiableList(list);
            if (!list.isEmpty()) notifyItemRangeInserted(0, list.size());
        } else {
            List<T> oldList = mList;
            mList = list;
            mReadOnlyList = Collections.unmodifiableList(list);
            DiffUtil.dispatchDiff(oldList, list, mDiffCallback, this);
        }
        onCurrentListChanged(previousList, mReadOnlyList);
        if (commitCallback != null) commitCallback.run();
    }

    public List<T> getCurrentList() { return mReadOnlyList; }
    protected T getItem(int position) { return mReadOnlyList.get(position); }
    @Override public int getItemCount() { return mReadOnlyList.size(); }
    public void onCurrentListChanged(List<T> previousList, List<T> currentList) { }
}
