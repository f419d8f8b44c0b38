/*
 * Static geometry and material formulas for the calculators. Each one takes boxed Double inputs,
 * so a null argument throws NullPointerException on unboxing, and each returns its result without
 * rounding.
 */
package com.gardevik.constructioncalculators.data;

public class GFormulaUtil {
    /**
     * 计算椭圆面积
     */
    public static Double getOvalArea(Double a, Double b) {
        Double area = 0.0;
        // a and b are the full axes, so this equals π·(a/2)·(b/2); for a=4, b=2 the area is 2π ≈
        // 6.283.
        area = a * b * Math.PI / 4.0;
        return area;
    }

    /**
     * 公式：不等板宽度
     */
    public static Double getbeamwidth(Double l, Double n) {
        Double width = 0.0;
        // Each of the n steps adds 30; l=100, n=2 gives 160.
        width = l + n * 30.0;
        return width;
    }

    /**
     * 公式：有肋板宽度(k字型)
     */
    public static Double getKbeamwidth(Double l, Double s) {
        Double width = 0.0;
        width = l + 2.0 * s;
        return width;
    }

    /**
     * 计算三棱锥体积
     */
    public static Double getThreepyramid_tj(Double a, Double b) {
        Double area = 0.0;
        // For a=6, b=4 the result is 8.
        area = a * b / 3;
        return area;
    }

    public static Double getFields(Double l, Double w) {
        Double field = 0.0;
        field = l * w * 0.0015;
        return field;
    }


    /**
     * 车尾板
     */
    public static Double getFields1(Double l, Double w) {
        Double feilds = 0.0;
        feilds = l * w * 0.0015 / 2;
        return feilds;
    }

    public static Double getFields2(Double l1, Double l2, Double h) {
        Double feilds = 0.0;
        // For l1=100, l2=300, h=10: 400×10×0.0015/2 = 3.
        feilds = (l1 + l2) * h * 0.0015 / 2;
        return feilds;
    }

    /**
     * 桩土方算法：半径=直径/2
     */
    public static Double getPile(Double R, Double h) {
        Double feilds = 0.0;
        // For R=1, h=2: π + 4 ≈ 7.142.
        feilds = Math.PI * R * R + 2 * R * h;
        return feilds;
    }

    /**
     * 计算表面积
     */
    public static Double getFstl(Double l, Double w, Double h) {
        Double feilds = 0.0;
        // One l×w face plus four sides; l=2, w=3, h=1 gives 6+4+6 = 16.
        feilds = l * w + l * h * 2 + w * h * 2;
        return feilds;
    }

    /**
     * 计算表面积：d-壁厚，k-壁宽
     */
    public static Double getJcyl(Double l, Double w, Double h, Double d, Double k) {
        Double feilds = 0.0;
        feilds = (l * w + l * h * 2 + w * h * 2) / d / k;
        return feilds;
    }

    /**
     * 计算钢管的理论重量：直径--壁厚
     */
    public static Double getPileWeight(Double h, Double z) {
        Double feilds = 0.0;
        // For h=5, z=100: 0.02466×5×95 ≈ 11.71.
        feilds = 0.02466 * h * (z - h);
        return feilds;
    }

    /**
     * 孔心圆柱
     */
    public static Double getKongXinyuanzhu(Double M, Double d, Double h) {
        Double feilds = 0.0;
        feilds = Math.PI * h * (M * M - d * d);
        return feilds;
    }

    /**
     * 圆环
     */
    public static Double getYuanhuan(Double r, Double h) {
        Double feilds = 0.0;
        // Here h is the inner radius; r=3, h=2 gives 5π ≈ 15.71.
        feilds = Math.PI * (r * r - h * h);
        return feilds;
    }

}
