/*
 * Ambassador whose COOAmbMetaInvoke is registered both as the callable "metaInvoke" method and as
 * the meta-invoke handler. install returns null.
 */
package brarivio.coo;

import brarivio.ambassador.Ambassador;

public class COOAmbassador extends Ambassador {
  public COOAmbassador() throws Exception {
    super();
    COOAmbMetaInvoke meta = new COOAmbMetaInvoke(this);
    basicBehavior.put("metaInvoke", meta);
    setMetaInvoke(meta);
  }

  public Object install(Object[]               args) throws Exception {
    return null;
  }
}
