/*
 * Computes arc length along an ellipse with semi-axes axis_a and axis_b. It uses adaptive Simpson
 * integration of a·sqrt(1−k²cos²t) between two parameter angles, with k the eccentricity.
 */
package com.gardevik.constructioncalculators.data_structure;

public class Ellipse {
    private  double axis_a;
    private  double axis_b;
    private  double k;
    double eqs;

    public Ellipse(double a,double b)
    {
        eqs=0.00001;
        this.axis_a=a;
        this.axis_b=b;
        // Needs a nonzero and |b| <= |a|, otherwise k is NaN. For a == b, k is 0 and the arc is
        // a·(end−start).
        k = Math.sqrt(1-(b*b)/(a*a));
    }

    public  double calcEllipseArc(double a,double b)
    {
        return  axis_a * asr(a,b,eqs);
    }

    double integrand(double x)
    {
        double y=Math.cos(x);
        y*=y;
        y*=k*k;

        y = Math.sqrt(1-y);

        return y;
    }

    //辛普森公式
    double simpson(double a,double b)
    {
        double c = a + (b - a) / 2;
        return (integrand(a) + 4 * integrand(c) + integrand(b)) * (b - a) / 6;
    }

    //自适应积分法
    double asr(double a, double b, double eps, double A)
    {
        double c = a + (b-a)/2;
        double L = simpson(a, c), R = simpson(c, b);
        // Accepts when the halves differ from the whole by at most 15·eps and adds the correction
        // term; otherwise each half recurses with half the tolerance.
        if(Math.abs(L + R - A) <= 15 * eps)return L + R + (L + R - A)/15.0;
        return asr(a, c, eps/2, L) + asr(c, b, eps/2, R);
    }

    //以精度eps进行自适应辛普森积分
    double asr(double a, double b, double eps)
    {
        return asr(a, b, eps, simpson(a, b));
    }
}
