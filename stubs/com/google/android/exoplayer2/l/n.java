package com.google.android.exoplayer2.l;

import androidx.media3.datasource.HttpDataSource;

import java.io.IOException;

/** Stand-in for the shrunken HTTP data source; e is its response-code error, c the code. */
public final class n {
    private n() {
    }

    public static final class e extends IOException {
        public final int c;

        public e(HttpDataSource.InvalidResponseCodeException cause) {
            super(cause);
            c = cause.responseCode;
        }
    }
}
