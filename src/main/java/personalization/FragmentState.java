/*
 * An enum of three constants, NONE plus one per step, with no fields.
 */
package personalization;

/** Which personalization step the activity's container shows. */
public enum FragmentState {
    NONE,
    USER_QUESTIONS,
    FOLLOW_TAGS
}
