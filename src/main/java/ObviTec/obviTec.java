package ObviTec;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Track;
import javax.sound.midi.Transmitter;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * GUI for individual groove playback and control
 * 
 */
public class obviTec{

	private static final long serialVersionUID = 1L;

	/**
	 * Meta event type (sequencer specific) of the key events that light the piano keyboard.
	 */
	private static final int KEY_EVENT_TYPE = 0x7F;

	private String[] grooveArr;
	private String[] sessions_arr;
	private String currSession;

	private Sequencer sequencer;
	private Sequence sequence;
        /**
         * The -synth- object of this class is used as a normal synthesiser
         * and to give access to its Receiver.
         */
	private Synthesizer synth;
       /**
        * The -kb- object of type Keyboard is used to create
        * the practice keyboard on which the users will follow along
        * depending on the notes playing on the keyboard.
        * 
        */
	private static Keyboard kb;

	private static Gui gui;

	private int lengthInTicks;
	private int lengthInMicroSecs;
	private boolean playing = false;
	private MidiChannel[] channelArr;
	Timer timer;

	private int curTick = 0;
	private int numBeats = 0;
	private int numBars = 0;
	private int res = 1;

	private byte[] timeSigArr = new byte[2];
	
	private static JFileChooser inputFileChooser;
	private Track[] trackArr;
	private int numTracks;
	private int rhTrackNum;
        private int lhTrackNum;
	private int bassTrackNum;
	private int rhythmTrackNum;
        private int pulseNormTrackNum;
        private int pulseDtTrackNum;

	private int tempoBPM = 0;
	private float tempoFactor = 0;

	private String[] beatArr;
	private int curLoopStart;
	private int curLoopEnd;
	private MouseListener mouseListener;
	private float factor;

	protected int errorType = 0;

	private NumberFormat formatter_3 = new DecimalFormat("000");
	private NumberFormat formatter_2 = new DecimalFormat("00");
        
        // properties file
        protected Properties props;
        protected FileInputStream in; 
        protected FileOutputStream out; 
        protected boolean is_volume_locked;
        protected boolean is_tempo_locked;
        protected boolean is_checkboxes_locked;
        
