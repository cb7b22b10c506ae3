/*
 * Runs the chat input bar: a text field with emoji substitution, a hold-to-talk audio button, and
 * switching between keyboard, face panel and more panel. Click handlers do not change panels
 * directly. They post booleans to showKeyBoard, showFaceInput and showMoreInput on a ChatViewModel
 * taken from the activity's store, and the observers in initData open or close the input method
 * and show or hide child fragments. inputMethodIndex records which toggle icon currently shows the
 * keyboard glyph. The audio button's touch handler records via AudioPlayer, posts audioEvent codes
 * and sends the result through sendMsg.
 */
package com.elmetra.sports2b.tim.input

import android.Manifest
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.PermissionChecker
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.closeInputMethodAndClearFocus
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.openInputMethod
import com.elmetra.corelab.utils.requestFocus2
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.chat.ChatViewModel
import com.elmetra.sports2b.tim.face.EmojiBean
import com.elmetra.sports2b.tim.face.EmojiViewManager
import com.elmetra.sports2b.tim.face.FaceFragment
import com.elmetra.sports2b.tim.model.AudioPlayer
import com.elmetra.sports2b.tim.more.MoreInputFragment
import kotlinx.android.synthetic.main.fragment_input.*

class InputFragment : OnlyViewModelFragment<ChatViewModel>(), FaceFragment.OnEmojiChangeCallback {

    // These indexes match positions in the icon list inside toggleIcon; INDEX_MORE has no entry
    // there, so selecting it resets both icons to their defaults.
    companion object {
        private const val INDEX_AUDIO: Int = 0
        private const val INDEX_FACE: Int = 1
        private const val INDEX_MORE: Int = 2
        //上移超过 即为取消发送
        val AUDIO_CANCEL_OFF_SET = dp2px(-100)
    }

    // Uses the activity's ViewModelStore, so this fragment gets the same ChatViewModel instance as
    // anything else resolving it from that activity's store.
    override fun getRealViewModelStore() = requireActivity().viewModelStore

    override fun getVMClass(): Class<ChatViewModel> {
        return ChatViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_input
    }

    /**
     * [INDEX_FACE]
     * [INDEX_AUDIO]
     * [INDEX_MORE]
     */
    private var inputMethodIndex: Int = -1

    // Looks up the child fragment by tag first, so after recreation the restored instance is
    // reused instead of adding a second one; the emoji callback is attached to whichever instance
    // is used.
    private val faceFragment by lazy {
        ((childFragmentManager.findFragmentByTag("face") as? FaceFragment) ?: FaceFragment()).apply {
            onEmojiChangeCallback = this@InputFragment
        }
    }

    private val moreFragment by lazy {
        // Same reuse-by-tag rule as faceFragment, under the "more" tag.
        childFragmentManager.findFragmentByTag("more") ?: MoreInputFragment()
    }

