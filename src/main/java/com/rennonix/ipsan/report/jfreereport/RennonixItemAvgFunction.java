package com.rennonix.ipsan.report.jfreereport;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Hashtable;

import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.AbstractFunction;
import org.jfree.report.function.Expression;
import org.jfree.report.function.FunctionUtilities;

/**
 * This function computes the average of a series of values. The values are
 * retrieved from the data source using a column name. <P> All values returned by the query
 * must be instance of <code>Number</code>, otherwise this function will not
 * calculate an average for this value.
 *
 */
public class RennonixItemAvgFunction extends AbstractFunction implements Serializable
{
  /**
   * A cache for the ZERO value.
   */
  private static final BigDecimal ZERO = new BigDecimal(0);

  /**
   * A cache for the ONE value.
   */
  private static final BigDecimal ONE = new BigDecimal(1);

  /**
   * The sum of all values which are collected to calculate the average.
   */
  private transient BigDecimal sum;

  /**
   * The number of items which are been collected to calculate the average.
   */
  private transient BigDecimal itemCount;

  /**
   * Per-group totals keyed by the group column value, filled in the prepare run and read back
   * later; two groups with the same value share one entry, the later overwriting the earlier.
   */
  private Hashtable<String, BigDecimal> results;
  private Hashtable<String, BigDecimal> count;
  private String group;

  /**
   * The name of the column to retrieve the values from.
   */
  private String field;

  /**
   * DefaultConstructor.
   */
  public RennonixItemAvgFunction ()
  {
	  results = new Hashtable<String, BigDecimal>();
	  count = new Hashtable<String, BigDecimal>();
    sum = ZERO;
    itemCount = ZERO;
  }

  /**
   * Constructs a new function with the specified name.
   *
   * @param name  the function name.
   */
  public RennonixItemAvgFunction (final String name)
  {
    this();
    setName(name);
  }

  public String getGroup() {
	return group;
  }
  
	public void setGroup(String name) {
		group = name;
	}
  
  /**
   * Returns the name of the column to take values from.  This value is assumed
   * to be of type <code>java.lang.Number</code>.
   *
   * @return The name of the field.
   */
  public String getField() 
  {
    return field;
  }

  /**
   * Sets the name of the column to take values from.  This value is assumed
   * to be of type <code>java.lang.Number</code>.
   *
   * @param field  the field name.
   */
  public void setField (final String field)
  {
    if (field == null)
    {
      throw new NullPointerException();
    }
    this.field = field;
  }

  /**
   * Returns the number of items which have been collected in all previous advance calls.
   *
   * @return  the number of items.
   */
  protected BigDecimal getCount()
  {
    return itemCount;
  }

  /**
   * Defines the number of items which have been collected in all previous advance calls.
   *
   * @param count  the new number of items.
   */
  protected void setCount (final BigDecimal count)
  {
    this.itemCount = count;
  }

  /**
   * Returns the sum of all values this function has seen.
   *
   * @return  the sum of all seen values.
   */
  protected BigDecimal getSum()
  {
    return sum;
  }

  /**
   * Defines the sum of all values this function has seen.
   *
   * @param sum  the new sum.
   */
  protected void setSum (final BigDecimal sum)
  {
    if (sum == null)
    {
      throw new NullPointerException("Sum must not be null");
    }
    this.sum = sum;
  }

  /**
   * The ReportInitialized event clears all internal data of the function. After the
   * event has propagated through the report the function throws away all results from a previous
   * function run and only keeps the result produced during the current run.
   *
   * @param event The event.
   */
  public void reportInitialized (final ReportEvent event)
  {
    if (FunctionUtilities.isDefinedPrepareRunLevel(this, event) == false)
    {
      return;
    }
    setSum(ZERO);
    setCount(ZERO);
    results.clear();
	count.clear();
  }
  
  /**
   * The prepare run starts each group at zero; later runs restore the finished totals saved for
   * it, so the average is already complete at the group header.
   */
  public void groupStarted(ReportEvent event)
  {
	if (!FunctionUtilities.isDefinedGroup (getGroup(), event))
    {
      return;
    }
	
	String group = (String) event.getDataRow().get(getGroup());
	// Rows whose group value is null leave the running totals as they are.
	if (group == null)
      return;
	
	if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
	{
		setCount(ZERO);
		count.put(group, getCount());
		
		setSum(ZERO);
		results.put(group, getSum());
	}
	else
	{
		setCount(count.get(group));
		setSum(results.get(group));
	}
  }

  /**
   * BigDecimal values are immutable, so the entry put in groupStarted still holds zero and must be
   * replaced with the finished totals here.
   */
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
		results.put(group, getSum());
		count.put(group, getCount());
	}
  }

  /**
   * The ItemsAdvanced event adds the value of the field to the sum and increases the
   * item counter. This happens only during the prepare run.
   *
   * @param event The event.
   */
  public void itemsAdvanced (final ReportEvent event)
  {
    // Accumulating only in the prepare run keeps later runs from adding the same rows on top of
    // the restored totals.
    if (FunctionUtilities.isDefinedPrepareRunLevel(this, event) == false)
    {
      return;
    }
	
    final Object fieldValue = event.getDataRow().get(getField());
    try
    {
      final Number n = (Number) fieldValue;
      // Parsing the value's string form keeps decimals exact, e.g. a Double 0.1 adds exactly 0.1;
      // NaN and infinite values cannot be parsed and are skipped like null values.
      sum = sum.add(new BigDecimal(n.toString()));
      itemCount = itemCount.add(ONE);
    }
    catch (Exception nfe)
    {
      // Occurs if the value is null or if it is not a number.
      // Both cases are accepted and leave the average unchanged.
    }
  }

  /**
   * Returns the current average value of this function. Initially the average has the value
   * <code>null</code>.
   *
   * @return the average value.
   */
  public Object getValue()
  {
    // With no items the average is null instead of a division by zero.
    if (itemCount.longValue() == 0)
    {
      return null;
    }
    // The quotient keeps 16 digits, not the scale of the sum: 1 and 2 give 1.5, a sum of 10.00
    // over 3 items gives 3.333333333333333.
    return sum.divide(itemCount, MathContext.DECIMAL64);
  }

  /**
   * Returns a copy of this function with the sum, the count and all collected group
   * results reset.
   *
   * @return the new instance.
   */
  public Expression getInstance()
  {
    RennonixItemAvgFunction function = (RennonixItemAvgFunction) super.getInstance();
    function.sum = ZERO;
    function.itemCount = ZERO;
	function.results = new Hashtable<String, BigDecimal>();
	function.count = new Hashtable<String, BigDecimal>();
    return function;
  }
}
