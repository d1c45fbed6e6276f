// Stand-in for Play services' Auth (plain stand-in): the credentials options (a token) and their builder.
package com.google.android.gms.auth.api;

import android.os.Bundle;

public final class Auth {
    public static class AuthCredentialsOptions {
        public static final AuthCredentialsOptions DEFAULT = new Builder(null).build();
        private final String token;

        AuthCredentialsOptions(String token) {
            this.token = token;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            return bundle;
        }

        public static class Builder {
            private String token;

            public Builder(AuthCredentialsOptions options) {
                if (options != null) token = options.token;
            }

            public Builder setToken(String token) {
                this.token = token;
                return this;
            }

            public AuthCredentialsOptions build() {
                return new AuthCredentialsOptions(token);
            }
        }
    }
}
