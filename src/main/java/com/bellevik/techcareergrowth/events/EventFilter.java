/*
 * Names the choices that EventUtils.filterEvents uses to decide which events to keep.
 */
package com.bellevik.techcareergrowth.events;

/**
 * Which events a list keeps. ALL keeps every event.
 */
public enum EventFilter {
  ALL
}
