/*
 * Calls a public method on owner by reflection with the given args and returns its int result as
 * the task status. Parameter types are taken from the arguments' runtime classes, with wrapper
 * classes mapped to primitives, so the target must be declared with exactly those types, such as
 * int rather than Integer.
 */
package com.rennonix.ipsan.console.widget.task;

import java.lang.reflect.Method;

public class OneTask implements FSTask
{
	/**
	 * getClass of a boxed value is its wrapper class, such as Integer.class;
	 * convertIfPrimitiveType compares against these by identity.
	 */
	private static final Class classBoolean = Boolean.FALSE.getClass();
	private static final Class classInteger = Integer.valueOf(Integer.MIN_VALUE).getClass();
	private static final Class classByte = Byte.valueOf(Byte.MIN_VALUE).getClass();
	private static final Class classShort = Short.valueOf(Short.MIN_VALUE).getClass();
	private static final Class classLong = Long.valueOf(Long.MIN_VALUE).getClass();
	private static final Class classFloat = Float.valueOf(Float.MIN_VALUE).getClass();
	private static final Class classDouble = Double.valueOf(Double.MIN_VALUE).getClass();
	
	Object owner = null;
	String methodName = null;
	Object[] args = null;
	
	public OneTask( Object owner, String methodName, Object[] args )
	{
		this.owner = owner;
		this.methodName = methodName;
		this.args = args;
	}
	
	/**
	 * For a method that takes no arguments.
	 */
	public OneTask( Object owner, String methodName )
	{
		this( owner, methodName, new Object[0] );
	}
	
	public int doTask()
	{
		int ret = 0;
		
		try
		{
			if( methodName == null || args == null )
			{
				throw new IllegalArgumentException("Illegal Argument!");
			}
			
			Class[] argTypes = new Class[args.length];
			for( int i = 0 ; i < args.length ; i++ )
			{
				// Each argument must be non-null: a null element throws here, and the task returns
				// -1.
				argTypes[i] = convertIfPrimitiveType(args[i].getClass());
			}
			
			Class thisClass = owner.getClass();
			// getMethod finds public methods, inherited ones included, only when the types match
			// exactly. For example, args {5, "x"} look up name(int, String).
			Method method = thisClass.getMethod(methodName,argTypes);
			// The target must return int or Integer; a void method yields null, whose unboxing
			// throws, so the result becomes -1.
			ret = (Integer)method.invoke(owner, args );
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			// A call that could not be made or that threw is a failure, as FSTask reads nonzero.
			ret = -1;
		}			
		return ret;
	}
	
	// Function converts primitive-type objects to primitive-type classes.
	// Example: convert 'Integer' class to 'int' type.
	private Class convertIfPrimitiveType( Class cls )
	{
		if( cls == classBoolean )
			return boolean.class;
		else if( cls == classByte )
			return byte.class;
		else if( cls == classShort )
			return short.class;		
		else if( cls == classInteger )
			return int.class;
		else if( cls == classLong )
			return long.class;
		else if( cls == classFloat )
			return float.class;
		else if( cls == classDouble )
			return double.class;
		else
			return cls;
	}
}
