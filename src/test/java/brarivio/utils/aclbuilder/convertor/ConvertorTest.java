/*
 * Checks the conversions among gate trees, ACL objects, generated Java source and the inner text
 * format, using sample() as a fixture that ACLBuilderTest shares. Most representations are checked
 * against the same four signatures in assertMatchesLikeTheSample, so every route must keep the
 * sample's meaning. Further tests cover a user without a password, a token the table does not
 * know, an id with the high bit set, code with no gate, and the pop order of FixedSizeStack.
 */
package brarivio.utils.aclbuilder.convertor;

import brarivio.connect.Id;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.security.TokenNot;
import brarivio.security.TokenUser;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;
import brarivio.utils.aclbuilder.acl.models.AllModel;
import brarivio.utils.aclbuilder.acl.models.AndModel;
import brarivio.utils.aclbuilder.acl.models.ClosedModel;
import brarivio.utils.aclbuilder.acl.models.IDModel;
import brarivio.utils.aclbuilder.acl.models.NotModel;
import brarivio.utils.aclbuilder.acl.models.OpenDomainModel;
import brarivio.utils.aclbuilder.acl.models.OpenUserModel;
import brarivio.utils.aclbuilder.common.FixedSizeStack;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;
import org.junit.Test;

import javax.tools.ToolProvider;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URLClassLoader;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** The convertors between trees, ACLs and Java source. */
public class ConvertorTest {

    /** AND(user alice/secret, NOT(domain localhost), ID 1f) */
    public static Tree sample() {
	// The children, in order, are index 0 (user), index 1 (NOT(domain)) and index 2 (ID).
	Tree tree = new DefaultTreeImp(new AndModel());
	tree.addChild(new DefaultTreeImp(new OpenUserModel("alice", "secret")));
	tree.addChild(new DefaultTreeImp(new NotModel(), new DefaultTreeImp(new OpenDomainModel("localhost"))));
	IDModel id = new IDModel();
	// 1f is hexadecimal for 31, the 0x1f used in assertMatchesLikeTheSample.
	id.setIDAsHexString("1f");
	tree.addChild(new DefaultTreeImp(id));
	return tree;
    }

    public static Signature signature(String host, int lastByte, String password, long id) throws Exception {
	// getByAddress attaches the host name without a lookup. The user is always alice; the host
	// name, password and id vary.
	InetAddress address = InetAddress.getByAddress(host, new byte[] {127, 0, 0, (byte) lastByte});
	return new Signature(address, "alice", password, "java.lang.Object", new Id(id));
    }

    /** Matches only alice/secret with id 0x1f from a host other than localhost. */
    public static void assertMatchesLikeTheSample(ACL acl) throws Exception {
	// The first signature matches. Each one after it changes a single thing (host, password, then
	// id) that must lead to a rejection.
	assertTrue(acl.match(signature("elsewhere", 2, "secret", 0x1f)));
	assertFalse(acl.match(signature("localhost", 1, "secret", 0x1f)));
	assertFalse(acl.match(signature("elsewhere", 2, "wrong", 0x1f)));
	assertFalse(acl.match(signature("elsewhere", 2, "secret", 0x20)));
    }

