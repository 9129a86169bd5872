package com.google.android.exoplayer2.ui;

/** Stand-in for the shrunken player control view; b_2 listens for its visibility. */
public final class b {
    private b() {
    }

    public interface b_2 {
        void a(int visibility);
    }
}
