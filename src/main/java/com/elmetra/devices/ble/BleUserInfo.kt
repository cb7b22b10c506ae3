/*
 * Holds a user's gender, age, height and weight as single bytes. The private constructor makes
 * callers use man, which sets gender 1, or woman, which sets gender 0.
 */
package com.elmetra.devices.ble

class BleUserInfo private constructor(val gender:Byte,val age:Byte,val height:Byte,val weight:Byte) {

    companion object{

        fun man(age:Byte,height:Byte,weight:Byte):BleUserInfo{
            return BleUserInfo(1.toByte(),age,height,weight)
        }

        fun woman(age:Byte,height:Byte,weight:Byte):BleUserInfo{
            return BleUserInfo(0.toByte(),age,height,weight)
        }
    }
}
