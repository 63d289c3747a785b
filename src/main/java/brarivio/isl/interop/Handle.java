/*
 * Identifies an object through a dotted path string and an Id, and is serializable so it can
 * travel in serialized form.
 */
package brarivio.isl.interop;

import brarivio.connect.Id;

import java.io.Serializable;

public class Handle implements Serializable {

  String path="";
  Id id;

  public Handle(String path, Id id) {
    this.path = path;
    this.id = id;
  }
  public Handle(Id id) {
    // Built from an Id alone, the path is set to a placeholder.
    this.path = "???";
    this.id = id;
  }
  public Handle() {
  }

  public String toString() {
    return "{path: "+path+";  id: "+id.toString()+"}";
  }
  
  public Id getId() {
    return id;
  }

  public String getPath() {
    return path;
  }
}
