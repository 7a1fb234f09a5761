// Stand-in for the video player library: where media data is read from; only its factory type is used.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
