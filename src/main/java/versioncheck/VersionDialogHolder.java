/*
 * Wraps one checker so it can travel with a snapshot; the field keeps it typed as a plain Object.
 */
package versioncheck;

/**
 * Carries the checker whose dialog a minimum-version snapshot shows or dismisses.
 */
public final class VersionDialogHolder {
  public final Object checker;

  public VersionDialogHolder(MinimumRequirementChecker checker) {
    this.checker = checker;
  }
}
