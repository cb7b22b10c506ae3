/*
 * Holds a club's settings: display assets, permission flags and an ordered list of module names
 * for the dynamic menu. The module order decides whether the training and class modules are shown
 * as one joined block, and which modules fall inside that block. equals and hashCode are written
 * out because a data class compares an Array property by reference; here the module list is
 * compared by content.
 */
package com.elmetra.corelab.config

import com.google.gson.annotations.SerializedName

data class ClubConfig(
        val id: String = "",
        val banner: String = "",
        val logo: String = "",
        /** 排行榜是否显示队伍字段 */
        @SerializedName("first_team_ranking")
        val firstTeamRanking: Boolean = false,
        /** 是否需要显示产品积分 */
        @SerializedName("has_product_score")
        val hasProductScore: Boolean = false,
        @SerializedName("modify_name")
        val canModifyName: Boolean = false,
        @SerializedName("modify_team")
        val canModifyTeam: Boolean = false,
        @SerializedName("modify_gender")
        val canModifyGender: Boolean = false,
        /** 跑步记录数据是否只支持从设备上传 */
        @SerializedName("only_device_upload")
        val onlyDeviceUpload: Boolean = false,
        /** 开屏图片 */
        @SerializedName("screen_pic")
        val launcherPicture: String = "",
        /** 动态菜单展示 */
        @SerializedName("show_module")
        val sortedModules: Array<String>? = null
) {
    /**
     * The empty-string default counts as no banner.
     */
    fun hasBanner() = banner.isNotEmpty();

    /** 判断是否为课训放到一块的模式 */
    fun isTrainingConcat() = sortedModules?.filter { it != "advert1" && it != "advert2" }?.run {
        ((indexOf("train") >= 0) && ("class" == getOrNull(indexOf("train") + 1)))
    } ?: false

    /** 判断是否为连接起来了 */
    fun isInner(module: String): Boolean = sortedModules?.let { result ->
        val train = result.indexOf("train")
        val classes = result.indexOf("class")
        val target = result.indexOf(module)
        // The indices come from the unfiltered list, while isTrainingConcat skips adverts.
        // Example: ["train","advert1","class","run"] is joined, so "advert1" (index 1, between 0
        // and 2) is inner and "run" (3) is not. A module absent from the list has index -1, which
        // is below train whenever train is found, so the result is false.
        isTrainingConcat() && (train <= target && classes >= target)
    } ?: false

    /**
     * Every field is compared, and sortedModules is compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ClubConfig

        if (id != other.id) return false
        if (banner != other.banner) return false
        if (logo != other.logo) return false
        if (firstTeamRanking != other.firstTeamRanking) return false
        if (hasProductScore != other.hasProductScore) return false
        if (canModifyName != other.canModifyName) return false
        if (canModifyTeam != other.canModifyTeam) return false
        if (canModifyGender != other.canModifyGender) return false
        if (onlyDeviceUpload != other.onlyDeviceUpload) return false
        if (launcherPicture != other.launcherPicture) return false
        // Both null counts as equal; one null and one non-null counts as different.
        if (sortedModules != null) {
            if (other.sortedModules == null) return false
            if (!sortedModules.contentEquals(other.sortedModules)) return false
        } else if (other.sortedModules != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + banner.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + firstTeamRanking.hashCode()
        result = 31 * result + hasProductScore.hashCode()
        result = 31 * result + canModifyName.hashCode()
        result = 31 * result + canModifyTeam.hashCode()
        result = 31 * result + canModifyGender.hashCode()
        result = 31 * result + onlyDeviceUpload.hashCode()
        result = 31 * result + launcherPicture.hashCode()
        // contentHashCode matches the content comparison in equals, and null hashes to 0.
        result = 31 * result + (sortedModules?.contentHashCode() ?: 0)
        return result
    }
}
