/*
 * Plays a recorded video for the view model's LiveInfo through a TXVodPlayer and routes the
 * player's events into whichever controller view fits the video's shape. initData starts playback
 * from the view model's URL. The player listener then toggles the loading animation, and once the
 * video size is known it picks landscape or portrait orientation and binds the matching
 * controller. That controller talks back through a callback that forwards speed, seek, pause and
 * resume to the same player. Until then the controller field is null, so earlier events and
 * lifecycle calls do nothing to it.
 */
package com.elmetra.sports2b.activity.video.vod

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.android.synthetic.main.fragment_vod_player.*

class VodPlayerFragment : OnlyViewModelFragment<VodViewModel>() {
    // Created on first use with the application context; the same instance serves the listener,
    // the controller callback and onDestroyView.
    private val player: TXVodPlayer by lazy { TXVodPlayer(getAppContext()) }

    private var controller: BaseController? = null

    // Taken from the activity's store, so the view model is shared with anything else in that
    // activity using the same store.
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<VodViewModel> = VodViewModel::class.java

    override fun getLayoutId(): Int = com.elmetra.sports2b.activity.R.layout.fragment_vod_player

    override fun initView() {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A null controller and a false result both count as unhandled, so before the size
                // event arrives back always finishes the activity.
                if (controller?.onBackPressed() != true) {
                    requireActivity().finish()
                }
            }

        })
        player.setPlayerView(requireView().findViewById<TXCloudVideoView>(com.elmetra.sports2b.activity.R.id.playerView))
        player.setRenderMode(1)
        player.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(vodPlayer: TXVodPlayer, event: Int, param: Bundle) {
                when (event) {
                    // loading finished
                    2014 -> {
                        loadingBar.visible(false)
                        (loadingBar.drawable as? AnimationDrawable)?.stop()
                    }
                    // loading started
                    2007 -> {
                        loadingBar.visible(true)
                        (loadingBar.drawable as? AnimationDrawable)?.start()
                    }
                    // playback began
                    2004 -> {
                        playerView.setBackgroundColor(Color.WHITE)
                        loadingBar.visible(false)
                        (loadingBar.drawable as? AnimationDrawable)?.stop()
                        controller?.onStart()
                    }
                    // playback ended
                    2006 -> {
                        controller?.pause()
                        controller?.onStop()
                    }
                    // playback progress
                    2005 -> {
                        val duration = param.getInt("EVT_PLAY_DURATION")
                        // Playable duration arrives in milliseconds and is cut to whole seconds by
                        // integer division (12500 becomes 12); duration and progress are passed on
                        // as read.
                        val playable = param.getInt("EVT_PLAYABLE_DURATION_MS") / 1000
                        val progress = param.getInt("EVT_PLAY_PROGRESS")
                        controller?.setVideoProgress(progress, playable, duration)
                    }
                    // video size known: pick orientation and controller
                    2009 -> {
                        // A square video, with equal width and height, falls to the portrait
                        // branch.
                        if (player.width > player.height) {
                            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            initController(requireView().findViewById<LandscapeControllerView>(com.elmetra.sports2b.activity.R.id.landScapeController))
                        } else {
                            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            initController(requireView().findViewById<PortraitControllerView>(com.elmetra.sports2b.activity.R.id.portraitController))
                        }
                    }
                    // network disconnected
                    -2301 -> {
                        toast("网络连接异常，请重试")
                        controller?.pause()
                    }
                }
            }

            override fun onNetStatus(vodPlayer: TXVodPlayer, status: Bundle) {
            }
        })
    }

    override fun initData() {
        viewModel.activity.getVodUrl().let {
            // check throws IllegalStateException on a null or empty URL before the player is
            // touched.
            check(!it.isNullOrEmpty()) { "回看地址失效" }
            player.startPlay(it)
        }
        // The loading animation runs from the start until event 2014 or 2004 hides it.
        loadingBar.visible(true)
        (loadingBar.drawable as? AnimationDrawable)?.start()
    }

    private fun initController(controller: BaseController) {
        controller.visible(true)
        controller.show()
        controller.setPlayerController(object : BaseController.OnControllerViewCallback {
            override fun onPlaySpeedChanged(speed: Float) {
                player.setRate(speed)
            }

            // The player's duration is converted with toInt, dropping any fractional part.
            override val duration: Int
                get() = player.duration.toInt()

            override fun seekTo(position: Int) {
                player.seek(position)
            }

            override fun isPlaying(): Boolean = player.isPlaying

            override fun resume() {
                player.resume()
            }

            override fun pause() {
                player.pause()
            }

            // screenMode is ignored; the activity's back dispatch reaches the callback registered
            // in initView, which offers the press to the controller again first.
            override fun requestBackPress(screenMode: Int) {
                requireActivity().onBackPressed()
            }
        })
        // Stored only after the callback is attached, so later events and lifecycle calls reach a
        // fully wired controller.
        this.controller = controller
        controller.setVideoTitle(viewModel.activity.name)
        controller.resume()
    }

    override fun onResume() {
        super.onResume()
        // Before the size event the controller is null, so resuming the fragment leaves playback
        // untouched.
        controller?.resume()
    }

    override fun onPause() {
        super.onPause()
        controller?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped before its render view is destroyed.
        player.stopPlay(true)
        playerView.onDestroy()
    }
}
