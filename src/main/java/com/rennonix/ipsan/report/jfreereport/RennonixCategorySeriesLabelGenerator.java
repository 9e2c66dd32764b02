package com.rennonix.ipsan.report.jfreereport;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jfree.chart.labels.CategorySeriesLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Legend labels for category charts: a series key is looked up in the report's resource bundle,
 * so the report definition can name its series by key. A key without an entry is shown as it is.
 */
public class RennonixCategorySeriesLabelGenerator
    implements CategorySeriesLabelGenerator, Cloneable, Serializable
{
    private static final long serialVersionUID = 1L;

    private transient ResourceBundle resourceBundle;

    public RennonixCategorySeriesLabelGenerator(ResourceBundle resourceBundle)
    {
        this.resourceBundle = resourceBundle;
    }

    public String generateLabel(CategoryDataset dataset, int series)
    {
        String key = dataset.getRowKey(series).toString();
        try
        {
            return resourceBundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
