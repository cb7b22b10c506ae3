/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player), written from this app's calls. PLDroidPlayer is not
 * served by any registry. This is only the callback type: PLVideoTextureView reports just one event through it,
 * MEDIA_INFO_VIDEO_RENDERING_START (3), when playback first starts after a path is set. No frames are drawn.
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
