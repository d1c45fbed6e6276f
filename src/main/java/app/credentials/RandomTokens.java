package app.credentials;

import android.util.Base64;

import java.security.SecureRandom;

public final class RandomTokens {
  private static final SecureRandom random = new SecureRandom();

  /** Generates a random URL-safe Base64 token without padding or line breaks. */
  public static String generateToken() {
    final byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
