/*
 * Builds the main window of the piano groove tutor as a fixed-size JFrame whose widgets are
 * created with the object and then styled, sized and arranged by initComponents. Every size comes
 * from a 1200x750 base multiplied by one scale factor. A left column holds a title strip over a
 * control panel and sits beside a score panel, with a full-width piano strip below both. Each
 * panel gets its own GroupLayout: the control panel nests the transport, loop, audio and check box
 * panels plus the grooves list and the info text. The content pane's layout then places the
 * top-level panels before pack() sizes the window. The fields are protected, so subclasses share
 * the same widget instances this method configures.
 */
package ObviTec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * The class declares no constructor, so creating it only builds the bare widgets below; nothing is
 * styled, laid out or sized until initComponents is called.
 */
public class Gui extends JFrame {
    
    private static final long serialVersionUID = 1L;

    /**
     * Both icons load from paths relative to the working directory; a missing file does not throw,
     * it gives an icon whose width and height report -1.
     */
    protected ImageIcon lock_off_img = new ImageIcon("images/lock_off.png");
	protected ImageIcon lock_on_img = new ImageIcon("images/lock_on.png");
	
    protected JPanel titlePnl = new JPanel();
	protected JComboBox sessionCoBox = new JComboBox();
	protected JLabel titleLbl = new JLabel();
	
	/**
	 * Container for the transport, loop, audio and check box panels and the two scroll panes; its
	 * GroupLayout is created early in initComponents, but its groups are set only after all of
	 * those children are configured.
	 */
	protected JPanel controlPnl = new JPanel();
	
	protected JPanel transportPnl = new JPanel();
	protected JLabel transportLbl = new JLabel();
	protected JButton loopBtn = new JButton();
	protected JButton playBtn = new JButton();
	protected JButton resetBtn = new JButton();
	
	protected JPanel loopPnl = new JPanel();
	protected JLabel title_loopLbl = new JLabel();
	protected JLabel loopFromLbl = new JLabel();
	protected JLabel loopToLbl = new JLabel();
	protected JSpinner loopFromSp = new JSpinner();
	protected JSpinner loopToSp = new JSpinner();
	protected JLabel title_progressLbl = new JLabel();
	/**
	 * No range is set for progressSldr, volumeSldr or tempoSldr, so they keep the JSlider defaults
	 * of 0 to 100 with the knob at 50.
	 */
	protected JSlider progressSldr = new JSlider();
	protected JLabel progressLbl = new JLabel();
	
	protected JPanel audioPnl = new JPanel();
	protected JLabel title_volumeLbl = new JLabel();
	protected JSlider volumeSldr = new JSlider();
	protected JLabel volumeLbl = new JLabel();
	protected JLabel title_tempoLbl = new JLabel();
	protected JSlider tempoSldr = new JSlider();
	protected JLabel tempoLbl = new JLabel();
	protected JButton tempo_lockBtn = new JButton();
	protected JButton volume_lockBtn = new JButton();
	
    protected JPanel checkboxPnl = new JPanel();
    protected JCheckBox rhandCbx = new JCheckBox();
    protected JCheckBox lhandCbx = new JCheckBox();
    protected JCheckBox bassCbx = new JCheckBox();
    protected JCheckBox rhythmCbx = new JCheckBox();
    protected JCheckBox pulseNormCbx = new JCheckBox();
    protected JCheckBox pulseDtCbx = new JCheckBox();
	
	protected JScrollPane GroovesScrollPane = new JScrollPane();
	/**
	 * The list is shown through GroovesScrollPane, which initComponents makes its viewport view;
	 * infoTxt sits inside infoScrollPane the same way.
	 */
	protected JList GroovesList = new JList();
	
	protected JScrollPane infoScrollPane = new JScrollPane();
    protected JTextArea infoTxt = new JTextArea();
	
	protected JPanel scorePnl = new JPanel();
	
	protected JPanel pianoPnl = new JPanel();
	
    /**
     * A zero-width border, given to the loop, check box and audio panels and to the info text so
     * they draw no frame inside the control panel.
     */
    protected EmptyBorder eb = new EmptyBorder(0,0,0,0);
    /**
     * A 1-pixel grey line, used as the base of the titled borders around the grooves and info
     * scroll panes.
     */
    protected LineBorder lb = new LineBorder(new Color(180,180,180),1);
    
    /**
     * One shared instance serves as the border of the title, control, transport, piano and score
     * panels.
     */
    protected CurvedBorder cb = new CurvedBorder();
    
