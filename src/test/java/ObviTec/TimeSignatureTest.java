/*
 * Loads grooves in 4/4, 3/4 and 6/8 and checks the time data in the info box, the loop spinners'
 * default range and the tick a loop starts at. Methods run in name order, so a_ loads the first
 * groove after the start.
 */
package ObviTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Time data, beat labels and loop ticks for each kind of time signature, with the groove loaded
 * first after the start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TimeSignatureTest extends AppFixture {

	@BeforeClass
	public static void startProgram() throws Exception {
		start(true);
	}

	static void assertTimeData(String sig, int bars, int beats, int res, String last) {
		String info = gui.infoTxt.getText();
		assertTrue(info, info.contains("Time Signature: " + sig + "\nNumber of bars: " + bars
			+ "\nNumber of beats: " + beats) && info.contains("Relative resolution: " + res));
		assertEquals("1 . 1", text(gui.loopFromSp));
		assertEquals(last, text(gui.loopToSp));
	}

	@Test
	public void a_fileWithoutTimeSignatureIsFourFourFirstAndAfterThreeFour() throws Exception {
		session("np");
		assertEquals("NO GROOVE SELECTED!", dialog(gui.playBtn::doClick));
		edt(() -> clickNow(1));
		// plain has no time signature and eight quarter notes, so it counts as two bars of four,
		// ending at 2 . 4.
		assertTimeData("4/4", 2, 8, 480, "2 . 4");
		groove("sample", 1);
		assertTimeData("3/4", 4, 12, 480, "4 . 3");
		groove("np", 1);
		// Loaded after the 3/4 waltz, plain must fall back to 4/4 and not keep 3/4.
		assertTimeData("4/4", 2, 8, 480, "2 . 4");
	}

	@Test
	public void b_beatLabelsAndLoopTicksFollowTheTimeSignature() throws Exception {
		// 6/8 counts eighth notes: 240 ticks a beat, six beats a bar
		groove("np", 0);
		assertTimeData("6/8", 4, 24, 240, "4 . 6");
		loop("2 . 4", "2 . 4");
		// Bar 2 beat 4 is the ninth beat from the start, so the loop begins at 9 times 240 = 2160.
		assertEquals(9 * 240, gui.progressSldr.getValue());
		edt(gui.loopBtn::doClick);
		groove("sample", 1);
		loop("2 . 3", "3 . 1");
		// In 3/4, 2 . 3 comes after five beats, so the loop begins at 5 times 480 = 2400.
		assertEquals(5 * 480, gui.progressSldr.getValue());
	}
}
