/*
 * Lays out and draws text from a bitmap font strip on a MIDP Graphics, placing glyphs from right
 * to left. The constructor turns a sequence of character codes into per-cell widths, image offsets
 * and kinds, and sums each line's width at every line-break marker. wrapLines can then mark break
 * characters as wrap points and rebuild the line widths. draw walks the cells, starting a new line
 * at each break or wrap point and cutting each glyph out of the image through a one-cell clip.
 * cellKinds and lineWidths are the shared state: the constructor fills them, wrapLines rewrites
 * them and draw only reads them. A static loadEvents builds a fixed DateRecord table and shares no
 * state with the layout code.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextLayout
{
	/**
	 * Font strip holding the glyphs side by side; draw shifts it so the wanted glyph falls inside
	 * a one-cell clip.
	 */
	private Image image;
	/**
	 * One entry per text cell: -1 is a cell to skip, -2 a line break, and any other value indexes
	 * the per-code tables such as charWidths.
	 */
	private int [] charCodes;
	/**
	 * Pixel width of each line, indexed by line number; it starts with 20 slots and grows by 10
	 * through growArray whenever the line index reaches its end.
	 */
	private short [] lineWidths;
	/**
	 * Per cell, the x offset of that cell's glyph within image, copied from the per-code offsets
	 * at construction; 0 for -1 and -2 cells.
	 */
	private short [] charOffsets;
	
	/**
	 * Extra pixels added to lineHeight between lines in draw: 1 after construction, 0 once
	 * wrapLines has run.
	 */
	private int lineSpacing;
	/**
	 * Number of lines, one more than the highest lineWidths index written by the last layout pass.
	 */
	private int lineCount;
	/**
	 * Graphics anchor constant set in wrapLines; draw checks it against Graphics.LEFT and
	 * Graphics.HCENTER, and any other value, including the default 0, puts the line's right edge
	 * at the x passed to draw.
	 */
	private int alignMode;
	
	private int lineHeight;
	/**
	 * Character code at which wrapLines may break a line; it is also used as an index into
	 * charWidths to get the width dropped at a wrap.
	 */
	private int breakChar;
	/**
	 * Width in pixels per character code; wrapLines reads it to restore the width of cells it had
	 * marked as wrap points.
	 */
	private byte [] charWidths;
	/**
	 * Per-cell state read by draw: 0 means draw nothing (skipped cells and zero-width glyphs), a
	 * positive value is the glyph width, -2 is a line break from the text and -3 a wrap point set
	 * by wrapLines.
	 */
	private byte [] cellKinds;
	
	public TextLayout() { }

	/**
	 * Builds the per-cell tables in one pass over _charCodes, summing glyph widths into the
	 * current line until a -2 code closes it. _charOffsets and widths are indexed by character
	 * code, so every code other than -1 and -2 must be a valid index into both. Example: codes {a,
	 * b, -2, c} with widths 6, 4 and 5 give lineWidths {10, 5} and lineCount 2.
	 */
	public TextLayout(final Image _image, final int[] _charCodes, final short[] _charOffsets, final byte[] widths, final int height, final int _breakChar, final int extraSpace) {
		this.image = _image;
		this.charCodes = _charCodes;
		this.charWidths = widths;
		this.breakChar = _breakChar;
		// Twenty lines fit before the first growArray call.
		this.lineWidths = new short[20];
		this.lineSpacing = 1;
		this.charOffsets = new short[_charCodes.length];
		this.cellKinds = new byte[_charCodes.length];
		
		short lineWidth = 0;
		short numLines = 0;
		
		for (int i = 0; i < _charCodes.length; ++i) {
			final int currentCharCode;
			// A -1 cell keeps offset and kind 0, so it adds no width and draw skips it.
			if ((currentCharCode = _charCodes[i]) == -1) {
				continue;
			}
			if (currentCharCode == -2) {  // \n
				lineWidths[numLines] = lineWidth;
				lineWidth = 0;
				cellKinds[i] = -2;
				numLines++;
				// Growing right after the index reaches the end keeps the next write to
				// lineWidths[numLines] in range, including the one after the loop.
				if (numLines >= lineWidths.length) {
					lineWidths = growArray(lineWidths);
				}
			} else {
				charOffsets[i] = _charOffsets[currentCharCode];
				final byte currWidth = widths[currentCharCode];
				cellKinds[i] = currWidth;// char width
				lineWidth += currWidth;// total length of the line
			}
		}
		// The text after the last -2 marker, even if empty, is always a line, so lineCount is the
		// number of breaks plus one.
		lineWidths[numLines] = lineWidth;
		this.lineCount = numLines + 1;
		this.lineHeight = height;
	}
	
	public void draw(int x, int y, final Graphics g) {
		// The caller's clip is saved so it can be put back after each glyph narrows it.
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();
		final int clipWidth = g.getClipWidth();
		final int clipHeight = g.getClipHeight();
		// Each new line is positioned from this original x, not from where the previous line
		// ended.
		final int startX = x;
		final boolean leftAlign = this.alignMode == Graphics.LEFT;
		final boolean centerAlign;
		if (centerAlign = (this.alignMode == Graphics.HCENTER)) {
			x += this.lineWidths[0] / 2;
		} else if (leftAlign) {
			x += this.lineWidths[0];
		}
		int currentLine = 0;
		for (int i = 0; i < this.charOffsets.length; ++i) {
			final byte currWidth;
			// Zero cells are skipped without moving x.
			if ((currWidth = this.cellKinds[i]) == 0) {
				continue;
			}
			if (currWidth < 0) {  // line break or wrap point
				++currentLine;
				if (centerAlign) {
					// Negative cells occur in the same order as the lineWidths entries, so the
					// number of breaks seen so far selects the width of the line now starting.
					x = startX + this.lineWidths[currentLine] / 2;
				} else if (leftAlign) {
					x = startX + this.lineWidths[currentLine];
				} else {
					x = startX;
				}
				y += this.lineHeight + this.lineSpacing;
			} else if (x > clipX) {
				// glyphs are cut out of the font image and laid out right to left
				g.clipRect(x - currWidth, y, currWidth, this.lineHeight);
				// The image is shifted so that the glyph's column charOffsets[i] lands at x -
				// currWidth, the cell's left edge, and the clip set just before hides the rest of
				// the strip. A glyph is only drawn while its right edge x lies right of the clip's
				// left edge; otherwise x is not moved, since every later cell on the line would
				// lie further left anyway.
				final int drawX = x - this.charOffsets[i] - currWidth;
				g.drawImage(this.image, drawX, y, Graphics.TOP | Graphics.LEFT);
				x -= currWidth;
				// clipRect only intersects with the current clip, so without restoring the saved
				// clip the next glyph, which sits further left, would get an empty area.
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
		}
	}

	/**
	 * The first cell is tested against width and every later cell against laterWidth. The method
	 * can be run again. Earlier wrap points are undone as the loop passes them, and line widths are
	 * rebuilt from scratch.
	 */
	public void wrapLines(int width, final int laterWidth, final int ignored, final int align) {
		// Stored only for draw; the wrapping itself ignores alignment.
		this.alignMode = align;
		// Wrapped lines are drawn exactly lineHeight apart.
		this.lineSpacing = 0;
		int lineIndex = 0;
		short lineWidth = 0; // Length of current line
		// breakIndex is the last break character seen and widthBeforeBreak the line width just
		// before it; lineStart is the first cell of the current line, and a break at or before it
		// is never used.
		int breakIndex = -1;
		short widthBeforeBreak = 0;
		int lineStart = 0;
		for (int i = 0; i < this.cellKinds.length; ++i) {
			byte b;
			// Undoing a -3 first lets a rerun with a new width place wrap points afresh; the
			// restored width then goes through the same checks as any other cell.
			if ((b = this.cellKinds[i]) == -3) {  // previous wrap point, restore its width
				b = this.charWidths[this.charCodes[i]];
				this.cellKinds[i] = b;
			} else if (b == -2) {  // \n
				// A text line break closes the line without a width check. breakIndex is left as
				// it is but now lies before lineStart, so it cannot be reused. The continue also
				// skips the width update at the end of the loop, so a leading line break keeps the
				// first width for the next cell.
				this.lineWidths[lineIndex] = lineWidth;
				lineStart = i + 1;
				++lineIndex;
				if (lineIndex >= this.lineWidths.length) {
					this.lineWidths = growArray(this.lineWidths);
				}
				lineWidth = 0;
				continue;
			}
			// The break character is recorded before its own width is added, so widthBeforeBreak
			// excludes it.
			if (this.charCodes[i] == this.breakChar) {
				breakIndex = i;
				widthBeforeBreak = lineWidth;
			}
			if ((lineWidth += b) > width && breakIndex > lineStart) {
				this.cellKinds[breakIndex] = -3;
				lineStart = breakIndex + 1;
				this.lineWidths[lineIndex] = (short)widthBeforeBreak;
				// Subtracting the break character and everything before it leaves the width of the
				// cells after the break, which begin the next line.
				lineWidth -= (short)(widthBeforeBreak + this.charWidths[this.breakChar]);
				++lineIndex;
				if (lineIndex >= this.lineWidths.length) {
					this.lineWidths = growArray(this.lineWidths);
				}
			}
			// From here on every check uses laterWidth.
			width = laterWidth;
		}
		// The last line gets whatever width remains after the final break; entries past lineIndex
		// from an earlier run stay in the array but lie beyond lineCount.
		this.lineWidths[lineIndex] = lineWidth;
		this.lineCount = lineIndex + 1;
	}
	
	/**
	 * Returns a copy ten slots longer with the old entries at the start; callers grow as soon as
	 * the index reaches the length, so one step per new line is enough.
	 */
	private static short[] growArray(final short[] array) {
		final short[] array2 = new short[array.length + 10];
		System.arraycopy(array, 0, array2, 0, array.length);
		return array2;
	}

	/**
	 * Builds a fixed table of DateRecord entries, each made from a year, a second field whose
	 * values here run from 0 to 11, a day, a boolean flag and a text label written as Unicode
	 * escapes. Every slot from 0 to 81 is assigned once, so the returned array has no null
	 * entries.
	 */
	public static DateRecord[] loadEvents() {
	     // The array length must equal the number of assignments below; adding a record means
	     // raising it, or the new index throws ArrayIndexOutOfBoundsException.
	     final DateRecord[] eventDateRecords = new DateRecord[82];
	     eventDateRecords[0] = new DateRecord(2010, 1, 23, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u062d\u0633\u0646 \u0639\u0633\u06a9\u0631\u06cc \u0639");
	     eventDateRecords[1] = new DateRecord(2010, 1, 27, false, "\u0645\u06cc\u0644\u0627\u062f \u0631\u0633\u0648\u0644 \u0627\u06a9\u0631\u0645 \u0635 \u0628\u0647 \u0631\u0648\u0627\u06cc\u062a \u0627\u0647\u0644 \u0633\u0646\u062a");
	     eventDateRecords[2] = new DateRecord(2010, 2, 4, true, "\u0645\u06cc\u0644\u0627\u062f \u0631\u0633\u0648\u0644 \u0627\u06a9\u0631\u0645 \u0635 \u0648 \u0645\u06cc\u0644\u0627\u062f \u0627\u0645\u0627\u0645 \u0635\u0627\u062f\u0642 \u0639");
	     eventDateRecords[3] = new DateRecord(2010, 2, 6, false, "\u0631\u0648\u0632 \u062f\u0631\u062e\u062a\u06a9\u0627\u0631\u06cc");
	     eventDateRecords[4] = new DateRecord(2010, 2, 20, true, "\u0631\u0648\u0632 \u0645\u0644\u06cc \u0634\u062f\u0646 \u0635\u0646\u0639\u062a \u0646\u0641\u062a \u0627\u06cc\u0631\u0627\u0646");
	     eventDateRecords[5] = new DateRecord(2010, 2, 21, true, "\u0622\u063a\u0627\u0631 \u0646\u0648\u0631\u0648\u0632");
	     eventDateRecords[6] = new DateRecord(2010, 2, 22, true, "\u0639\u06cc\u062f \u0646\u0648\u0631\u0648\u0632");
	     eventDateRecords[7] = new DateRecord(2010, 2, 23, true, "\u0639\u06cc\u062f \u0646\u0648\u0631\u0648\u0632");
	     eventDateRecords[8] = new DateRecord(2010, 2, 24, true, "\u0639\u06cc\u062f \u0646\u0648\u0631\u0648\u0632");
	     eventDateRecords[9] = new DateRecord(2010, 2, 26, false, "\u0648\u0641\u0627\u062a \u062d\u0636\u0631\u062a \u0645\u0639\u0635\u0648\u0645\u0647 \u0633");
	     eventDateRecords[10] = new DateRecord(2010, 3, 1, true, "\u0631\u0648\u0632 \u062c\u0645\u0647\u0648\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06cc \u0627\u06cc\u0631\u0627\u0646");
	     eventDateRecords[11] = new DateRecord(2010, 3, 2, true, "\u0631\u0648\u0632 \u0637\u0628\u06cc\u0639\u062a");
	     eventDateRecords[12] = new DateRecord(2010, 3, 18, false, "\u0631\u0648\u0632 \u0627\u0631\u062a\u0634 \u062c\u0645\u0647\u0648\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06cc");
	     eventDateRecords[13] = new DateRecord(2010, 3, 20, false, "\u0648\u0644\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0632\u06cc\u0646\u0628 \u0633 \u0631\u0648\u0632 \u067e\u0631\u0633\u062a\u0627\u0631");
	     eventDateRecords[14] = new DateRecord(2010, 3, 25, false, "\u0634\u06a9\u0633\u062a \u062d\u0645\u0644\u0647 \u0646\u0638\u0627\u0645\u06cc \u0622\u0645\u0631\u06cc\u06a9\u0627 \u062f\u0631 \u0637\u0628\u0633");
	     eventDateRecords[15] = new DateRecord(2010, 3, 28, false, "\u0634\u0647\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0641\u0627\u0637\u0645\u0647 \u0633 \u0628\u0647 \u0631\u0648\u0627\u06cc\u062a\u06cc");
	     eventDateRecords[16] = new DateRecord(2010, 4, 2, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0633\u062a\u0627\u062f \u0645\u0637\u0647\u0631\u06cc \u0631\u0648\u0632 \u0645\u0639\u0644\u0645");
	     eventDateRecords[17] = new DateRecord(2010, 4, 17, true, "\u0634\u0647\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0641\u0627\u0637\u0645\u0647 \u0633");
	     eventDateRecords[18] = new DateRecord(2010, 4, 24, false, "\u0641\u062a\u062d \u062e\u0631\u0645\u0634\u0647\u0631");
	     eventDateRecords[19] = new DateRecord(2010, 5, 3, false, "\u0648\u0644\u0627\u062f\u062a \u0641\u0627\u0637\u0645\u0647 \u0632\u0647\u0631\u0627 \u0633 \u0631\u0648\u0632 \u0632\u0646");
	     eventDateRecords[20] = new DateRecord(2010, 5, 4, true, "\u0631\u062d\u0644\u062a \u0627\u0645\u0627\u0645 \u062e\u0645\u06cc\u0646\u06cc \u0631\u0647");
	     eventDateRecords[21] = new DateRecord(2010, 5, 5, true, "\u0642\u06cc\u0627\u0645 \u062e\u0648\u0646\u06cc\u0646 51 \u062e\u0631\u062f\u0627\u062f");
	     eventDateRecords[22] = new DateRecord(2010, 5, 14, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0645\u062d\u0645\u062f \u0628\u0627\u0642\u0631 \u0639");
	     eventDateRecords[23] = new DateRecord(2010, 5, 16, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0647\u0627\u062f\u06cc \u0639");
	     eventDateRecords[24] = new DateRecord(2010, 5, 23, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0645\u062d\u0645\u062f \u062a\u0642\u06cc \u0639");
	     eventDateRecords[25] = new DateRecord(2010, 5, 26, true, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0639\u0644\u06cc \u0639");
	     eventDateRecords[26] = new DateRecord(2010, 5, 28, false, "\u0648\u0644\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0632\u06cc\u0646\u0628 \u0633 \u0634\u0647\u0627\u062f\u062a \u062f\u06a9\u062a\u0631 \u0628\u0647\u0634\u062a\u06cc \u0648 27 \u062a\u0646");
	     eventDateRecords[27] = new DateRecord(2010, 6, 8, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0645\u0648\u0633\u06cc \u06a9\u0627\u0638\u0645 \u0639");
	     eventDateRecords[28] = new DateRecord(2010, 6, 10, true, "\u0645\u0628\u0639\u062b \u0631\u0633\u0648\u0644 \u0627\u06a9\u0631\u0645 \u0635");
	     eventDateRecords[29] = new DateRecord(2010, 6, 15, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u062d\u0633\u06cc\u0646 \u0639");
	     eventDateRecords[30] = new DateRecord(2010, 6, 16, false, "\u0648\u0644\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0627\u0628\u0648\u0627\u0644\u0641\u0636\u0644 \u0639");
	     eventDateRecords[31] = new DateRecord(2010, 6, 17, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0633\u062c\u0627\u062f \u0639");
	     eventDateRecords[32] = new DateRecord(2010, 6, 18, false, "\u0627\u0639\u0644\u0627\u0645 \u067e\u0630\u06cc\u0631\u0634 \u0642\u0637\u0639\u0646\u0627\u0645\u0647 895");
	     eventDateRecords[33] = new DateRecord(2010, 6, 27, true, "\u0648\u0644\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0645\u0647\u062f\u06cc \u0639\u062c");
	     eventDateRecords[34] = new DateRecord(2010, 7, 5, false, "\u0635\u062f\u0648\u0631 \u0641\u0631\u0645\u0627\u0646 \u0645\u0634\u0631\u0648\u0637\u06cc\u062a");
	     eventDateRecords[35] = new DateRecord(2010, 7, 19, false, "\u06a9\u0648\u062f\u062a\u0627\u06cc \u0622\u0645\u0631\u06cc\u06a9\u0627 \u0628\u0631\u0627\u06cc \u0628\u0627\u0632\u06af\u0631\u062f\u0627\u0646\u062f\u0646 \u0634\u0627\u0647");
	     eventDateRecords[36] = new DateRecord(2010, 7, 23, false, "\u0631\u0648\u0632 \u067e\u0632\u0634\u06a9");
	     eventDateRecords[37] = new DateRecord(2010, 7, 24, false, "\u0622\u063a\u0627\u0632 \u0647\u0641\u062a\u0647 \u062f\u0648\u0644\u062a");
	     eventDateRecords[38] = new DateRecord(2010, 7, 26, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u062d\u0633\u0646 \u0645\u062c\u062a\u0628\u06cc \u0639");
	     eventDateRecords[39] = new DateRecord(2010, 7, 29, false, "\u0634\u0628 \u0642\u062f\u0631");
	     eventDateRecords[40] = new DateRecord(2010, 7, 30, false, "\u0636\u0631\u0628\u062a \u062e\u0648\u0631\u062f\u0646 \u062d\u0636\u0631\u062a \u0639\u0644\u06cc \u0639");
	     eventDateRecords[41] = new DateRecord(2010, 7, 31, false, "\u0634\u0628 \u0642\u062f\u0631");
	     eventDateRecords[42] = new DateRecord(2010, 8, 1, true, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0639\u0644\u06cc \u0639");
	     eventDateRecords[43] = new DateRecord(2010, 8, 2, false, "\u0634\u0628 \u0642\u062f\u0631");
	     eventDateRecords[44] = new DateRecord(2010, 8, 3, false, "\u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0642\u062f\u0633");
	     eventDateRecords[45] = new DateRecord(2010, 8, 8, false, "\u0642\u06cc\u0627\u0645 71 \u0634\u0647\u0631\u06cc\u0648\u0631");
	     eventDateRecords[46] = new DateRecord(2010, 8, 10, true, "\u0639\u06cc\u062f \u0633\u0639\u06cc\u062f \u0641\u0637\u0631");
	     eventDateRecords[47] = new DateRecord(2010, 8, 22, false, "\u0622\u063a\u0627\u0632 \u062c\u0646\u06af \u062a\u062d\u0645\u06cc\u0644\u06cc");
	     eventDateRecords[48] = new DateRecord(2010, 9, 4, true, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u062c\u0639\u0641\u0631 \u0635\u0627\u062f\u0642 \u0639");
	     eventDateRecords[49] = new DateRecord(2010, 9, 8, false, "\u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u06a9\u0648\u062f\u06a9");
	     eventDateRecords[50] = new DateRecord(2010, 9, 9, false, "\u0648\u0644\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0645\u0639\u0635\u0648\u0645\u0647 \u0633");
	     eventDateRecords[51] = new DateRecord(2010, 9, 19, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0631\u0636\u0627 \u0639");
	     eventDateRecords[52] = new DateRecord(2010, 10, 4, false, "\u062a\u0633\u062e\u06cc\u0631 \u0644\u0627\u0646\u0647 \u062c\u0627\u0633\u0648\u0633\u06cc \u0631\u0648\u0632 \u062f\u0627\u0646\u0634 \u0622\u0645\u0648\u0632");
	     eventDateRecords[53] = new DateRecord(2010, 10, 7, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0645\u062d\u0645\u062f \u062a\u0642\u06cc \u0639");
	     eventDateRecords[54] = new DateRecord(2010, 10, 14, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0645\u062d\u0645\u062f \u0628\u0627\u0642\u0631 \u0639");
	     eventDateRecords[55] = new DateRecord(2010, 10, 16, false, "\u0631\u0648\u0632 \u0639\u0631\u0641\u0647");
	     eventDateRecords[56] = new DateRecord(2010, 10, 17, true, "\u0639\u06cc\u062f \u0642\u0631\u0628\u0627\u0646");
	     eventDateRecords[57] = new DateRecord(2010, 10, 22, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0647\u0627\u062f\u06cc \u0639");
	     eventDateRecords[58] = new DateRecord(2010, 10, 25, true, "\u0639\u06cc\u062f \u063a\u062f\u06cc\u0631 \u062e\u0645");
	     eventDateRecords[59] = new DateRecord(2010, 11, 7, false, "\u0631\u0648\u0632 \u062f\u0627\u0646\u0634\u062c\u0648");
	     eventDateRecords[60] = new DateRecord(2010, 11, 15, true, "\u062a\u0627\u0633\u0648\u0639\u0627\u06cc \u062d\u0633\u06cc\u0646\u06cc");
	     eventDateRecords[61] = new DateRecord(2010, 11, 16, true, "\u0639\u0627\u0634\u0648\u0631\u0627\u06cc \u062d\u0633\u06cc\u0646\u06cc");
	     eventDateRecords[62] = new DateRecord(2010, 11, 18, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0633\u062c\u0627\u062f \u0639");
	     eventDateRecords[63] = new DateRecord(2010, 11, 21, false, "\u0634\u0628 \u06cc\u0644\u062f\u0627");
	     eventDateRecords[64] = new DateRecord(2010, 11, 25, false, "\u0645\u06cc\u0644\u0627\u062f \u0639\u06cc\u0633\u06cc \u0645\u0633\u06cc\u062d \u0639");
	     eventDateRecords[65] = new DateRecord(2010, 11, 31, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0633\u062c\u0627\u062f \u0639 \u0628\u0647 \u0631\u0648\u0627\u06cc\u062a\u06cc");
	     eventDateRecords[66] = new DateRecord(2011, 0, 1, false, "\u0622\u063a\u0627\u0632 \u0633\u0627\u0644 1102 \u0645\u06cc\u0644\u0627\u062f\u06cc");
	     eventDateRecords[67] = new DateRecord(2011, 0, 8, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0645\u062d\u0645\u062f \u0628\u0627\u0642\u0631 \u0639");
	     eventDateRecords[68] = new DateRecord(2011, 0, 10, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u06cc\u0631\u06a9\u0628\u06cc\u0631");
	     eventDateRecords[69] = new DateRecord(2011, 0, 12, false, "\u0648\u0644\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0645\u0648\u0633\u06cc \u06a9\u0627\u0638\u0645 \u0639");
	     eventDateRecords[70] = new DateRecord(2011, 0, 16, false, "\u0641\u0631\u0627\u0631 \u0634\u0627\u0647");
	     eventDateRecords[71] = new DateRecord(2011, 0, 25, true, "\u0627\u0631\u0628\u0639\u06cc\u0646 \u062d\u0633\u06cc\u0646\u06cc");
	     eventDateRecords[72] = new DateRecord(2011, 1, 1, false, "\u0622\u063a\u0627\u0632 \u062f\u0647\u0647 \u0641\u062c\u0631");
	     eventDateRecords[73] = new DateRecord(2011, 1, 2, true, "\u0631\u062d\u0644\u062a \u0631\u0633\u0648\u0644 \u0627\u06a9\u0631\u0645 \u0635 \u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u062d\u0633\u0646 \u0639");
	     eventDateRecords[74] = new DateRecord(2011, 1, 4, true, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u0631\u0636\u0627 \u0639");
	     eventDateRecords[75] = new DateRecord(2011, 1, 11, true, "\u067e\u06cc\u0631\u0648\u0632\u06cc \u0627\u0646\u0642\u0644\u0627\u0628 \u0627\u0633\u0644\u0627\u0645\u06cc \u0627\u06cc\u0631\u0627\u0646");
	     eventDateRecords[76] = new DateRecord(2011, 1, 12, false, "\u0634\u0647\u0627\u062f\u062a \u0627\u0645\u0627\u0645 \u062d\u0633\u0646 \u0639\u0633\u06a9\u0631\u06cc \u0639");
	     eventDateRecords[77] = new DateRecord(2011, 1, 16, false, "\u0645\u06cc\u0644\u0627\u062f \u0631\u0633\u0648\u0644 \u0627\u06a9\u0631\u0645 \u0628\u0647 \u0631\u0648\u0627\u06cc\u062a \u0627\u0647\u0644 \u0633\u0646\u062a");
	     eventDateRecords[78] = new DateRecord(2011, 1, 21, true, "\u0645\u06cc\u0644\u0627\u062f \u0631\u0633\u0648\u0644 \u0627\u06a9\u0631\u0645 \u0635 \u0645\u06cc\u0644\u0627\u062f \u0627\u0645\u0627\u0645 \u0635\u0627\u062f\u0642 \u0639");
	     eventDateRecords[79] = new DateRecord(2011, 2, 6, false, "\u0631\u0648\u0632 \u062f\u0631\u062e\u062a\u06a9\u0627\u0631\u06cc");
	     eventDateRecords[80] = new DateRecord(2011, 2, 20, true, "\u0631\u0648\u0632 \u0645\u0644\u06cc \u0634\u062f\u0646 \u0635\u0646\u0639\u062a \u0646\u0641\u062a \u0627\u06cc\u0631\u0627\u0646");
	     eventDateRecords[81] = new DateRecord(2011, 1, 14, false, "\u0631\u0648\u0632 \u0648\u0644\u0646\u062a\u0627\u06cc\u0646");
	     return eventDateRecords;
	 }
}
