// Stand-in for androidx.activity.result.ActivityResult (androidx.activity is an AAR with resources, which can't run here): the result code and data an activity sent back.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

/**
 * Unlike androidx, this class is not Parcelable, so it cannot be put in a Bundle or an Intent.
 */
public final class ActivityResult {
    private final int mResultCode;
    private final Intent mData;

    public ActivityResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mData = data;
    }

    public int getResultCode() { return mResultCode; }

    public Intent getData() { return mData; }

    public static String resultCodeToString(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK: return "RESULT_OK";
            case Activity.RESULT_CANCELED: return "RESULT_CANCELED";
            default: return String.valueOf(resultCode);
        }
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCodeToString(mResultCode) + ", data=" + mData + '}';
    }
}
