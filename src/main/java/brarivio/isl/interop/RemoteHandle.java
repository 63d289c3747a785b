/*
 * Handle that also carries the host URL of the site holding the object, so invocations can be sent
 * there by id or, when the id is null, by path. toString leaves the id out when it is null.
 */
package brarivio.isl.interop;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;

import java.io.Serializable;

public class RemoteHandle extends Handle implements Serializable
{
    protected BrarivioURL host;

    public BrarivioURL getHost() 
    {
	return host;
    }

    public String toString() {
	String s = "{host: "+host;
	if (id != null)
	    s += "; id: "+id;
	return s+"; path: "+path+"}";
    }

    public RemoteHandle(BrarivioURL host, String path) {
	this.host = host;
	this.path = path;
    }

    public RemoteHandle(BrarivioURL host, Handle h) {
	this.host = host;
	this.path = h.path;
	this.id = h.id;
    }

    public RemoteHandle(BrarivioURL host, Id id) {
	super(id);
	this.host = host;
    }
}
