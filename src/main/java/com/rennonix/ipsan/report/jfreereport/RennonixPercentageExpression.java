/*
 * Rounds the base percentage to a set number of decimal places, 14 unless setPrecision changes it,
 * and returns null when there is no value or it is NaN.
 */
package com.rennonix.ipsan.report.jfreereport;

import java.util.Locale;

import org.jfree.report.function.PercentageExpression;

public class RennonixPercentageExpression
    extends PercentageExpression
{
    private int precision;

    public RennonixPercentageExpression()
    {
        precision = 14;
    }

    public void setPrecision(int precision)
    {
        this.precision = precision;
    }

    public int getPrecision()
    {
        return precision;
    }

    public Object getValue()
    {
        Double value = (Double)super.getValue();
        // Double.equals compares bit patterns, so this test matches NaN even though NaN == NaN is
        // false.
        if (value == null ||
            value.equals(Double.NaN))
        {
            return null;
        }

        // With precision 2 the pattern is %1$.2f, so 12.3456 prints as 12.35 and is parsed back; a
        // negative precision makes String.format throw.
        String format = "%1$." + precision + "f";

        // Locale.ROOT keeps '.' as decimal separator so Double.valueOf can parse it
        return Double.valueOf(String.format(Locale.ROOT, format, value));
    }
}
