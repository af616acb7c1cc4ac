/*
 * Declares the four event states as constants, from UPCOMING to ENDED.
 */
package app.events.ui

/**
 * Where an event stands against the clock (TaroEvent.getStatus).
 */
enum class EventStatus {
    UPCOMING, HAPPENING_SOON, LIVE, ENDED
}