    override fun initView() {
        btnAudio.setTextStrokeWidth(0.5f)
        btnAudio.text = "按住 说话"

        // Face and more panels are closed first; toggleIcon returns INDEX_AUDIO when entering
        // audio mode and -1 when the same icon is pressed again to go back to text.
        imgAudioToggle.setOnClickListener {
            toggleFaceLayout(false)
            toggleMoreLayout(false)
            //当前展示语音按钮
            if (toggleIcon(INDEX_AUDIO) == INDEX_AUDIO) {
                hideAll()
                editInput.visible(false)
                btnAudio.visible(true)
            } else {
                btnAudio.visible(false)
                editInput.visible(true)
                //展示键盘,隐藏表情和更多
                viewModel.showKeyBoard.postValue(true)
                viewModel.showFaceInput.postValue(false)
                viewModel.showMoreInput.postValue(false)
            }
        }

        imgFace.setOnClickListener {
            // Any face click leaves audio mode, because emoji are inserted into the edit field.
            btnAudio.visible(false)
            editInput.visible(true)
            if (toggleIcon(INDEX_FACE) == INDEX_FACE) {
                viewModel.showKeyBoard.postValue(false)
                viewModel.showFaceInput.postValue(true)
                viewModel.showMoreInput.postValue(false)
            } else {
                viewModel.showKeyBoard.postValue(true)
                viewModel.showFaceInput.postValue(false)
                viewModel.showMoreInput.postValue(false)
            }

        }

        imgMore.setOnClickListener {
            // The returned index is ignored here; the branch is chosen from the current value of
            // showMoreInput instead.
            toggleIcon(INDEX_MORE)
            if (viewModel.showMoreInput.value != true) {
                viewModel.showKeyBoard.postValue(false)
                viewModel.showFaceInput.postValue(false)
                viewModel.showMoreInput.postValue(true)
            } else {
                hideAll()
            }
        }

        editInput.setOnClickListener {
            // Passing -1 clears any icon selection, so both toggle icons go back to their default
            // images.
            toggleIcon(-1)
            viewModel.showKeyBoard.postValue(true)
            viewModel.showFaceInput.postValue(false)
            viewModel.showMoreInput.postValue(false)
        }

        //长按录制
        btnAudio.setOnTouchListener(object : View.OnTouchListener {

            //按下时的纵坐标
            private var startY = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Checked on every touch event; returning false while permission is missing means
                // the button does not consume the gesture.
                if (PermissionChecker.checkCallingOrSelfPermission(
                        requireActivity(),
                        Manifest.permission.RECORD_AUDIO
                    )
                    != PermissionChecker.PERMISSION_GRANTED
                ) {
                    checkPermissions(this@InputFragment, arrayOf(Manifest.permission.RECORD_AUDIO)) {}
                    return false
                }

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // audioEvent is posted as 1 while the "release to end" text shows, 2 while
                        // the cancel text shows, 3 when a recording is too short, and 0 to reset.
                        startY = event.y
                        btnAudio.text = "松开 结束"
                        viewModel.audioEvent.postValue(1)
                        //UI通知
                        AudioPlayer.startRecord { duration ->
                            viewModel.audioDuration.postValue(duration.toLong())
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // AUDIO_CANCEL_OFF_SET is negative, so only upward movement counts. With a
                        // 2x density it is -200px: moving from y=300 to y=50 gives -250, which is
                        // below -200, so the cancel state is shown.
                        if (event.y - startY < AUDIO_CANCEL_OFF_SET) {
                            btnAudio.text = "松开手指 取消发送"
                            viewModel.audioEvent.postValue(2)
                        } else {
                            btnAudio.text = "松开 结束"
                            viewModel.audioEvent.postValue(1)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        AudioPlayer.stopRecord()
                        // The comparison is strict, so a release exactly at the offset is treated
                        // as cancelled and nothing is sent.
                        if (event.y - startY > AUDIO_CANCEL_OFF_SET) {
                            val duration = AudioPlayer.getDuration()
                            // Only recordings longer than 1000 are sent. The length passed on is
                            // integer-divided by 1000, so 2500 becomes 2.
                            if (duration > 1000) {
                                autoDisposableDefault(viewModel.sendMsg {
                                    addAudioMsg(AudioPlayer.recordAudioPath, duration / 1000)
                                }, this@InputFragment)
                                    .subscribe(singleSubscriber())
                                viewModel.audioEvent.postValue(0)
                            } else {
                                viewModel.audioEvent.postValue(3)
                                // The "too short" state (3) is posted back to 0 after 1000 ms on
                                // the button's handler.
                                btnAudio.postDelayed({
                                    viewModel.audioEvent.postValue(0)
                                }, 1000)//一秒后移除
                            }
                        } else {
                            viewModel.audioEvent.postValue(0)
                        }
                        //重置录音时长
                        viewModel.audioDuration.postValue(0)
                        // Every release or cancel path ends here, restoring the idle label after
                        // the duration has been posted back to 0.
                        btnAudio.text = "按住 说话"
                    }
                }
                // Consuming every event after the permission check keeps MOVE, UP and CANCEL
                // coming to this listener for the whole gesture.
                return true
            }
        })

