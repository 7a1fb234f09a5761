// Stand-in for the video player library: makes the parsers of media containers (none here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
