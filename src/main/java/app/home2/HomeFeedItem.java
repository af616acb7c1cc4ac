/*
 * Holds a feed row as a fixed card type and lesson, plus two mutable fields, loaded and sortType.
 * The short constructor fills those two with false and FOR_YOU.
 */
package app.home2;

import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row of the home feed. The card type is also the row's view type (its ordinal), so the
 * order of CardType must not change. Banner, sorter and loading rows carry an empty lesson, never
 * null: the feed compares every row's lesson id when a lesson changes.
 */
public final class HomeFeedItem {

    public enum CardType {
        HOME_BANNERS, FEED_SORTER, LOADING_CARD, VIDEO_FULL_CARD, QUESTION_FULL_CARD
    }

    /**
     * The lesson lists the sorter chips choose between, by ordinal: LessonStore.sortedLessons (the
     * lessons for the user's role first, each group shuffled), featuredLessons (full session
     * recordings) and popularLessons (premium sessions).
     */
    public enum SortType {
        FOR_YOU, FEATURED, POPULAR
    }

    public final CardType cardType;
    /**
     * Not final, so code holding the row can change loaded and sortType without building a new
     * item.
     */
    public boolean loaded;
    public SortType sortType;
    public final Lesson lesson;

    public HomeFeedItem(CardType cardType, boolean loaded, SortType sortType, Lesson lesson) {
        Intrinsics.checkNotNullParameter(cardType, "cardType");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        Intrinsics.checkNotNullParameter(lesson, "lesson");
        this.cardType = cardType;
        this.loaded = loaded;
        this.sortType = sortType;
        this.lesson = lesson;
    }

    /**
     * The callers' defaults constructor: each set bit of defaults leaves that parameter at its
     * default (2 loaded = false, 4 sortType = FOR_YOU, 8 lesson = an empty Lesson).
     */
    public HomeFeedItem(CardType cardType, Lesson lesson, int defaults) {
        // Only bit 8 is tested. With defaults 8 the lesson argument is ignored and a new Lesson is
        // used; with 0 the argument is kept and must be non-null, or the main constructor throws.
        // loaded and sortType end up false and FOR_YOU whatever bits 2 and 4 say.
        this(cardType, false, SortType.FOR_YOU, (defaults & 8) != 0 ? new Lesson() : lesson);
    }
}
