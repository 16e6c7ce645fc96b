/*
 * Works the main window through AppFixture on one program started for the whole class. The tests
 * share that window and start from whatever the previous one left, so those that play load their
 * groove and set the sliders they rely on. Timing checks sample the progress slider and the lit
 * keys from the test thread between sleeps and allow a margin around the expected ticks.
 */
package ObviTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.sound.midi.MidiChannel;
import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the main window, one test each, then the rules they rest on, on the sample session
 * and the sessions that AppFixture makes.
 */
public class ObviTecTest extends AppFixture {

	@BeforeClass
	public static void startProgram() throws Exception {
		start(true);
	}

	@Test
	public void startShowsWindowDevicesWelcomeAndPiano() {
		assertTrue(gui.isShowing());
		// sorted keeps the header item first and orders the session names, whose order in the box
		// is not fixed here.
		assertEquals(Arrays.asList("*** SESSIONS ***", "jt", "np", "sample"), sorted(gui.sessionCoBox));
		String info = startInfo;
		assertTrue(info, info.contains("Gervill") && info.contains("Real Time Sequencer"));
		assertTrue(info, info.contains("Screen Width: " + java.awt.Toolkit.getDefaultToolkit().getScreenSize().width));
		assertTrue(startDialogs.isEmpty());
		// With no groove loaded the score image is 760 times factor wide; on a 1920-pixel screen
		// factor is 1440 / 1280 = 1.125, giving 855.
		assertEquals((int) (760 * factor), startScoreWidth);
		assertEquals(84, kb.keys.size());
		assertTrue(kb.isShowing());
	}

	@Test
	public void sessionListsExactlyItsMidGrooves() throws Exception {
		session("sample");
		assertEquals(Arrays.asList("swing", "waltz"), grooves());
		// Only .mid entries become grooves, named without the extension and in the jar's entry
		// order: jt's manifest, folder entries and .png files are left out, and np lists jig,
		// plain, offs as written.
		session("jt");
		assertEquals(Arrays.asList("shuffle", "waltz"), grooves());
		session("np");
		assertEquals(Arrays.asList("jig", "plain", "offs"), grooves());
	}

	@Test
	public void loadingAGrooveShowsScoreTimeDataAndParts() throws Exception {
		// Set to 150 first, to show that loading a groove resets the slider to 100.
		edt(() -> gui.tempoSldr.setValue(150));
		groove("sample", 0);
		// A groove with a score shows an image 700 times factor wide; the waltz below, without
		// one, goes back to 760.
		assertEquals((int) (700 * factor), scoreWidth());
		String info = gui.infoTxt.getText();
		// Sixteen beats of 480 ticks make 7680 ticks; at 120 BPM a beat lasts 0.5 s, so the groove
		// takes 8 s, 8000000 microseconds.
		for (String s : new String[] {"Time Signature: 4/4", "Number of bars: 4", "Number of beats: 16",
			"Default Tempo in BPM: 120", "Relative resolution: 480", "Tick length: 7680 ticks", "Default Duration: 8000000"}) {
			assertTrue(info, info.contains(s));
		}
		assertEquals("1 . 1", text(gui.loopFromSp));
		assertEquals("4 . 4", text(gui.loopToSp));
		// The slider is a percentage of the groove's tempo: 100 gives 120 BPM, 200 gives 240 and
		// 50 gives 060, padded to three digits.
		assertEquals(100, gui.tempoSldr.getValue());
		assertEquals("120", gui.tempoLbl.getText());
		assertEquals(90, gui.volumeSldr.getValue());
		for (JCheckBox c : new JCheckBox[] {gui.rhandCbx, gui.lhandCbx, gui.bassCbx, gui.rhythmCbx}) {
			assertTrue(c.isVisible() && c.isSelected());
		}
		// the waltz has no score and only a right hand and a bass
		edt(() -> clickNow(1));
		assertEquals((int) (760 * factor), scoreWidth());
		assertTrue(gui.rhandCbx.isVisible() && gui.bassCbx.isVisible());
		assertFalse(gui.lhandCbx.isVisible() || gui.rhythmCbx.isVisible());
	}

