/*
 * Draws a month grid for the date held by the Taghvim midlet and turns keys, taps and menu
 * commands into date moves, calendar-type changes, note edits and font changes. The constructor
 * fixes the layout from the screen size and builds the commands, the note TextBox and the font
 * List, all of which report back to this class. paint asks the midlet for fresh data and whether a
 * full redraw is needed, then paintLines and paintDays draw the grid and the numbers, and the
 * header images are reloaded only on a full redraw. Each day, week, month and year move calls
 * calendar.saveOldValues before moving and repaint afterwards. scrollOffset shifts every drawn
 * element and every tap region up together.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Canvas that is also the CommandListener for its own menu, the note editor and the font list, so
 * every command from these three screens arrives in commandAction.
 */
public final class CalendarCanvas
    extends Canvas
    implements CommandListener
{
    private Command exitCommand, todayCommand;
    private Command changeNoteCommand, deleteNoteCommand, selectFontCommand;
    private Command farsiCommand, englishCommand, arabicCommand;
    private Command nextYearCommand, previousYearCommand, helpCommand,
        aboutCommand, testCommand;

    private Taghvim calendar;

    private Image monthImage, yearDigitImage1, yearDigitImage2, yearDigitImage3, yearDigitImage4, nextImage, prevImage, typeImage;
    /**
     * contentWidth is 99% of the screen width; all horizontal layout, the scroll step included,
     * derives from it.
     */
    private int contentWidth, canvasHeight, topMargin;
    private int columnCount, rowCount;
    private int cellWidth, cellHeight;
    private int gridHeight, gridWidth, gridLeft;
    /**
     * Never positive: key '8' subtracts scrollStep while |scrollOffset / scrollStep| is below 3,
     * and key '2' adds it back only while |scrollOffset| is at least one step. With a
     * 240-pixel-wide screen, contentWidth is 237, scrollStep is 23, and the offset takes the
     * values 0, -23, -46 and -69.
     */
    private int scrollOffset;
    private int scrollStep;
    /**
     * Refreshed from calendar.checkRepaintNeed on each paint; when false, only the cells that
     * change are redrawn over the previous frame.
     */
    private boolean repaintNeeded = true;

    // Editing contents.
    private TextBox noteInput;
    private Command noteOkCommand, noteCancelCommand;
    private List fontList;
    private Command fontOkCommand, fontCancelCommand;

	/**
	 * Set only during a full repaint and read by pointerPressed, so the nav button hit boxes match
	 * the last header that was drawn.
	 */
	private int navStartX;
	private int navWidth;
	private BitmapFont font;
	/**
	 * Positions here match the rows of fontList and the value of calendar.activeFontIndex; each
	 * name becomes the resource path "/fonts/" + name.
	 */
	private String[] fontNames = new String[]{
			"b_homa","BJalalx12","BJalalx13","BJalalx14",
			"BYekanx12","BYekanx13","BYekanx14"};

    public CalendarCanvas(Taghvim midlet) 
    {
    	
    	contentWidth = getWidth() * 99 / 100;
    	canvasHeight = getHeight();
    	topMargin = 15;
    	columnCount = 7;
    	rowCount = 7;
    	cellWidth = contentWidth / columnCount;
    	// A height of 320 gives (320 - 15 - 23) / 7 = 40 per row, so gridHeight is 280. A
    	// contentWidth of 237 gives cellWidth 33, gridWidth 231 and gridLeft 3, which centers the
    	// grid in the leftover pixels.
    	cellHeight = (canvasHeight - topMargin - 23) / rowCount;
    	gridHeight = cellHeight * rowCount;
    	gridWidth = cellWidth * columnCount;
    	gridLeft = (contentWidth - gridWidth) / 2;
    	scrollOffset = 0;
    	scrollStep = contentWidth / 10;
        calendar = midlet;

        exitCommand = new Command("Exit", Command.EXIT, 1);
        todayCommand = new Command("Today", Command.ITEM, 1);
        changeNoteCommand = new Command("Change Note", Command.ITEM, 1);
        deleteNoteCommand = new Command("Delete Note", Command.ITEM, 1);
        selectFontCommand = new Command("Select Font", Command.ITEM, 1);
        englishCommand = new Command("English", Command.ITEM, 1);
        farsiCommand = new Command("Farsi", Command.ITEM, 1);
        arabicCommand = new Command("Arabic", Command.ITEM, 1);
        nextYearCommand = new Command("Next Year", Command.ITEM, 1);
        previousYearCommand = new Command("Previous Year", Command.ITEM, 1);
        helpCommand = new Command("Help", Command.ITEM, 1);
        aboutCommand = new Command("About", Command.ITEM, 1);
        testCommand = new Command("Test", Command.ITEM, 1);
        
        addCommand(todayCommand);
        addCommand(changeNoteCommand);
        addCommand(deleteNoteCommand);
        addCommand(selectFontCommand);
        addCommand(exitCommand);
        addCommand(englishCommand);
        addCommand(farsiCommand);        
        addCommand(arabicCommand);
        addCommand(nextYearCommand);
        addCommand(previousYearCommand);
        addCommand(helpCommand);
        addCommand(aboutCommand);
        setCommandListener(this);

        // The editor accepts at most 100 characters of any kind.
        noteInput = new TextBox("Note : ", "", 100, TextField.ANY);
        noteOkCommand = new Command("OK", Command.OK, 1);
        noteCancelCommand = new Command("Cancel", Command.CANCEL, 1);
        noteInput.addCommand(noteOkCommand);
        noteInput.addCommand(noteCancelCommand);
        noteInput.setCommandListener(this);

        fontList = new List("Select font", Choice.EXCLUSIVE);

        for (int i = 0; i < fontNames.length; i++) {
			fontList.append(fontNames[i], null);
		}

        fontOkCommand = new Command("OK", Command.OK, 0);
        fontCancelCommand = new Command("Cancel", Command.CANCEL, 0);
        fontList.addCommand(fontOkCommand);
        fontList.addCommand(fontCancelCommand);
        fontList.setCommandListener(this);

        // set current font
        font = BitmapFont.getFont("/fonts/"+fontNames[calendar.activeFontIndex]);
        fontList.setSelectedIndex(calendar.activeFontIndex, true);
    }

	protected final void paint(Graphics g) 
	{
		// Calendar data is rebuilt on every paint before the redraw decision, so what is drawn
		// always reflects the latest moves.
		calendar.initCalendarData(false);
		repaintNeeded = calendar.checkRepaintNeed();
		if (repaintNeeded) {
			g.setColor(255,255,255);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		g.setColor(0, 0, 0);

		// paintLines draws only on a full redraw; paintDays always runs and handles both the full
		// case and the partial case.
		paintLines(g,scrollOffset);
		paintDays(g,scrollOffset);

		Image filler = null;
		try {
			filler = Image.createImage("/blank.png");
			// The number of blank.png copies grows with the scroll: at offset -46 with step 23 it
			// is |-2| + 1 = 3. Each copy is placed one step lower, below the grid at the right
			// edge.
			for (int i = 0; i < Math.abs(scrollOffset / scrollStep)+1; i++) {
				g.drawImage(filler, contentWidth - filler.getWidth(),
						topMargin + 7 * cellHeight + scrollOffset + 1 + i * scrollStep,
						Graphics.TOP | Graphics.LEFT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Draw the selected day's occasion.
		int idx = calendar.getMonasebat(calendar.getYear(),calendar.getMonth(),calendar.getDay());
		// An index of -1 means getMonasebat found no entry for the selected day.
		if ( idx != -1){
			// Only an enabled entry turns red; otherwise the text keeps the current color, which
			// is black here.
			if (calendar.monasebats[idx].enabled) g.setColor(255, 0, 0);
			// The note is shaped with FarsiShaper before the bitmap font renders it, then wrapped
			// to 90% of the width and drawn right-aligned from 10 pixels short of the right edge,
			// just below the last grid row.
			String text = FarsiShaper.shape(calendar.monasebats[idx].note);
			TextLayout	t = font.render(text);
			t.wrapLines(0, getWidth() * 90 / 100, 0, Graphics.RIGHT);
			t.draw(getWidth() - 10,
			topMargin + 7 * cellHeight + scrollOffset, g);
		}
		if (repaintNeeded) {
			// The short type string selects the resource folder, so the month image comes from
			// "/<folder>/mo/<month>.png".
			String folder = calendar.getCalendarTypeShortString();


			try {
				// Monthly pictures.
				monthImage = Image.createImage("/" + folder + "/mo/"
						+ calendar.getMonth() + ".png");

				// Yearly pictures.
				String year = Integer.toString(calendar.getYear());
                                // The "ar" type has month images of its own but uses the "fa"
                                // digit images for the year.
                                if (folder.equals("ar")){
                                    folder="fa";
                                }
				// The first four characters of the year are read, so the year must have at least
				// four digits.
				yearDigitImage1 = Image.createImage("/" + folder + "/fig/"
						+ year.charAt(0) + ".png");

				yearDigitImage2 = Image.createImage("/" + folder + "/fig/"
						+ year.charAt(1) + ".png");

				yearDigitImage3 = Image.createImage("/" + folder + "/fig/"
						+ year.charAt(2) + ".png");

				yearDigitImage4 = Image.createImage("/" + folder + "/fig/"
						+ year.charAt(3) + ".png");

				nextImage = Image.createImage("/sy/next.png");
				prevImage = Image.createImage("/sy/prev.png");
				typeImage = Image.createImage("/sy/type.png");
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The header is drawn at y = scrollOffset, so it scrolls up with the grid. Every digit
			// after the first is placed using the first digit's width.
			g.drawImage(monthImage, 0, scrollOffset, 0);
			g.drawImage(yearDigitImage1, monthImage.getWidth(), scrollOffset,
					0);

			g.drawImage(yearDigitImage2, monthImage.getWidth()
					+ yearDigitImage1.getWidth(), scrollOffset, 0);
			g.drawImage(yearDigitImage3, monthImage.getWidth()
					+ yearDigitImage1.getWidth() * 2, scrollOffset,
					0);
			g.drawImage(yearDigitImage4, monthImage.getWidth()
					+ yearDigitImage1.getWidth() * 3, scrollOffset,
					0);

			// The nav area starts right after the fourth digit. Its width counts the next arrow
			// twice, for both arrows, plus the type button.
			navStartX = monthImage.getWidth()
					+ yearDigitImage1.getWidth() * 4;
			navWidth = (2 * nextImage.getWidth()) + (typeImage.getWidth());

			// The buttons are drawn only if they fit, centered in the space left over. With
			// contentWidth 237, navStartX 150 and navWidth 60, the prev image starts at 150 + 13 =
			// 163, and type and next follow to its right.
			if( navStartX + navWidth <= contentWidth )
			{
				g.drawImage(prevImage, navStartX + (contentWidth - navStartX -navWidth)/2, scrollOffset , 0);

				g.drawImage(typeImage, navStartX + (contentWidth - navStartX -navWidth)/2 + nextImage.getWidth(), scrollOffset , 0);

				g.drawImage(nextImage, navStartX + (contentWidth - navStartX -navWidth)/2 + nextImage.getWidth()+typeImage.getWidth(), scrollOffset , 0);
			}

		}
	}

	/**
	 * Days run right to left. Column dx 1 is the rightmost cell and dx 7 the leftmost, whose
	 * numbers are red. day_cnt grows only for cells that are drawn, so with getMonthStartDay 3,
	 * day 1 is the third cell from the right in row 1, day 5 is the leftmost cell of that row, and
	 * day 6 starts row 2 on the right.
	 */
	private void paintDays(Graphics g,int scroll) {
        int dy,dx;
		int day_cnt = 1;
		for (dy=1; dy<=8; dy++)
        {
			for (dx=1; dx<=7; dx++)
            {
				if ((dy==1 && dx<calendar.getMonthStartDay())|| (day_cnt>calendar.getMonthLength())) continue;
				// On a partial redraw, the cell of the previously selected day, getDayOld, is
				// cleared to white and its number is redrawn, which removes the old selection
				// frame.
				if (!repaintNeeded && day_cnt == calendar.getDayOld()) {
					// Clear the old cell.
					if (day_cnt == calendar.getToday()
							&& calendar.getMonth() == calendar.getCurMonth()
							&& calendar.getYear() == calendar.getCurYear()) {
						g.setColor(100, 255, 100);
					}
					g.setColor(255, 255, 255);
					g.fillRect(gridLeft + (7 - dx) * cellWidth + 1,
							topMargin + dy * cellHeight + 1 + scroll,
							cellWidth - 1, cellHeight - 1);
					g.setColor(0, 0, 0);

					int idx = calendar.getMonasebat(calendar.getYear(),calendar.getMonth(),day_cnt);

					if (dx == 7) g.setColor(255, 0, 0);
					Font oldf = g.getFont();
					// A noted day gets a light blue fill before its number is drawn on top.
					if (calendar.getNoteByDate(calendar.getYear(), calendar.getMonth(), day_cnt) != null) {
						int prevcolor = g.getColor();
						g.setColor(210, 210, 255);
						g.fillRect(gridLeft + (7 - dx) * cellWidth + 1,
								topMargin + dy * cellHeight + 1 + scroll,
								cellWidth - 1, cellHeight - 1);
						g.setColor(prevcolor);

						g.drawString(Integer.toString(day_cnt), gridLeft
								+ ((8 - dx) * cellWidth) - cellWidth / 2,
								topMargin + cellHeight + dy * cellHeight
										- (cellHeight / 2) + 3 + scroll,
								Graphics.HCENTER | Graphics.BASELINE);
					}

					if (idx != -1) {
						if (calendar.monasebats[idx].enabled) g.setColor(255, 0, 0);
					}

					g.drawString(Integer.toString(day_cnt), gridLeft
							+ ((8 - dx) * cellWidth) - cellWidth / 2,
							topMargin + cellHeight + dy * cellHeight
									- (cellHeight / 2) + 3 + scroll,
							Graphics.HCENTER | Graphics.BASELINE);

					g.setFont(oldf);
					if (idx != -1) {
						g.setFont(oldf);
						g.setColor(0, 0, 0);
					}
				}
				// From here on, each drawn cell goes through the same steps in both redraw modes:
				// a green fill for today in the current month and year, a light blue fill for a
				// note, a double frame for the selected day, and then the number.
				if (dx == 7) g.setColor(255, 0, 0);

				Font oldf = g.getFont();

				if (day_cnt == calendar.getToday()
						&& calendar.getMonth() == calendar.getCurMonth()
						&& calendar.getYear() == calendar.getCurYear()) {
					g.setColor(100, 255, 100);
					g.fillRect(gridLeft + (7 - dx) * cellWidth + 1,
							topMargin + dy * cellHeight + 1 + scroll,
							cellWidth - 1, cellHeight - 1);
					g.setColor(0, 0, 0);
				}

				// Highlight days that have a note.
				if (calendar.getNoteByDate(calendar.getYear(), calendar.getMonth(), day_cnt) != null) {
					int prevcolor = g.getColor();
					g.setColor(210, 210, 255);
					g.fillRect(gridLeft + (7 - dx) * cellWidth + 1,
							topMargin + dy * cellHeight + 1 + scroll,
							cellWidth - 1, cellHeight - 1);
					g.setColor(prevcolor);

					if (dx == 7) g.setColor(255, 0, 0);
					g
							.drawString(Integer.toString(day_cnt), gridLeft
									+ ((8 - dx) * cellWidth) - cellWidth / 2,
									topMargin + cellHeight + dy * cellHeight
											- (cellHeight / 2) + 3 + scroll,
									Graphics.HCENTER | Graphics.BASELINE);

					g.setColor(prevcolor);
				}


				// The two red rectangles, inset 1 and 2 pixels, make the frame two pixels thick
				// without covering the number.
				if (day_cnt == calendar.getDay()) {
					g.setColor(255, 100, 100);
					g.drawRect(gridLeft + (7 - dx) * cellWidth + 1,
							topMargin + dy * cellHeight + 1 + scroll,
							cellWidth - 2, cellHeight - 2);
					g.drawRect(gridLeft + (7 - dx) * cellWidth + 2,
							topMargin + dy * cellHeight + 2 + scroll,
							cellWidth - 4, cellHeight - 4);

					g.setColor(0, 0, 0);
				}

				// The number color resolves in order: an enabled entry gives red, the leftmost
				// column gives red, and otherwise the color stays black from the earlier reset.
				int idx = calendar.getMonasebat(calendar.getYear(),calendar.getMonth(),day_cnt);
				if (idx != -1) {
					if (calendar.monasebats[idx].enabled) g.setColor(255, 0, 0);
				}


				boolean isToday = day_cnt == calendar.getToday()
						&& calendar.getMonth() == calendar.getCurMonth()
						&& calendar.getYear() == calendar.getCurYear();

				// Draw numbers.
				if (dx == 7) g.setColor(255, 0, 0);

				// On a partial redraw, the other cells keep the numbers already on screen. Today's
				// cell was just filled green, so its number must be drawn again.
				if (repaintNeeded || isToday) {
					g.drawString(Integer.toString(day_cnt), gridLeft
							+ ((8 - dx) * cellWidth) - cellWidth / 2,
							topMargin + cellHeight + dy * cellHeight
									- (cellHeight / 2) + 3 + scroll,
							Graphics.HCENTER | Graphics.BASELINE);
				}
				g.setColor(0, 0, 0);

				g.setFont(oldf);

				day_cnt++;
			}
		}
	}

	/**
	 * Draws nothing on a partial redraw. On a full redraw it draws eight vertical and eight
	 * horizontal lines for the 7-by-7 grid, with weekday images in row 0.
	 */
	private void paintLines(Graphics g, int scroll) {
		if (repaintNeeded) {
			g.setColor(255, 255, 255);
			g.setColor(0, 0, 0);

			for (int cx = 0; cx < columnCount + 1; cx++) {
				g.drawLine(gridLeft + cx * cellWidth, topMargin + scroll,
							gridLeft + cx * cellWidth, topMargin + gridHeight + scroll);
			}

			for (int cy = 0; cy < rowCount + 1; cy++) {
				if (cy == 0) {
					// Draw weeks.
					for (int i = 0; i < 7; i++) {
						try {
							Image w = null;
							if (calendar.getCalendarType() == Taghvim.CalendarType_English) {
								w = Image
										.createImage("/en/we/"
												+ PersianCalendar.weekdayAbbrevs[6 - i]
												+ ".jpg");

							} else if (calendar.getCalendarType() == Taghvim.CalendarType_Farsi || calendar.getCalendarType() == Taghvim.CalendarType_Arabic) {
								w = Image
										.createImage("/fa/we/"
												+ PersianCalendar.weekdayAbbrevsWrapped[6 - i]
												+ ".jpg");
							}
							if (w != null){
							  g
										.drawImage(
												w,
												gridLeft + i * cellWidth
														+ (cellWidth - w.getWidth())
														/ 2,
												topMargin + cy * cellHeight
														+ (cellHeight - w.getHeight())
														/ 2 + scroll, 0);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				g.drawLine(gridLeft, topMargin + cy * cellHeight
						+ scroll, gridLeft + gridWidth, topMargin
						+ cy * cellHeight + scroll);
			}
		}

	}

	/**
	 * Dispatches by comparing the Command object itself, which is why each screen's OK and Cancel
	 * are separate objects.
	 */
	public final void commandAction(Command c, Displayable d) 
	{
		if (c == exitCommand) 
		{
			calendar.exitMIDlet();
		} 
		else if (c == todayCommand) 
		{
			calendar.saveOldValues();
			calendar.findToday();
			repaint();
		}
		else if (c == englishCommand) 
		{
			calendar.setCalendarType(Taghvim.CalendarType_English);
			repaint();
		} 
		else if (c == arabicCommand) 
		{
			// The Arabic type can be chosen only while the Farsi date is in 1389, or in month 12
			// of 1388; otherwise the command does nothing.
			if (calendar.getFaYear() == 1389
					|| (calendar.getFaYear() == 1388 && calendar.getFaMonth() == 12)) {
				calendar.setCalendarType(Taghvim.CalendarType_Arabic);
				repaint();
			}
		} 
		else if (c == farsiCommand) 
		{
			calendar.setCalendarType(Taghvim.CalendarType_Farsi);
			repaint();
		} 
		else if (c == previousYearCommand) 
		{
			// Year steps are ignored in the Arabic type, so the date cannot leave the range
			// allowed for that type.
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic)
				return;
			calendar.saveOldValues();
			calendar.previousYear(calendar.getMainEnCalendar(), true);
			repaint();
		} 
		else if (c == nextYearCommand) 
		{
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic)
				return;
			calendar.saveOldValues();
			calendar.nextYear(calendar.getMainEnCalendar(), true);
			repaint();
		} 	
		else if (c == helpCommand)
		{
			calendar.aboutDisplayed = true;
			// A new help screen is built on each request and stored on the midlet before it is
			// shown.
			calendar.helpScreen = new ImageScreen(calendar, "/menu/help1", Taghvim.Picture_None,
					6401759, false);

			calendar.display.setCurrent(calendar.helpScreen);
		}
		else if (c == aboutCommand) 
		{
			calendar.aboutDisplayed = true;
			calendar.aboutScreen.repaint();
			calendar.display.setCurrent(calendar.aboutScreen);
		} 
		else if (c == changeNoteCommand) 
		{
			showNoteEditor();
		} 
		else if (c == deleteNoteCommand) 
		{
			// Get note, if exists.
			CalendarDate2 dr = calendar.getNote();
			// Deleting does nothing when the selected day has no note. After a delete,
			// loadSettings reloads the stored data so the cell shading updates.
			if (dr != null) 
			{
				calendar.deleteNote(dr);
				calendar.noteDisplayed = true;
				calendar.loadSettings();
				repaint();
			}
		} 
		else if (c == noteOkCommand) 
		{
			String s = noteInput.getString();
			// Empty or whitespace-only input saves nothing, but the editor still closes through
			// showNext. A note is keyed by the English year, month and day.
			if (!s.trim().equals("")) {
				CalendarDate2 drl = new CalendarDate2(calendar.getEnYear(),
						calendar.getEnMonth(), calendar.getEnDay(), s);
				calendar.saveNote(drl);
				calendar.loadSettings();
			}
			calendar.showNext();
			calendar.noteDisplayed = true;
			repaint();
		} 
		else if (c == noteCancelCommand || c == fontCancelCommand) 
		{
			calendar.showNext();
			calendar.noteDisplayed = true;
			repaint();
		} 
		else if (c == selectFontCommand) 
		{
			calendar.noteDisplayed = true;
			calendar.display.setCurrent(fontList);
		} 
		else if (c == fontOkCommand) 
		{
			// The list's current selection becomes the saved font index, and the font is reloaded
			// so the next paint uses it.
			calendar.activeFontIndex = fontList.getSelectedIndex();
			font = BitmapFont.getFont("/fonts/"+fontNames[calendar.activeFontIndex]);
			calendar.saveFontSettings();
			calendar.showNext();
			calendar.noteDisplayed = true;
			repaint();
		} 
	}

	public final void keyPressed(int keyCode) {
		// LEFT moves forward one day and RIGHT moves back, because dates in the grid increase
		// right to left. The raw codes -3, -4, -2 and -1 and the digit keys are handled like the
		// arrows.
		if (keyCode == '5' || keyCode == Canvas.FIRE) 
		{
			showNoteEditor();
		} else if (keyCode == Canvas.LEFT || keyCode == -3 || keyCode == '4') 
		{
			// The Arabic type is kept within Farsi 1388/12/1 to 1389/12/29. Each move checks whether
			// it would cross that edge, and the week moves block the last and first seven days.
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic
					&& calendar.getFaYear() == 1389
					&& calendar.getFaMonth() == 12
			&& calendar.getFaDay() == 29) 
			{
				return;
			}
			calendar.saveOldValues();
			calendar.nextDay(calendar.getMainEnCalendar());
			repaint();
		} else if (keyCode == Canvas.RIGHT || keyCode == -4 || keyCode == '6') 
		{
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic
					&& calendar.getFaYear() == 1388
					&& calendar.getFaMonth() == 12
					&& calendar.getFaDay() == 1) 
			{
				return;
			}
			calendar.saveOldValues();
			calendar.previousDay(calendar.getMainEnCalendar());
			repaint();
		} else if (keyCode == Canvas.DOWN || keyCode == -2) 
		{
			// 30 - 7 is 23, so in Farsi 1389/12 any day from 23 on is blocked: 23 + 7 = 30 would
			// pass day 29.
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic
					&& calendar.getFaYear() == 1389
					&& calendar.getFaMonth() == 12
					&& (calendar.getFaDay() >= (30 - 7))) 
			{
				return;
			}

			calendar.saveOldValues();
			calendar.nextWeek(calendar.getMainEnCalendar());
			repaint();
		} else if (keyCode == Canvas.UP || keyCode == -1) 
		{
			// The mirror of the DOWN check: from days 1 to 7 of 1388/12, a week back would cross
			// the first day.
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic
					&& calendar.getFaYear() == 1388
					&& calendar.getFaMonth() == 12
					&& calendar.getFaDay() <= 7) 
			{
				return;
			}

			calendar.saveOldValues();
			calendar.previousWeek(calendar.getMainEnCalendar());
			repaint();
		} else if (keyCode == '2') 
		{
			// Scrolls back toward 0 by one step, and only when at least one full step has been
			// scrolled.
			if (Math.abs(scrollOffset) >= scrollStep) 
			{
				calendar.screenMoved = true;
				scrollOffset = scrollOffset + scrollStep;
				repaint();
			}

		} else if (keyCode == '8') 
		{
	    	// Allows at most three steps of downward scroll.
	    	if (Math.abs(scrollOffset / scrollStep) < 3)
	    	{
	    		calendar.screenMoved = true;
	    		scrollOffset = scrollOffset - scrollStep;
	    		repaint();
	    	}
		} else if (keyCode == '#') 
		{
			previousMonth();
		} else if (keyCode == '*') 
		{
			nextMonth();
		} else if (keyCode == '0') 
		{
			toggleCalendarType();
		} else if (keyCode == '7') 
		{
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic)
				return;
			calendar.saveOldValues();
			calendar.nextYear(calendar.getMainEnCalendar(), true);
			repaint();
		} 
		else if (keyCode == '9') 
		{
			if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic)
				return;
			calendar.saveOldValues();
			calendar.previousYear(calendar.getMainEnCalendar(), true);
			repaint();
		}
	}

	private void showNoteEditor() 
	{
		calendar.noteDisplayed = true;
		CalendarDate2 dr = calendar.getNote();
		if (dr != null) {
			// The editor starts with the existing note text from getSuffix, or empty, so OK
			// rewrites the whole note.
			noteInput.setString(dr.getSuffix());
		} else {
			noteInput.setString("");
		}
		calendar.display.setCurrent(noteInput);
	}

	protected final void pointerDragged( int x , int y)
	{

	}


	protected final void pointerPressed( int x , int y)
	{
		// Same x origin as the one paint uses for prevImage, so the hit boxes line up with the
		// drawn buttons.
		int startX = navStartX + (contentWidth - navStartX -navWidth)/2;

		// The leftmost button (drawn from prevImage) calls nextMonth and the rightmost calls
		// previousMonth. The hit boxes move up with scrollOffset, as the buttons do.
		if(  x >= startX  && x < startX+nextImage.getWidth() &&  y >= 0 && y <= scrollOffset + nextImage.getHeight())
		{
			nextMonth() ;
			return ;
		}
		else if( x > startX+nextImage.getWidth() && x < startX + nextImage.getWidth() + typeImage.getWidth() &&  y >= 0 && y <= scrollOffset + nextImage.getHeight() )
		{
			toggleCalendarType();
		    return ;
		}
		else if( x > startX+ nextImage.getWidth() + typeImage.getWidth() && x <= startX + 2*nextImage.getWidth() + typeImage.getWidth() &&  y >= 0 &&  y <= scrollOffset + nextImage.getHeight())
		{
			previousMonth() ;
			return ;
		}
                else if( x < gridLeft || x > gridLeft+gridWidth || y < topMargin+scrollOffset || y > topMargin+scrollOffset+gridHeight ){
                    return;
                }
                
                int col = (x-gridLeft)/cellWidth ;
                col++; // 1 based;
                int row = (y-topMargin-scrollOffset)/cellHeight ;
                row++; // 1 based;

                //find the day of touch region
                int newDay = (row-2)*7+7-col+1-calendar.getMonthStartDay()+1 ;
                 int myday=calendar.getDay();
                 if( newDay > 0 && newDay <= calendar.getMonthLength() ) 
                 {
                     calendar.saveOldValues();
                     // Moves by the difference from the selected day, so a tap lands on that day
                     // of the shown month. Taps outside 1..getMonthLength() are ignored.
                     calendar.addDays(calendar.getMainEnCalendar(), newDay-myday);
                     repaint();
                 }
                 return ;
	}

	private void nextMonth() {
		if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic
				&& calendar.getFaYear() == 1389
				&& calendar.getFaMonth() == 12) 
		{
			return;
		}

		// English steps by calendar month through nextEnMonth; the other types step by a number of
		// days.
		if (calendar.getCalendarType() == Taghvim.CalendarType_English) 
		{
			calendar.saveOldValues();
			calendar.nextEnMonth(calendar.getMainEnCalendar());
		}else if (calendar.getCalendarType() == Taghvim.CalendarType_Farsi)
		{
				// Adding the current month's length keeps the day number unless the next month is
				// shorter; then the step stops at that month's last day.
				calendar.saveOldValues();
				// Example: on day 31 of a 31-day month with a 30-day next month, min(31, 0 + 30) =
				// 30 lands on that month's day 30. On day 10, min(31, 21 + 30) = 31 keeps day 10.
				// Month 12 wraps to 1 in the length lookup.
				calendar.addDays(calendar.getMainEnCalendar(), Math.min(calendar
						.getFaMonthLength(), calendar.getFaMonthLength() - calendar.getFaDay()
						+ PersianCalendar.persianMonthLength(calendar.getFaYear(),
								calendar.getFaMonth() % 12 + 1)));
		} else if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic) 
		{
			calendar.saveOldValues();
			// In the Arabic type, the step is the current Arabic month's length in days.
			calendar.addDays(calendar.getMainEnCalendar(), calendar
					.getArMonthLength());
		}
		repaint();
	}

	private void previousMonth() {
		if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic
				&& calendar.getFaYear() == 1388
				&& calendar.getFaMonth() == 12) 
		{
			return;
		}

		if (calendar.getCalendarType() == Taghvim.CalendarType_English) 
		{
			calendar.saveOldValues();
			calendar
					.previousEnMonth(calendar.getMainEnCalendar());
		} 
		else if (calendar.getCalendarType() == Taghvim.CalendarType_Farsi) 
		{
			// Going back subtracts the previous month's length. From month 1 that is month 12 of
			// the previous Farsi year, or the day itself when it is past that month's end.
			if (calendar.getFaMonth() == 1) 
			{
				calendar.saveOldValues();
				calendar.addDays(calendar.getMainEnCalendar(),
						-1 * Math.max(calendar.getFaDay(),
								PersianCalendar.persianMonthLength(calendar.getFaYear()- 1, 12)));
			} else 
			{
				calendar.saveOldValues();
				calendar.addDays(calendar.getMainEnCalendar(),
						-1 * PersianCalendar.persianMonthLength(calendar.getFaYear(), calendar
								.getFaMonth()- 1));
			}
		} else if (calendar.getCalendarType() == Taghvim.CalendarType_Arabic) 
		{
			// Subtracts the previous Hijri month's length; from month 1 the length of month 12 is
			// used.
			if (calendar.getArMonth() == 1) 
			{
				calendar.saveOldValues();
				calendar.addDays(calendar.getMainEnCalendar(),
						-1 * PersianCalendar.hijriMonthLength(12));
			} else 
			{
				calendar.saveOldValues();
				calendar.addDays(calendar.getMainEnCalendar(),
						-1 * PersianCalendar
								.hijriMonthLength(calendar.getArMonth() - 1));
			}
		}

		repaint();
	}

	private void toggleCalendarType() {

		if (calendar.getCalendarType() == Taghvim.CalendarType_Farsi) 
		{
			calendar.setCalendarType(Taghvim.CalendarType_English);
		} 
		else if (calendar.getCalendarType() == Taghvim.CalendarType_English) 
		{
			// Cycle: Farsi goes to English. English goes to Arabic only inside Farsi 1388/12 to 1389,
			// otherwise back to Farsi. Arabic goes to Farsi.
			if (calendar.getFaYear() == 1389
					|| (calendar.getFaYear() == 1388 && calendar
							.getFaMonth() == 12)) 
			{
				calendar.setCalendarType(Taghvim.CalendarType_Arabic);
			} else 
			{
				calendar.setCalendarType(Taghvim.CalendarType_Farsi);
			}
		} 
		else 
		{
			// Arabic, or any other value, returns to Farsi.
			calendar.setCalendarType(Taghvim.CalendarType_Farsi);
		}

		repaint();
	}

}