        public static void main(String[] args) {
             
            /**
             * This is the entry-point to the obviTec application. The look and feel
             * is set and the application is created on the event dispatching thread.
             */
            EventQueue.invokeLater(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    } catch (UnsupportedLookAndFeelException ex) {
                        ex.printStackTrace();
                    } catch (ClassNotFoundException ex) {
                        ex.printStackTrace();
                    } catch (InstantiationException ex) {
                        ex.printStackTrace();
                    }
                    try {
                        new obviTec();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    } catch (MidiUnavailableException ex) {
                        ex.printStackTrace();
                    } catch (InvalidMidiDataException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        
	/**
	 * Constructor
	 * @throws InvalidMidiDataException 
	 * @throws IOException 
	 * @throws MidiUnavailableException 
	 */
	public obviTec() throws IOException, MidiUnavailableException, InvalidMidiDataException {

                // initialise the GUI
		gui = new Gui();

                // initialise properties
                loadProperties();
                
                // compute the scale factor from the screen width
                setAppSize();                
                
                // initialise Gui with sliders and keyboard objects
		// resize all components to factor of app size
                gui.initComponents(factor);
                
                // show the window
                gui.setVisible(true);

		// set the image icon on the frame
                gui.setIconImage(Toolkit.getDefaultToolkit().getImage("images/favicon.gif"));
                                
                // initialise the lock buttons, setting to auto-off position
                // and setting up their images.
                initLockButtons();
		
                // get sessions folder location once launched, and cycle through 
		// it for jar files.
		loadComboBox();

                // file chooser setup to select folder of jar files
		inputFileChooser = new JFileChooser("sessions");
		inputFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                // create keyboard object and place it on the piano panel
		kb = new Keyboard(factor);
                		
		// kb must exist before it is laid out on the piano panel.
		displayKeyboard();

		// load the default startup image icon
                ImageIcon img = new ImageIcon("images/welcome.png");
      
                // load scaled image onto the panel
                loadImage(img, factor);
                		
		// initialise the midi components on system
		// required to set up the java midi sequencer
		initialiseMidiComponents();

                // add all action listeners to components
                addActionListeners();     
		// mouseListener is created inside addActionListeners, so this line must come after that
		// call.
		gui.GroovesList.addMouseListener(mouseListener);
		
		gui.validate();

	}

        /**
         * Load the previous app properties from properties file.
         * @throws IOException 
         */
        private void loadProperties() throws IOException{
            
            // create and load properties
            props = new Properties();

            // load property into the props object
            try {
                in = new FileInputStream("obviTec.properties");
                props.load(in);
                in.close();
            } catch (FileNotFoundException e) {
                // A first start has no properties file yet: props stays empty, and closing the
                // window writes the file.
            }
            
        }
        
        private void writeProperties() throws IOException{
        
            // This overwrites obviTec.properties with the current lock states.
            out = new FileOutputStream("obviTec.properties");
            props.store(out, " Piano Groove Tutor User Properties");
            out.close();
        }
        
        
        /**
         * Sets all lock states to unlocked and shows the unlocked icons.
         */
        private void initLockButtons(){
        
            // initialise the lock buttons - setting images
            gui.volume_lockBtn.setIcon(gui.lock_off_img);
            is_volume_locked = false;
            is_tempo_locked = false;
            is_checkboxes_locked = false;
            gui.volume_lockBtn.setIcon(gui.lock_off_img);
            gui.tempo_lockBtn.setIcon(gui.lock_off_img);
        }
        
	/**
	 * Load new existing midi file.
	 * @throws InvalidMidiDataException 
	 * @throws IOException 
	 * @throws MidiUnavailableException 
	 */
	private void loadMidi(File f) throws IOException, MidiUnavailableException, InvalidMidiDataException{
		boolean ismidi = checkMidiFile(f);
		if(ismidi){
			configMidiComponents(f);
			setTimeData();
			displayTimeData();
			// The order matters here. setTimeData fills res, numBeats and numBars, which the
			// metronome and the beat labels use. addMetronomeTracks refreshes trackArr before
			// createKeyEvents and setTracks search it.
			addMetronomeTracks();
			setBeatArr();
			setSpinners();
			setSliders();
			createKeyEvents();
			setTracks();
		}
	}

	/**
	 * Find and open the sequencer and synthesiser, and connect them.
	 */
	private void initialiseMidiComponents() {

		writeText("MIDI DEVICES ON YOUR SYSTEM:");
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();

		try {

			for (int i = 0; i < infos.length; i++) {
				MidiDevice device = MidiSystem.getMidiDevice(infos[i]);
				// If several synthesizers or sequencers exist, the last one listed is kept.
				if (device instanceof Synthesizer) {
					synth = (Synthesizer) MidiSystem.getMidiDevice(infos[i]);
					writeText("FOUND SYNTH: ");
				} else if (device instanceof Sequencer) {
					sequencer = (Sequencer) MidiSystem.getMidiDevice(infos[i]);
					writeText("FOUND SEQUENCER: ");
				}
				writeText("Device " + i + ": " + infos[i] + " - "+ device.isOpen());
			}

			sequencer.open();
			synth.open();

			// connect Sequencer to synth.
			Transmitter transmtr = sequencer.getTransmitter();
			Receiver recvr = synth.getReceiver();
			// This routes the sequencer's output to the synthesizer so the sequence is heard
			// through it.
			transmtr.setReceiver(recvr);

			// The channels are kept for the volume slider, which sends to every one of them.
			channelArr = synth.getChannels();

		} catch (MidiUnavailableException e) {
                    
                    JOptionPane.showMessageDialog(null, 
			"Java Midi Error ...", 
			"Failed to open your System's MIDI components ", 
			JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
		}
	}

	/**
	 * Check for valid midi file.
	 */
	private boolean checkMidiFile(File f) throws IOException {

		boolean state = false;

		try {
			MidiSystem.getMidiFileFormat(f);
			state = true;
		} catch (InvalidMidiDataException e1) {
			System.out.println("Not a MIDI file");
			JOptionPane.showMessageDialog(null, "Not a  MIDI File ...", "obviTec:checkMidiFile() Error",JOptionPane.PLAIN_MESSAGE);
		}
		return state;
	}

	/**
	 * Reset the sequencer etc all the midi components reading a new midi file.
	 * @param f
	 * @throws InvalidMidiDataException
	 * @throws IOException
	 */
	private void configMidiComponents(File f) throws MidiUnavailableException, InvalidMidiDataException, IOException {
		sequence = MidiSystem.getSequence(f);
		sequencer.setSequence(sequence);

		trackArr = sequence.getTracks();
		numTracks = trackArr.length;

	}

	/**
	 * Sets the sliders in the interface according to midi data just read in
	 */
	private void setSliders() {

		// A locked tempo keeps the user's factor and slider across grooves. Unlocked, the tempo
		// resets to the file's own.
		if(!is_tempo_locked){
                    sequencer.setTempoFactor(1.0f);
                    tempoBPM = (int) sequencer.getTempoInBPM();
                    // The 1-200 range keeps the tempo factor between 0.01 and 2.0 and never at
                    // zero.
                    gui.tempoSldr.setMaximum(200);
                    gui.tempoSldr.setMinimum(1);

                    gui.tempoLbl.setText(formatToString_3(tempoBPM));
                    tempoFactor = 1f;
                    gui.tempoSldr.setValue(100);
                }

		if(!is_volume_locked){
                    gui.volumeSldr.setMinimum(0);
                    gui.volumeSldr.setMaximum(127);
                    gui.volumeSldr.setValue(90);
                    gui.volumeLbl.setText(formatToString_3(90));
                }else{
                    // A locked volume keeps the user's level, and the slider stays disabled.
                    gui.volumeSldr.setEnabled(false);
                }
                
		// progress slider is set up according to events read in
		gui.progressSldr.setMinimum(0);
		// The slider spans the whole groove in ticks, matching the positions used by skip() and
		// tick().
		gui.progressSldr.setMaximum(lengthInTicks);
		gui.progressSldr.setValue(0);
		gui.progressLbl.setText(formatToString_2(0));
		gui.progressSldr.setValue(0);
	}

	/**
	 * Creates action listeners, change listeners and mouse listeners for all 
	 * sliders, buttons, radio buttons and dropdown boxes...
	 */
	private void addActionListeners() {

		// polls the sequencer position every 100 ms during playback
		timer = new Timer(100, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					tick();
			}
		});
                
		// set the selections dropdown
		gui.sessionCoBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// reset any playing grooves
					if (playing){
                                                stop();
                                                reset();
                                        }

                                        // set default text on console
					writeText(" ");
                                        
                                        // get new selection
					int sess = gui.sessionCoBox.getSelectedIndex();

					// load the grooves from the selected session
					// the 0 selection ends in an error
					if (sess != 0){
				    	// Index 0 is the header item, so sessions start at 1.
				    	loadGroovesList(sess);
                                        }else{
				    	writeError("ERROR: NOT A SESSION!");
                                        }
			}
		});
		
		// loads the groove clicked in the grooves list
		mouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mouseEvent) {
				int index = gui.GroovesList.locationToIndex(mouseEvent.getPoint());
				
				// locationToIndex gives -1 only for an empty list. A click below the last row
				// gives the last row.
				if (index == -1){ // no listing clicked
					writeError("No Grooves loaded yet! \n");
				}else { // session exists and is selected
					if (playing){
						stop();
                                        }
					reset();
					
					// reset the console, and let user view details
					gui.infoTxt.setText("");
					
					loadGrooveSession(index);
				}
			}
		};

		// lock, volume, tempo
                gui.tempo_lockBtn.addActionListener(new ActionListener(){
                
                    public void actionPerformed(ActionEvent ae){
                    
                        if(is_tempo_locked == true){
                            
                            gui.tempo_lockBtn.setIcon(gui.lock_off_img);
                            is_tempo_locked = false;
                            gui.tempoSldr.setEnabled(true);
                            props.setProperty("is_tempo_locked", "false");
                        }else{

                            gui.tempo_lockBtn.setIcon(gui.lock_on_img);
                            is_tempo_locked = true;
                            gui.tempoSldr.setEnabled(false);
                            props.setProperty("is_tempo_locked", "true");
                        }
                    }
                });
	
                gui.volume_lockBtn.addActionListener(new ActionListener(){
                
                    public void actionPerformed(ActionEvent ae){
                    
                        if(is_volume_locked == true){
                            
                            gui.volume_lockBtn.setIcon(gui.lock_off_img);
                            is_volume_locked = false;
                            gui.volumeSldr.setEnabled(true);
                            props.setProperty("is_volume_locked", "false");
                        }else{

                            gui.volume_lockBtn.setIcon(gui.lock_on_img);
                            is_volume_locked = true;
                            gui.volumeSldr.setEnabled(false);
                            props.setProperty("is_volume_locked", "true");
                        }
                    }
                });
		// Play and Loop events
		gui.playBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (playing) {
					stop();
				} else {
					play();
				}
			}
		});

		gui.loopBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (playing){
                                    stop();
                                }else{
                                    loop();
                                }
			}
		});

		gui.resetBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
                        
                                if(playing){
                                    stop();
                                }
                                
                                if(is_tempo_locked){
                                    gui.tempo_lockBtn.setIcon(gui.lock_off_img);
                                    is_tempo_locked = false;
                                    gui.tempoSldr.setEnabled(true);
                                    props.setProperty("is_tempo_locked", "false");
                                }
                                if(is_volume_locked){
                                    gui.volume_lockBtn.setIcon(gui.lock_off_img);
                                    is_volume_locked = false;
                                    gui.volumeSldr.setEnabled(true);
                                    props.setProperty("is_volume_locked", "false");
                                }
				reset();
			}
		});

		// Progress, Volume and Tempo sliders
		gui.progressSldr.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int value = gui.progressSldr.getValue();
				// Only a value that differs from curTick counts as a user drag and seeks. Both
				// tick() and skip() set curTick before moving the slider, so they never re-enter
				// skip().
				if(value != curTick) skip(value);
				// The label shows the 1-based beat number: tick 1000 at res 480 shows 03.
				value = value / res + 1;
				gui.progressLbl.setText(formatToString_2(value));
			}
		});

		gui.volumeSldr.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				for (int i = 0; i < channelArr.length; i++){
                                    // Controller 7 is channel volume. The slider's 0-127 range
                                    // matches MIDI data values.
                                    channelArr[i].controlChange(7, gui.volumeSldr.getValue());
                                }
                                gui.volumeLbl.setText(formatToString_3(gui.volumeSldr.getValue()));
			}
		});

		gui.tempoSldr.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// A slider value of 100 is the file's own tempo. A value of 150 gives factor 1.5,
				// so 120 BPM shows as 180.
				tempoFactor = gui.tempoSldr.getValue() / 100f;

                                sequencer.setTempoFactor(tempoFactor);
                                gui.tempoLbl.setText(formatToString_3((int) (tempoBPM * tempoFactor)));
                        }
		});

		
		// checkboxes
		gui.rhandCbx.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Keys are cleared so highlights from notes cut off by the solo change do not stay
				// lit.
				sequencer.setTrackSolo(rhTrackNum, gui.rhandCbx.isSelected());
                                kb.piano.unsetAllKeys();
			}
		});

		gui.lhandCbx.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				sequencer.setTrackSolo(lhTrackNum, gui.lhandCbx.isSelected());
                                kb.piano.unsetAllKeys();
                        }
		});

		gui.bassCbx.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				sequencer.setTrackSolo(bassTrackNum, gui.bassCbx.isSelected());
                                kb.piano.unsetAllKeys();
                        }
		});

		gui.rhythmCbx.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				sequencer.setTrackSolo(rhythmTrackNum, gui.rhythmCbx.isSelected());
                                kb.piano.unsetAllKeys();
			}
		});

		gui.pulseNormCbx.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
                            // Pulse track numbers exist only after a groove loads; until then
                            // these boxes do nothing.
                            if(gui.GroovesList.getModel().getSize()>0){

                                sequencer.setTrackSolo(pulseNormTrackNum, gui.pulseNormCbx.isSelected());
                                kb.piano.unsetAllKeys();
                            }
			}
		});

		gui.pulseDtCbx.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
                            if(gui.GroovesList.getModel().getSize()>0){
                                sequencer.setTrackSolo(pulseDtTrackNum, gui.pulseDtCbx.isSelected());
                                kb.piano.unsetAllKeys();
                            }
			}
		});

		// midi events
                sequencer.addMetaEventListener(
                    new MetaEventListener() {
                        @Override
                        public void meta(MetaMessage message) {
                            byte[] data = message.getData();
                            if (message.getType() == KEY_EVENT_TYPE && data.length == 3) {
                                int data1 = data[1];
                                int data2 = data[2];
                                // A value of 0 releases the key whatever the channel. Nonzero
                                // values set the key for channel 1 (right hand) or channel 2 (left
                                // hand), as written by createKeyEvents.
                                if(data2 == 0){
                                    kb.piano.unSetKey(data1);
                                } else if (data[0] == 1)
                                {
                                    kb.piano.setKey(data1, 1);
                                } else if (data[0] == 2){
                                    kb.piano.setKey(data1, 2);
                                }
                            }
                        }
                    });

                gui.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.out.println("closing application");
                        try {
                            // Properties are written before the MIDI devices close. A write
                            // failure is only printed, and closing continues.
                            writeProperties();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        
                        if (synth != null) {
                            synth.close();
                        }
                        if (sequencer != null) {
                            sequencer.close();
                        }
                        sequencer = null;
                        synth = null;
                        gui.dispose();
                        System.exit(0);
                        }
                    });
	}

	/**
	 * Play method - runs sequencer from start to end of pattern
	 */
	private void play() {
		
		if (gui.GroovesList.getModel().getSize() > 0) {
			
			if (sequence != null){
				int ret = initLoopValues();
				if (ret == 1){
                                    kb.piano.unsetAllKeys();
                                    sequencer.start();
                                    sequencer.setLoopEndPoint(-1);
                                    sequencer.setLoopStartPoint(curLoopStart);
                                    sequencer.setLoopEndPoint(curLoopEnd);
                                    sequencer.setLoopCount(0);
                                    timer.start();
                                    gui.playBtn.setText("Stop");
                                    playing = true;
				}
			}else{
			    writeError("NO GROOVE SELECTED!");
                        }
		}else{
                   writeError("NO SESSION LOADED!");
                }
	}

	/**
	 * Loops between loop start points and loop end points
	 */
	private void loop() {
		
		if (gui.GroovesList.getModel().getSize() > 0) {
			
			if (sequence != null){
				int ret = initLoopValues();
				if (ret == 1) {
                                    kb.piano.unsetAllKeys();
                                    sequencer.setLoopEndPoint(-1);
                                    sequencer.setLoopStartPoint(curLoopStart);
                                    sequencer.setLoopEndPoint(curLoopEnd);
                                    sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
                                    sequencer.start();
                                    timer.start();
                                    gui.loopBtn.setText("Stop");
                                    playing = true;
				}
			}else{
                            writeError("NO GROOVE SELECTED!");
                        }
		}else{
                    writeError("NO SESSION LOADED!");
                }
	}

	/**
	 * Stop method - stops the timer and the sequencer, keeping
	 * the current position.
	 */
	private void stop() {
		timer.stop();
		// The tick position is kept; only reset() rewinds.
		sequencer.stop();
		gui.playBtn.setText("Play");
		gui.loopBtn.setText("Loop");
		playing = false;
	}

	/**
	 * Reset method - sequencer returns to start point, rewinds
	 * and resets all times and progress sliders accordingly.
	 */
	private void reset() {
		stop();
                kb.piano.unsetAllKeys();
		sequencer.setTickPosition(0);
		curTick = 0;
		setSliders();
	}

	/**
	 * Skip moves forward to the specified position in the sequencer
	 * position = tick
	 */
	private void skip(int position) {
		// Positions outside 0..lengthInTicks are ignored.
		if ((position >= 0) && (position <= lengthInTicks)) {
			curTick = position;
			sequencer.setTickPosition(position);
			gui.progressSldr.setValue(position);

		}
	}

	/**
	 * Updates the progress slider with the sequencer position while running,
	 * and resets once the sequencer has stopped.
	 */
	void tick() {
		// When the sequencer stops on its own at the end, reset() stops the timer and rewinds.
		if(sequencer.isRunning()){
			// curTick is set before the slider moves. The progress listener then sees an equal
			// value and does not seek the sequencer on every timer update.
			curTick = (int) sequencer.getTickPosition();
			gui.progressSldr.setValue(curTick);
		}
		else{
			reset();
		}
	}

	/**
	 * Add the desired key events to the piano keyboard
	 * Right hand(channel 1), left hand (channel 2)
	 */
	private void createKeyEvents(){

            MidiEvent event = null;
            MidiMessage message;

            /* The getPatch(int) method is used to find out the patch of 
             * the particular channel, and therefore the track 
             * that contains the data to be measured.
             * 
             * The rh and lh channels are hard-coded as always = 1 and 2
             */

            int temp [];

            // rh is channel 1
            temp = getPatch(1);

            if(temp[0] != -1){
                        
                // The track grows as key events are added to it. Those are meta messages, so
                // the note filter skips them when the loop reaches them.
                for (int i = 0; i < trackArr[temp[0]].size(); i++){
                    try{
                        event = trackArr[temp[0]].get(i);
                        message = event.getMessage();
                    
                        if (message instanceof ShortMessage){

                            int command = ((ShortMessage) message).getCommand();
                            int data1 = ((ShortMessage) message).getData1();
                            int data2 = ((ShortMessage) message).getData2();

                            int eventTick = (int) event.getTick();

                            if(command == ShortMessage.NOTE_ON || command == ShortMessage.NOTE_OFF){
                                // Each right-hand note becomes a key event for channel 1, holding
                                // the note number and the velocity as the value, 0 for a NOTE_OFF.
                                // The sequencer's meta listener turns these into key highlights.
                                addKeyEvent(trackArr[temp[0]], 1, data1, command == ShortMessage.NOTE_OFF ? 0 : data2, eventTick);
                            }
                        }
                    }catch (ArrayIndexOutOfBoundsException e) {
                        writeError("TRACK " + temp[1] + ": TRACK EVENTS OUT OF BOUND AT " + i);
                    }
                }
            }

            // lh is channel 2
            temp = getPatch(2);

            if(temp[0] != -1){
                        
                for (int i = 0; i < trackArr[temp[0]].size(); i++){

                    try {
                        event = trackArr[temp[0]].get(i);
                        message = event.getMessage();

                        if (message instanceof ShortMessage){
          
                            int command  = ((ShortMessage) message).getCommand();

                            int data1 = ((ShortMessage) message).getData1();

                            int data2 = ((ShortMessage) message).getData2();
                            
                            int eventTick = (int) event.getTick();

                            if(command == ShortMessage.NOTE_ON || command == ShortMessage.NOTE_OFF){
                                // Left-hand notes are copied the same way for channel 2, which
                                // the listener passes to setKey with 2.
                                addKeyEvent(trackArr[temp[0]], 2, 
                                        data1, command == ShortMessage.NOTE_OFF ? 0 : data2, eventTick);
                            }
                        }
                    }catch (ArrayIndexOutOfBoundsException e) {
                            writeError("TRACK " + temp[1] + ": TRACK EVENTS OUT OF BOUND AT " + i);
                    }
            	}
            }
	}

	/*
	 * add the key event to the track, for the specific channel and tick
	 */
	private static void addKeyEvent(Track track, int channel, int data1, int data2, int eventTick)
        {    
            // variable that will be added to track
            MidiEvent event = null; 
            
            try{
                     // create the key message: a meta event holding channel, note and value, which
                     // the sequencer hands to its meta listeners and never to the synthesiser
                     MetaMessage keyMsg = new MetaMessage();
                     // setMessage only fails on out-of-range values. The channel is fixed and both
                     // data bytes come from an existing ShortMessage.
                     keyMsg.setMessage(KEY_EVENT_TYPE, new byte[]{(byte) channel, (byte) data1, (byte) data2}, 3);
                     event = new MidiEvent(keyMsg, eventTick);

                    track.add(event);
            }catch(Exception e) {}
              
        }

	/*
	 * Creates two metronome tracks (channels 11 and 12) with note velocity 120
	 * and adds them to the sequence, deleting any that exist from previous files.
	 */
	public void addMetronomeTracks() throws InvalidMidiDataException
	{
		int temp [];
		// delete channel 11 metronome track if it exists
		temp = getPatch(11);
		// Any track already carrying a program change on channel 11 or 12 is removed. Only the
		// generated metronome tracks then answer for those channels.
		if(temp[0] != -1){
			sequence.deleteTrack(trackArr[temp[0]]);
		}

		// delete channel 12 metronome track if it exists
		temp = getPatch(12);
		if(temp[0] != -1){
			sequence.deleteTrack(trackArr[temp[0]]);
		}

		Track t1 = sequence.createTrack();

		MidiEvent event =null;
		ShortMessage sm = null;

		sm = new ShortMessage();
		// getPatch looks for this program change. Channel index 10 here is getPatch channel 11,
		// and index 11 is channel 12. That lets setTracks find these tracks and lets a later call
		// remove them.
		sm.setMessage(ShortMessage.PROGRAM_CHANGE, 10, 115, 0);
		event = new MidiEvent(sm, 0);
		t1.add(event);

                Track t2 = sequence.createTrack();
		sm = new ShortMessage();
		sm.setMessage(ShortMessage.PROGRAM_CHANGE, 11, 115, 0);
		event = new MidiEvent(sm, 0);
		t2.add(event);
                
		// first create all the on-off messages for both channels, velocity 120
                ShortMessage sm_11_h_on;
                ShortMessage sm_11_h_off;
                ShortMessage sm_11_l_on;
                ShortMessage sm_11_l_off;
                ShortMessage sm_12_h_on;
                ShortMessage sm_12_h_off;
                ShortMessage sm_12_l_on;
                ShortMessage sm_12_l_off;
		// high note on, at the start of each bar
		sm_11_h_on = new ShortMessage();
        sm_11_h_on.setMessage(ShortMessage.NOTE_ON, 10, 77, 120);

        // high note off
        sm_11_h_off = new ShortMessage();
        // By MIDI convention, a NOTE_ON with velocity 0 ends the note.
        sm_11_h_off.setMessage(ShortMessage.NOTE_ON, 10, 77, 0);

        // low note on, at each beat
        sm_11_l_on = new ShortMessage();
        sm_11_l_on.setMessage(ShortMessage.NOTE_ON, 10, 72, 120);

        // low note off
        sm_11_l_off = new ShortMessage();
        sm_11_l_off.setMessage(ShortMessage.NOTE_ON, 10, 72, 0);

		// high note on, at the start of each bar
		sm_12_h_on = new ShortMessage();
        sm_12_h_on.setMessage(ShortMessage.NOTE_ON, 11, 77, 120);

        // high note off
        sm_12_h_off = new ShortMessage();
        sm_12_h_off.setMessage(ShortMessage.NOTE_ON, 11, 77, 0);

        // low note on, at each beat and half beat
        sm_12_l_on = new ShortMessage();
        sm_12_l_on.setMessage(ShortMessage.NOTE_ON, 11, 72, 120);

        // low note off
        sm_12_l_off = new ShortMessage();
        sm_12_l_off.setMessage(ShortMessage.NOTE_ON, 11, 72, 0);
        
		// Each click lasts an eighth of a beat: 60 ticks at res 480.
		int duration = res / 8;
		int curTick = 0;

        for (int i = 0; i < numBars; i++)
        {
        	// Bar i starts at i * res * numerator. In 4/4 at res 480, bar 2 (i = 1) starts at tick
        	// 1920.
        	curTick = i * res * timeSigArr[0];
			t1.add(new MidiEvent(sm_11_h_on, curTick));
			t2.add(new MidiEvent(sm_12_h_on, curTick));
			t1.add(new MidiEvent(sm_11_h_off, curTick + duration));
			t2.add(new MidiEvent(sm_12_h_off, curTick + duration));

            // One click for each beat of the bar: 4 clicks per bar in 4/4.
            for (int j = 0; j < timeSigArr[0]; j++)
            {
				t1.add(new MidiEvent(sm_11_l_on, curTick + j * res));
				t2.add(new MidiEvent(sm_12_l_on, curTick + j * res));
				// The channel-12 track also clicks on the half beat, res / 2 after each beat.
				t2.add(new MidiEvent(sm_12_l_on, curTick + j * res + res / 2));
				t1.add(new MidiEvent(sm_11_l_off, curTick + j * res + duration));
				t2.add(new MidiEvent(sm_12_l_off, curTick + j * res + duration));
				t2.add(new MidiEvent(sm_12_l_off, curTick + j * res + res / 2 + duration));
			}
		}

		// push the new sequence back to the sequencer
		sequencer.setSequence(sequence);

		// refresh the tracks
		trackArr = sequence.getTracks();
		numTracks = trackArr.length;

	}

    /**
     * Given the required midi channel, returns the track and patch numbers that 
     * hold the data. Returns -1,-1 if not found
     * @param channel
     * @return location of the data as int[2] [track, patch]
     */
    int[] getPatch(int channel) {
            
        // The channel argument is 1-based while getChannel() is 0-based, hence channel - 1. The
        // first track with a program change on that channel wins, giving [track index, program
        // number]. Every call returns a fresh array.
        int temp[] = new int[2];

        // Track 0 holds the timing data and is never searched.
        for (int j = 1; j < numTracks; j++){

            for (int i = 0; i < trackArr[j].size(); i++){
                try {
                    MidiEvent event = trackArr[j].get(i);
                    MidiMessage message = event.getMessage();
                    if (message instanceof ShortMessage){
                        int command  = ((ShortMessage) message).getCommand();
                        int data1 = ((ShortMessage) message).getData1();
                        if (command ==  ShortMessage.PROGRAM_CHANGE && ((ShortMessage) message).getChannel() == channel - 1){
                            temp[0] = j;
                            temp[1] = data1;
                            return temp;
                        }
                    }
                }catch (ArrayIndexOutOfBoundsException e) {
                    writeError("TRACK " + j + ": TRACK EVENTS OUT OF BOUNDS");
                }
            }
        }
        temp[0] = -1;
        temp[1] = -1;
        return temp;
    }

	/**
	 * Lays out the keyboard component on the piano panel.
	 */
	private void displayKeyboard()
	{
		GroupLayout pianoPnlLayout = new GroupLayout(gui.pianoPnl);
		gui.pianoPnl.setLayout(pianoPnlLayout);

		pianoPnlLayout.setHorizontalGroup(pianoPnlLayout.createSequentialGroup().addComponent(kb,
			0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		pianoPnlLayout.setVerticalGroup(pianoPnlLayout.createSequentialGroup()
		 .addComponent(kb, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Load the image onto the ScorePnl panel of the GUI.
	 * @param img
	 */
	private void loadImage(ImageIcon img, float factor){

		// resize to scaled image based on start factor setting (screen width)
		img = resizeImageIcon(img, factor);

		// add it to JLabel, and arrange in panel accordingly
		JLabel labelImage = new JLabel(img);
		
                // The old score label is removed so the new image replaces it rather than sitting
                // beside it.
                gui.scorePnl.removeAll();

		GroupLayout scorePnlLayout = new GroupLayout(gui.scorePnl);
		gui.scorePnl.setLayout(scorePnlLayout);

		scorePnlLayout.setHorizontalGroup(scorePnlLayout.createSequentialGroup().addComponent(labelImage,
			GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		scorePnlLayout.setVerticalGroup(scorePnlLayout.createSequentialGroup().addComponent(labelImage,
			GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Makes the track checkboxes visible and selected only for the channels
	 * present in the current sequence, and sets the track solo states.
	 */
	protected void setTracks(){
                
		// assumed all programs are not there
		gui.rhandCbx.setVisible(false);
		gui.lhandCbx.setVisible(false);
		gui.rhythmCbx.setVisible(false);
		gui.bassCbx.setVisible(false);
		
		int temp [];
               
			// if track exists, ie. != -1, then checkbox can be set
		temp = getPatch(1);
		if(temp[0] != -1){
			gui.rhandCbx.setVisible(true);
			gui.rhandCbx.setSelected(true);
			// Once any track is soloed, the sequencer plays only soloed tracks. The unsoloed
			// metronome tracks stay silent until a pulse box is ticked.
			sequencer.setTrackSolo(temp[0], gui.rhandCbx.isSelected());
			rhTrackNum = temp[0];
		}

		temp = getPatch(2);
		if(temp[0] != -1){
			gui.lhandCbx.setVisible(true);
			gui.lhandCbx.setSelected(true);
			sequencer.setTrackSolo(temp[0], gui.lhandCbx.isSelected());
			lhTrackNum = temp[0];
		}
		
		temp = getPatch(3);
		if(temp[0] != -1){
			gui.bassCbx.setVisible(true);
			gui.bassCbx.setSelected(true);
			sequencer.setTrackSolo(temp[0], gui.bassCbx.isSelected());
			bassTrackNum = temp[0];
		}
		
		temp = getPatch(10);
		if(temp[0] != -1){
			gui.rhythmCbx.setVisible(true);
			gui.rhythmCbx.setSelected(true);
			sequencer.setTrackSolo(temp[0], gui.rhythmCbx.isSelected());
			rhythmTrackNum = temp[0];
		}
		
                // pulse - with default not clicked.
                gui.pulseNormCbx.setSelected(false);
                gui.pulseDtCbx.setSelected(false);
                
		temp = getPatch(11);
		if(temp[0] != -1){
			sequencer.setTrackSolo(temp[0], gui.pulseNormCbx.isSelected());
			pulseNormTrackNum = temp[0];
		}

                temp = getPatch(12);
		if(temp[0] != -1){
			sequencer.setTrackSolo(temp[0], gui.pulseDtCbx.isSelected());
			pulseDtTrackNum = temp[0];
		}
	}

	/**
	 * Collects the available session jars from the app_dir/sessions 
	 * directory and displays them in the dropdown.
	 */
	private void loadComboBox(){

		gui.sessionCoBox.addItem("*** SESSIONS ***");
		File dir = new File("sessions");
		String[] children = dir.list();
		// list() returns null when "sessions" is missing or is not a directory; the path is
		// relative to the working directory.
		if (children == null){
		    writeError("ERROR - NO SESSIONS FOUND IN SESSIONS FOLDER");
		    writeError("ENSURE THE SESSIONS FOLDER IS LOCATED WHERE THE APPLICATION JAR IS");
		}else{

                int j = 0;
		sessions_arr = new String[children.length];
		for (int i = 0; i < children.length; i++) {
			
			if (children[i].endsWith("jar")){
				// The name is cut at the first dot, so "blues.jar" is listed as "blues" and
				// loadGroovesList adds ".jar" back. Session names must therefore contain no other
				// dot.
				int end = children[i].indexOf('.');
				String filename = children[i].substring(0, end);
				// j packs only the jar names, so combo box index i matches sessions_arr[i - 1]
				// even when other files sit in the folder.
				sessions_arr[j] = filename;
		    	gui.sessionCoBox.addItem(filename);
                                j++;
                        }
		}
	    }
	}

	/**
	 * Load the names of the individual grooves from the selected session jar.
	 * @param loc 
	 */
	private void loadGroovesList(int loc){

		// get the current session jar and store value to currSession
		// -1 to account for SESSIONS in dropdownlist at 0
		currSession = sessions_arr[loc - 1];

		String temp = "sessions/" + currSession + ".jar";
                
                try (ZipFile zf = new ZipFile(temp)) {
                    
	            // enumerate all the contents of the zip file 
	            Enumeration<?> e = zf.entries();
	            
                    int j=0;
	            // Sized for every entry, then cut to the .mid grooves found.
	            grooveArr = new String[zf.size()];
                        
	            while (e.hasMoreElements()) {
                        ZipEntry ze = (ZipEntry)e.nextElement();
	    	    String s = ze.getName();
		    // This takes the text after the last dot. A name with no dot yields the whole name,
		    // which then fails the extension test.
		    String ss = s.substring(s.lastIndexOf('.')+1,s.length());
                    
                    // filter out other file types
                    if (ss.equals("mid") || ss.equals("MID")){
                        // "session/groove1.mid" becomes "groove1". loadGrooveSession rebuilds the
                        // path as session + "/" + name, so grooves must sit in a folder named
                        // after the session.
                        s = s.substring(s.lastIndexOf('/')+1,s.lastIndexOf('.'));
                        grooveArr[j] = s;
                        j++;
                    }
                }
                grooveArr = Arrays.copyOf(grooveArr, j);
                
                } catch (NullPointerException e) {
                    System.out.println("done.");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                gui.GroovesList.setListData(grooveArr);
	}

	/**
	 * Load each of the groove files (image and midi) from the 
	 * selected jar file.
	 * @param index 
	 */
	private void loadGrooveSession(int index){
		
		JarResources jr=new JarResources("sessions/" + currSession + ".jar");
		byte [] imgBuff = jr.getResource(currSession + "/" + grooveArr[index] + ".png" );
		byte [] midiBuff = jr.getResource(currSession + "/" + grooveArr[index] + ".mid" );
		
		// to catch null pointers in jar files
		if(midiBuff == null){
			writeError("ERROR: COULD NOT FIND " + grooveArr[index]);
                
		}else{
                    
			// if null, default score displayed, otherwise image provided displayed
			if (imgBuff != null) {
            	ImageIcon img = new ImageIcon(imgBuff);
				loadImage(img, factor);
        	} else {
                ImageIcon img = new ImageIcon("images/defaultScore.png");
                loadImage(img, factor);
        	}

			// get the byte array, write a file, and load it in
			ByteBuffer bbuf = ByteBuffer.wrap(midiBuff);
			// MidiSystem is given a File here, so the bytes are written to "midiBuffer" in the
			// working directory. The file is overwritten on every load.
			File thisFile = new File("midiBuffer");
			boolean is_append = false;
			FileChannel wChannel;
			try {
				wChannel = new FileOutputStream(thisFile, is_append).getChannel();
				wChannel.write(bbuf);
				wChannel.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				loadMidi(thisFile);
			} catch (MidiUnavailableException ex) {
                            ex.printStackTrace();
			} catch (IOException ex) {
                            ex.printStackTrace();
			} catch (InvalidMidiDataException ex) {
                            ex.printStackTrace();
			}
		}
        }

	/**
	 * Resize the image to the factor calculated depending on the screen size.
	 * @param imageIcon
	 * @return
	 */
	private ImageIcon resizeImageIcon(ImageIcon imageIcon, float factor){

		Image image = imageIcon.getImage();
		int width = (int)(factor * image.getWidth(null));
		int height = (int)(factor *image.getHeight(null));
		Image newImage = image.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);
		ImageIcon newImageIcon = new ImageIcon(newImage);
	  	return newImageIcon;
	}
        
	private void setAppSize(){
            
            int screenWidth = 0;
            int screenHeight = 0;
            
            Dimension screenSize = gui.getToolkit().getScreenSize() ;
            screenWidth = (int) screenSize.getWidth();  
            screenHeight = (int) screenSize.getHeight();
            
            writeText("YOUR SCREEN RESOLUTION:");  
            writeText("Screen Width: " + screenWidth);  
            writeText("Screen Height: " + screenHeight); 
    
            // Width is capped at 1440 pixels, otherwise taken as 90% of the screen, then scaled
            // against 1280. A 1920 screen gives 1440/1280 = 1.125; a 1280 screen gives 1152/1280 =
            // 0.9.
            if(screenWidth > 1440){
                screenWidth = 1440;
            }else{
                screenWidth = (screenWidth * 9) / 10;
            }
            
            // app width in proportion to base width (1280 pixels)
            factor = screenWidth /1280f;
        }

	/**
	 * Scan the first track to get timing data and store it locally.
	 */
	private void setTimeData(){

		// A file without a time signature is read as 4/4.
		timeSigArr = new byte[]{4, 2};
		for (int i = 0; i < trackArr[0].size(); i++)
		{
			MidiEvent event = trackArr[0].get(i);
			MidiMessage message = event.getMessage();
			if (message instanceof MetaMessage){
				// Type 88 is the time signature meta event. Its data holds the numerator, then the
				// denominator as a power of two. If track 0 holds several, the last one wins.
				if( ((MetaMessage) message).getType() == 88)
				{
					timeSigArr = ((MetaMessage) message).getData();
				}
			}
		}

		// An int holds up to 2^31 microseconds, about 35 minutes.
		lengthInMicroSecs = (int) sequence.getMicrosecondLength();
		tempoBPM = (int) sequencer.getTempoInBPM();
		lengthInTicks = (int) sequence.getTickLength();
		// res is the number of ticks in one beat of the time signature. The file's resolution
		// counts ticks per quarter note, and timeSigArr[1] holds the denominator as a power of
		// two. At 480 PPQ, 4/4 gives 480*4/4 = 480 and 6/8 (power 3) gives 480*4/8 = 240.
		res = sequence.getResolution() * 4 / (int) Math.pow(2, timeSigArr[1]);
		// Integer division drops a trailing partial beat and a trailing partial bar. For example,
		// 7700 ticks at res 480 in 4/4 give 16 beats and 4 bars.
		numBeats = lengthInTicks / res;
		numBars = numBeats / timeSigArr[0];
	}

	/**
	 * Creates an array of beat strings in mm.bb format, displayed in spinners.
	 */
	private void setBeatArr(){

		beatArr = new String[numBeats];

		for (int i = 0; i < numBeats; i++)
		{
			// Labels are 1-based "bar . beat": in 4/4, i = 5 gives "2 . 2".
			// convertSpinnerDataToTicks parses exactly this format.
			beatArr[i] = Integer.toString((i / timeSigArr[0]) + 1) + " . " + Integer.toString((i % timeSigArr[0]) + 1);
		}
	}

	/**
	 * Sets the loop spinners to the beat list, with the loop covering
	 * the whole groove.
	 */
	private void setSpinners(){

		// SpinnerListModel refuses an empty list, so this needs numBeats to be at least 1. Each
		// spinner gets its own model so each keeps its own position.
		SpinnerModel model1 = new SpinnerListModel(beatArr);
		SpinnerModel model2 = new SpinnerListModel(beatArr);

		gui.loopToSp.setModel(model1);
		gui.loopFromSp.setModel(model2);

		// FROM stays on the first label and TO moves to the last, so the default loop covers the
		// whole groove.
		gui.loopToSp.setValue(beatArr[numBeats - 1]);

		curLoopStart = 0;
		// This end point matches what initLoopValues computes for the last beat. It can fall short
		// of lengthInTicks by the dropped partial beat.
		curLoopEnd = numBeats * res;
	}

	/**
	 * Convert spinner data(string) back to int value and store it.
	 * @param s
	 * @return
	 */
	private int convertSpinnerDataToTicks(String s){
		String[] temp = s.split(" . ");
		// This turns a "bar . beat" label back into the tick where that beat starts. In 4/4 at res
		// 480, "3 . 2" gives ((3-1)*4 + (2-1))*480 = 4320. The split pattern is a regex whose dot
		// matches any character, so setBeatArr must keep the space-dot-space separator.
		int t = (((Integer.parseInt(temp[0]) - 1) * timeSigArr[0]) + (Integer.parseInt(temp[1]) - 1)) * res;
		return t;
	}

	/**
	 * Initialise current loop start and end points from spinner data
	 * @return
	 */
	private int initLoopValues(){

		curLoopStart = convertSpinnerDataToTicks(gui.loopFromSp.getValue().toString());
		// One res is added so the loop ends after the whole TO beat. With FROM and TO both at "2 .
		// 1" in 4/4 at res 480, the loop runs from 1920 to 2400, so equal beats still make a valid
		// loop.
		curLoopEnd = convertSpinnerDataToTicks(gui.loopToSp.getValue().toString()) + res;

		if (curLoopStart >= curLoopEnd){
			reset();
			writeError("FROM Field must be lower than TO field!");
			return 0;
		}

		// Reset the sequencer and set start point
		gui.progressSldr.setValue(curLoopStart);

		return 1;
	}

	/**
	 * Main information console writer. Extended description of midi data.
	 */
	private void displayTimeData(){

		gui.infoTxt.setForeground(gui.sttlCol);

		// The denominator is stored as a power of two, so 6/8 is held as 6 and 3.
		writeText("Time Signature: " + timeSigArr[0] + "/" + (int) Math.pow(2, timeSigArr[1]));
		writeText("Number of bars: " + numBars);
		writeText("Number of beats: " + numBeats);
		writeText("Default Tempo in BPM: " + tempoBPM);
		writeText("Relative resolution: " + res);
		writeText("Tick length: " + lengthInTicks + " ticks");
		writeText("Default Duration: " + lengthInMicroSecs + " microSec");
		writeText("Division type: " + divisionTypeToString(sequence.getDivisionType()));

			String resUnits;
		if (sequence.getDivisionType() ==  Sequence.PPQ){
			resUnits = " ticks/beat";
		}else{
			resUnits = " ticks/frame";
                    }
		writeText("1/4 Resolution: " + sequence.getResolution() + resUnits);

		// The console scrolls back to the top so the groove's details read from the start.
		gui.infoTxt.setCaretPosition(0);

	}

	/*
     * Converts the midi division type to a readable string value
     */
    private static String divisionTypeToString(float divisionType)
	{
		if (divisionType == Sequence.PPQ){
			return "PPQ";
		}else if (divisionType == Sequence.SMPTE_24){
			return "SMPTE, 24 frames per second";
		}else if (divisionType == Sequence.SMPTE_25){
			return "SMPTE, 25 frames per second";
		}else if (divisionType == Sequence.SMPTE_30DROP){
			return "SMPTE, 29.97 frames per second";
		}else if (divisionType == Sequence.SMPTE_30){
			return "SMPTE, 30 frames per second";
		}else{
			return "unknown division type";
                    }
	}
    
	/*
     *  error dialogue box
     */
	private void writeError(String text){
            JOptionPane.showMessageDialog(null, text, "ERROR", JOptionPane.ERROR_MESSAGE);       
	}

	/*
     * information (progress) text writer
     */
    private void writeText(String text){
	gui.infoTxt.append(text + "\n");
	// This keeps the console scrolled to the newest line.
	gui.infoTxt.setCaretPosition(gui.infoTxt.getDocument().getLength());
	}

	// format for slider labels
	private String formatToString_3(int i){
		String s = formatter_3.format(i);
		return s;
	}

	// format for slider labels
	private String formatToString_2(int i){
		String s = formatter_2.format(i);
		return s;
	}
}
