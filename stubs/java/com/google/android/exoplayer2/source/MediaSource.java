// Stand-in for the video player library: the media a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
