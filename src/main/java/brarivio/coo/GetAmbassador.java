/*
 * Creates a new COOAmbassador through HOM on each call and records where it came from. This COO's
 * "id" is written as originId and the local HOM URL as originHOM. The returned HOB is the new
 * ambassador.
 */
package brarivio.coo;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

class GetAmbassador extends BrarivioMethod {
  protected GetAmbassador(BrarivioObject owner) {
    super(owner);
  }

  /**
   * Same as the other constructor, with an ACL passed to the base method.
   */
  protected GetAmbassador(BrarivioObject owner, ACL acl) {
    super(owner, acl);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
        
    informStart();
    HOB amb;

    try {
      amb = HOM.genBrarivioObject(sign, "brarivio.coo.COOAmbassador");
      Id originIdObj = (Id) selfObject.invoke(sign, "read", p("id"));
      BrarivioURL originHOMObj = HOM.localURL(sign);
      amb.invoke(sign, "write", p("originId", originIdObj));
      amb.invoke(sign, "write", p("originHOM", originHOMObj));
    } catch (Exception e) {
      e.printStackTrace();
      throw new Exception("while instanciating COO-AMB - " + e.getMessage());
    }	
    informEnd();
    return amb;
  }
}
