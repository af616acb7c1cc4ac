// Stand-in for androidx.recyclerview.widget.DiffUtil (recyclerview is an AAR with resources, which can't run here): ItemCallback, and the longest-common-subsequence diff ListAdapter uses to turn a new list into notifyItem* calls.
package androidx.recyclerview.widget;

import java.util.List;

public class DiffUtil {
    private DiffUtil() { }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);

        public Object getChangePayload(T oldItem, T newItem) { return null; }
    }

    // Sends the removals, insertions and changes that turn oldList into newList, last position
    // first, so each position is still valid in the list as changed so far.
    static <T> void dispatchDiff(List<T> oldList, List<T> newList, ItemCallback<T> callback, RecyclerView.Adapter<?> adapter) {
        int n = oldList.size(), m = newList.size();
        // Past this size the stub skips the diff and notifies a full data-set change, while the
        // library's DiffUtil always computes the diff.
        if ((long) n * m > 4_000_000L) {
            adapter.notifyDataSetChanged();
            return;
        }
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = callback.areItemsTheSame(oldList.get(i), newList.get(j))
                        ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        // Walk forward to pair the items, then dispatch from the end.
        int[] oldToNew = new int[n];
        java.util.Arrays.fill(oldToNew, -1);
        for (int i = 0, j = 0; i < n && j < m; ) {
            if (callback.areItemsTheSame(oldList.get(i), newList.get(j)) && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                oldToNew[i++] = j++;
            } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                i++;
            } else {
                j++;
            }
        }
        int i = n, j = m;
        // Each change goes out as its own one-item call, and a moved item as a removal plus an
        // insertion; the library batches adjacent ranges and reports moves.
        while (i > 0 || j > 0) {
            if (i > 0 && oldToNew[i - 1] == j - 1 && j > 0) {
                T oldItem = oldList.get(i - 1), newItem = newList.get(j - 1);
                if (!callback.areContentsTheSame(oldItem, newItem)) {
                    adapter.notifyItemRangeChanged(i - 1, 1, callback.getChangePayload(oldItem, newItem));
                }
                i--;
                j--;
            } else if (i > 0 && oldToNew[i - 1] == -1) {
                adapter.notifyItemRangeRemoved(i - 1, 1);
                i--;
            } else {
                adapter.notifyItemRangeInserted(i, 1);
                j--;
            }
        }
    }
}
