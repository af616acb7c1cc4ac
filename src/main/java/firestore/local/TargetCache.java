/*
 * Declares operations on target storage: the highest target id, lookup by Target, adding and
 * updating TargetData, the last remote snapshot version, and adding, removing and listing the
 * document keys tied to a target id.
 */
package firestore.local;

import com.google.firebase.firestore.core.Target;
import com.google.firebase.firestore.collection.ImmutableSortedSet;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.SnapshotVersion;

/**
 * Stores target data and the document keys matching each target.
 */
public interface TargetCache
{
    int getHighestTargetId();

    TargetData getTargetData(Target target);

    void addTargetData(TargetData targetData);

    void updateTargetData(TargetData targetData);

    void setLastRemoteSnapshotVersion(SnapshotVersion snapshotVersion);

    SnapshotVersion getLastRemoteSnapshotVersion();

    void addMatchingKeys(ImmutableSortedSet<DocumentKey> keys, int targetId);

    void removeMatchingKeys(ImmutableSortedSet<DocumentKey> keys, int targetId);

    ImmutableSortedSet<DocumentKey> getActiveDocuments(int targetId);
}
