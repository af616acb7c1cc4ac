/*
 * Holds one shared comparator for sorting topics.
 */
package com.bellevik.techcareergrowth.onboarding.personalization;

import java.util.Comparator;

import personalization.TagSelectionItem;

/** Orders the topics of the tag step: the preselected ones first, then by their text. */
public final class TopicComparators {
  /**
   * false sorts before true, so negating isSelected puts selected topics first. Ties sort
   * case-insensitively, so apple comes before Banana.
   */
  public static final Comparator<TagSelectionItem> topicComparator =
      Comparator.<TagSelectionItem, Boolean>comparing(item -> !item.isSelected)
          .thenComparing(item -> item.tag.getText(), String.CASE_INSENSITIVE_ORDER);

  private TopicComparators() {
  }
}
