// Stand-in for the video player library: the default bandwidth meter (measures nothing here).
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
