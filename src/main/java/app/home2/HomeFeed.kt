/*
 * Nests the six-constant Filter enum inside a class with no other members.
 */
package app.home2

/**
 * The lesson lists that LessonStore.getLessonsForFilter serves. It switches on the ordinal: the
 * first three take the default order, then MOST_VIEWED, MOST_LIKED and MOST_DISCUSSED.
 */
class HomeFeed {
    enum class Filter {
        NEWEST, FOR_YOU, ALL, MOST_VIEWED, MOST_LIKED, MOST_DISCUSSED
    }
}
