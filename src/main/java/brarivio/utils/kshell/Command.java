/*
 * Base class for shell commands. Each subclass returns its help texts and parameter count from the
 * fill methods and does its work in act through the server reference. That reference is stored by
 * setBrarivio, and the p helpers pack call arguments into an Object array.
 */
package brarivio.utils.kshell;

import brarivio.connect.rmi.BrarivioRMI;
import brarivio.security.Signature;

import java.rmi.RemoteException;

/**
 * Base of every shell command. Subclasses supply their help texts and parameter count, and act()
 * does the work through brarivio.
 */
public abstract class Command
{   protected BrarivioRMI  brarivio; //reference to the Brarivio server

	/**
	 * The fields at the end of the class are initialised from the abstract fill methods while this
	 * constructor runs. That happens before any subclass field initialiser or constructor body, so
	 * the fill methods must return constants and not read subclass state.
	 */
	protected Command()
	{}

	/**
	 * A fill method may return null, as several commands do for parameters or comments they don't
	 * have.
	 */
	protected abstract String   fillDescription();
	protected abstract String   fillSynopsis();
	protected abstract String   fillParameters();
	protected abstract String   fillComments();
	protected abstract int      fillParametersNum();

	/**
	 * Receives the caller's signature and the shell parameters, and reports failures by throwing.
	 */
	protected abstract void act(Signature sig, String[]param) throws Exception,RemoteException;

	protected final void setBrarivio(BrarivioRMI brarivio)
	{
		// brarivio stays null until this is called, so act() must not run before it.
		this.brarivio = brarivio;
	}

	//-----------------------------------------------------------------------------------------------
	public final Object[] p()   
	{     
		// With no arguments this returns null rather than an empty array, so the callee is given a
		// null argument list.
		return null;
	}

	/**
	 * Each overload returns a fresh array holding its arguments in order. For example, p(url, a,
	 * b) gives an array of length 3.
	 */
	public final Object[] p(Object p0)   
	{  Object[] ret ={p0};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1)   
	{
		Object[] ret ={p0,p1};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2)   
	{                   
		Object[] ret ={p0,p1,p2};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2, Object p3)   
	{                     
		Object[] ret ={p0,p1,p2,p3};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2, Object p3, 
	                        Object p4)
	{                     
		Object[] ret ={p0,p1,p2,p3,p4};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2, Object p3, 
	                        Object p4, Object p5)
	{                     
		Object[] ret ={p0,p1,p2,p3,p4,p5};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2, Object p3, 
	                        Object p4, Object p5, Object p6)
	{                     
		Object[] ret ={p0,p1,p2,p3,p4,p5,p6};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2, Object p3, 
	                        Object p4, Object p5, Object p6, Object p7)
	{                     
		Object[] ret ={p0,p1,p2,p3,p4,p5,p6,p7};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2, Object p3, 
	                        Object p4, Object p5, Object p6, Object p7, 
	                        Object p8)
	{                     
		Object[] ret ={p0,p1,p2,p3,p4,p5,p6,p7,p8};     
		return ret;
	}

	public final Object[] p(Object p0, Object p1, Object p2, Object p3, 
	                        Object p4, Object p5, Object p6, Object p7, 
	                        Object p8, Object p9)
	{                     
		Object[] ret ={p0,p1,p2,p3,p4,p5,p6,p7,p8,p9};     
		return ret;
	}

	//------------------------------------------------------------------------------------------------
	protected String description    =fillDescription();
	protected String synopsis       =fillSynopsis();
	protected String parameters     =fillParameters();
	protected String comments       =fillComments();
	protected int    parametersNum  =fillParametersNum();

}//end of Command
