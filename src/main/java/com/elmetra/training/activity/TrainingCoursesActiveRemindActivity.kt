/*
 * Asks the user to confirm which wrist the watch or band is worn on, since courses are mirrored.
 * Callers build the launch intent with getIntent, passing the wrist mode and an optional follow-up
 * intent. On confirm, the follow-up is started if one is present; otherwise RESULT_OK goes back to
 * the caller. The screen closes in either case.
 */
package com.elmetra.training.activity

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.elmetra.corelab.mvvm.BindActivity
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.requireInt
import com.elmetra.training.R
import com.elmetra.training.databinding.TrainingCoursesActiveRemindActivityMainBinding

class TrainingCoursesActiveRemindActivity : BindActivity<TrainingCoursesActiveRemindActivityMainBinding>() {
    companion object {
        /**
         * The action is stored under EXTRA_INTENT and read back on confirm; a null action makes
         * the screen return a result instead.
         */
        fun getIntent(wearMode: Int, action: Intent?): Intent {
            return Intent(getAppContext(), TrainingCoursesActiveRemindActivity::class.java).putExtras(
                    bundleOf(
                            Intent.EXTRA_INTENT to action,
                            "wearWrist" to wearMode
                    )
            )
        }
    }

    // 1 = left wrist
    private val wearWrist by lazy { intent.requireInt("wearWrist", 1) }
    override fun getLayoutId(): Int {
        return R.layout.training_courses_active_remind_activity_main
    }

    override fun initBinding(binding: TrainingCoursesActiveRemindActivityMainBinding) {
        binding.title = "请确认您的佩戴方式"
        binding.wearWrist = wearWrist
        // Any value other than 1 shows the right-hand text, so 0 and 2 both give the right-wrist
        // message.
        binding.desc = if (wearWrist == 1) {
            "所有课程均为镜面教学，请将\n手表手环佩戴在左手"
        } else {
            "所有课程均为镜面教学，请将\n手表手环佩戴在右手"
        }
    }

    override fun initView() {
        binding.sure.setOnClickListener {
            // The local name shadows the activity's own intent; this one is the follow-up carried
            // as an extra.
            val intent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            if (intent == null) {
                setResult(Activity.RESULT_OK)
            } else {
                startActivity(intent)
            }
            finish()
        }
    }

    override fun initData() {}
}
