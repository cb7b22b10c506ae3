/*
 * Callback the competition rows report taps to, with the row's bean.
 */
package com.elmetra.sports2b.activity.competition

interface OnCompetitionItemHandler {
    fun onCompetitionItemClicked(competition: CompetitionBean)
}
