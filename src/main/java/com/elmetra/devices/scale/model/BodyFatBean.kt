/*
 * Turns one scale reading (weight, height, gender, age, impedance) into body-composition figures
 * and report items. Construction passes the inputs to HTBodyfat.NN and stores its return as
 * errorCode. The init block then fills each metric field from HTBodyfat's two-letter calls, or
 * with zeros when errorCode is non-zero. Each ...Item getter builds a fresh BodyReportItem on
 * every read from those fields plus a boundary table chosen by gender, age, height or weight, and
 * returns null when the error code rules the metric out. bodyType_2 combines the states of two of
 * those items into one label, and beatRate maps bodyScore onto a number capped at 99.9.
 */
package com.elmetra.devices.scale.model

import com.elmetra.devices.scale.record.report.BodyReportItem
import com.holtek.libHTBodyfat.HTBodyfat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Only the five constructor values take part in the generated equals, hashCode, toString and copy.
 * Two instances with the same inputs therefore compare equal, and copy builds a new instance that
 * calls HTBodyfat.NN again.
 */
data class BodyFatBean(val weightKg: Float,
                       val heightCm: Float,
                       val gender: Int,
                       val age:Int,
                       val impedance: Int) {

    /**
     * This is declared before the init block, so Kotlin evaluates it first and every HTBodyfat
     * read in init comes after this call. The arguments go in as weight, height, age, gender,
     * impedance, which is not the constructor order. Zero fills every metric; 3 and 4 also leave
     * bmi and idealWeightKg at 0.
     */
    val errorCode = HTBodyfat.NN(weightKg, heightCm,age, gender, impedance)

    /**
     * These vals have no initializer, so Kotlin requires init to assign each one exactly once on
     * both of its branches. With a non-zero errorCode they hold 0, except that bmi and
     * idealWeightKg are still read for codes other than 3 and 4.
     */
    val bodyScore:Int
    val bodyType:Int
    val bodyFat:Float
    val bodyFatRate:Float
    val waterRate:Float
    val boneKg:Float
    val muscleKg:Float
    val muscleRate:Float
    val visceralFatRate:Float
    val bmr:Int
    val bmi:Float
    val idealWeightKg:Float
    val bodyAge:Int
    val proteinRate:Float
    //left | right legs
    val zTwoLegs:Float

    /**
     * This getter is not gated by errorCode, so it returns an item even when the other items are
     * null.
     */
    val weightItem: BodyReportItem
    get() {
        fun range(): Array<Float> {
            // baseWeight is height squared over 100000, so each bound equals a BMI cut point times
            // (heightCm/100)². The cut points are 13, 18.5, 24, 28 and 33.5, the same as in
            // bmiItem, turned into kilograms for this height. For 170 cm, baseWeight is 0.289 and
            // the bounds are about 37.6, 53.5, 69.4, 80.9 and 96.8.
            val baseWeight = (heightCm.toDouble()).pow(2).toFloat() / (100*1000)
            return arrayOf(130 * baseWeight, 185 * baseWeight, 240 * baseWeight, 280 * baseWeight, 335 * baseWeight)
        }
        val range = range()
        // A label missing from COLOR_MAP gets colour 0. Every item in this class passes one more
        // bound than it has states (here five bounds for four states), so keep that pairing when
        // editing a table.
        val states = arrayOf("偏瘦","正常","偏胖","肥胖").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val desc = """
                        体重过轻和过重都不利于身体健康。通过合理运动和营养⼲预可以使体重保持在理想范围，从⽽获得更好看、更健康的身材
                    """.trimIndent()
        return BodyReportItem("体重(kg)",weightKg,range,states, desc)
    }

    val bmiItem: BodyReportItem?
    get() {
        // The item is shown unless errorCode is 3 or 4, the same codes for which init leaves bmi
        // at 0.
        if(!isBMIValid()) return null
        val states = arrayOf("偏低","标准","超重","肥胖").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val bmi = this.bmi
        val range = arrayOf(13.0f,18.5f,24.0f,28.0f,33.5f)
        val desc = """
                            BMI⼜称身体质量指数，在⼀定程度上可以反映⼈的胖瘦情况，适宜的BMI是保持健康和好身材的前提
                    """.trimIndent()
        return BodyReportItem("BMI", bmi,range,states, desc)
    }

    val bodyFatRateItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏瘦","标准","微胖","偏胖","肥胖").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val bodyFatRate = this.bodyFatRate
        // Gender 1 selects the first table and every other value the second. An age below 0
        // matches no band and falls into the oldest one. For gender 1 at age 30, the bounds run
        // from 5 to 35 in steps of 6.
        val range = if (gender == 1) {
            when {
                0 <= age && age < 18 -> arrayOf(3f, 9f, 15f, 21f, 27f, 33f)
                18 <= age && age < 40 -> arrayOf(5f, 11f, 17f, 23f, 29f, 35f)
                40 <= age && age < 60 -> arrayOf(6f, 12f, 18f, 24f, 30f, 36f)
                else -> arrayOf(8f, 14f, 20f, 26f, 32f, 38f)
            }
        } else{
            when {
                0 <= age && age < 18 -> arrayOf(12f, 18f, 24f, 30f, 36f, 42f)
                18 <= age && age < 40 -> arrayOf(14f, 20f, 26f, 32f, 38f, 44f)
                40 <= age && age < 60 -> arrayOf(15f, 21f, 27f, 33f, 39f, 45f)
                else -> arrayOf(17f, 23f, 29f, 35f, 41f, 47f)
            }
        }
        val desc = """
                            脂肪率即脂肪重量占体重的百分⽐，健⾛、慢跑、骑⾏、游泳等⻓时间中低强度的运动，可以有效燃烧脂肪降低脂肪率。同时配合⼒量练习，增强肌⾁，就可以拥有更明显的肌⾁线条
                    """.trimIndent()
        return BodyReportItem("体脂率(%)", bodyFatRate, range,states, desc)
    }


    val muscleKgItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏低","标准","优秀").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val muscleKg = this.muscleKg
        // heightCm is truncated before matching, so 165.9 cm becomes 165 and lands in the
        // inclusive 160..165 band. A negative height falls into the else band.
        val range =  if (gender != 1) {
            when (heightCm.toInt()){
                in 0 until 150 -> arrayOf(23.5f ,29.1f ,34.7f ,40.3f)
                in 150 until 155 -> arrayOf(25.5f ,31.2f ,36.9f ,42.6f)
                in 155 until 160 -> arrayOf(28.4f ,33.3f ,38.2f ,43.1f)
                in 160 .. 165 -> arrayOf(30.2f ,35.2f ,40.5f ,45.2f)
                else -> arrayOf(32.2f ,37.4f ,42.8f ,48.1f)
            }
        }else {
            // Here 170..175 is inclusive, so a reading of 175.x uses the table that starts at 37.9
            // rather than the else table.
            when (heightCm.toInt()){
                in 0 until 160 -> arrayOf(30.5f ,38.5f ,46.5f ,54.5f)
                in 160 until 165 -> arrayOf(31.5f ,41.0f ,50.1f ,59.1f)
                in 165 until 170 -> arrayOf(34.8f ,44.3f ,53.8f ,63.3f)
                in 170 .. 175 -> arrayOf(37.9f ,47.7f ,57.5f ,68.3f)
                else -> arrayOf(40.2f ,50.7f ,61.2f ,71.4f)
            }
        }
        val desc = """
                            肌肉量包括了心肌，平滑肌，骨骼肌等，肌⾁量不足，会导致运动能⼒不⾜，还会引起基础代谢变慢。节⻝和过快的降体重会引起肌⾁的流失。
                            
                            肌⾁量越⾼的⼈，基础代谢越⾼，越不容易发胖。每周进⾏2-3次的⼒量练习，可以刺激肌⾁⽣⻓
                    """.trimIndent()
        return BodyReportItem("肌肉量(kg)",muscleKg,range,states,desc)
    }

    val waterRateItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏低","标准","优秀").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val waterRate = this.waterRate
        // Only gender 1 gets the higher set of bounds; every other value shares the lower set.
        val range = if (gender == 1) {
            arrayOf(45f, 55f, 65f, 75f)
        } else {
            arrayOf(35f, 45f, 55f, 65f)
        }
        val desc = """
                            ⽔分率指的是⼈体⽔分占体重的百分⽐。充⾜的⽔分可以促进新陈代谢，保持⽪肤年轻。运动出汗、体液丢失时，要记得少量、多次地及时补充⽔分和电解质
                    """.trimIndent()
        return BodyReportItem("水分(%)",waterRate,range,states,desc)
    }

    val bmrItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏低","理想").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val bmr = this.bmr.toFloat()
        // The bounds scale with weightKg and are compared against the Int bmr converted to Float.
        // For example, gender 1, age 25 and 70 kg give 1400, 1680 and 1960.
        val range = if (gender == 1) {
            when (age) {
                in 0 until  30 -> arrayOf(weightKg * 20, weightKg * 24, weightKg * 28)
                in 30 until 50 -> arrayOf(weightKg * 18.3f, weightKg * 22.3f, weightKg * 26.3f)
                in 50 until 70 -> arrayOf(weightKg * 17.5f, weightKg * 21.5f, weightKg * 25.5f)
                else -> arrayOf(weightKg * 16.5f, weightKg * 20.5f, weightKg * 24.5f)
            }
        }else {
            when (age) {
                in 0 until  30 -> arrayOf(weightKg * 19.6f, weightKg * 23.6f, weightKg * 27.6f)
                in 30 until 50 -> arrayOf(weightKg * 17.7f, weightKg * 21.7f, weightKg * 25.7f)
                in 50 until 70 -> arrayOf(weightKg * 16.7f, weightKg * 20.7f, weightKg * 24.7f)
                else -> arrayOf(weightKg * 16.3f, weightKg * 20.3f, weightKg * 24.3f)
            }
        }
        val desc ="""
                            基础代谢指的是⼈不进⾏脑⼒与体⼒活动时消耗的热量。提升基础代谢的⽅法包括调整作息早睡早起、吃好早餐、多喝⽔，进⾏⼒量训练增加身体的肌⾁含量是提升基础代谢率的秘密武器
                    """.trimIndent()
        return BodyReportItem("基础代谢(KCAL)",bmr, range, states, desc)
    }

    val bodyAgeItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("年轻","偏大").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val bodyAge = this.bodyAge.toFloat()
        // The bounds centre on the entered age, so age 30 gives 25, 30 and 35.
        val range = arrayOf(age - 5f, age.toFloat(), age+5f)
        val desc = """
                            身体年龄是通过身体⽔分和基础代谢综合评估得出。随着年龄的增⻓，身体⽔分和基础代谢会逐渐下降。积极锻炼、保持健康饮⻝和⽣活⽅式，可以使身体看起来更年轻
                    """.trimIndent()
        return BodyReportItem("身体年龄", bodyAge,range,states, desc)
    }

    val boneKgItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏低","标准").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val boneKg = this.boneKg
        val range =  if (gender != 1) {
            // weightKg is truncated before matching, so 60.9 kg counts as 60 and stays in the
            // inclusive 45..60 band.
            when (weightKg.toInt()){
                in 0 until 45 -> arrayOf(1.1f , 1.7f ,2.3f)
                in 45 .. 60 -> arrayOf(1.5f , 2.1f , 2.7f)
                else -> arrayOf(1.8f , 2.4f , 3.0f)
            }
        }else {
            when (weightKg.toInt()){
                in 0 until 60 -> arrayOf(1.8f , 2.4f , 3.0f)
                in 60 .. 75 -> arrayOf(2.2f , 2.8f , 3.4f)
                else -> arrayOf( 2.6f , 3.2f , 3.8f)
            }
        }
        val desc = """
                            ⻣量指的是钙、磷等⽆机盐在体内的含量，多晒太阳、补充维⽣素D，从⽜奶、⾖制品、⻥、动物⻣头中摄取钙质，经常参加体育运动可以让⻣骼变的更强壮
                    """.trimIndent()
        return BodyReportItem("骨量(kg)",boneKg,range,states,desc)
    }

    val proteinRateItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏低","标准","优秀").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val proteinRate = this.proteinRate
        val range = arrayOf(12f,16f,20f,24f)
        val desc = """
                            蛋⽩质是身体的重要组成部分，缺乏蛋⽩质会导致免疫⼒低下、肌⾁瘦弱⽆⼒、贫⾎等。可以从⾁、⻥、奶、蛋等⻝物中获取丰富的蛋⽩质，来保持健康
                    """.trimIndent()
        return BodyReportItem("蛋白质(%)",proteinRate,range,states,desc)
    }

    val weightWithoutFatItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏低","标准","优秀").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        // Lean mass is weight minus fat mass, so 70 kg at 20% fat gives 14 kg of fat and 56 kg
        // here.
        val fatKg  = this.weightKg* this.bodyFatRate/100
        val  rangeWithoutFat = this.weightKg - fatKg
        // Each bound is a fraction of weightKg; for gender 1 under 18, the top bound is weightKg
        // itself.
        val range =  if (gender == 1) {
            when (age) {
                in 0 until 18 -> arrayOf(0.7f *weightKg, 0.79f*weightKg, 0.91f*weightKg,weightKg)
                in 18 until 40 -> arrayOf(0.68f*weightKg, 0.77f*weightKg, 0.89f*weightKg,0.98f*weightKg)
                in 40 until 60 -> arrayOf(0.67f*weightKg, 0.76f*weightKg, 0.88f*weightKg,0.97f*weightKg)
                else -> arrayOf(0.65f*weightKg, 0.74f*weightKg, 0.86f*weightKg,0.95f*weightKg)
            }
        }else {
            when (age) {
                in 0 until 18 -> arrayOf(0.61f*weightKg, 0.7f*weightKg, 0.82f*weightKg,0.91f*weightKg)
                in 18 until 40 -> arrayOf(0.59f*weightKg, 0.68f*weightKg, 0.8f*weightKg,0.89f*weightKg)
                in 40 until 60 -> arrayOf(0.58f*weightKg, 0.67f*weightKg, 0.79f*weightKg,0.88f*weightKg)
                else -> arrayOf(0.56f*weightKg, 0.65f*weightKg, 0.77f*weightKg,0.86f*weightKg)
            }
        }
        val desc = """
                            去脂体重指的是除去脂肪部分的体重，又称瘦体重。减肥的时候，需要特别注意瘦体重的变化，瘦体重大幅减少而脂肪量不下降，则说明减肥方式不可持续。平台期瘦体重增加，说明是假性平台期，继续坚持很快便会突破
                    """.trimIndent()
        return BodyReportItem("去脂体重(kg)",rangeWithoutFat,range,states,desc)
    }

    val fatKgItem: BodyReportItem?
    get() {
        // Unlike the other gated items, this one also returns null for any gender other than 1 or
        // 2.
        if(!isValid()||(gender!=1&&gender!=2)) return null
        val states = arrayOf("偏少","标准","偏多").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        val fatKg  = this.weightKg* this.bodyFatRate/100
        val range =  if (this.gender == 1) {
            when (age) {
                in 0 until 18 -> arrayOf(0f, 0.09f * weightKg, 0.21f * weightKg, 0.33f * weightKg)
                in 18 until 40 -> arrayOf(0f, 0.11f * weightKg, 0.23f * weightKg, 0.35f * weightKg)
                in 40 until 60 -> arrayOf(0f, 0.12f * weightKg, 0.24f * weightKg, 0.36f * weightKg)
                else -> arrayOf(0f, 0.14f * weightKg, 0.26f * weightKg, 0.38f * weightKg)
            }
        }else {
            when (age) {
                in 0 until 18 -> arrayOf(0.06f * weightKg, 0.18f * weightKg, 0.30f * weightKg, 0.42f * weightKg)
                in 18 until 40 -> arrayOf(0.08f * weightKg, 0.20f * weightKg, 0.32f * weightKg,0.44f * weightKg)
                in 40 until 60 -> arrayOf(0.09f * weightKg, 0.21f * weightKg, 0.33f * weightKg,0.45f * weightKg)
                else -> arrayOf(0.11f * weightKg, 0.23f * weightKg, 0.35f * weightKg,0.47f * weightKg)
            }
        }
        val desc = """
                            脂肪量指全身脂肪的重量，脂肪是人体的备用能源具有隔温和保护的作用，但过多的脂肪会引起肥胖增加身体的负担，过低则可能引起身体内分泌失调，规律的运动+健康的饮食，有助于保持恰当的脂肪量和好身材
                    """.trimIndent()
        return BodyReportItem("脂肪量(kg)",fatKg,range,states, desc)
    }

    val boneMuscleRateItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏低","标准","优秀").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        // The value is a fixed factor times the non-fat share. Gender 1 with 20% fat gives (0.56 −
        // 0.112) × 100 = 44.8, and every other gender uses 0.54.
        val rangeWithoutFat =  if (gender == 1) (0.56f - 0.56f * (bodyFatRate / 100)) * 100
        else  (0.54f - 0.54f * (bodyFatRate / 100)) * 100
        // This choice tests gender == 2, while the value above tests gender == 1. A gender outside
        // 1 and 2 therefore gets the 0.54 factor together with the 30–60 bounds.
        val range =  if (gender == 2) {
            arrayOf(40f, 50f, 60f, 70f)
        }else {
            arrayOf(30f, 40f, 50f, 60f)
        }
        val desc = """
                            骨骼肌率即骨骼肌重量占体重的百分比，骨骼肌不足说明缺乏运动，身体机能不足。积极参与锻炼，并保证优质蛋白摄入，可以提高机体骨骼肌含量
                    """.trimIndent()
        return BodyReportItem("骨骼肌率(%)",rangeWithoutFat,range,states,desc)
    }

    val subFatRateItem: BodyReportItem?
    get() {
        if(!isValid()) return null
        val states = arrayOf("偏瘦","标准","偏高","超高").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
        // The value is two thirds of bodyFatRate, so 24% gives 16%.
        val subFatRate = 2*this.bodyFatRate/3
        val range =  if (gender == 2) {
            arrayOf(0f, 8.6f, 16.6f, 20.7f, 30.7f)
        }else {
            arrayOf(0f, 18.5f, 26.6f, 30.8f, 40.8f)
        }
        val desc = """
                            皮下脂肪可以有些隔热保温，但如果想拥有漂亮的肌肉线条，皮下脂肪便不能太高，通过有氧运动可有效降低全身皮下脂肪的含量
                    """.trimIndent()
        return BodyReportItem("皮下脂率(%)",subFatRate,range,states,desc)
    }


    val bodyType_2 :CharSequence?
    get() {
        // Either item is null whenever errorCode is non-zero, so the type is null then too. Both
        // getters build new items on every read.
        val fatRateItem = bodyFatRateItem ?: return null
        val muscleItem = muscleKgItem ?: return null
        val bodyFatRateState = fatRateItem.currentState
        val muscleKgState = muscleItem.currentState
        // Matching uses the exact label strings that bodyFatRateItem and muscleKgItem pass as
        // states, so renaming a label there needs the same change here. The two middle fat states
        // share a row, so three fat rows crossed with three muscle states give nine possible
        // labels; any other state gives null.
        return when(bodyFatRateState){
        in arrayOf("偏胖","肥胖") ->
            when(muscleKgState){
                "偏低"->"隐性肥胖型"
                "标准"->"偏胖型"
                "优秀"->"结实偏胖型"
                else->null
            }

        in arrayOf("微胖","标准") ->
            when(muscleKgState){
                "偏低"->"缺乏运动型"
                "标准"->"标准匀称型"
                "优秀"->"健壮型"
                else->null
            }
        in arrayOf("偏瘦") ->
            when(muscleKgState){
                "偏低"->"精瘦型"
                "标准"->"模特型"
                "优秀"->"健美型"
                else->null
            }
        else-> null
    }
    }

    val visceralFatRate_2: BodyReportItem?
        get() {
            // Like the other isValid-gated items, this returns null for every non-zero errorCode.
            if(!isValid()) return null
            val states = arrayOf("标准","偏高","超高").map { it to (BodyReportItem.COLOR_MAP[it] ?: 0) }.toTypedArray()
            val visceralFatRate = this.visceralFatRate
            val range = arrayOf(0f,10f,15f,25f)
            val desc = """
                            内脏脂肪指数反映内脏脂肪的堆积程度，腹部脂肪过多与内脏脂肪等级⾼密切相关。内脏脂肪指数过高可能会增加脂肪肝、⾼⾎压、⾼⾎脂、2型糖尿病等慢性疾病的患病⻛险。
                            
                            控制酒精、甜⻝、油炸等垃圾⻝品的摄⼊，每周保持3-4次中低强度的有氧运动，可以改善内脏脂肪指数
                    """.trimIndent()
            return BodyReportItem("内脏脂肪指数",visceralFatRate,range,states,desc)
        }

    /**
     * This is the only gate that tolerates non-zero codes, matching init, which still reads bmi
     * for codes other than 3 and 4.
     */
    private fun isBMIValid() = errorCode != 3 && errorCode != 4

    private fun isIdealWeightValid() = errorCode != 3 && errorCode != 4

    // with any non-zero error code, the body-composition values are treated as invalid
    private fun isValid() = if (errorCode != 0){
        false
    }else{
        true
    }

    init {
        if(errorCode == 0){
            bodyScore = HTBodyfat.VV()
            bodyType = HTBodyfat.UU()
            bodyFat = HTBodyfat.XX().toFloat()
            bodyFatRate = HTBodyfat.CC().toFloat()
            waterRate = HTBodyfat.HH().toFloat()
            boneKg = HTBodyfat.DD().toFloat()
            muscleKg = HTBodyfat.FF().toFloat()
            muscleRate = HTBodyfat.WW().toFloat()
            visceralFatRate = HTBodyfat.GG().toFloat()
            bmr = HTBodyfat.BB().toInt()
            bmi = HTBodyfat.EE().toFloat()
            idealWeightKg = HTBodyfat.QQ().toFloat()
            bodyAge = HTBodyfat.RR()
            proteinRate = HTBodyfat.SS().toFloat()
        }else{
            bodyScore = 0
            bodyType= 0
            bodyFat = 0f
            bodyFatRate= 0f
            waterRate = 0f
            boneKg = 0f
            muscleKg = 0f
            muscleRate = 0f
            visceralFatRate = 0f
            bmr = 0
            // Codes 3 and 4 blank bmi and idealWeightKg too; any other non-zero code still reads
            // them from HTBodyfat.
            if (errorCode in 3..4) {
                bmi = 0f
                idealWeightKg = 0f
            } else {
                bmi = HTBodyfat.EE().toFloat()
                idealWeightKg = HTBodyfat.QQ().toFloat()
            }
            bodyAge = 0
            proteinRate = 0f
        }
        // This runs after both branches, so zTwoLegs comes from HTBodyfat whatever errorCode is.
        zTwoLegs = HTBodyfat.AA().toFloat()
    }

    /**
     * The getter has no backing field, so it is recomputed on each read.
     */
    val beatRate:Float
    get() {
        // bodyScore / 10 is integer division, so 0..60 maps in steps: 55 gives 5 + 29 = 34.
        // Likewise 65 gives 50, 75 gives 75 and 85 gives 90. Scores above 90 or below 0 take the
        // last line, capped at 99.9, so 100 gives 99.9 and −10 gives 45. A non-zero errorCode
        // leaves bodyScore at 0, which gives 29.
        val rate = when (bodyScore) {
            in (0..60) -> (bodyScore / 10) + 29.0f
            in (61..70) -> ((bodyScore - 60) * 3) + 35.0f
            in (71..80) -> ((bodyScore - 70) * 2) + 65.0f
            in (81..90) -> ((bodyScore - 80) * 1) + 85.0f
            else -> min(((bodyScore - 90) * 0.5f) + 95.0f, 99.9f)
        }
        // A whole-number rate gets a random tenth from 0.1 to 0.9 added: Math.random()*10
        // truncates to 0..9, and 0 is raised to 0.1. So 34.0 becomes 34.1 to 34.9, and two reads
        // can differ.
        return if (rate.compareTo(rate.toInt()) == 0) rate + max(((Math.random()*10).toInt() / 10.0f), 0.1f) else rate
    }

}
