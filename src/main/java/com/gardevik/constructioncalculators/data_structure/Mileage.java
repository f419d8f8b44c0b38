/*
 * Represents a chainage as whole kilometres sn plus metres k. It converts to and from total
 * metres, compares and offsets positions, and prints the K<km>+<m> form.
 */
package com.gardevik.constructioncalculators.data_structure;

import com.gardevik.constructioncalculators.utils.NumberUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Mileage
{
    int sn;
    double k;

    public Mileage(int SN, double K)
    {
        sn=SN;
        k=K;
    }

    public Mileage(double sum)
    {
        // The cast applies to sum before the division, so 12345.6 gives sn 12 and k 345.6.
        sn= (int)sum/1000;
        k= sum%1000;
    }

    public double getSum()
    {
        return sn*1000+k;
    }

    public double sub(Mileage b)
    {
        double sum = b.getSum();

        return getSum()-sum;
    }

    public int compareTo(Mileage b)
    {
        double value = sub(b);

        // Differences that NumberUtils.isZero accepts at precision 3 count as equal.
        if (NumberUtils.isZero(Math.abs(value),3))
            return 0;
        else if (value > 0)
            return 1;
        else
            return -1;
    }

    public Mileage Calc(double incre)
    {
        double sum = sn*1000 + k + incre;
        int sn =  (int)sum/1000;
        double k = sum%1000;
        return new Mileage(sn,k);
    }

    public  String toFormat()
    {
        DecimalFormat number = new DecimalFormat("000.000");
        number.setRoundingMode(RoundingMode.HALF_UP);
        String kstr = number.format(k);
        int snOut = sn;
        // Metres that round to 1000.000 carry into the next kilometre, so sn 12 with k 999.9996
        // prints K13+000.000.
        if (kstr.equals(number.format(1000)))
        {
            snOut = sn + 1;
            kstr = number.format(0);
        }
        return  String.format("K%d+%s", snOut, kstr);
    }
}