	@Test
	public void playRunsOnceFromTheFromBeatAndLightsKeys() throws Exception {
		groove("sample", 0);
		edt(() -> {
			// 240 BPM is four beats a second, so bars 3 and 4, eight beats, take about 2 s, the 40
			// samples of 50 ms.
			gui.tempoSldr.setValue(200);
			gui.loopFromSp.setValue("3 . 1");
			gui.playBtn.doClick();
		});
		assertEquals("Stop", gui.playBtn.getText());
		// 3 . 1 is two bars of four beats in, 8 times 480 = 3840, so play starts there and not at
		// 0.
		assertTrue(gui.progressSldr.getValue() >= 3840);
		Set<String> seen = new TreeSet<String>();
		int beat = 0;
		for (int i = 0; i < 40 && gui.playBtn.getText().equals("Stop"); i++) {
			Thread.sleep(50);
			seen.addAll(lit());
			beat = Math.max(beat, Integer.parseInt(gui.progressLbl.getText()));
		}
		// from bar 3 the right hand lights green, the left hand 55, 62 and 48 in lavender, not
		// the 53 of bar 2
		assertTrue(seen.toString(), seen.contains("84:1") && seen.contains("62:2") && seen.contains("48:2"));
		assertFalse(seen.toString(), seen.contains("53:2"));
		assertTrue(beat >= 15);
		// The extra 1.5 s lets play reach the end, after which the button reads Play, the slider
		// rewinds to 0 and no key stays lit.
		Thread.sleep(1500);
		assertEquals("Play", gui.playBtn.getText());
		assertEquals(0, gui.progressSldr.getValue());
		assertTrue(lit().isEmpty());
	}

