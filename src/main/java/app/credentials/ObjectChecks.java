package app.credentials;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

/** Internal utility methods for checking object states. */
public final class ObjectChecks {

  /**
   * Check that an argument is not null. The argument is returned. A {@link NullPointerException}
   * will be thrown from this call if the argument is null.
   */
  @NonNullDecl
  public static <T> T requireNonNull(@NonNullDecl T object) {
    // Null check sits here.
    object.getClass();
    // Only reached for non-null input, since getClass() throws NullPointerException first.
    return object;
  }
}
