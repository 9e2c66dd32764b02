package com.rennonix.ipsan.report.jfreereport;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.jfree.data.general.DefaultPieDataset;
import org.jfree.report.DataRow;
import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.AbstractFunction;
import org.jfree.report.function.FunctionUtilities;

/**
 * Dynamically creates a PieDataset. Each series name becomes a pie slice, and the value column
 * with the same index supplies the values that are summed up for that slice:
 * <ul>
 * <li>seriesName: the slice names, localized with the report's resource bundle</li>
 * <li>valueColumn: the columns whose values are added to the slice with the same index</li>
 * </ul>
 * A report may contain multiple charts; each chart resets the PieDataset using the provided resetGroup.
 * For example, a report may display a chart for each server. That report may use the "server" group
 * as the resetGroup.
 *
 */
public class RennonixPieSetCollectorFunction
    extends AbstractFunction
{
	private static final long serialVersionUID = -5778788510651234706L;

	/**
	 * Dataset of the current chart: the "default" entry without a reset group, else the one saved
	 * for the current group value; null until one is chosen.
	 */
	DefaultPieDataset pieDataset;
    private Hashtable<String, DefaultPieDataset> results;
    private ArrayList<String> seriesNames;
    private ArrayList<String> valueColumns;
    private String resetGroup;

    public RennonixPieSetCollectorFunction()
    {
        seriesNames = new ArrayList<String>();
        valueColumns = new ArrayList<String>();
        results = new Hashtable<String, DefaultPieDataset>();
        resetGroup = null;
    }

    public void setSeriesName(int index, String field)
    {
        // ArrayList.add inserts and shifts later entries rather than replacing; the index must lie
        // between 0 and the current size, so calling the array setter twice adds the names again.
        seriesNames.add(index,field);
    }

    public String getSeriesName(int index)
    {
        return seriesNames.get(index);
    }

    public int getSeriesNameCount()
    {
        return seriesNames.size();
    }

    public String[] getSeriesName()
    {
        return seriesNames.toArray(new String[seriesNames.size()]);
    }

    public void setSeriesName(String[] field)
    {
        for (int i = 0; i < field.length; i++)
        {
            setSeriesName(i, field[i]);
        }
    }

    public void setValueColumn(int index, String field)
    {
        valueColumns.add(index,field);
    }

    public String getValueColumn(int index)
    {
        return valueColumns.get(index);
    }

    public int getValueColumnCount()
    {
        return valueColumns.size();
    }

    public String[] getValueColumn()
    {
        return valueColumns.toArray(new String[valueColumns.size()]);
    }

    public void setValueColumn(String[] field)
    {
        for (int i = 0; i < field.length; i++)
        {
            setValueColumn(i, field[i]);
        }
    }

    public void setResetGroup(String resetGroup)
    {
    	this.resetGroup = resetGroup;
    }

    public String getResetGroup()
    {
        return resetGroup;
    }

    public Object getValue()
    {
    	// While pieDataset is null the clone call fails and null is returned; any other clone
    	// failure returns the shared dataset itself.
    	try {
    		/*
    		 * Cloning the PieDataset drops the event listeners a JFreeChart has registered
    		 * with it, so further changes to the dataset do not make the chart recalculate.
    		 */
    		return pieDataset.clone();
    	}
    	catch (Exception e){
    		return pieDataset;
    	}
    }

    public void reportInitialized(ReportEvent event)
    {
        if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
        {
        	/*
        	 * Localize the series names using the resourceBundle. Names without an entry
        	 * in the resourceBundle are kept as they are.
        	 */
            String resourceBundleName =
                event.getReport().getReportConfiguration().getConfigProperty("org.jfree.report.ResourceBundle");
            ResourceBundle resourceBundle = event.getReport().getResourceBundleFactory().getResourceBundle(resourceBundleName);
            
        	for (int i = 0; i < getSeriesNameCount(); i++)
        	{
        		try {
	        		// Entries are replaced in place, so a later prepare run looks up already
	        		// localized names; names without an entry raise MissingResourceException and
	        		// stay unchanged.
	        		String seriesName = resourceBundle.getString(getSeriesName(i));
	        		seriesNames.set(i, seriesName);
        		}
        		catch (Exception e) { }
        	}

        	pieDataset = null;
        	results.clear();
        	// Without a reset group one dataset covers the whole report under "default"; with one,
        	// datasets are created per group in groupStarted.
        	if (getResetGroup() == null)
        	{
        		pieDataset = createPieDataset();
        		results.put("default", pieDataset);
        	}
        }
        else
        {
        	if (getResetGroup() == null)
        		pieDataset = results.get("default");
        }
    }

    /**
     * Every series name must exist as a key, because itemsAdvanced reads each slice's running
     * total before adding to it.
     */
    private DefaultPieDataset createPieDataset()
    {
    	DefaultPieDataset pieDataset = new DefaultPieDataset();

    	/*
    	 * Pre-defining the PieDataset preserves the order of the slices and allows slices to have
    	 * a zero value.
    	 */
    	for (int i = 0; i < getSeriesNameCount(); i++)
    	{
    		pieDataset.setValue(getSeriesName(i), 0.0);
    	}
    	return pieDataset;
    }

    public void groupStarted(ReportEvent event)
    {
	    if (FunctionUtilities.isDefinedGroup (getResetGroup(), event))
	    {
	    	/*
	    	 * The group value is used as the key in the Hashtable.  Each chart (PieDataset) and the initialization
	    	 * (createPieDataset) must be performed within the same group. 
	    	 */
	    	String group = (String) event.getDataRow().get(getResetGroup());
	    	// The prepare run creates a fresh dataset per group value, a repeated value replacing
	    	// the earlier one; later runs reuse the filled dataset.
	    	if (FunctionUtilities.isDefinedPrepareRunLevel(this, event)) 
	    	{
	    		pieDataset = createPieDataset();
	    		results.put(group, pieDataset);
	    	}
	    	else
	    	{
	    		pieDataset = results.get(group);
	    	}
	    }
    }

    public void itemsAdvanced(ReportEvent event)
    {
        if (FunctionUtilities.isDefinedPrepareRunLevel(this, event) == false)
        {
            return;
        }

        DataRow row = event.getDataRow();
        // Value column i feeds series name i, so there must be at least as many series names as
        // value columns.
        for (int i = 0; i < getValueColumnCount(); i++)
        {
        	String seriesName = getSeriesName(i);
        	String valueColumn = getValueColumn(i);
        	double value;
        	double runningTotal = pieDataset.getValue(seriesName).doubleValue();

        	try {
        		value = ((Number)row.get(valueColumn)).doubleValue();
        	}
        	catch (Exception e) {
        		/*
        		 * It is okay if value is not defined yet.
        		 */
        		value = 0.0;
        	}

        	// Values accumulate per slice, e.g. rows with 3 and 4 give 7; since only the prepare
        	// run adds, the later run sees completed totals.
        	pieDataset.setValue(seriesName, runningTotal + value);
        }
    }
}
