/*
 * Plays a live FLV stream in a TXLivePlayer and fits the screen orientation, the toggle button and
 * the video area to the stream's size. Player callbacks drive the flow. Network status posts the
 * video width and height into the view model, and the first size may switch the activity to
 * landscape. The play-begin event then reveals the video and calls toggleScreen to lay things out.
 * The view model comes from the activity's ViewModelStore, so videoSize and livePlaying are shared
 * with whatever else uses that store.
 */
package com.elmetra.sports2b.activity.video.live

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore

import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.activity.R
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import kotlinx.android.synthetic.main.fragment_live_video.*

/**
 * 直播播放页面
 */
class LiveVideoFragment : OnlyViewModelFragment<LiveVideoViewModel>(),
    ITXLivePlayListener {

    /**
     * 直播播放器实例
     */
    private val livePlayer by lazy {
        // Lazy, so the player is built with the host activity on first use, which is in
        // initLivePlayer.
        TXLivePlayer(requireActivity())
    }

    /** 横竖屏切换按钮是否显示 */
    private var imgToggleScreenVisible = false

    // Returns the activity's store rather than the fragment's, so the view model instance outlives
    // this fragment's view.
    override fun getRealViewModelStore(): ViewModelStore =
        requireActivity().viewModelStore

    override fun getVMClass() = LiveVideoViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_live_video

    /** 是否是横屏 */
    private fun isLandscape() =
        resources.configuration.orientation == ORIENTATION_LANDSCAPE

    // Keeps the screen awake for as long as the activity window carries the flag.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //添加屏幕常亮 Flag
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        initLivePlayer()

        // Only requests the opposite orientation. The relayout happens when toggleScreen is
        // called.
        singleClick(imgToggleScreen) {
            //切换横竖屏
            if (isLandscape())
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun initData() {
        progressBar.show()

        //根据视频尺寸自动设置横竖屏
        viewModel.videoSize.observe(this, object : Observer<Point> {
            // Runs once with the first reported size. A wide video forces landscape, while a tall
            // one leaves the orientation unchanged.
            override fun onChanged(t: Point) {
                if (viewModel.isVideoLandscape())
                    requireActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // Removing itself means later size changes never rotate the screen again
                // automatically.
                viewModel.videoSize.removeObserver(this)
            }
        })

        //开始直播
        livePlayer.startPlay(viewModel.pullUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
    }

    /**
     * 初始化直播播放器
     */
    private fun initLivePlayer() {
        // The view stays hidden until PLAY_EVT_PLAY_BEGIN shows it.
        visible(videoView, false)
        livePlayer.setPlayerView(videoView)
        livePlayer.setPlayListener(this)
        livePlayer.enableHardwareDecode(true)

        val playConfig = TXLivePlayConfig()
        // The buffer cache floats between 1 and 5 seconds. The lower bound favours latency and the
        // upper bound favours smoothness.
        playConfig.setAutoAdjustCacheTime(true)
        playConfig.setMinAutoAdjustCacheTime(1f)
        playConfig.setMaxAutoAdjustCacheTime(5f)
        livePlayer.setConfig(playConfig)
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_0)
    }

    /**
     * 横竖屏切换
     */
    fun toggleScreen() {
        // Both helpers read the current phone orientation and the stored video size, so calling
        // this again after rotation re-applies the layout.
        resizeToggleButton()
        resizeVideoView()
    }

    /**
     * 重设切换横竖屏按钮
     */
    private fun resizeToggleButton() {
        // The button is shown only for wide video, and even then only once playback has begun, as
        // tracked by imgToggleScreenVisible.
        val params = imgToggleScreen.layoutParams as ConstraintLayout.LayoutParams
        if (viewModel.isVideoLandscape()) { //视频宽屏
            visible(imgToggleScreen, imgToggleScreenVisible)
            if (!isLandscape()) { //手机竖屏
                imgToggleScreen.rotation = 0f
                params.topMargin = dp2px(7.5)
                params.marginEnd = dp2px(16)
            } else { //手机横屏
                // In landscape the icon turns 90 degrees, and its margins shift to match.
                imgToggleScreen.rotation = 90f
                params.topMargin = dp2px(10)
                params.marginEnd = dp2px(13.5)
            }
            imgToggleScreen.requestLayout()
        } else //视频竖屏，不显示切换横竖屏按钮
            visible(imgToggleScreen, false)
    }

    /**
     * 重设视频窗口
     */
    private fun resizeVideoView() {
        val params = videoView.layoutParams as ConstraintLayout.LayoutParams
        if (viewModel.isVideoLandscape()) { //视频为宽屏
            // With a wide video on a landscape phone, the video fills the whole height and the
            // render mode fills the screen.
            if (isLandscape()) { //手机横屏
                livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                params.verticalBias = 0f
                params.matchConstraintPercentHeight = 1f
            } else { //手机竖屏
                livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                // On a portrait phone, a wide video takes 30% of the constrained height and sits
                // 22% down from the top.
                params.verticalBias = 0.22f
                params.matchConstraintPercentHeight = 0.3f
            }
        } else { //视频为竖屏
            params.verticalBias = 0f
            params.matchConstraintPercentHeight = 1f
        }
        videoView.requestLayout()
    }

    // Maps player events onto livePlaying, view visibility and the loading indicator. Events not
    // listed here are only logged.
    override fun onPlayEvent(event: Int, p1: Bundle) {
        logv("直播流事件: $event, $p1")
        when (event) {
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> { //播放器开始播放
                viewModel.livePlaying.postValue(true)
                imgToggleScreenVisible = true
                visible(videoView, true)
                visible(imgToggleScreen, true)
                progressBar.hide()
                // Lays out the button and the video for the size known at this point.
                toggleScreen()
            }
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> { //播放器断开链接
                viewModel.livePlaying.postValue(false)
                imgToggleScreenVisible = false
                visible(videoView, false)
                visible(imgToggleScreen, false)
            }
            TXLiveConstants.PLAY_EVT_PLAY_END -> { //直播结束
                viewModel.livePlaying.postValue(false)
                imgToggleScreenVisible = false
                visible(videoView, false)
                visible(imgToggleScreen, false)
                // Hands the activity id back to the caller as the result once the live stream
                // ends.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("activityId", viewModel.activityBean.id)
                )
            }
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> { //Loading
                progressBar.show()
            }
        }
    }

    override fun onNetStatus(status: Bundle) {
        val videoWidth = status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH)
        val videoHeight = status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT)
        val videoSize = Point(videoWidth, videoHeight)
        // Point compares x and y, so an unchanged size posts nothing. For example, repeated
        // 1280×720 reports trigger a single post.
        if (videoSize != viewModel.videoSize.value) {
            viewModel.videoSize.postValue(videoSize)
            logv(videoSize, "视频宽高")
        }
    }

    override fun onResume() {
        super.onResume()
        livePlayer.resume()
    }

    override fun onPause() {
        super.onPause()
        livePlayer.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the stream before the video view is destroyed, so the player no longer renders
        // into it.
        livePlayer.stopPlay(false)
        videoView.onDestroy()
    }
}
