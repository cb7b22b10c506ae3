/*
 * Receives a click on a team item with its position.
 */
package com.elmetra.sports2b.user.club.team

import com.elmetra.sports2b.user.bean.TeamBean

interface OnItemEventHandler {
    fun onItemClicked(teamBean: TeamBean, position: Int)
}
