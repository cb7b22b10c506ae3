/*
 * Click callbacks for the four buttons in the header of the mine page.
 */
package com.elmetra.sports2b.user.home

interface OnMineHeaderEventHandler {

    /**
     * 更新用户信息
     */
    fun onBtnUpdateUserInfoClicked()

    /**
     * 我的计划
     */
    fun onBtnMyPlanClicked()

    /**
     * 我的积分
     */
    fun onBtnMyScoreClicked()

    /**
     * 我的设备
     */
    fun onBtnMyEquipmentClicked()

}
