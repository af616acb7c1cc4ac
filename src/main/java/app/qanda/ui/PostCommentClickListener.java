/*
 * Posts a comment typed into a comment binding. The trimmed text becomes a new QandAThreadItem
 * with a fresh Firestore document id, linked to the binder's user, lesson and parent thread item.
 * It is written to Firestore unless the user is flagged as shadow banned, then handed to the
 * delegate, and the input is cleared.
 */
package app.qanda.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.firestore.FirestoreProvider;
import com.google.firebase.firestore.DocumentReference;
import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.bellevik.techcareergrowth.qanda.QandAQuestionBinder;

import com.bellevik.techcareergrowth.databinding.CommentBinding;

public final class PostCommentClickListener implements View.OnClickListener {
	public final CommentBinding binding;
	public final QandAQuestionBinder owner;

	public PostCommentClickListener(CommentBinding commentBinding, QandAQuestionBinder qandAQuestionBinder) {
		binding = commentBinding;
		owner = qandAQuestionBinder;
	}

	@Override
	public final void onClick(View view) {
		EditText editText = binding.commentInput;
		// The empty check runs on the result of trim, not on the raw input. An empty result shows a
		// toast and nothing is created.
		String commentText = kotlin.text.StringsKt.trim(editText.getText().toString()).toString();
		if (commentText.length() == 0) {
			Context context = binding.parent.getContext();
			Toast.makeText(context, 2131952154, Toast.LENGTH_LONG).show();
			return;
		}
		// document() with no path gives a new reference with a generated id; nothing is stored
		// until set is called.
		DocumentReference newCommentDocument = FirestoreProvider.getFirestore().collection("qanda_thread_items").document();
		String commentId = newCommentDocument.getId();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(commentId, "newCommentDocument.id");
		// The timestamp is in seconds: integer division drops the remainder, e.g. 12,345 ms gives
		// 12.
		QandAThreadItem qandAThreadItem = new QandAThreadItem(
				owner.user, commentId, owner.lesson.getFirebaseId(), owner.parentThreadItemId,
				"", commentText, System.currentTimeMillis() / 1000, "", new java.util.ArrayList<>(), "android", kotlin.collections.CollectionsKt.emptyList()
		);
		// Shadow-banned users still see their comment locally, but it is not saved
		if (!owner.userSession.prefs.getBoolean("KEY_USER_IS_SHADOW_BANNED", false)) {
			// The write is not awaited, so the delegate gets the item whether or not it succeeds.
			newCommentDocument.set(qandAThreadItem);
		}
		owner.delegate.onThreadItemReady(qandAThreadItem);
		editText.setText("");
		// Focus moves to the focus target once the input is cleared.
		binding.focusTarget.requestFocus();
	}
}
