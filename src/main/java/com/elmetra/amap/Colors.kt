/*
 * Turns a colour index from ColorMap into an opaque ARGB colour by looking up a row in the RGB
 * table. The index is reversed and clamped before lookup, so high indices read the start of the
 * table and low indices read the end of it. Every result has alpha 255.
 */
package com.elmetra.amap

import android.graphics.Color
import kotlin.math.max
import kotlin.math.min

object Colors {

    // 将颜色索引反向映射到 RGB 表中，返回不透明颜色
    fun getColor(index:Int):Int{
        // The index is reversed against 639, capped at 599, raised to at least 0, then halved, so
        // rows 0 through 299 are the only ones read and each row serves two neighbouring indices.
        // Examples: index 639 gives 0, so row 0; index 320 gives 319 / 2, so row 159; index 40 or
        // below gives 599 / 2, so row 299; index 700 goes negative and is raised to row 0.
        val i = max(0, min(639 - index, 599)) / 2
        // The row's three entries are used in order as red, green and blue.
        return Color.argb(255, RGB[i][0], RGB[i][1], RGB[i][2])
    }

    /**
     * Each row holds three 0-255 channel values. Where consecutive rows are equal, the indices
     * that map to them get the same colour, so changing one row affects two adjacent indices. The
     * table must keep at least 300 rows, or getColor can read past its end.
     */
    private val RGB :Array<IntArray> = arrayOf(intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),intArrayOf(2, 207, 149),
            intArrayOf(3, 207, 148),intArrayOf(7, 207, 147),intArrayOf(9, 208, 147),intArrayOf(12, 208, 146),intArrayOf(14, 207, 145),intArrayOf(17, 207, 143),intArrayOf(19, 207, 143),
            intArrayOf(22, 207, 141),intArrayOf(24, 207, 141),intArrayOf(28, 208, 141),intArrayOf(30, 207, 139),intArrayOf(32, 207, 138),intArrayOf(35, 208, 138),
            intArrayOf(37, 207, 137),intArrayOf(40, 207, 135),intArrayOf(43, 208, 135),intArrayOf(45, 207, 134),intArrayOf(48, 208, 133),intArrayOf(51, 208, 132),
            intArrayOf(53, 208, 132),intArrayOf(56, 208, 130),intArrayOf(58, 208, 129),intArrayOf(61, 208, 128),intArrayOf(63, 208, 127),intArrayOf(66, 208, 126),
            intArrayOf(69, 209, 126),intArrayOf(71, 208, 125),intArrayOf(74, 208, 124),intArrayOf(76, 208, 123),intArrayOf(79, 208, 122),intArrayOf(81, 208, 121),
            intArrayOf(85, 208, 120),intArrayOf(86, 208, 119),intArrayOf(90, 208, 118),intArrayOf(92, 209, 118),intArrayOf(95, 209, 117),intArrayOf(97, 208, 116),
            intArrayOf(100, 208, 114),intArrayOf(102, 209, 114),intArrayOf(104, 208, 113),intArrayOf(107, 209, 112),intArrayOf(110, 209, 112),intArrayOf(113, 209, 110),
            intArrayOf(115, 209, 109),intArrayOf(118, 209, 109),intArrayOf(120, 209, 108),intArrayOf(123, 209, 107),intArrayOf(126, 209, 106),intArrayOf(128, 209, 105),
            intArrayOf(131, 209, 104),intArrayOf(133, 210, 104),intArrayOf(136, 210, 103),intArrayOf(138, 209, 101),intArrayOf(141, 209, 100),intArrayOf(144, 209, 100),
            intArrayOf(146, 209, 98),intArrayOf(149, 209, 98),intArrayOf(152, 210, 97),intArrayOf(154, 209, 96),intArrayOf(157, 209, 95),intArrayOf(159, 210, 94),
            intArrayOf(162, 210, 93),intArrayOf(164, 210, 92),intArrayOf(167, 210, 92),intArrayOf(169, 210, 90),intArrayOf(172, 210, 90),intArrayOf(175, 210, 89),
            intArrayOf(178, 210, 88),intArrayOf(180, 210, 87),intArrayOf(182, 210, 86),intArrayOf(185, 210, 85),intArrayOf(187, 210, 84),intArrayOf(191, 210, 83),
            intArrayOf(193, 211, 83),intArrayOf(196, 210, 81),intArrayOf(198, 210, 80),intArrayOf(201, 210, 80),intArrayOf(203, 210, 79),intArrayOf(205, 210, 78),
            intArrayOf(209, 211, 77),intArrayOf(211, 210, 76),intArrayOf(214, 211, 75),intArrayOf(217, 211, 75),intArrayOf(219, 211, 74),intArrayOf(221, 210, 72),
            intArrayOf(224, 210, 71),intArrayOf(227, 211, 71),intArrayOf(229, 210, 69),intArrayOf(232, 211, 69),intArrayOf(234, 211, 69),intArrayOf(237, 211, 67),
            intArrayOf(239, 211, 66),intArrayOf(242, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),
            intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),
            intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),
            intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),
            intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),
            intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 211, 65),intArrayOf(243, 210, 65),intArrayOf(243, 208, 65),
            intArrayOf(243, 205, 66),intArrayOf(242, 203, 66),intArrayOf(242, 201, 67),intArrayOf(243, 200, 68),intArrayOf(242, 197, 68),intArrayOf(242, 195, 68),
            intArrayOf(241, 192, 68),intArrayOf(242, 190, 69),intArrayOf(241, 187, 69),intArrayOf(241, 186, 70),intArrayOf(242, 184, 71),intArrayOf(241, 182, 71),
            intArrayOf(241, 179, 71),intArrayOf(241, 178, 72),intArrayOf(240, 175, 72),intArrayOf(240, 173, 73),intArrayOf(240, 171, 73),intArrayOf(240, 168, 73),
            intArrayOf(240, 167, 74),intArrayOf(240, 165, 75),intArrayOf(240, 163, 75),intArrayOf(239, 160, 75),intArrayOf(239, 158, 75),intArrayOf(239, 156, 76),
            intArrayOf(239, 153, 76),intArrayOf(239, 152, 77),intArrayOf(239, 150, 78),intArrayOf(239, 147, 78),intArrayOf(238, 145, 78),intArrayOf(239, 143, 79),
            intArrayOf(238, 141, 79),intArrayOf(238, 139, 80),intArrayOf(238, 136, 80),intArrayOf(238, 134, 80),intArrayOf(238, 132, 81),intArrayOf(238, 131, 82),
            intArrayOf(238, 129, 82),intArrayOf(237, 126, 82),intArrayOf(237, 123, 82),intArrayOf(237, 121, 83),intArrayOf(236, 119, 83),intArrayOf(237, 117, 84),
            intArrayOf(237, 116, 85),intArrayOf(236, 113, 85),intArrayOf(236, 110, 85),intArrayOf(236, 109, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),intArrayOf(236, 108, 86),
            intArrayOf(236, 108, 86),intArrayOf(236, 108, 86)
    )


}
