/*
 * Closes the program's window as a user would and checks that it exits with status 0 and writes
 * its settings to the run folder's properties file. The security manager refuses System.exit,
 * recording its status, and lets everything else through, so the JVM outlives the close; it is
 * removed after the class.
 */
package ObviTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Closing the window. A security manager stands in for the end of the JVM, so that the test JVM
 * lives on; the program runs on a copy of obviTec.properties.
 */
public class CloseTest extends AppFixture {

	static Integer exitStatus;

	@BeforeClass
	public static void startProgram() throws Exception {
		start(true);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit refused by the test");
			}
		});
	}

	@AfterClass
	public static void allowExit() {
		System.setSecurityManager(null);
	}

	@Test
	public void closingWritesPropertiesAndExits() throws Exception {
		edt(gui.tempo_lockBtn::doClick);
		// invokeLater, not invokeAndWait, lets the SecurityException of the refused exit reach the
		// default handler and so errors; the empty edt call then waits until the close has run.
		java.awt.EventQueue.invokeLater(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
		edt(() -> { });
		assertEquals(Integer.valueOf(0), exitStatus);
		// Dropped here so that stopAndCheck does not fail on the refused exit.
		errors.removeIf(e -> e instanceof SecurityException);
		assertTrue(!gui.isDisplayable());
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("obviTec.properties")) {
			p.load(in);
		}
		assertEquals("true", p.getProperty("is_tempo_locked"));
		assertEquals("false", p.getProperty("is_volume_locked"));
		// The project's own file still holds false, so the close wrote only the run folder's copy.
		assertTrue(Files.readString(Paths.get(System.getProperty("basedir"), "obviTec.properties")).contains("is_tempo_locked=false"));
	}
}
