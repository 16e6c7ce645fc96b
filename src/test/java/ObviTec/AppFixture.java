package ObviTec;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.junit.After;

/**
 * Test helper: starts the program as main() does, in target/run, a copy of the project's root
 * whose sessions folder also holds the sessions the tests make, and works its window as a user
 * does. Surefire gives each test class a JVM of its own, so each class starts the program anew.
 */
public abstract class AppFixture {

	static obviTec app;
	static Gui gui;
	static Keyboard kb;
	/** Everything the event thread or the sequencer threw. */
	static final List<Throwable> errors = new Vector<Throwable>();
	/** The messages of the error dialogs shown while the program started. */
	static final List<String> startDialogs = new ArrayList<String>();
	static float factor;
	/** The info box and the width of the score panel's image as the start left them. */
	static String startInfo;
	static int startScoreWidth;

	/** Without sessions the start is a first one: no sessions folder and no properties file. */
	static void start(boolean withSessions) throws Exception {
		Path base = Paths.get(System.getProperty("basedir")), run = Paths.get("").toAbsolutePath();
		Files.deleteIfExists(run.resolve("obviTec.properties"));
		if (withSessions) {
			Files.copy(base.resolve("obviTec.properties"), run.resolve("obviTec.properties"));
		}
		Files.createDirectories(run.resolve("images"));
		for (File f : base.resolve("images").toFile().listFiles()) {
			Files.copy(f.toPath(), run.resolve("images/" + f.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
		File sessions = run.resolve("sessions").toFile();
		if (sessions.isDirectory()) {
			for (File f : sessions.listFiles()) {
				f.delete();
			}
		}
		sessions.delete();
		if (withSessions) {
			sessions.mkdir();
			Files.copy(base.resolve("sessions/sample.jar"), run.resolve("sessions/sample.jar"));
			byte[] png = Files.readAllBytes(base.resolve("images/welcome.png"));
			// made as `jar cf` makes it: a manifest and a folder entry beside the grooves
			jar("jt", "META-INF/", null, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n".getBytes(),
				"jt/", null, "jt/shuffle.mid", midi(4, 2, 8, 0, 1, 2), "jt/shuffle.png", png,
				"jt/waltz.mid", midi(3, 2, 6, 0, 1), "jt/waltz.png", png);
			// grooves without scores: 6/8, no time signature, and note-offs with a velocity
			jar("np", "np/jig.mid", midi(6, 3, 12, 0, 1), "np/plain.mid", midi(0, 0, 8, 0, 1),
				"np/offs.mid", midi(4, 2, 8, 64, 1));
		}
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		int width = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
		factor = (width > 1440 ? 1440 : width * 9 / 10) / 1280f;
		EventQueue.invokeLater(() -> {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				app = new obviTec();
			} catch (Exception e) {
				errors.add(e);
			}
		});
		for (int i = 0; i < 400 && app == null && errors.isEmpty(); i++) {
			String m = closeDialog();
			if (m != null) {
				startDialogs.add(m);
			}
			Thread.sleep(50);
		}
		assertTrue("program did not start: " + errors, app != null);
		for (Window w : Window.getWindows()) {
			if (w instanceof Gui) {
				gui = (Gui) w;
			}
		}
		kb = (Keyboard) gui.pianoPnl.getComponent(0);
		startInfo = gui.infoTxt.getText();
		startScoreWidth = scoreWidth();
	}

	/**
	 * A format-1 file at 480 PPQ: num/2^pow on track 0 (none when num is 0), then for each
	 * 1-based channel a track with a program change and a note on each of beats quarter notes,
	 * 60, 61 and up, ended by a NOTE_OFF of velocity offVel before the next beat.
	 */
	static byte[] midi(int num, int pow, int beats, int offVel, int... channels) throws Exception {
		Sequence s = new Sequence(Sequence.PPQ, 480);
		Track t0 = s.createTrack();
		if (num > 0) {
			t0.add(new MidiEvent(new MetaMessage(0x58, new byte[] {(byte) num, (byte) pow, 24, 8}, 4), 0));
		}
		for (int ch : channels) {
			Track t = s.createTrack();
			t.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, ch - 1, 0, 0), 0));
			for (int b = 0; b < beats; b++) {
				t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, ch - 1, 60 + b % 12, 90), b * 480));
				t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, ch - 1, 60 + b % 12, offVel), b * 480 + 400));
			}
			t.add(new MidiEvent(new MetaMessage(0x2F, new byte[0], 0), beats * 480));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MidiSystem.write(s, 1, out);
		return out.toByteArray();
	}

	/** Writes sessions/NAME.jar from entry names and contents, null for a folder entry. */
	static void jar(String name, Object... entries) throws Exception {
		try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(Paths.get("sessions", name + ".jar")))) {
			for (int i = 0; i < entries.length; i += 2) {
				z.putNextEntry(new ZipEntry((String) entries[i]));
				if (entries[i + 1] != null) {
					z.write((byte[]) entries[i + 1]);
				}
				z.closeEntry();
			}
		}
	}

	static void edt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	/** Closes the error dialog on show, if any, and returns its message. */
	static String closeDialog() throws Exception {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				Object m = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
				edt(w::dispose);
				return m.toString();
			}
		}
		return null;
	}

	/** Runs the action on the event thread and returns the message of the dialog it shows. */
	static String dialog(Runnable action) throws Exception {
		EventQueue.invokeLater(action);
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			String m = closeDialog();
			if (m != null) {
				edt(() -> { });
				return m;
			}
		}
		return null;
	}

	static void session(String name) throws Exception {
		edt(() -> gui.sessionCoBox.setSelectedItem(name));
	}

	/** A mouse click on a row of the grooves list; -1 clicks the empty list. */
	static void clickNow(int row) {
		Rectangle r = row < 0 ? new Rectangle(5, 5, 1, 1) : gui.GroovesList.getCellBounds(row, row);
		gui.GroovesList.dispatchEvent(new MouseEvent(gui.GroovesList, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1, false));
	}

	static void groove(String session, int row) throws Exception {
		session(session);
		edt(() -> clickNow(row));
	}

	static void loop(String from, String to) throws Exception {
		edt(() -> {
			gui.loopFromSp.setValue(from);
			gui.loopToSp.setValue(to);
			gui.loopBtn.doClick();
		});
	}

	static List<String> grooves() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < gui.GroovesList.getModel().getSize(); i++) {
			l.add(String.valueOf(gui.GroovesList.getModel().getElementAt(i)));
		}
		return l;
	}

	/** The note numbers of the keys lit now, each with the colour it is lit in. */
	static List<String> lit() {
		return new ArrayList<Keyboard.Key>(kb.keys).stream().filter(k -> k.isNoteOn())
			.map(k -> k.getKeyNum() + ":" + k.getColor()).collect(Collectors.toList());
	}

	static int scoreWidth() {
		return ((JLabel) gui.scorePnl.getComponent(0)).getIcon().getIconWidth();
	}

	static String text(javax.swing.JSpinner sp) {
		return sp.getValue().toString();
	}

	@After
	public void stopAndCheck() throws Exception {
		edt(() -> {
			if (gui.playBtn.getText().equals("Stop") || gui.loopBtn.getText().equals("Stop")) {
				gui.playBtn.doClick();
			}
		});
		List<Throwable> thrown = new ArrayList<Throwable>(errors);
		errors.clear();
		assertTrue("thrown: " + thrown, thrown.isEmpty());
	}
}
