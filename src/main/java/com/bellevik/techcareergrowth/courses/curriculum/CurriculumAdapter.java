/*
 * Shows a course curriculum as one RecyclerView list that mixes section header rows and lesson
 * rows, both built from CurriculumItem. Each item's type ordinal picks the view type, which then
 * picks the layout and view holder to create and the fields to bind: header text for ordinal 0,
 * lesson name and completion icon for ordinal 1. ListAdapter uses CurriculumDiffCallback to match
 * old and new lists, so a submitted list rebinds only rows whose key or shown fields changed.
 * Lesson rows get a CurriculumLessonClickListener built from this adapter and the bound item.
 */
package com.bellevik.techcareergrowth.courses.curriculum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.CourseLesson;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import curriculum.CurriculumLessonClickListener;

public final class CurriculumAdapter extends ListAdapter<CurriculumItem, RecyclerView.ViewHolder> {

    /**
     * Supplied by the constructor and kept in a public field; no code in this class calls it.
     */
    public final LessonClickListener lessonClickListener;

    public CurriculumAdapter(@NonNull LessonClickListener delegate) {
        super(new CurriculumDiffCallback());
        lessonClickListener = delegate;
    }

    @Override
    public int getItemViewType(int position) {
        CurriculumItem curriculumItem = getItem(position);
        // Ordinals 0 and 1 map straight to view types 0 and 1, and any other ordinal throws, so a
        // new item type needs a case here and in both switches below.
        switch (curriculumItem.type.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        throw new NoWhenBranchMatchedException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View headerItemView = inflater.inflate(R.layout.curriculum_header_list_item, parent, false);
                holder = new HeaderViewHolder(headerItemView);
                break;
            case 1:
                View lessonItemView = inflater.inflate(R.layout.curriculum_lesson_list_item, parent, false);
                holder = new LessonViewHolder(lessonItemView);
                break;
            default:
                throw new IllegalStateException("Invalid item type: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                CurriculumItem listItem = getItem(position);
                headerViewHolder.headerName.setText(listItem.headerText);
                // Holders are reused, so the spacer is set both ways on every bind. It is hidden
                // for a header at position 0, so the list starts with no gap, and shown for every
                // later header to separate sections.
                boolean isFirstItem = position == 0;
                headerViewHolder.sectionSpacer.setVisibility(isFirstItem ? View.GONE : View.VISIBLE);
                break;
            }
            case 1: {
                LessonViewHolder lessonViewHolder = (LessonViewHolder) viewHolder;
                CurriculumItem listItem = getItem(position);
                // Exactly one of the two icons is visible per row. Both are set on each bind
                // because a recycled holder may still show another row's state.
                if (listItem.completed) {
                    lessonViewHolder.completedIcon.setVisibility(View.VISIBLE);
                    lessonViewHolder.playIcon.setVisibility(View.GONE);
                } else {
                    lessonViewHolder.playIcon.setVisibility(View.VISIBLE);
                    lessonViewHolder.completedIcon.setVisibility(View.GONE);
                }
                String lessonName = listItem.lesson.getName();
                lessonViewHolder.lessonName.setText(lessonName);
                
                // Set click listener on the root view
                lessonViewHolder.itemView.setOnClickListener(new CurriculumLessonClickListener(this, listItem));
                break;
            }
            default:
                throw new IllegalStateException("Invalid item type: " + getItemViewType(position));
        }
    }

    public interface LessonClickListener {
        void openLesson(@NonNull CourseLesson courseLesson);
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerName;
        public final View sectionSpacer;

        /**
         * Each findViewById result is checked, so a layout missing one of these ids fails when the
         * holder is created, naming the id, instead of at the first bind.
         */
        public HeaderViewHolder(@NonNull View view) {
            super(view);
            View nameView = view.findViewById(R.id.header_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.header_name)");
            headerName = (TextView) nameView;
            View spacerView = view.findViewById(R.id.section_spacer);
            Intrinsics.checkNotNullExpressionValue(spacerView, "itemView.findViewById(R.id.section_spacer)");
            sectionSpacer = spacerView;
        }
    }

    public final class LessonViewHolder extends RecyclerView.ViewHolder {
        public final TextView lessonName;
        public final TextView playIcon;
        public final TextView completedIcon;

        public LessonViewHolder(@NonNull View view) {
            super(view);
            View nameView = view.findViewById(R.id.curriculum_lesson_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.curriculum_lesson_name)");
            lessonName = (TextView) nameView;
            View playIconView = view.findViewById(R.id.play_lesson_icon);
            Intrinsics.checkNotNullExpressionValue(playIconView, "itemView.findViewById(R.id.play_lesson_icon)");
            playIcon = (TextView) playIconView;
            View completedIconView = view.findViewById(R.id.lesson_completed_icon);
            Intrinsics.checkNotNullExpressionValue(completedIconView, "itemView.findViewById(R.id.lesson_completed_icon)");
            completedIcon = (TextView) completedIconView;
        }
    }

    /**
     * Decides how ListAdapter pairs rows across list updates: first whether two items are the same
     * row, then whether a matched row must be rebound.
     */
    public static final class CurriculumDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(@NonNull Object oldObject, @NonNull Object newObject) {
            CurriculumItem oldListItem = (CurriculumItem) oldObject;
            CurriculumItem newListItem = (CurriculumItem) newObject;
            // Identity is the type plus a key: the header text for header items, otherwise the
            // lesson id. Two headers both reading "Basics" count as the same row, and a lesson row
            // matches another only by id, even if its name changed.
            return oldListItem.type == newListItem.type && Intrinsics.areEqual(oldListItem.type == CurriculumItem.CurriculumItemType.COURSE_CURRICULUM_HEADER_ITEM ? oldListItem.headerText : oldListItem.lesson.getId(), newListItem.type == CurriculumItem.CurriculumItemType.COURSE_CURRICULUM_HEADER_ITEM ? newListItem.headerText : newListItem.lesson.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldObject, @NonNull Object newObject) {
            CurriculumItem oldListItem = (CurriculumItem) oldObject;
            CurriculumItem newListItem = (CurriculumItem) newObject;
            // Items of different types are never equal. For lessons only id, name and the
            // completed flag are compared, so marking lesson "l1" completed rebinds its row and
            // swaps the icon, while a change to any other lesson field leaves the row as it is.
            if (oldListItem.type == newListItem.type) {
                if (oldListItem.type == CurriculumItem.CurriculumItemType.COURSE_CURRICULUM_HEADER_ITEM) {
                    return Intrinsics.areEqual(oldListItem.headerText, newListItem.headerText);
                }
                CourseLesson oldLesson = oldListItem.lesson;
                CourseLesson newLesson = newListItem.lesson;
                if (Intrinsics.areEqual(oldLesson.getId(), newLesson.getId()) &&
                    Intrinsics.areEqual(oldLesson.getName(), newLesson.getName()) &&
                    oldListItem.completed == newListItem.completed) {
                    return true;
                }
            }
            return false;
        }
    }
}
