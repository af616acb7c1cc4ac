/*
 * Describes one questionnaire question by two resource ids: the question text and the string array
 * of its answer options. QuestionFragment shows the text with setText and loads the options with
 * getStringArray.
 */
package personalization;

import androidx.annotation.ArrayRes;

public final class UserQuestion {
    public final int textResId;
    @ArrayRes
    public final int optionsArrayResId;

    public UserQuestion(int textResId, @ArrayRes int optionsArrayResId) {
        this.textResId = textResId;
        this.optionsArrayResId = optionsArrayResId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserQuestion)) {
            return false;
        }
        UserQuestion other = (UserQuestion) o;
        if (textResId != other.textResId) {
            return false;
        }
        // Two questions are equal when both ids match.
        return optionsArrayResId == other.optionsArrayResId;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is textResId * 31 +
        // optionsArrayResId, wrapping on int overflow.
        int result = Integer.hashCode(textResId) * 31;
        return Integer.hashCode(optionsArrayResId) + result;
    }

    @Override
    public final String toString() {
        return "UserQuestion(textResId=" + textResId + ", optionsArrayResId=" + optionsArrayResId + ")";
    }
}
