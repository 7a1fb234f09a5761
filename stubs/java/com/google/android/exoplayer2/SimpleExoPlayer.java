// Stand-in for the video player library: a player without a renderer. It keeps the source it was
// prepared with and its play state, so a test can read what the app asked for.
package com.google.android.exoplayer2;

import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private static final String TAG = "SimpleExoPlayer";

    private MediaSource mMediaSource;
    private boolean mPlayWhenReady;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        mMediaSource = mediaSource;
        Log.d(TAG, "prepare: " + mediaSource);
    }

    public MediaSource getMediaSource() {
        return mMediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void release() {
        mMediaSource = null;
        mPlayWhenReady = false;
    }
}
