/*
 * Stand-in for the Holtek body-fat engine (com.holtek.libHTBodyfat, a closed native library that no
 * registry serves and that cannot run here), written from this app's calls in
 * devices/scale/model/BodyFatBean.kt.
 *
 * What it does: NN(...) takes one measurement, checks the inputs and keeps plain values worked out
 * from weight, height, age and gender with simple textbook formulas (BMI, BMI-based body-fat
 * estimate, Mifflin-St Jeor BMR, ideal weight at BMI 22); the getters then return those values.
 * What it does not do: it is NOT the Holtek algorithm. The impedance is only range-checked (and
 * echoed by AA()); it is not used to compute body composition, so the numbers are estimates.
 *
 * Error codes of NN (this stand-in's own): 0 ok, 1 impedance out of range, 2 age out of range,
 * 3 weight out of range, 4 height out of range.
 */
package com.holtek.libHTBodyfat

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object HTBodyfat {
    private var bmi = 0.0
    private var idealWeight = 0.0
    private var fatRate = 0.0
    private var fatKg = 0.0
    private var waterRate = 0.0
    private var boneKg = 0.0
    private var muscleKg = 0.0
    private var muscleRate = 0.0
    private var visceralFat = 0.0
    private var bmr = 0.0
    private var proteinRate = 0.0
    private var bodyAge = 0
    private var bodyScore = 0
    private var bodyType = 0
    private var impedance = 0.0

    /** gender 1 is male, anything else female (as BodyFatBean's tables read it). */
    @JvmStatic
    fun NN(weightKg: Float, heightCm: Float, age: Int, gender: Int, impedance: Int): Int {
        this.impedance = impedance.toDouble()
        val w = weightKg.toDouble()
        val h = heightCm.toDouble() / 100
        if (heightCm < 90f || heightCm > 220f) return clear(4)
        if (weightKg < 10f || weightKg > 200f) return clear(3)
        bmi = w / (h * h)
        idealWeight = 22 * h * h
        if (age < 6 || age > 99) return clear(2)
        if (impedance < 200 || impedance > 1200) return clear(1)
        val male = gender == 1
        fatRate = (1.2 * bmi + 0.23 * age - (if (male) 16.2 else 5.4)).coerceIn(5.0, 60.0)
        fatKg = w * fatRate / 100
        val lean = w - fatKg
        waterRate = lean * 0.73 / w * 100
        boneKg = lean * (if (male) 0.05 else 0.045)
        muscleKg = lean - boneKg
        muscleRate = muscleKg / w * 100
        proteinRate = max(0.0, muscleRate - waterRate)
        visceralFat = max(1.0, (bmi - 13) * (if (male) 0.9 else 0.6) + (age - 20) * 0.1)
        bmr = 10 * w + 6.25 * heightCm - 5 * age + (if (male) 5 else -161)
        bodyAge = (age + (bmi - 22) * 0.5).roundToInt().coerceAtLeast(18)
        bodyScore = (100 - 2 * kotlin.math.abs(bmi - 22) - max(0.0, fatRate - (if (male) 20 else 28))).roundToInt()
            .let { min(100, max(50, it)) }
        bodyType = when {
            fatRate > (if (male) 25 else 32) -> 2
            fatRate < (if (male) 10 else 18) -> 0
            else -> 1
        }
        return 0
    }

    /** Zeroes the body-composition values; bmi/ideal weight stay set for codes below 3. */
    private fun clear(code: Int): Int {
        if (code >= 3) { bmi = 0.0; idealWeight = 0.0 }
        fatRate = 0.0; fatKg = 0.0; waterRate = 0.0; boneKg = 0.0; muscleKg = 0.0; muscleRate = 0.0
        visceralFat = 0.0; bmr = 0.0; proteinRate = 0.0; bodyAge = 0; bodyScore = 0; bodyType = 0
        return code
    }

    /** Impedance between the two legs, as measured. */
    @JvmStatic fun AA(): Double = impedance
    @JvmStatic fun BB(): Double = bmr
    @JvmStatic fun CC(): Double = fatRate
    @JvmStatic fun DD(): Double = boneKg
    @JvmStatic fun EE(): Double = bmi
    @JvmStatic fun FF(): Double = muscleKg
    @JvmStatic fun GG(): Double = visceralFat
    @JvmStatic fun HH(): Double = waterRate
    @JvmStatic fun QQ(): Double = idealWeight
    @JvmStatic fun RR(): Int = bodyAge
    @JvmStatic fun SS(): Double = proteinRate
    @JvmStatic fun UU(): Int = bodyType
    @JvmStatic fun VV(): Int = bodyScore
    @JvmStatic fun WW(): Double = muscleRate
    @JvmStatic fun XX(): Double = fatKg
}
