/*
 * Callbacks for taps on home-list items: adverts, competitions, and the three live-session actions
 * LiveViewHolder chooses from a session's state.
 */
package com.elmetra.sports2b.activity.home

import com.elmetra.corelab.config.AdvertBean
import com.elmetra.sports2b.activity.bean.CompetitionBean
import com.elmetra.sports2b.activity.bean.LiveInfo

interface OnActivityItemHandler {

    fun onAdvertItemClicked(advertBean: AdvertBean)

    fun onCompetitionItemClicked(competitionBean: CompetitionBean)

    fun onBtnLiveReserveClicked(liveInfo: LiveInfo)

    fun onBtnLivePlayClicked(liveInfo: LiveInfo)

    fun onBtnLivePlayVod(liveInfo: LiveInfo)

}
