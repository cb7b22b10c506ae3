package com.elmetra.record.stepcount

/*
步数的数据模型接口
 */
interface StepBean {

}
