/*
 * Declares native functions that live in the Bodyfat_SDK shared library and exposes them as static
 * methods through the companion object. The companion's initializer loads that library the first
 * time the companion is touched, so it is in place before any of these functions runs. If the
 * library cannot be found, that load throws UnsatisfiedLinkError and none of the functions is
 * usable.
 */
package com.elmetra.devices.scale.model

open class BodyFat {
    companion object {

        @JvmStatic
        external fun AA(): Double
        @JvmStatic
        external fun BB(): Double
        @JvmStatic
        external fun CC(): Double
        @JvmStatic
        external fun DD(): Double
        @JvmStatic
        external fun EE(): Double
        @JvmStatic
        external fun FF(): Double
        @JvmStatic
        external fun GG(): Double
        @JvmStatic
        external fun HH(): Double
        @JvmStatic
        external fun II(): DoubleArray
        @JvmStatic
        external fun JJ(): DoubleArray
        @JvmStatic
        external fun KK(): DoubleArray
        @JvmStatic
        external fun LL(): DoubleArray
        @JvmStatic
        external fun MM(): DoubleArray
        @JvmStatic
        external fun NN(p0: Double, p1: Double, p2: Int, p3: Int, p4: Int): Int
        @JvmStatic
        external fun OO(): DoubleArray
        @JvmStatic
        external fun PP(): DoubleArray
        @JvmStatic
        external fun QQ(): Double
        @JvmStatic
        external fun RR(): Int
        @JvmStatic
        external fun SS(): Double
        @JvmStatic
        external fun TT(): DoubleArray
        @JvmStatic
        external fun UU(): Int
        @JvmStatic
        external fun VV(): Int
        @JvmStatic
        external fun WW(): Double
        @JvmStatic
        external fun XX(): Double

        /**
         * This must finish before any external call, or the JVM cannot resolve the native symbols.
         */
        init {
            System.loadLibrary("Bodyfat_SDK")
        }

    }
}
