package app.home;

import app.course.download.UserPrefs;

import U4.b_2;

public final class UserRepository {
    public static final int $r8$clinit = 0;
    public final UserPrefs preferences;
    public final b_2 usersCollection;

    public UserRepository(UserPrefs userPrefs) {
        this.preferences = userPrefs;

        // The "users" collection handle is built once, when the repository is constructed.
        this.usersCollection = Y4.a_2.a().a("users");
    }
}
