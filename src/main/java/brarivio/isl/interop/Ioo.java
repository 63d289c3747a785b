/*
 * Wraps an IObject handle and forwards import, link and COO/APO creation to the IOServer returned
 * by getIOServer, always passing this object's own handle first. Each method turns any failure
 * into an ISLException. link, addCoo and addApo wrap the handle the server returns in a new Ioo,
 * Coo or Apo.
 */
package brarivio.isl.interop;

import brarivio.isl.Expression;
import brarivio.isl.ISLException;

/** IObject that can be imported, linked, and extended with APOs and COOs.
*/
public class Ioo extends IObject implements Importable, Linkable, AddApoable, AddCooable
{
    public void importObj (String path) throws ISLException
    {
	try {
	    getIOServer().import_(handle, path);
	} catch (Exception e) {
	    throw new ISLException ("can't importAmb ...->"+e.getMessage());
	}
    }

    /**
     * The result is a separate Ioo built around whatever handle the server returns for this link.
     */
    public Ioo link(String selector, String targetSite, String targetPresence) 
	throws ISLException
    {
	try {
	    return new Ioo(getIOServer().link(handle, 
					      selector, 
					      targetSite, 
					      targetPresence));
	} catch (Exception e) {
	    throw new ISLException ("can't link ...->"+e);
	}
    }

    public Coo addCoo(String selector, String getMethod)
	throws ISLException
    {
        try{
            return new Coo(getIOServer().addCOO(handle,selector,getMethod));
         }catch(Exception e) {
            throw new ISLException ("can't addCoo ...->"+e);
         }
    }

    /**
     * Unlike the selector form, this overload gives the server an expression and a handle name to
     * build the COO from.
     */
    public Coo addCoo(Expression co, String co_handle)
	throws ISLException
    {
        try{
            return new Coo(getIOServer().addCOO(handle, co, co_handle));
         }catch(Exception e) {
             throw new ISLException ("can't addCoo ...->"+e.getMessage());
         }

    }


    public Apo addApo(String selector, String getMethod)
        throws ISLException
    {
        try{
            return new Apo(getIOServer().addAPO(handle,selector,getMethod));
         }catch(Exception e) {
            throw new ISLException ("can't addApo ...->"+e);
         }
    }


    public Ioo()
    {
    }
 
    public Ioo(Handle h)
    {
	super(h);
    }
}
