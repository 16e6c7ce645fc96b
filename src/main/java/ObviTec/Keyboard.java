package ObviTec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Keyboard extends JPanel{
	private static final long serialVersionUID = 1L;
	
	final int ON=0;
	final int OFF=1;
	/**
	 * This must equal numOctaves*7 in Piano, or the background fill and preferred width won't
	 * match the keys.
	 */
	final int numWhiteKeys = 49; 		           	// 7 octaves * 7 diatonic keys
	final Color lhColor = new Color(214,167,193); 	// lavender
	final Color rhColor = new Color(135,176,174); 	// light green
	protected float factor;
	protected int kw = 24;               			// Key Width: white key width
	protected int kh = 100;             			// Key Height: white key height (black key ht = 1/2)
	JCheckBox mouseOverCB = new JCheckBox("mouseOver",true);
	Vector<Key> keys = new Vector<Key>(); 			// keep track of isNoteOn/off
	Vector<Key> whiteKeys = new Vector<Key>();

	JTable table;
	Piano piano;

	
	
	public Keyboard(float f)
	{
		factor=f;
		// Everything scales with f. For example, f=1.5 gives kw=36 and kh=150.
		kw=(int)(24*factor);
		kh=(int)(100*factor);
		setLayout(new BorderLayout());
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.add(piano = new Piano());
		add(p);
	}

	class Key extends Rectangle
	{
		private static final long serialVersionUID = 1L;
		int noteState = OFF;
		int kNum;
		int keyColor;
		private Rectangle highlightArea = new Rectangle();
		int w,h;
		public Key(int x,int y,int w,int h,int k, int color)
		{
			super(x,y,w,h);
			kNum = k;
			keyColor=color;
			this.w=w;
			this.h=h;
		}
		public boolean isNoteOn()
		{
			if(noteState==ON) return true;
			else return false;
		}
		public void on() 
		{
			setNoteState(ON);
		}
		public void off() 
		{
			setNoteState(OFF);
		}
		public void setNoteState(int s)
		{
			noteState = s;
		}
		public int getKeyNum()
		{
			return kNum;
		}
		public int getColor()
		{
			return keyColor;
		}
		public void setColor(int i)
		{
			keyColor = i;
		}

		/**
		 * The highlight covers only the lower half of a white key, the part black keys don't
		 * cover. With kh=100 it spans y=50..100.
		 */
		public Rectangle getHighlightArea()
		{
			highlightArea.setSize(w, h/2);
			highlightArea.setLocation(x,y+h/2);
			return highlightArea;
		}
	}
	
	class Piano extends JPanel {
		private static final long serialVersionUID = 1L;
		Vector<Key> blackKeys = new Vector<Key>();
		Key prevKey;

		public Piano() 
		{
			setLayout(new BorderLayout());
			// The extra pixel leaves room for the bottom edge of the outlines, which reaches y=kh.
			setPreferredSize(new Dimension(numWhiteKeys*kw,kh+1));
			
			int transpose = 12*2;

			int[] whiteIDs = {0, 2, 4, 5, 7, 9, 11};
			int numOctaves = 7;
			int kNum = 0;
			int x = 0, y = 0;
			
			//generate white keys
			for(int i=0;i<numOctaves;i++)
				for(int j=0;j<7;j++)
				{
					// Keys are numbered in semitones from 24. For example, i=1 and j=2 gives
					// 12+4+24=40. The highest white key is 6*12+11+24=107.
					kNum=(i*12)+whiteIDs[j]+transpose;
					whiteKeys.add(new Key(x,y,kw,kh,kNum,0));
					x+=kw;
				}
			
			//generate black
			x=y=0;
			int blankKey = 0;
			for(int i=0;i<numOctaves;i++)
			{
				kNum=(i*12)+transpose;
			    // Each black key starts 4 px left of the boundary between two white keys and is
			    // kw/2 wide. The 4 is not scaled by factor.
			    blackKeys.add(new Key((x+=kw)-4,y,kw/2,kh/2,kNum+1, blankKey));
			    blackKeys.add(new Key((x+=kw)-4,y,kw/2,kh/2,kNum+3, blankKey));
			    //skip cause blank
			    x+=kw;
			    blackKeys.add(new Key((x+=kw)-4,y,kw/2,kh/2,kNum+6, blankKey));
			    blackKeys.add(new Key((x+=kw)-4,y,kw/2,kh/2,kNum+8, blankKey));
			    blackKeys.add(new Key((x+=kw)-4,y,kw/2,kh/2,kNum+10, blankKey));
			    //skip cause blank
			    x+=kw;
			}
			
			// Black keys go first so getKey finds a black key before the white key it overlaps.
			keys.addAll(blackKeys);
			keys.addAll(whiteKeys);
			repaint();
		}

		//Iterate through the stored keys and return the found match
		public Key getKey(final Point p) 
		{
			for(int i=0;i<keys.size();i++)
				if(keys.get(i).contains(p)) 
					return keys.get(i);
			
			return null;
		}
				
		//figure out which key this corresponds to and find it
		//then set its state to be on
		public void setKey(final int m0, final int color)
		{
			for(int i=0;i<keys.size();i++)
				if(keys.get(i).getKeyNum()==m0) 
				{
					keys.get(i).setColor(color);
					keys.get(i).on();
					this.repaint();
				}	
		}
		
		//same as above but set the note off
		public void unSetKey(final int m0)
		{
			for(int i=0;i<keys.size();i++)
				if(keys.get(i).getKeyNum()==m0) 
				{
					keys.get(i).setColor(0);
					keys.get(i).off();
					this.repaint(); 
				}
		}
		
		public void unsetAllKeys()
		{
			for(int i=0;i<keys.size();i++)
			{
				// make all keys off for next song
				keys.get(i).off();
			}
			this.repaint(); 
		}

		@Override
		public void paint(Graphics g) 
		{
			int thisColor=0;
			Graphics2D g2 = (Graphics2D) g;
			Dimension d = getSize();
			g2.setBackground(getBackground());
			g2.clearRect(0, 0, d.width, d.height);
			
			//paint just the white keys on a white background
			g2.setColor(Color.white);
			g2.fillRect(0,0,numWhiteKeys*kw,kh);
			
			//white keys
			for(int i=0;i<whiteKeys.size();i++) 
			{
				Key key = whiteKeys.get(i);
				
			    if(key.isNoteOn()) //KEY IS HIGHLIGHTED============================================
			    {
			    	thisColor = whiteKeys.get(i).getColor();
			    	// Color 1 selects rhColor and color 2 selects lhColor.
			    	if(thisColor==1) g2.setColor(rhColor);
			    	else if(thisColor==2) g2.setColor(lhColor);
			    	g2.fill(key.getHighlightArea()); //<============== if on, fill a highlight area of half height in the lower part
			    }

			    g2.setColor(Color.black);
				g2.draw(key);
			}
			
			//black keys
			for(int i=0;i<blackKeys.size();i++) 
			{
				Key key = blackKeys.get(i);
				
			    if(key.isNoteOn()) //HIGHLIGHTED KEY=================================================
			    {
			    	thisColor = blackKeys.get(i).getColor();
			    	if(thisColor==1) g2.setColor(rhColor);
			    	else if(thisColor==2) g2.setColor(lhColor);
			    	g2.fill(key);
			    	g2.setColor(Color.black);
			    	g2.draw(key);
			    }
			    else //UNHIGHLIGHTED=====================================================
			    {
			    	g2.setColor(Color.black);
			    	g2.fill(key);
			    }
			}
		}
	}
}
