// Stand-in for the video player library: estimates bandwidth for track selection (no renderer here).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
