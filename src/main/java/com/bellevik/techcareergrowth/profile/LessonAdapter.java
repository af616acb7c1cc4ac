/*
 * Shows a fixed list of lessons in a RecyclerView and hands all row binding to LessonViewHolder.
 * The adapter keeps the list and a single click listener, and each bind passes the lesson at that
 * position together with that listener to bindLesson. The list is held by reference, so changes to
 * it appear only after the caller notifies the adapter.
 */
package com.bellevik.techcareergrowth.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.qanda.ui.LessonViewHolder;

public final class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final List<Lesson> lessons;
  public final LessonClickListener listener;

  /**
   * The raw ArrayList is stored as given, not copied. The activity is stored as the listener,
   * which requires MyQuestionsActivity to be a LessonClickListener.
   */
  public LessonAdapter(ArrayList lessons, MyQuestionsActivity listener) {
    this.lessons = lessons;
    this.listener = listener;
  }

  @Override
  public final int getItemCount() {
    return this.lessons.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View view = LayoutInflater.from(parent.getContext()).inflate(2131558611, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026          false\n        )");
    return new LessonViewHolder(view);
  }

  /**
   * RecyclerView only asks for positions from 0 to getItemCount() - 1, so get(position) stays in
   * bounds while the list is unchanged.
   */
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((LessonViewHolder) holder).bindLesson(this.lessons.get(position), this.listener);
  }


  /**
   * Adds no methods to LessonViewHolder.LessonClickCallback; it gives this adapter its own name
   * for the listener type.
   */
  public interface LessonClickListener extends LessonViewHolder.LessonClickCallback {
  }
}
