package com.wj.mobads.manager.utils

import java.math.BigDecimal
import java.math.RoundingMode

object BigDecimalUtil {
    /**
     * 提供（相对）精确的减法运算。
     *
     * @param 被减数
     * @param  减数
     * @return 两个参数的差
     */
    fun sub(v1: Double, v2: Double): Double {
        val b1 = BigDecimal.valueOf(v1)
        val b2 = BigDecimal.valueOf(v2)
        return b1.subtract(b2).toDouble()
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param 被加数
     * @param  加数
     * @return 两个参数的和
     */
    @JvmStatic
    fun add(v1: Double, v2: Double): Double {
        val b1 = BigDecimal.valueOf(v1)
        val b2 = BigDecimal.valueOf(v2)
        return b1.add(b2).toDouble()
    }

    /**
     * 提供（相对）精确的除法运算。保留 scale 位小数,默认 0 位,负数按 0 处理。 默认 RoundingMode. ROUND_HALF_UP
     * 默认 四舍五入
     *
     * @param 被除数
     * @param 除数
     * @return 两个参数的商
     */
    @JvmStatic
    @JvmOverloads
    fun div(v1: Double, v2: Double, scale: Int = 0): Double {
        var scale = scale
        if (scale < 0) {
            scale = 0
        }
        val b1 = BigDecimal.valueOf(v1)
        val b2 = BigDecimal.valueOf(v2)
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * 提供（相对）精确的乘法运算。保留两位小数 RoundingMode.HALF_UP
     * 默认 四舍五入
     *
     * @param 被乘数
     * @param  乘数
     * @return 两个参数的积
     */
    @JvmStatic
    fun mul(v1: Double, v2: Double): Double {
        val b1 = BigDecimal.valueOf(v1)
        val b2 = BigDecimal.valueOf(v2)
        return b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}
