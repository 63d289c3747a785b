/*
 * Carries one edit to a model tree: an ADD, DELETE or MOVE code plus the source, target and
 * affected subtree.
 */
package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.Tree;

public class Message
{
  public Message(int ID, Tree from, Tree where, Tree what)
  {
    m_where = where;
    m_what = what;
    m_from = from;
    m_ID = ID;
  }

  public String toString()
  {
    // Shows only the ID and a trailing space, e.g. "2 " for MOVE.
    return new StringBuffer().append(m_ID).append(" ").toString();

  }
  ////////////////////////////////////////////////////////////////
    // message IDs
  ////////////////////////////////////////////////////////////////

  static public final int ADD = 0;
  static public final int DELETE = 1;
  static public final int MOVE = 2;

  public Tree m_where, m_what, m_from;
  public int m_ID;
}
