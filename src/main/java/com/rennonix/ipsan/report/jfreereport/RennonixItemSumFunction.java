package com.rennonix.ipsan.report.jfreereport;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.Expression;
import org.jfree.report.function.FunctionUtilities;
import org.jfree.report.function.ItemSumFunction;

/**
 * This function computes the sum of a series of values. The values are retrieved from the data
 * source using a column name. <P> All values returned by the query must be instance of
 * <code>Number</code>, otherwise this function will not add the value to the sum.
 *
 */
public class RennonixItemSumFunction extends ItemSumFunction 
{
	/**
	 * Sum per group value, filled in the prepare run and read back in the later run; repeated
	 * group values overwrite earlier sums.
	 */
	private Hashtable<String, BigDecimal> results;

	/**
	 * JFreeReport 0.8.6's ItemSumFunction keeps its sum private, with no getSum/setSum, so this
	 * class holds the sum that getValue reports and itemsAdvanced adds to.
	 */
	private static final BigDecimal ZERO = new BigDecimal(0.0);
	private transient BigDecimal sum = ZERO;

	protected BigDecimal getSum()
	{
		return sum;
	}

	protected void setSum(final BigDecimal sum)
	{
		this.sum = sum;
	}

	public Object getValue()
	{
		return sum;
	}

	public Expression getInstance()
	{
		final RennonixItemSumFunction function = (RennonixItemSumFunction) super.getInstance();
		function.sum = ZERO;
		function.results = new Hashtable<String, BigDecimal>();
		return function;
	}

	public RennonixItemSumFunction ()
	{
		results = new Hashtable<String, BigDecimal>();
	}
	
	/**
	 * Constructs a new function. The given name is not used.
	 *
	 * @param name the function name.
	 */
	public RennonixItemSumFunction (final String name)
	{
		this();
	}
	
	/**
	 * Computes the appropriate beginning values and resets all internal storages.
	 *
	 * @param event the report event that caused to compute the current function value.
	 */
	public void reportInitialized (final ReportEvent event)
	{
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event) == false)
		{
			return;
		}
		super.reportInitialized(event);
		setSum(ZERO);
		results.clear();
	}
	
	public void groupStarted(ReportEvent event)
	{
		if (!FunctionUtilities.isDefinedGroup (getGroup(), event))
	    {
	      return;
	    }
		
		String group = (String) event.getDataRow().get(getGroup());
		if (group == null)
	      return;
		
		// The prepare run starts the group at zero; the later run restores the finished sum, so
		// the group header already shows the full total.
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
		{
			setSum(ZERO);
			results.put(group, getSum());
		}
		else
		{
			setSum(results.get(group));
		}
	}
	
	public void groupFinished(ReportEvent event)
	{
		if (!FunctionUtilities.isDefinedGroup (getGroup(), event))
	    {
	      return;
	    }
		
		String group = (String) event.getDataRow().get(getGroup());
		if (group == null)
	      return;
		
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
		{
			// Stores the finished sum, replacing the zero put in groupStarted.
			results.put(group, getSum());
		}
	}
	
	/**
	 * Adds the current item to the sum during the prepare run only.
	 *
	 * @param event the report event that caused the function value to update.
	 */
	public void itemsAdvanced (final ReportEvent event)
	{
		// Adding only in the prepare run keeps restored sums from being increased a second time.
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event) == false)
		{
			return;
		}
		
		final Object fieldValue = getDataRow().get(getField());
		if (fieldValue instanceof Number)
		{
			setSum(getSum().add(fieldValue instanceof BigDecimal ? (BigDecimal) fieldValue : BigDecimal.valueOf(((Number) fieldValue).doubleValue())));
		}
	}
}