        //输入 Edit
        editInput.addTextChangedListener(object : TextWatcher {

            // Holds the text from just before each change. Calling setText inside afterTextChanged
            // runs the watcher again, and the comparison stops the loop once the replaced text has
            // the same characters.
            var content = ""

            override fun afterTextChanged(s: Editable) {
                val isContentNotNull = !s.isNullOrBlank()
                btnSend.visible(isContentNotNull)
                if (isContentNotNull && content != s.toString()) {
                    //表情替换
                    val startSelect = editInput.selectionStart
                    // setText moves the cursor, so the position taken before the replacement is
                    // restored right after it.
                    editInput.setText(EmojiViewManager.handleEmojiText(s.toString()))
                    editInput.setSelection(startSelect)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                content = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        // On success the field is cleared; the watcher then sees blank text and hides btnSend.
        btnSend.singleClick {
            autoDisposableDefault(viewModel.sendMsg {
                addTextMsg(editInput.text.toString().trim())
            }.doOnSuccess {
                editInput.setText(null)
            }, this).subscribe(singleSubscriber {
                Log.e("消息发送", it.toJson())
            })
        }
    }

    override fun initData() {
        // All observers use this fragment as lifecycle owner, so panel state only drives the UI
        // while the fragment is active.
        viewModel.showKeyBoard.observe(this) { showKeyboard ->
            if (showKeyboard) {
                editInput.openInputMethod(true)
            } else {
                editInput.closeInputMethodAndClearFocus()

            }
        }
        viewModel.showFaceInput.observe(this) {
            if (it) {
                // Focus stays on the edit field while the face panel is open, since onEmojiAdd and
                // onEmojiDelete edit its text and cursor.
                editInput.requestFocus2()
            }
            toggleFaceLayout(it)
        }
        viewModel.showMoreInput.observe(this) {
            toggleMoreLayout(it)
        }
        viewModel.hideAll.observe(this) {
            hideAll()
        }
    }

    override fun onStop() {
        super.onStop()
        // Assigned with value rather than postValue, so the keyboard flag is already false when
        // the fragment is next observed.
        if (viewModel.showKeyBoard.value == true) {
            viewModel.showKeyBoard.value = false
        }
    }

    private fun toggleFaceLayout(show: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // The face fragment is added on first use only. Container visibility changes even when the
        // commit is skipped because state is already saved.
        if (!faceFragment.isAdded) {
            transaction.add(R.id.fragment_container1, faceFragment, "face")
        }
        fragment_container1.visible(show)
        if (show) {
            transaction.show(faceFragment)
        } else {
            transaction.hide(faceFragment)
        }
        if (!childFragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        }
    }

    private fun toggleMoreLayout(show: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // Same add-once and commit-guard pattern as toggleFaceLayout, for the more panel and its
        // own container.
        if (!moreFragment.isAdded) {
            transaction.add(R.id.fragment_container2, moreFragment, "more")
        }
        fragment_container2.visible(show)
        if (show) {
            transaction.show(moreFragment)
        } else {
            transaction.hide(moreFragment)
        }
        if (!childFragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        }
    }

    private fun toggleIcon(index: Int): Int {
        // Selecting the current index again clears it. Starting at -1, toggleIcon(1) gives 1 and
        // the face icon shows the keyboard glyph; calling it again gives -1 and restores
        // icon_face.
        this.inputMethodIndex = if (this.inputMethodIndex == index) -1 else index
        arrayListOf(
            imgAudioToggle to R.drawable.icon_audio,
            imgFace to R.drawable.icon_face
        ).forEachIndexed { i, triple ->
            if (i == this.inputMethodIndex) {
                triple.first.setImageResource(R.drawable.icon_keyboard)
            } else {
                triple.first.setImageResource(triple.second)
            }
        }
        return this.inputMethodIndex
    }

    override fun onEmojiAdd(emojiBean: EmojiBean) {
        // Appends the emoji's name at the end of the text, not at the cursor; the text watcher
        // then converts it through handleEmojiText.
        editInput.text.append(emojiBean.name)
    }

    // Deletes one character before the cursor, or a whole bracketed emoji. With "hi[ab]" and the
    // cursor at 6, the last character is ']'; the search finds '[' at 2, and if isEmoji accepts
    // "[ab]", characters 2 to 6 are removed together.
    override fun onEmojiDelete() {
        val startIndex = editInput.selectionStart
        // Nothing is deleted when the cursor is at the start, or when selectionStart is negative
        // because no selection exists.
        if (startIndex <= 0) {
            return
        }
        val text = editInput.text
        //表情符号
        if (text[startIndex - 1] == ']') {
            val startEmojiIndex = text.lastIndexOf('[', startIndex - 1)
            if (startEmojiIndex >= 0 && EmojiViewManager.isEmoji(text.subSequence(startEmojiIndex, startIndex))) {
                text.delete(startEmojiIndex, startIndex)
            } else {
                text.delete(startIndex - 1, startIndex)
            }
        } else {
            text.delete(startIndex - 1, startIndex)
        }
    }

    fun hideAll() {
        // Returns early once detached. Otherwise it closes the input method at once and posts all
        // three flags false, which lets the observers hide both panels.
        if (isDetached) return
        editInput.closeInputMethodAndClearFocus()
        viewModel.showKeyBoard.postValue(false)
        viewModel.showFaceInput.postValue(false)
        viewModel.showMoreInput.postValue(false)
    }
}
