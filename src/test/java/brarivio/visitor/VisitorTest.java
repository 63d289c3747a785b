/*
 * Starts three site processes, vt0 to vt2, and writes a visitor configuration naming TrailVisitor
 * with two hops. It asks vt0's "site" object over RMI to start a visitor named walker, then reads
 * walker's trail and currentHOP at vt0 and the trail it left at vt1. The start is repeated by
 * typing the command into KShell, and the trail is checked again. The finally block stops all
 * three processes even when an assertion fails.
 */
package brarivio.visitor;

import brarivio.SiteProcess;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.security.Signature;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * A visitor started on one site process visits two others and comes back.
 */
public class VisitorTest {
	@Test
	public void aVisitorVisitsEachHopAndComesBack() throws Exception {
		SiteProcess origin = SiteProcess.site("vt0", Files.createTempDirectory("site").toFile());
		SiteProcess one = SiteProcess.site("vt1", Files.createTempDirectory("site").toFile());
		SiteProcess two = SiteProcess.site("vt2", Files.createTempDirectory("site").toFile());
		try {
			File cfg = File.createTempFile("visitor", ".cfg");
			FileWriter w = new FileWriter(cfg);
			// Hops are numbered from 0 to hopsNum - 1; vt0, the origin, is not listed as a hop.
			w.write("visitor.class=brarivio.visitor.TrailVisitor\nvisitor.hopsNum=2\n"
				+ "visitor.hop.0=brarivio://localhost/vt1\nvisitor.hop.1=brarivio://localhost/vt2\n");
			w.close();
			Signature sig = new Signature(InetAddress.getLocalHost(), "guest");
			BrarivioRMI rmi = (BrarivioRMI) Naming.lookup("rmi://localhost/vt0");

			rmi.invoke(sig, "site", "startVisitor", new Object[] {cfg.getPath(), "walker"});
			// Each visit appended its site's name and a space, so "vt1 vt2 " read back at vt0
			// shows both hops ran in order and the visitor came back.
			assertEquals("vt1 vt2 ", rmi.invoke(sig, "visitors.walker", "read", new Object[] {"trail"}));
			assertEquals(3, rmi.invoke(sig, "visitors.walker", "read", new Object[] {"currentHOP"}));
			BrarivioRMI rmi1 = (BrarivioRMI) Naming.lookup("rmi://localhost/vt1");
			// The copy left at vt1 holds the trail as it was when the visitor left there: only
			// "vt1 ".
			assertEquals("vt1 ", rmi1.invoke(sig, "visitors.walker", "read", new Object[] {"trail"}));

			// KShell is connected to vt0, types the start command and then quit.
			SiteProcess shell = SiteProcess.java(Collections.<String>emptyList(), "brarivio.utils.kshell.KShell", "localhost", "vt0")
				.type("startVisitor " + cfg.getPath() + " walker", "quit");
			assertTrue(shell.process.waitFor(30, TimeUnit.SECONDS));
			assertFalse(shell.output(), shell.output().contains("Exception"));
			// After the second start under the same name the trail is again "vt1 vt2 ", not
			// doubled.
			assertEquals("vt1 vt2 ", rmi.invoke(sig, "visitors.walker", "read", new Object[] {"trail"}));
		} finally {
			origin.stop();
			one.stop();
			two.stop();
		}
	}
}
