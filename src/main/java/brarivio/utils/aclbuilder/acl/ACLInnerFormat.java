package brarivio.utils.aclbuilder.acl;

import brarivio.utils.aclbuilder.acl.models.NoneModel;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;
import brarivio.utils.aclbuilder.convertor.ACLHashTable;
import brarivio.utils.aclbuilder.convertor.CodeGenerationVisitor;
import brarivio.utils.aclbuilder.convertor.ConvertorCode2Tree;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Represents the ACL the User is working with.
 */
public class ACLInnerFormat {
  /** Constructs new class with a Tree representing the ACL the User is working with. */
  public ACLInnerFormat(Tree tree) {
    // The tree is stored as given.
    m_tree = tree;
  }

  /** Constructs new class with Tree representing "None" leaf. */
  public ACLInnerFormat() {
    // An empty ACL is a single None leaf.
    this(new DefaultTreeImp(new NoneModel()));
  }

  /** Builds the tree from ACL code, starting at its first "new". */
  public ACLInnerFormat(String code) {
    // Drops everything before the first "new", so "ret = new X()" keeps "new X()". With no "new",
    // as in "ret = null;", the text after the "=" is kept and no tree is built.
    int start = code.indexOf("new");
    m_string = start < 0 ? code.substring(code.indexOf('=') + 1).trim() : code.substring(start,code.length());
    ConvertorCode2Tree c2t = new ConvertorCode2Tree();
    ACLHashTable aclTable = new ACLHashTable();
    try {
      m_tree = c2t.convert(aclTable,m_string);
    } catch (Exception ex) {
      // On failure the tree stays null while m_string still holds the code.
      return;
    }
  }
  
  /** Returns stored tree. */
  public Tree getTree() {
    return m_tree;
  }

  public String toString()
  {
    // Code-built instances return their code as the same "ret = " assignment as a tree's.
    if (m_string != null) return "ret = " + m_string;
    StringWriter stringWriter = new StringWriter();
    try {
      // An IOException is swallowed, so the result is "ret = " plus whatever was written.
      new CodeGenerationVisitor(stringWriter, "<Don't care>").printAsValue(m_tree);
    }
    catch (IOException ex)
    {
    }
    return new StringBuffer()
        .append("ret = ")
        .append(stringWriter.toString())
        .toString();
  }

  private Tree m_tree;
  /** Source code this instance was built from, if any. */
  private String m_string;
}
