/*
 * Holds, in final fields, what describes one target: its id, a sequence number, snapshot versions,
 * a resume token, an optional expected count and a purpose. Changes go through the with...
 * methods, which return copies. equals and hashCode cover all eight fields.
 */
package firestore.local;

import com.google.firebase.firestore.core.Target;
import com.google.firebase.firestore.local.TargetPurpose;
import com.google.firebase.firestore.model.SnapshotVersion;
import com.google.firebase.firestore.remote.WatchStream;
import com.google.protobuf.ByteString;

import java.util.Objects;

public final class TargetData {
    public final int targetId;
    public final Target target;
    /**
     * Read by TargetSequenceCollector when garbage collection picks its cut-off.
     */
    public final long sequenceNumber;
    public final SnapshotVersion snapshotVersion;
    public final SnapshotVersion lastLimboFreeSnapshotVersion;
    public final ByteString resumeToken;
    public final Integer expectedCount;
    public final TargetPurpose purpose;

    public TargetData(Target target, int targetId, long sequenceNumber, TargetPurpose purpose)
    {
        // Defaults: both snapshot versions are NONE, the resume token is the empty one, and there
        // is no expected count.
        this(target, targetId, sequenceNumber, purpose, SnapshotVersion.NONE, SnapshotVersion.NONE, WatchStream.EMPTY_RESUME_TOKEN, null);
    }

    public TargetData(final Target target, int targetId, long sequenceNumber, TargetPurpose purpose, SnapshotVersion snapshotVersion, SnapshotVersion lastLimboFreeSnapshotVersion,
                      ByteString resumeToken, Integer expectedCount)
    {
        // getClass() throws NullPointerException on null, so target, snapshotVersion and
        // resumeToken are required; lastLimboFreeSnapshotVersion, purpose and expectedCount are
        // not checked.
        target.getClass();
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.lastLimboFreeSnapshotVersion = lastLimboFreeSnapshotVersion;
        this.purpose = purpose;
        snapshotVersion.getClass();
        this.snapshotVersion = snapshotVersion;
        resumeToken.getClass();
        this.resumeToken = resumeToken;
        this.expectedCount = expectedCount;
    }

    /**
     * Copies with a new token and snapshot version; expectedCount is reset to null rather than
     * carried over, while id, sequence number, purpose and the last limbo-free version are kept.
     */
    public final TargetData withResumeToken(ByteString resumeToken, SnapshotVersion snapshotVersion)
    {
        return new TargetData(this.target, this.targetId, this.sequenceNumber, this.purpose, snapshotVersion, this.lastLimboFreeSnapshotVersion, resumeToken, null);
    }

    /**
     * Copies with only the sequence number changed; every other field, expectedCount included, is
     * kept.
     */
    public final TargetData withSequenceNumber(long sequenceNumber)
    {
        return new TargetData(this.target, this.targetId, sequenceNumber, this.purpose, this.snapshotVersion, this.lastLimboFreeSnapshotVersion, this.resumeToken, this.expectedCount);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Needs an exact class match, so only TargetData instances compare equal.
        if (o == null || TargetData.class != o.getClass())
            return false;
        TargetData targetData = (TargetData) o;
        // All eight fields must match; expectedCount may be null, hence Objects.equals rather than
        // a direct call.
        return this.target.equals(targetData.target)
                && this.targetId == targetData.targetId
                && this.sequenceNumber == targetData.sequenceNumber
                && this.purpose.equals(targetData.purpose)
                && this.snapshotVersion.equals(targetData.snapshotVersion)
                && this.lastLimboFreeSnapshotVersion.equals(targetData.lastLimboFreeSnapshotVersion)
                && this.resumeToken.equals(targetData.resumeToken)
                && Objects.equals(this.expectedCount, targetData.expectedCount);
    }

    @Override
    public final int hashCode()
    {
        // Uses the usual multiply-by-31 fold; casting the long sequence number to int keeps its
        // low 32 bits, so numbers differing only above bit 31 hash alike.
        int result = ((this.target.hashCode() * 31 + this.targetId) * 31 + (int) this.sequenceNumber) * 31;
        result = (this.purpose.hashCode() + result) * 31;
        // Snapshot versions contribute through the hashes of their timestamps.
        result = (this.snapshotVersion.getTimestamp().hashCode() + result) * 31;
        result = (this.lastLimboFreeSnapshotVersion.getTimestamp().hashCode() + result) * 31;
        result = (this.resumeToken.hashCode() + result) * 31;
        // A null expectedCount contributes 0.
        return Objects.hashCode(this.expectedCount) + result;
    }

    @Override
    public final String toString()
    {
        return "TargetData{target="
                + this.target
                + ", targetId="
                + this.targetId
                + ", sequenceNumber="
                + this.sequenceNumber
                + ", purpose="
                + this.purpose
                + ", snapshotVersion="
                + this.snapshotVersion
                + ", lastLimboFreeSnapshotVersion="
                + this.lastLimboFreeSnapshotVersion
                + ", resumeToken="
                + this.resumeToken
                + ", expectedCount="
                + this.expectedCount
                + '}';
    }
}