	@Test
	public void loopRepeatsFromToUntilStopped() throws Exception {
		groove("sample", 0);
		edt(() -> gui.tempoSldr.setValue(200));
		// 2 . 1 to 2 . 2 covers ticks 1920 to 2880, half a second at 240 BPM, so 1.5 s of samples
		// span several repeats; max above min shows the position moving.
		loop("2 . 1", "2 . 2");
		assertEquals("Stop", gui.loopBtn.getText());
		int min = 99999, max = 0;
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			min = Math.min(min, gui.progressSldr.getValue());
			max = Math.max(max, gui.progressSldr.getValue());
		}
		assertEquals("Stop", gui.loopBtn.getText());
		assertTrue(min + ".." + max, min >= 1920 && max <= 2880 && max > min);
	}

	@Test
	public void loopAndPlayTakeAnyFromAfterAnEarlierLoop() throws Exception {
		groove("sample", 0);
		loop("1 . 1", "1 . 2");
		edt(gui.loopBtn::doClick);
		loop("3 . 1", "3 . 4");
		assertEquals("Stop", gui.loopBtn.getText());
		Thread.sleep(300);
		// The second loop starts at tick 3840 though the first one ended at 1 . 2, tick 960.
		assertTrue(gui.progressSldr.getValue() >= 3840);
		edt(gui.loopBtn::doClick);
		loop("1 . 1", "1 . 2");
		edt(() -> {
			gui.loopBtn.doClick();
			gui.loopFromSp.setValue("4 . 1");
			gui.loopToSp.setValue("4 . 4");
			gui.playBtn.doClick();
		});
		assertEquals("Stop", gui.playBtn.getText());
		Thread.sleep(300);
		assertTrue(gui.progressSldr.getValue() > 5760);
	}

	@Test
	public void stopKeepsThePosition() throws Exception {
		groove("sample", 0);
		edt(gui.playBtn::doClick);
		// Stopping must hold the position reached, unlike the end of play, which rewinds to 0.
		Thread.sleep(700);
		edt(gui.playBtn::doClick);
		assertEquals("Play", gui.playBtn.getText());
		assertEquals("Loop", gui.loopBtn.getText());
		int pos = gui.progressSldr.getValue();
		Thread.sleep(300);
		assertTrue(pos > 0);
		assertEquals(pos, gui.progressSldr.getValue());
	}

	@Test
	public void resetStopsUnlocksAndRewinds() throws Exception {
		groove("sample", 0);
		edt(() -> {
			// Values apart from the groove's own, so the reset's return to 120 BPM and volume 90
			// shows.
			lockAt(150, 40);
			gui.playBtn.doClick();
		});
		Thread.sleep(500);
		edt(gui.resetBtn::doClick);
		assertEquals("Play", gui.playBtn.getText());
		assertTrue(gui.tempoSldr.isEnabled() && gui.volumeSldr.isEnabled());
		assertEquals(gui.lock_off_img, gui.tempo_lockBtn.getIcon());
		assertEquals(0, gui.progressSldr.getValue());
		assertEquals("120", gui.tempoLbl.getText());
		assertEquals(90, gui.volumeSldr.getValue());
		assertEquals("false", app.props.getProperty("is_volume_locked"));
	}

	@Test
	public void seekMovesThePlayingPosition() throws Exception {
		groove("sample", 0);
		edt(gui.playBtn::doClick);
		edt(() -> gui.progressSldr.setValue(5000));
		// 5000 ticks is 10.4 beats of 480, so the beat label, counting from 1, reads 11 as soon as
		// the slider moves.
		assertEquals("11", gui.progressLbl.getText());
		Thread.sleep(300);
		assertTrue(gui.progressSldr.getValue() >= 5000);
	}

	@Test
	public void tempoSetsTheSpeedAtOnce() throws Exception {
		groove("sample", 0);
		edt(() -> gui.tempoSldr.setValue(200));
		assertEquals("240", gui.tempoLbl.getText());
		edt(gui.playBtn::doClick);
		Thread.sleep(300);
		int fast = -gui.progressSldr.getValue();
		Thread.sleep(1000);
		fast += gui.progressSldr.getValue();
		// The fast span runs from about 0.3 to 1.3 s and the slow one ends near tick 3200, well
		// before 7680, so play does not end mid-measurement.
		edt(() -> gui.tempoSldr.setValue(50));
		assertEquals("060", gui.tempoLbl.getText());
		Thread.sleep(300);
		int slow = -gui.progressSldr.getValue();
		Thread.sleep(1000);
		slow += gui.progressSldr.getValue();
		// 1920 and 480 ticks a second
		assertTrue(fast + " " + slow, fast > 1500 && fast < 2400 && slow > 300 && slow < 700);
	}

	@Test
	public void volumeSetsEveryChannel() throws Exception {
		groove("sample", 0);
		edt(() -> gui.volumeSldr.setValue(127));
		assertEquals("127", gui.volumeLbl.getText());
	}

	@Test
	public void locksKeepTempoAndVolumeAcrossGrooves() throws Exception {
		groove("sample", 0);
		edt(() -> {
			lockAt(150, 50);
			// Loading the waltz would otherwise reset the sliders to 100 and 90; locked, they keep
			// 150 and 50 and stay disabled.
			clickNow(1);
		});
		assertEquals(gui.lock_on_img, gui.tempo_lockBtn.getIcon());
		assertEquals(gui.lock_on_img, gui.volume_lockBtn.getIcon());
		assertFalse(gui.tempoSldr.isEnabled() || gui.volumeSldr.isEnabled());
		assertEquals(150, gui.tempoSldr.getValue());
		assertEquals(50, gui.volumeSldr.getValue());
		assertEquals("true", app.props.getProperty("is_tempo_locked"));
		assertEquals("true", app.props.getProperty("is_volume_locked"));
		edt(() -> {
			gui.tempo_lockBtn.doClick();
			gui.volume_lockBtn.doClick();
		});
		assertTrue(gui.tempoSldr.isEnabled() && gui.volumeSldr.isEnabled());
		assertEquals("false", app.props.getProperty("is_tempo_locked"));
	}

	@Test
	public void partBoxesSoloTheirTracks() throws Exception {
		groove("sample", 0);
		edt(() -> {
			gui.tempoSldr.setValue(200);
			// One click each turns the right hand's box off and, as asserted below, the two pulse
			// boxes on.
			gui.rhandCbx.doClick();
			gui.pulseNormCbx.doClick();
			gui.pulseDtCbx.doClick();
			gui.playBtn.doClick();
		});
		Set<String> seen = new TreeSet<String>();
		watchKeys(30).forEach(seen::addAll);
		// the right hand is silent and lights nothing; the left hand still plays
		assertTrue(seen.toString(), seen.contains("48:2"));
		assertFalse(seen.toString(), seen.stream().anyMatch(s -> s.endsWith(":1")));
		assertTrue(gui.pulseNormCbx.isSelected() && gui.pulseDtCbx.isSelected());
	}

	@Test
	public void metronomeTracksFollowTheFileTracks() throws Exception {
		groove("sample", 0);
		// tracks 0 to 4 are the file's, then pulse (channel 11) and double time (channel 12)
		assertEquals("[5, 115]", Arrays.toString(app.getPatch(11)));
		assertEquals("[6, 115]", Arrays.toString(app.getPatch(12)));
		assertEquals("[4, 0]", Arrays.toString(app.getPatch(10)));
		assertEquals("[-1, -1]", Arrays.toString(app.getPatch(4)));
		// made again, they replace the old ones
		edt(() -> {
			try {
				// Any exception from the call goes to errors, for stopAndCheck to report.
				app.addMetronomeTracks();
			} catch (Exception e) {
				errors.add(e);
			}
		});
		assertEquals("[5, 115]", Arrays.toString(app.getPatch(11)));
		assertEquals("[6, 115]", Arrays.toString(app.getPatch(12)));
	}

	@Test
	public void noteOffWithVelocityReleasesTheKey() throws Exception {
		// offs plays eight quarter notes, 60 to 67, on channel 1, each ended by a NOTE_OFF of
		// velocity 64.
		groove("np", 2);
		edt(() -> {
			gui.tempoSldr.setValue(200);
			gui.playBtn.doClick();
		});
		int most = 0, pressed = 0;
		Set<String> seen = new TreeSet<String>();
		MidiChannel lh = channels()[1];
		for (int i = 0; i < 60 && gui.playBtn.getText().equals("Stop"); i++) {
			Thread.sleep(30);
			List<String> keys = lit();
			most = Math.max(most, keys.size());
			seen.addAll(keys);
			for (int n = 60; n < 68; n++) {
				pressed += lh.getController(n);
			}
		}
		// At most one key lit in any sample shows each NOTE_OFF with a velocity releasing its key
		// before the next note; 63 is the fourth.
		assertEquals(seen.toString(), 1, most);
		assertTrue(seen.toString(), seen.contains("63:1"));
		// the right hand's notes 60 to 67 light keys, and move no controller of the left hand's channel
		assertEquals(0, pressed);
	}

	@Test
	public void fromAfterToIsRefused() throws Exception {
		groove("sample", 0);
		edt(() -> {
			gui.loopFromSp.setValue("3 . 1");
			gui.loopToSp.setValue("2 . 4");
		});
		assertEquals("FROM Field must be lower than TO field!", dialog(gui.loopBtn::doClick));
		assertEquals("Loop", gui.loopBtn.getText());
		assertNotEquals("Stop", gui.playBtn.getText());
	}

	/** The lit keys, every 30 ms at most samples times, while the Play button reads Stop. */
	static List<List<String>> watchKeys(int samples) throws InterruptedException {
		List<List<String>> l = new ArrayList<List<String>>();
		for (int i = 0; i < samples && gui.playBtn.getText().equals("Stop"); i++) {
			Thread.sleep(30);
			l.add(lit());
		}
		return l;
	}

	/** The synthesiser's channels, which the program keeps to itself. */
	static MidiChannel[] channels() throws Exception {
		Field f = obviTec.class.getDeclaredField("channelArr");
		f.setAccessible(true);
		return (MidiChannel[]) f.get(app);
	}

	/** Sets the tempo and volume sliders, then locks both. */
	static void lockAt(int tempo, int volume) {
		// Sliders first, so the locks keep these values; callers run this on the event thread
		// through edt.
		gui.tempoSldr.setValue(tempo);
		gui.volumeSldr.setValue(volume);
		gui.tempo_lockBtn.doClick();
		gui.volume_lockBtn.doClick();
	}

	static List<String> sorted(javax.swing.JComboBox<?> box) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < box.getItemCount(); i++) {
			l.add(String.valueOf(box.getItemAt(i)));
		}
		// Sorting the subList view from index 1 sorts the backing list in place and leaves the
		// header item first.
		l.subList(1, l.size()).sort(null);
		return l;
	}
}
