/*
 * Lets the user pick a team of a club. A JoinTeamViewModel is built from the club extra, and a
 * TeamListFragment is placed in the container. The join button then acts on the view model's
 * selected team. With fromUpdate set, the team goes back to the caller as a result; otherwise the
 * user confirms, joinTeam runs and AfterJoinTeamActivity opens. The close label follows
 * showCloseBtn, which the back arrow sets from the fragment back stack.
 */
package com.elmetra.sports2b.user.club.team

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.requireLong
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.bean.TeamBean
import com.elmetra.sports2b.user.club.AfterJoinTeamActivity

class JoinTeamActivity : OnlyViewModelActivity<JoinTeamViewModel>() {
    companion object IntentHolder {
        /**
         * Both extras are read back by this screen, club in create and fromUpdate in the join
         * handler, so the keys must stay in step.
         */
        fun getIntent(clubId: Long, fromUpdate: Boolean): Intent {
            return Intent(getAppContext(), JoinTeamActivity::class.java)
                    .putExtra("club", clubId)
                    .putExtra("fromUpdate", fromUpdate)
        }
    }

    override fun create(): JoinTeamViewModel {
        val clubId = intent.requireLong("club", 0L)
        return JoinTeamViewModel(clubId)
    }

    override fun getLayoutId() = R.layout.activity_join_team

    override fun initView() {
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fm = supportFragmentManager
                // Only the root fragment is left: close the screen instead of popping it
                if (fm.backStackEntryCount <= 1) {
                    finish()
                } else {
                    superOnBackPressed()
                }
            }
        })

        val fm = supportFragmentManager
        // A fragment already registered under its simple class name is reused so no second copy is
        // added; otherwise one is built through its first constructor by reflection.
        fm.beginTransaction().apply {
            (fm.findFragmentByTag(TeamListFragment::class.simpleName)
                    ?: TeamListFragment::class.constructors.first().call()).let {
                // Arguments are cleared only on a fragment not yet attached and only while the
                // manager's state is not saved.
                if (!it.isAdded && !fm.isStateSaved) {
                    it.arguments = null
                }
                it as TeamListFragment
            }.let {
                // Adding is skipped for an attached fragment, which keeps fragment_container from
                // holding a duplicate.
                if (!it.isAdded) {
                    add(R.id.fragment_container, it, TeamListFragment::class.java.simpleName)
                }
            }
            // After state is saved, the transaction is dropped instead of committed.
            if (!fm.isStateSaved) {
                commitAllowingStateLoss()
            }
        }

        findViewById<CommonShapeButton>(R.id.btnJoin).singleClick {
            viewModel.selectedTeam?.let {
                // In update mode nothing is joined here: the chosen TeamBean is returned under the
                // team extra.
                if (intent.getBooleanExtra("fromUpdate", false)) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("team", it))
                    finish()
                } else {
                    showJoinTeamEnsureDialog(it)
                }
            } ?: run {
                getString(R.string.please_choose_team).toast()
            }
        }

        findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            onBackPressed()
            // The close label stays shown while the manager still reports any back stack entry.
            viewModel.showCloseBtn.postValue(fm.backStackEntryCount > 0)
        }

        findViewById<TextView>(R.id.txtClose).singleClick {
            finish()
        }
    }

    override fun initData() {
        viewModel.showCloseBtn.observe(this, Observer {
            findViewById<TextView>(R.id.txtClose).visible(it)
        })
    }

    override fun statusBarDarkFont() = false

    private fun showJoinTeamEnsureDialog(teamBean: TeamBean) {
        buildCustomDialog(R.layout.dialog_ensure_join_tam) { dialog ->
            findViewById<TextView>(R.id.txtFullName).text = teamBean.fullName

            findViewById<View>(R.id.txtPositive).singleClick {
                dialog.dismiss()
                // The dialog is dismissed before the request starts; the subscription is bound to
                // this activity, and AfterJoinTeamActivity opens only when the completable
                // completes.
                viewModel.joinTeam(teamBean.id)
                        .autoDisposableDefault(this@JoinTeamActivity)
                        .subscribe(completableSubscriber {
                            AfterJoinTeamActivity.open(this@JoinTeamActivity)
                        }
                        )
            }

            findViewById<View>(R.id.txtNegative).singleClick {
                dialog.dismiss()
            }
        }
    }
}
