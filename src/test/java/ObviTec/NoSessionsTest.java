package ObviTec;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's first start, where there is no sessions folder and no properties file, and the
 * mistakes a user can make before anything is loaded.
 */
public class NoSessionsTest extends AppFixture {

	@BeforeClass
	public static void startProgram() throws Exception {
		start(false);
	}

	@Test
	public void missingSessionsFolderGivesTwoErrors() {
		assertEquals(Arrays.asList("ERROR - NO SESSIONS FOUND IN SESSIONS FOLDER",
			"ENSURE THE SESSIONS FOLDER IS LOCATED WHERE THE APPLICATION JAR IS"), startDialogs);
		assertEquals(1, gui.sessionCoBox.getItemCount());
	}

	@Test
	public void mistakesWithNothingLoadedGiveErrors() throws Exception {
		assertEquals("ERROR: NOT A SESSION!", dialog(() -> gui.sessionCoBox.setSelectedIndex(0)));
		assertEquals("No Grooves loaded yet! \n", dialog(() -> clickNow(-1)));
		assertEquals("NO SESSION LOADED!", dialog(gui.playBtn::doClick));
		assertEquals("Play", gui.playBtn.getText());
	}
}
