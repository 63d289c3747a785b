/*
 * Draws a status bar as a row of text fields aligned to the right edge. Each field's width is
 * fixed once from its initial label's pixel width in the given font. paint lays the fields out
 * from the last one leftwards, drawing sunken borders and text. setText then repaints only the
 * changed field in place.
 */
package brarivio.utils.wizard.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class StatusBar extends java.awt.Canvas {

	public StatusBar( java.awt.Font font, String[] labels ) {
		
		// set font 
		this.font = font;
		
		// !heuristik! --> here we implicitly assume that the font has not changed!
		fm = java.awt.Toolkit.getDefaultToolkit().getFontMetrics(font);
		
		// calculate height - by font
		height = fm.getHeight()+padTop+padBottom+2;
		
		// remember labels and create fields for display of width
		fieldsWidth = new int[labels.length];
		width = 0;
		
		// calculate dimension, remember the texts, ...
		fieldsText = new String[labels.length];
		for( int i = 0; i < labels.length; i++) {
			
			fieldsText[i] = labels[i];
			// The width comes from the constructor's label only, so a later, longer text passed to
			// setText does not widen its field.
			fieldsWidth[i] = fm.stringWidth(labels[i])+padLeft+padRight+vSpace;
			width += fieldsWidth[i];
		}

		// set default colors
		setBackground( java.awt.Color.lightGray);
		setForeground( java.awt.Color.black);
	}

	public void setText( int index, String text) {
		
		fieldsText[index] = text;
		
		// Walks leftwards from the right edge exactly as paint does, so x ends at the same left
		// position that paint used for this field.
		int x = getSize().width-1;
		for( int i = fieldsText.length-1; i >= index; i--) {
			x -= fieldsWidth[i]+padLeft+padRight+vSpace+2;
		}
		
		Graphics g = getGraphics();
		if( g != null) {
			// Draws straight away without a repaint; when the component is not displayed, the text
			// is only stored for the next paint.
			drawField( g, index, x, true);
		}
	}

	public Dimension getPreferredSize() {
	
		return new Dimension( width, height);
	}

	public Dimension getMinimumsize() {
	
		return getPreferredSize();
	}

	public void paint( Graphics g) {

		super.paint(g);

		int x = getSize().width-1;
	
		for( int i = fieldsText.length-1; i >= 0; i--) {
			x -= fieldsWidth[i]+padLeft+padRight+vSpace+2;
			drawField(g, i, x, false);
		}

	}
	
	void drawField( Graphics g, int index, int x, boolean update) {
		
		x += vSpace;
		// An update clears only the inside of the field and keeps its border. A full draw puts
		// gray on the top and left and white on the bottom and right, which gives the sunken look.
		if( update)
			g.clearRect( x+1, padTop, fieldsWidth[index]+padLeft+padRight, height-padTop-padBottom);
		else {
			// draw border
			g.setColor(Color.gray);
			g.drawLine(x, 0, x+fieldsWidth[index]+padLeft+padRight+2, 0);
			g.drawLine(x, 0, x, height-1);
			g.setColor(Color.white);
			g.drawLine(x+1, height-1, x+fieldsWidth[index]+padLeft+padRight+2, height-1);
			g.drawLine(x+fieldsWidth[index]+padLeft+padRight+2, 1, x+fieldsWidth[index]+padLeft+padRight+2, height-1);
		}
		g.setColor(Color.black);
		g.setFont(font);

		g.drawString( fieldsText[index], x+padRight+1, fm.getMaxAscent()+padTop+1);
	}
	
	int 				width;
	int 				height;
	
	java.awt.Font		font;
	java.awt.FontMetrics	fm;
	
	int				fieldsWidth[];
	String			fieldsText[];
	
	static final int vSpace = 3;
	static final int padLeft = 1;
	static final int padRight = 2;
	static final int padTop = 2;
	static final int padBottom = 2;
}
