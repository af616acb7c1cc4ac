/*
 * Holds the questionnaire's progress and answers: the current index, the fixed list of three
 * questions, and the values NextClickListener stores. Answers read false and an empty string until
 * they are set.
 */
package personalization;

import java.util.ArrayList;
import java.util.List;

public final class QuestionState {
    private static final int DEFAULT_INDEX = 0;

    public int index;
    public final List<UserQuestion> questions;
    public boolean isJobSeeking;
    public boolean isOpenToJobs;
    public String yearsOfExperience;

    public QuestionState() {
        index = DEFAULT_INDEX;
        questions = new ArrayList<>();
        isJobSeeking = false;
        isOpenToJobs = false;
        yearsOfExperience = "";
        // Order matters: NextClickListener stores the answers to positions 0, 1 and 2 into
        // isJobSeeking, isOpenToJobs and yearsOfExperience.
        questions.add(new UserQuestion(2131951907, 2130903042));
        questions.add(new UserQuestion(2131952103, 2130903042));
        questions.add(new UserQuestion(2131952276, 2130903041));
    }
}
