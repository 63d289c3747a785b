package brarivio.coo;

import brarivio.ambassador.Ambassador;

/**
 * Ambassador for a COO. It adds metaInvoke to its basic behaviour.
 */
public class COOAmbassador extends Ambassador {
  public COOAmbassador() throws Exception {
    super();
    basicBehavior.put("metaInvoke", new COOAmbMetaInvoke(this));
  }

  /**
   * Always returns null and ignores args.
   */
  public Object install(Object[]               args) throws Exception {
    return null;
  }
}