    @Test
    public void generatedSourceCompilesMatchesLikeTheTreeAndReadsBack() throws Exception {
	Tree tree = sample();
	// The tree is converted straight to an ACL and must match like the sample.
	assertMatchesLikeTheSample(new ConvertorTree2Acl().convert(new ACLHashTable(), tree));

	File dir = Files.createTempDirectory("aclsrc").toFile();
	File source = new File(dir, "SampleAcl.java");
	try (Writer out = new FileWriter(source)) {
	    new CodeGenerationVisitor(out, "SampleAcl").printAsClass(tree);
	}
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
	    "-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), source.getPath()));
	// The parent loader makes the compiled class share the brarivio classes the test already uses.
	try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader())) {
	    // The generated class is placed in the package
	    // brarivio.utils.aclbuilder.brarivio.security.
	    Constructor<?> c = loader.loadClass("brarivio.utils.aclbuilder.brarivio.security.SampleAcl")
		.getDeclaredConstructor(String.class, String.class, String.class);
	    // The constructor takes three Strings and is not public, so it is made accessible and
	    // called with nulls.
	    c.setAccessible(true);
	    assertMatchesLikeTheSample((ACL) c.newInstance(null, null, null));
	}

	// The wizard keeps the ACL as this text and reads it back into a tree.
	String code = new ACLInnerFormat(tree).toString();
	Tree back = new ACLInnerFormat(code).getTree();
	// Parsing and printing again must give identical text, and the password must survive the round
	// trip (checked at 665).
	assertEquals(code, new ACLInnerFormat(back).toString());
	assertEquals("secret", ((OpenUserModel) ((Tree) back.getChildren().elementAt(0)).getData()).getPassword());
	assertMatchesLikeTheSample(new ConvertorTree2Acl().convert(new ACLHashTable(), back));
    }

    @Test
    public void aUserGateLeftWithoutAPasswordAdmitsThatUserWithAnyPassword() throws Exception {
	Tree tree = new DefaultTreeImp(new OpenUserModel("alice"));
	ACL acl = new ConvertorTree2Acl().convert(new ACLHashTable(), tree);
	// A user gate without a password must match both a null password and any other password.
	assertTrue(acl.match(signature("elsewhere", 2, null, 1)));
	assertTrue(acl.match(signature("elsewhere", 2, "any", 1)));
	String code = new ACLInnerFormat(tree).toString();
	assertTrue(code, code.contains("new TokenUser(\"alice\");"));
    }

    @Test
    public void aReopenedUserTokenIsWrittenWithItsPassword() throws Exception {
	// Converting a token with a password into a tree must keep that password, so the printed code
	// passes it as a second argument.
	Tree tree = new ConvertorAcl2Tree().convert(new ACLHashTable(), new TokenUser("alice", "secret"));
	String code = new ACLInnerFormat(tree).toString();
	assertTrue(code, code.contains("new TokenUser(\"alice\",\"secret\");"));
    }

    /**
     * An ACL the table knows nothing about; it matches every signature.
     */
    static class Outside extends ACL {
	public boolean match(Signature sig) {
	    return true;
	}
    }

    @Test
    public void anAclOutsideTheTableOpensClosedAndComesBackWhole() throws Exception {
	ACL outside = new Outside();
	Tree tree = new ConvertorAcl2Tree().convert(new ACLHashTable(), new TokenNot(outside));
	// The unknown ACL becomes a ClosedModel holding the same instance, and converting back returns
	// that instance unchanged.
	assertSame(outside, ((ClosedModel) ((Tree) tree.getChildren().elementAt(0)).getData()).getAcl());
	ACL back = new ConvertorTree2Acl().convert(new ACLHashTable(), tree);
	assertSame(outside, back.getChildrenCopy().elementAt(0));
	// NOT over an ACL that matches everything must reject any signature.
	assertFalse(back.match(signature("elsewhere", 2, "secret", 1)));
    }

    @Test
    public void popGivesTheNewestElementOfAFullStackFirst() throws Exception {
	FixedSizeStack stack = new FixedSizeStack(2);
	// push and pop are not public, so they are called through reflection.
	Method push = FixedSizeStack.class.getDeclaredMethod("push", Object.class), pop = FixedSizeStack.class.getDeclaredMethod("pop");
	push.setAccessible(true);
	pop.setAccessible(true);
	push.invoke(stack, "a");
	// The second push fills the stack to its capacity of 2; pop must then return the newest
	// element first.
	push.invoke(stack, "b");
	assertEquals("b", pop.invoke(stack));
	assertEquals("a", pop.invoke(stack));
    }

    static String readBack(String code) {
	// Parses code into a tree and prints the tree again.
	return new ACLInnerFormat(new ACLInnerFormat(code).getTree()).toString();
    }

    @Test
    public void codeWhoseTokensCloseSeveralGatesOrEndTheAclReadsBack() throws Exception {
	Tree tree = new DefaultTreeImp(new AndModel());
	tree.addChild(new DefaultTreeImp(new NotModel(), new DefaultTreeImp(new OpenDomainModel("x"))));
	tree.addChild(new DefaultTreeImp(new AllModel()));
	// The final "());" closes TokenAll, then TokenMultiAnd, then ends the statement. Parsing must
	// end two gates at once and still yield the tree built directly.
	assertEquals(new ACLInnerFormat(tree).toString(), readBack("ret = new TokenMultiAnd(new TokenNot(new TokenDomain(\"x\")), new TokenAll());"));
	String user = new ACLInnerFormat(new DefaultTreeImp(new OpenUserModel("alice"))).toString();
	assertEquals(user, readBack(user));
    }

    @Test
    public void anIdWithTheHighBitSetReadsBack() throws Exception {
	IDModel id = new IDModel();
	// As a positive number this value exceeds Long.MAX_VALUE. The code must hold it as the 0x...L
	// literal, which Java reads as a negative long, and it must read back unchanged.
	id.setIDAsHexString("8000000000000001");
	Tree tree = new DefaultTreeImp(new AndModel(), new DefaultTreeImp(id));
	String code = new ACLInnerFormat(tree).toString();
	assertEquals(code, readBack(code));
	assertTrue(code, code.contains("0x8000000000000001L"));
    }

    @Test
    public void codeWithoutAGateIsKeptAsItIs() {
	// Code that builds no gate yields a null tree, and printing gives the text back without its
	// trailing newline.
	ACLInnerFormat none = new ACLInnerFormat("ret = null;\n");
	assertNull(none.getTree());
	assertEquals("ret = null;", none.toString());
    }
}