    /**
     * pnlCol fills the control panel background and btnCol the transport buttons. ttlCol colours
     * headings, button text and the info text, and sttlCol colours the check box labels.
     */
    protected Color pnlCol = new Color(221, 217, 208);
    protected Color btnCol = new Color(221, 217, 208);
    protected Color ttlCol = new Color(53, 82, 143);
    protected Color sttlCol = new Color(51, 102, 153);
    
    /**
     * the parameter factor is the factor by which we grow the panel size;
     *  e.g. if we have a window 1600x1000 pixels, it is 4 3rd the size of
     *  1200x750 pixels and therefore factor would be 4/3f
     * @param factor scale applied to the 1200x750 base size and the font sizes
     */
    protected void initComponents(float factor) {

    	// Worked example: at factor 1, frame_H = 750 and frame_W = 1200; at factor 4/3 they become
    	// 1000 and 1600. The casts truncate, so factor 1.05 gives a height of 787 from 787.5.
    	int frame_H = (int) (750 * factor);
        int frame_W = (int) (1200 * factor);
        // At factor 1 the left third is 400 and the right two thirds 800; truncation can lose a
        // pixel, e.g. a frame_W of 1001 gives 333 + 667 = 1000.
        int left_W = frame_W / 3;
        int right_W = frame_W * 2 / 3;
    	// The left third splits again 3:4 into the control column and the grooves/info column: at
    	// factor 1, 400 * 3 / 7 = 171 and 400 * 4 / 7 = 228, which sum to 399 because both
    	// divisions truncate.
    	int left_W_l = left_W * 3 / 7;
    	int left_W_r = left_W * 4 / 7;
    	
    	Dimension frame_D = new Dimension(frame_W, frame_H);
        // The score panel takes five sixths of the height and the full-width piano strip the
        // remaining sixth, 625 and 125 pixels at factor 1.
        Dimension score_D = new Dimension(right_W, frame_H * 5/6);
        Dimension piano_D = new Dimension(frame_W, frame_H / 6);
        
        // The title strip gets one twelfth of the score height and the control panel the other
        // eleven twelfths. At factor 1 they are 52 and 572 pixels high, which together match the
        // score's 625 to within a pixel.
        Dimension title_D = new Dimension(left_W, score_D.height / 12);
        Dimension control_D = new Dimension(left_W_l, score_D.height * 11/12);
        // The control height is cut into 40 shares, 4 + 6 + 7 + 23, for transport, loop, audio and
        // check boxes; at factor 1 that gives 57, 85, 100 and 328 pixels out of 572.
        Dimension trans_D = new Dimension(control_D.width, control_D.height*4/40);
        Dimension loop_D = new Dimension(control_D.width, control_D.height*6/40);
        Dimension audio_D = new Dimension(control_D.width, control_D.height*7/40);
        Dimension chbx_D = new Dimension(control_D.width, control_D.height*23/40);
        // The grooves list and the info text stack beside the check boxes and split the check box
        // panel's height 5:3, giving 205 and 123 pixels at factor 1.
        Dimension groove_D = new Dimension(left_W_r, chbx_D.height*5/8);
        Dimension info_D = new Dimension(left_W_r, chbx_D.height*3/8);
        
        // The lock buttons keep a fixed 24x24 preferred size whatever the factor.
        Dimension lock_D = new Dimension(24,24);
        
        // Font sizes scale by truncation, so at factor 4/3 the header becomes 18 point (14 * 4/3 =
        // 18.67) and the 11 point fonts become 14.
        Font header_F = new Font("Rockwell Extra Bold", Font.PLAIN, (int) (14 * factor));       
        Font title_F = new Font("Tahoma", Font.BOLD, (int) (13 * factor));
        Font btn_F = new Font("Tahoma", Font.BOLD, (int) (11 * factor));
        Font chb_F = new Font("Tahoma", Font.BOLD, (int) (11 * factor));
        Font info_F = new Font("Arial", Font.PLAIN, (int) (11 * factor));
        Font list_F = new Font("Tahoma", Font.BOLD, (int) (12 * factor));
        
        // Closing this window exits the whole application, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setBackground(new Color(145, 170, 179));
        // setBounds puts the frame at the screen origin. Its size is replaced later by pack(),
        // which fits the frame around a content pane pinned to frame_D, so the final outer size
        // also includes the window decorations.
        setBounds(new Rectangle(0, 0, frame_W, frame_H));
        // The user cannot resize the window, so the layouts only ever see the sizes computed at
        // the top of this method.
        setResizable(false);
        
        /*
         * TITLE PANEL
         */
        titlePnl.setBorder(cb);
        
        titleLbl.setFont(header_F);
        // The leading spaces in the text pad the title away from the combo box.
        titleLbl.setText("    Piano Groove Tutor ");
        sessionCoBox .setFont(list_F);
        
        // GroupLayout needs every component it manages to appear in both the horizontal and the
        // vertical group. A component placed on only one axis makes layout fail with an
        // IllegalStateException, so any widget added here must go into both groups below.
        GroupLayout titlePnlLayout = new GroupLayout(titlePnl);
        // Automatic gaps insert preferred spacing between neighbours and along the panel edges, so
        // the groups need no explicit gaps.
        titlePnlLayout.setAutoCreateGaps(true);
        titlePnlLayout.setAutoCreateContainerGaps(true);
        titlePnl.setLayout(titlePnlLayout);
        titlePnl.setPreferredSize(title_D);
        // Horizontally the combo box comes first and the title label follows on the same row; both
        // may stretch because their maximum is Short.MAX_VALUE.
        titlePnlLayout.setHorizontalGroup(
            titlePnlLayout.createSequentialGroup()
        		.addComponent(sessionCoBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(titleLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the two share one centred parallel group, so they form a single row.
        titlePnlLayout.setVerticalGroup(
            titlePnlLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
        		.addComponent(sessionCoBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(titleLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
        /*
         * CONTROL PANEL
         */
        
        controlPnl.setBorder(cb);
        // Only the layout object is made here; its groups are assigned under Controls layout,
        // after the transport, loop, audio and check box panels and both scroll panes are
        // configured.
        GroupLayout controlPnlLayout = new GroupLayout(controlPnl);
        controlPnl.setLayout(controlPnlLayout);
        // The preferred width is only control_D.width, 171 at factor 1, even though the panel
        // places the check boxes beside the grooves list. In the main layout the control panel
        // shares a column with the 400-wide title panel and, being resizable, is stretched to that
        // width.
        controlPnl.setPreferredSize(control_D);
        controlPnl.setBackground(pnlCol);
        
        controlPnlLayout.setAutoCreateGaps(true);
        controlPnlLayout.setAutoCreateContainerGaps(true);
        transportLbl.setFont(chb_F);
        transportLbl.setForeground(ttlCol);
        transportLbl.setText("Transport");
        
        // The three transport buttons share font and colours; only their text and tooltip differ.
        playBtn.setFont(btn_F);
        playBtn.setText("Play");
        playBtn.setToolTipText("Play the sequence once");
        playBtn.setBackground(btnCol);
        playBtn.setForeground(ttlCol);
        loopBtn.setFont(btn_F);
        loopBtn.setText("Loop");
        loopBtn.setToolTipText("Loop the sequence continuously");
        loopBtn.setBackground(btnCol);
        loopBtn.setForeground(ttlCol);
        resetBtn.setFont(btn_F);
        resetBtn.setText("Reset");
        resetBtn.setToolTipText("Reset the sequence to default values");
        resetBtn.setBackground(btnCol);
        resetBtn.setForeground(ttlCol);
        
        transportPnl.setBorder(cb);
        GroupLayout transportPnlLayout = new GroupLayout(transportPnl);
        transportPnlLayout.setAutoCreateGaps(true);
        transportPnlLayout.setAutoCreateContainerGaps(true);
        transportPnl.setLayout(transportPnlLayout);
        transportPnl.setPreferredSize(trans_D);
        // One row: the Transport label followed by Play, Loop and Reset, all stretchable to share
        // the row width.
        transportPnlLayout.setHorizontalGroup(
            transportPnlLayout.createSequentialGroup()
                .addComponent(transportLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(playBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(loopBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(resetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically all four sit in one top-aligned parallel group, and each may stretch to the
        // row's height.
        transportPnlLayout.setVerticalGroup(
            transportPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(transportLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(playBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            	.addComponent(loopBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(resetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
        /*
         * LOOP PANEL
         */
        
        loopPnl.setBorder(eb);
    	
        //================================= Loop ==================================//
        GroupLayout loopPnlLayout = new GroupLayout(loopPnl);
        loopPnl.setLayout(loopPnlLayout);
        loopPnl.setPreferredSize(loop_D);
        loopPnlLayout.setAutoCreateGaps(true);
        loopPnlLayout.setAutoCreateContainerGaps(true);
        
        title_loopLbl.setFont(btn_F);
        title_loopLbl.setText("Loop");
        title_loopLbl.setForeground(ttlCol);
        loopFromLbl.setFont(btn_F);
        loopFromLbl.setText("");
        loopToLbl.setFont(btn_F);
        loopToLbl.setText("");
        loopFromSp.setFont(btn_F);
        loopToSp.setFont(btn_F);
        loopToLbl.setLabelFor(loopToSp);
        loopFromLbl.setLabelFor(loopFromSp);
        
        // SpinnerListModel accepts only values found in its list, so with one entry "00.00" is the
        // only value setValue can take; any other value makes it throw IllegalArgumentException.
        String[] s = { "00.00"};
        SpinnerModel m = new SpinnerListModel(s);
        loopFromSp.setModel(m);
        // Both spinners are given the same model instance, so they hold one shared value and
        // setting either one shows in the other.
        loopToSp.setModel(m);
        loopFromSp.setValue(s[0]);
        loopToSp.setValue(s[0]);
          

        progressLbl.setFont(btn_F);
        title_progressLbl.setFont(btn_F);
        title_progressLbl.setText("Progress");
        title_progressLbl.setForeground(ttlCol);
        // Placeholder text; the label's preferred width at pack() time comes from it.
        progressLbl.setText("00");
        
        // One row: the title, then a column with the from-spinner above the to-spinner, then the
        // progress title, slider and its value label.
        loopPnlLayout.setHorizontalGroup(
            loopPnlLayout.createSequentialGroup()
                .addComponent(title_loopLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(loopPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(loopFromSp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loopToSp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addComponent(title_progressLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(progressSldr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        	.addComponent(progressLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        	);
        // Vertically everything shares the top edge except the two spinners, which stack in a
        // sequential group, so the loop row is as tall as two spinners.
        loopPnlLayout.setVerticalGroup(
            loopPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(title_loopLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(loopPnlLayout.createSequentialGroup()
        	        .addComponent(loopFromSp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loopToSp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))        	
	    	.addComponent(title_progressLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    	.addComponent(progressSldr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    	.addComponent(progressLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
        
        /*
         * CHECK BOX PANEL
         */
        
        //================================= Piano ==================================//
        
        JLabel pianoLbl = new JLabel("Piano");
        // These heading labels are locals rather than fields, so after this method they can only
        // be reached through checkboxPnl.
        JLabel backupLbl = new JLabel("Backup");
        JLabel metronomeLbl = new JLabel("Metronome");
        // A single-space label in the title font serves as a blank spacer row between the check
        // box groups.
        JLabel dummyLbl = new JLabel(" ");
        
        dummyLbl.setFont(title_F);
        pianoLbl.setFont(chb_F);
        pianoLbl.setForeground(ttlCol);
        backupLbl.setFont(chb_F);
        backupLbl.setForeground(ttlCol);
        metronomeLbl.setFont(chb_F);
        metronomeLbl.setForeground(ttlCol);
        	
        rhandCbx.setFont(chb_F);
        rhandCbx.setText("right hand");
        rhandCbx.setForeground(sttlCol);

        lhandCbx.setFont(chb_F);
        lhandCbx.setText("left hand");
        lhandCbx.setForeground(sttlCol);

        rhythmCbx.setFont(chb_F);
        rhythmCbx.setText("rhythm");
        rhythmCbx.setForeground(sttlCol);

        bassCbx.setFont(chb_F);
        bassCbx.setText("bass");
        bassCbx.setForeground(sttlCol);
        
        pulseNormCbx.setFont(chb_F);
        pulseNormCbx.setText("pulse");
        pulseNormCbx.setForeground(sttlCol);

        pulseDtCbx.setFont(chb_F);
        pulseDtCbx.setText("double time");
        pulseDtCbx.setForeground(sttlCol);

        checkboxPnl.setBorder(eb);
        checkboxPnl.setPreferredSize(chbx_D);
        GroupLayout checkboxPnlLayout = new GroupLayout(checkboxPnl);
        checkboxPnl.setLayout(checkboxPnlLayout);
        checkboxPnlLayout.setAutoCreateGaps(true);
        checkboxPnlLayout.setAutoCreateContainerGaps(true);
        
        // Horizontally everything sits in one left-aligned column: Piano with right and left hand,
        // then Backup with rhythm and bass, then Metronome with pulse and double time.
        checkboxPnlLayout.setHorizontalGroup(
            checkboxPnlLayout.createSequentialGroup()
                .addGroup(checkboxPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pianoLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rhandCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lhandCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dummyLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(backupLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rhythmCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bassCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dummyLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(metronomeLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pulseNormCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pulseDtCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            	);
        
        // Vertically the same items follow one another in the same order, each becoming a row of
        // that column.
        checkboxPnlLayout.setVerticalGroup(
            checkboxPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(checkboxPnlLayout.createSequentialGroup()
                .addComponent(pianoLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(rhandCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lhandCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dummyLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(backupLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(rhythmCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bassCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dummyLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(metronomeLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pulseNormCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            	.addComponent(pulseDtCbx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))            		
            		);        
 
        /*
         * AUDIO PANEL
         */

        audioPnl.setBorder(eb);
    	
        //================================= Tempo ==================================//
 
        GroupLayout audioPnlLayout = new GroupLayout(audioPnl);
        audioPnl.setLayout(audioPnlLayout);
        audioPnl.setPreferredSize(audio_D);
        audioPnlLayout.setAutoCreateGaps(true);
        audioPnlLayout.setAutoCreateContainerGaps(true);
        
        title_tempoLbl.setFont(btn_F);
        title_tempoLbl.setText("Tempo");
        title_tempoLbl.setForeground(ttlCol);
        // A zero minimum size, together with the 0 minimum given in the groups below, lets
        // GroupLayout shrink both sliders below their natural width so the four-column rows fit
        // inside the narrow control column.
        tempoSldr.setMinimumSize(new java.awt.Dimension(0, 0));
        tempoLbl.setFont(btn_F);
        // The three-digit placeholder gives the value label the width of a three-digit number at
        // pack() time.
        tempoLbl.setText("000");
        
        title_volumeLbl.setFont(btn_F);
        title_volumeLbl.setText("Volume");
        title_volumeLbl.setForeground(ttlCol);
        volumeSldr.setMinimumSize(new java.awt.Dimension(0, 0));
        volumeLbl.setFont(btn_F);
        volumeLbl.setText("000");
        
        // Each lock button prefers 24x24, but the groups below still let it grow because its
        // maximum is Short.MAX_VALUE.
        tempo_lockBtn.setPreferredSize(lock_D);
        tempo_lockBtn.setToolTipText("lock/unlock tempo");
        volume_lockBtn.setPreferredSize(lock_D);
        volume_lockBtn.setToolTipText("lock/unlock volume");
        
        // Four columns side by side: titles, sliders, value labels and lock buttons, each column
        // holding its tempo widget above its volume widget.
        audioPnlLayout.setHorizontalGroup(
            audioPnlLayout.createSequentialGroup()
        		.addGroup(
        				audioPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        					.addComponent(title_tempoLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    		.addComponent(title_volumeLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    		)                                       
                .addGroup(audioPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tempoSldr, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(volumeSldr, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(audioPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tempoLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(volumeLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(audioPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tempo_lockBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(volume_lockBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            	);
        // Each column stacks tempo over volume in its own sequential group, so the two rows line
        // up across columns only as far as the stacked heights match.
        audioPnlLayout.setVerticalGroup(
            audioPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(audioPnlLayout.createSequentialGroup()
        	        .addComponent(title_tempoLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(title_volumeLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(audioPnlLayout.createSequentialGroup()
        	        .addComponent(tempoSldr, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        	        .addComponent(volumeSldr, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(audioPnlLayout.createSequentialGroup()
            		.addComponent(tempoLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(volumeLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))                
                .addGroup(audioPnlLayout.createSequentialGroup()
                    .addComponent(tempo_lockBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(volume_lockBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        
        
        /*
         * INFO TEXT AND GROOVES LIST
         */
        infoTxt.setColumns(20);
        // The info text is display-only: users can select it but not type into it.
        infoTxt.setEditable(false);
        infoTxt.setFont(info_F);
        infoTxt.setForeground(ttlCol);
        // Twenty columns and five rows set the text area's own preferred size. The visible area
        // comes from infoScrollPane's preferred size, and scroll bars appear once the text
        // outgrows it.
        infoTxt.setRows(5);
        infoTxt.setBorder(eb);

        infoScrollPane.setPreferredSize(info_D);
        // The titled border draws the word info in the title font and heading colour on top of the
        // grey line border; the grooves pane below gets the same style.
        infoScrollPane.setBorder(BorderFactory.createTitledBorder(lb, "info", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP, title_F, ttlCol));
        infoScrollPane.setViewportView(infoTxt);
    	infoScrollPane.setWheelScrollingEnabled(true);
    	
        GroovesList.setFont(list_F);
        
        GroovesScrollPane.setPreferredSize(groove_D);
        GroovesScrollPane.setBorder(BorderFactory.createTitledBorder(lb, "grooves", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP, title_F, ttlCol));
        // The list goes into the scroll pane's viewport, so it scrolls once its items outgrow
        // groove_D.
        GroovesScrollPane.setViewportView(GroovesList);
    	GroovesScrollPane.setWheelScrollingEnabled(true);
        
        /*
		 * Controls layout
		 */
        
    	controlPnlLayout.setHorizontalGroup(
    			controlPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addComponent(transportPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    			.addComponent(loopPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    			.addComponent(audioPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    			.addGroup(controlPnlLayout.createSequentialGroup()
    					.addComponent(checkboxPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					.addGroup(controlPnlLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
    							.addComponent(GroovesScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    							.addComponent(infoScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					)
		    	)
		    	);        
        // In the horizontal group set just above, the transport, loop and audio panels each span
        // the full width, with the check box panel followed by a right-aligned column of grooves
        // over info. Vertically the three panels stack, then the check box panel sits beside that
        // grooves-over-info column, matching the 4/6/7/23 height shares computed earlier.
        controlPnlLayout.setVerticalGroup(
            controlPnlLayout.createSequentialGroup()
	        	.addComponent(transportPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	            .addComponent(loopPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(audioPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            	.addGroup(controlPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            			.addComponent(checkboxPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            			.addGroup(controlPnlLayout.createSequentialGroup()
            					.addComponent(GroovesScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            					.addComponent(infoScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    		)
		    	)
		    )        ;
        
        
        /*
         * PIANO PANEL
         */
        
        pianoPnl.setBorder(cb);
        // The piano and score panels get layouts with empty groups, so they hold no components
        // here and take their size from setPreferredSize alone.
        GroupLayout pianoPnlLayout = new GroupLayout(pianoPnl);
        pianoPnl.setLayout(pianoPnlLayout);
        pianoPnl.setPreferredSize(piano_D);
        
        pianoPnlLayout.setAutoCreateGaps(true);
        pianoPnlLayout.setAutoCreateContainerGaps(true);
        pianoPnlLayout.setHorizontalGroup(
            pianoPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            		);
        pianoPnlLayout.setVerticalGroup(
            pianoPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            		);        

        
        /*
         * SCORE PANEL
         */
        
        scorePnl.setBorder(cb);
        GroupLayout scorePnlLayout = new GroupLayout(scorePnl);
        scorePnl.setLayout(scorePnlLayout);
        scorePnl.setPreferredSize(score_D);
        // A light grey background sets the score area apart from the control panel colour.
        scorePnl.setBackground(new java.awt.Color(240, 240, 240));
        
        scorePnlLayout.setAutoCreateGaps(true);
        scorePnlLayout.setAutoCreateContainerGaps(true);
        scorePnlLayout.setHorizontalGroup(
            scorePnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            		);
        scorePnlLayout.setVerticalGroup(
            scorePnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            		);        
 
        /*
		 * Main layout
		 */
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content pane's preferred size is set outright to frame_D, so pack() uses it rather
        // than the sum of the panels and gaps.
        getContentPane().setPreferredSize(frame_D);
        
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally the title-over-control column sits left of the score panel, and the piano
        // strip spans the full width beneath: 400 + 800 = 1200 at factor 1, plus the automatic
        // gaps.
        layout.setHorizontalGroup(
        		
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(layout.createSequentialGroup()
        			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        					.addComponent(titlePnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        					.addComponent(controlPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        					)
        			.addComponent(scorePnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    ) 
                .addComponent(pianoPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    );
        // Vertically title and control stack beside the score panel, then the piano strip follows:
        // 52 + 572 = 624 next to 625, plus 125 gives about 750. The automatic gaps come on top of
        // that, so GroupLayout has to shrink the resizable panels toward their minimum sizes to
        // fit frame_D.
        layout.setVerticalGroup(
        		
        		layout.createSequentialGroup()
        		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        			.addGroup(layout.createSequentialGroup()
    					.addComponent(titlePnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					.addComponent(controlPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					)
    				.addComponent(scorePnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                .addComponent(pianoPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        // pack() comes last because it measures the preferred sizes set above and makes the frame
        // displayable; layout changes made after it show only once the window is validated again.
        pack();
    }
    
    

}
