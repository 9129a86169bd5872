package com.google.android.exoplayer2.k;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

/** Stand-in for the shrunken track selector: the media3 track selection factory k_2 builds it from. */
public class c extends AdaptiveTrackSelection.Factory {
}
