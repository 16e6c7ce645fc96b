package ObviTec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * A thin grey frame with rounded corners, drawn round the main window's panels. The insets keep
 * the panel's content clear of the frame and its corners.
 */
public class CurvedBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	/**
	 * Diameter of the rounded corners, in pixels.
	 */
	protected int arc = 12;
	protected Color col = new Color(180, 180, 180);

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(col);
		// The outline is one pixel wide, so it ends one pixel inside the right and bottom edges.
		g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		// Half the arc clears the corners on every side.
		insets.top = insets.left = insets.bottom = insets.right = arc / 2;
		return insets;
	}
}
