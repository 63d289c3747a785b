/*
 * Listener whose only method ignores every ACL change it is told about.
 */
package brarivio.utils.aclbuilder;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;

class AL implements ACLListener {
    public void aclChanged(ACL resultACL, ACLInnerFormat aclInner) {
    }
}
