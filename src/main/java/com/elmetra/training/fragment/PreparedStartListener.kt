package com.elmetra.training.fragment

import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.widget.PLVideoTextureView

/**
 * Starts playback as soon as the video is prepared.
 */
internal class PreparedStartListener(private val view: PLVideoTextureView) : PLOnPreparedListener {
    /**
     * preparedTime is ignored; every prepare callback starts playback.
     */
    override fun onPrepared(preparedTime: Int) {
        view.start()
    }
}
