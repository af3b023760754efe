package com.sankuai.meituan.retrofit2.ext;

import com.sankuai.meituan.retrofit2.exception.ErrorCodes;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Wraps a throwable, delegates to it and carries its error code.
 */
public class WrappedThrowable extends Throwable
{
	/**
	 * Wrap an exception. Will return null iff cause is null.
	 */
	public static WrappedThrowable wrap(Throwable cause){
		// This is the only place an instance is made, so every delegating method below can rely on
		// a non-null cause.
		if (cause == null) return null;
		WrappedThrowable result = new WrappedThrowable();
		result.cause = cause;
		// The code is fixed once at wrap time; later changes to the cause do not update it.
		result.errorCode = ErrorCodes.getErrorCode(cause);
		return result;
	}

	@Override
	public void printStackTrace(){
		cause.printStackTrace();
	}

	@Override
	public void printStackTrace(PrintStream s){
		cause.printStackTrace(s);
	}

	@Override
	public void printStackTrace(PrintWriter s){
		cause.printStackTrace(s);
	}

	private WrappedThrowable(){
		// Wraps an existing throwable, use wrap.
	}

	private Throwable cause;
	private Integer errorCode;

	/**
	 * Returns the error code determined for the wrapped throwable.
	 */
	public int getErrorCode(){ return errorCode; }

	// Delegates to the wrapped throwable
	@Override
	public synchronized Throwable fillInStackTrace(){
		// Returns without capturing a trace, which skips the stack walk; getStackTrace reports the
		// wrapped trace instead.
		return this;
	}

	@Override
	public synchronized Throwable getCause(){
		// Returns the wrapped throwable's own cause, so a cause chain skips the wrapped throwable
		// itself.
		return cause.getCause();
	}

	@Override
	public String getLocalizedMessage(){
		return cause.getLocalizedMessage();
	}

	@Override
	public String getMessage(){
		return cause.getMessage();
	}

	@Override
	public StackTraceElement[] getStackTrace(){
		return cause.getStackTrace();
	}

	@Override
	public synchronized Throwable initCause(Throwable throwable){
		// Mutates the wrapped throwable, not this wrapper.
		return cause.initCause(throwable);
	}

	@Override
	public void setStackTrace(StackTraceElement[] stackTrace){
		cause.setStackTrace(stackTrace);
	}

	@Override
	public String toString(){
		// The wrapper's class name never appears; output matches the wrapped throwable.
		return cause.toString();
	}
}
