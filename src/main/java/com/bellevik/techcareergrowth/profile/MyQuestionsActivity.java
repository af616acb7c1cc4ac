/*
 * Loads the user's questions with one Firestore query on lessons: lessons whose askerId is the
 * stored user id, ordered by createdAt descending. On success, showQuestions parses the snapshot
 * through LessonStore, toggles the empty view and sets a new LessonAdapter. On failure,
 * FailureHandler handles it. A tapped question goes to LessonLauncher.
 */
package com.bellevik.techcareergrowth.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.content.LessonLauncher;
import app.course.download.UserPrefs;
import app.home3.OpenQuestionsOnWebListener;
import app.learning.LessonStore;
import app.media.events.FailureHandler;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.databinding.MyQuestionsBinding;
import com.bellevik.techcareergrowth.models.Lesson;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * The questions the user asked, newest first; a tap opens the thread. The button under the list
 * opens the ask page on the web. A failed load only shows a toast.
 */
public final class MyQuestionsActivity extends AppCompatActivity implements LessonAdapter.LessonClickListener {
  public MyQuestionsBinding binding;
  public LessonLauncher lessonLauncher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = MyQuestionsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.my_questions);
    lessonLauncher = new LessonLauncher(this);
    binding.askOnWebButton.setOnClickListener(new OpenQuestionsOnWebListener(this));
    // The id comes from the stored user preferences, and the query matches it against askerId.
    String userId = UserPrefs.Companion.getInstance(this).getUserId();
    // The query is filtered on one field and ordered on another, which Firestore serves only with
    // a matching composite index. Without one, the load fails into FailureHandler.
    FirebaseFirestore.getInstance().collection("lessons")
        .whereEqualTo("askerId", userId)
        .orderBy("createdAt", Query.Direction.DESCENDING)
        .get()
        .addOnSuccessListener(this::showQuestions)
        .addOnFailureListener(new FailureHandler(this, 0));
  }

  public final void showQuestions(QuerySnapshot snapshot) {
    ArrayList<Lesson> questions = LessonStore.parseLessons(snapshot);
    binding.emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
    // A new adapter is set on each successful load, not updated in place.
    binding.questionsList.setAdapter(new LessonAdapter(questions, this));
  }

  @Override
  public void onLessonClicked(Lesson lesson) {
    // No second argument is passed, so the launcher opens the lesson with nothing besides it.
    lessonLauncher.launchLesson(lesson, null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
  }
}
