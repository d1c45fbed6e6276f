// Stand-in for Play services' Auth API (plain stand-in): the credentials options (a token) and their builder.
package auth;

import android.os.Bundle;

public final class AuthApi {
    public static class CredentialsOptions {
        public static final CredentialsOptions DEFAULT = new Builder(null).build();
        private final String token;

        CredentialsOptions(String token) {
            this.token = token;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            return bundle;
        }

        public static class Builder {
            private String token;

            public Builder(CredentialsOptions options) {
                if (options != null) token = options.token;
            }

            public Builder setToken(String token) {
                this.token = token;
                return this;
            }

            public CredentialsOptions build() {
                return new CredentialsOptions(token);
            }
        }
    }
}
