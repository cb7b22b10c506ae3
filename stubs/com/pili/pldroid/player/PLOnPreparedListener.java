/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player), written from this app's calls. PLDroidPlayer is not
 * served by any registry. This is only the callback type: PLVideoTextureView calls onPrepared once a path has
 * been set; no video is decoded, so the time passed is the time the stand-in spent getting there (milliseconds).
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
