/*
 * Drives the Taghvim MIDlet through its canvas's key, pointer and command handlers, then checks
 * the date getters, the shown screens, the record stores and painted pixels. Each test starts the
 * MIDlet anew and waits for its CalendarCanvas. Pixels come two ways: paint() draws into an image
 * of the test's own, while painted() waits for the emulator's event queue and copies its display
 * buffer. Both fill the shared pixels array that rgb reads, so a check reads whichever was filled
 * last. The cell helpers place a day on the grid from getMonthStartDay, using the layout given
 * below.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Runs the Taghvim MIDlet in MicroEmulator without a window. The default device gives a 176x176
 * canvas, so the grid starts at x 3 and y 15 with cells of 24 x 19, and the text below the grid
 * starts at y 148.
 */
public class TaghvimTest {
    /**
     * Colours are compared with alpha masked off: the white background, today's cell and a cell
     * that has a note.
     */
    private static final int WHITE = 0xffffff, TODAY = 0x64ff64, NOTE = 0xd2d2ff;
    private Taghvim midlet;
    private CalendarCanvas canvas;
    private int[] pixels;

    @Before
    public void start() throws Exception {
        // The arguments run the class named Taghvim with record stores kept in memory.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Taghvim"});
        midlet = (Taghvim) MIDletBridge.getCurrentMIDlet();
        canvas = (CalendarCanvas) shown(CalendarCanvas.class);
    }

    private Displayable shown(Class<?> type) throws InterruptedException {
        // Polls at most 100 times at 20 ms; the assertion after it fails if the wanted screen
        // never becomes current.
        for (int i = 0; i < 100 && !type.isInstance(midlet.display.getCurrent()); i++) {
            Thread.sleep(20);
        }
        Displayable current = midlet.display.getCurrent();
        assertTrue("showing " + current, type.isInstance(current));
        return current;
    }

    /**
     * Calendar months are zero-based, so viewDate(2026, 11, 17) views 17 December 2026. Tests call
     * initCalendarData(false) after each later move before reading the getters.
     */
    private void viewDate(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        midlet.setMainEnCalendar(date);
        midlet.initCalendarData(true);
    }

    /**
     * getDeclaredField looks only in the owner's own class, so the name must be a field declared
     * there; a wrong name throws NoSuchFieldException.
     */
    private Command command(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(owner);
    }

    /**
     * Sends the named command as though chosen on the calendar canvas.
     */
    private void run(String name) throws Exception {
        canvas.commandAction(command(canvas, name), canvas);
    }

    /**
     * Paints the whole canvas into an image of the test's own. The emulator has painted the screen
     * already and taken the flags that ask for a full paint, so one is raised here.
     */
    private void paint() {
        midlet.screenMoved = true;
        paint(canvas);
    }

    private void paint(Canvas target) {
        Image image = Image.createImage(target.getWidth(), target.getHeight());
        if (target instanceof ImageScreen) {
            ((ImageScreen) target).paint(image.getGraphics());
        } else {
            canvas.paint(image.getGraphics());
        }
        // rgb indexes rows as 176 wide, which matches the 176x176 canvas.
        pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    }

    /** Waits until the emulator has painted what is asked of it, then reads the canvas it shows. */
    private void painted() throws InterruptedException {
        final Object done = new Object();
        // The lock is taken before callSerially, and the runnable needs that same lock to notify.
        // Because wait releases the lock, the notify cannot happen before the wait starts.
        // callSerially runs the runnable after the events already queued, and the wait gives up
        // after five seconds.
        synchronized (done) {
            midlet.display.callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(5000);
        }
        // Flushes any repaint still pending before the display buffer is read.
        canvas.serviceRepaints();
        J2SEDeviceDisplay device = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        Rectangle area = device.getDisplayPaintable();
        pixels = new int[176 * 176];
        // Copies the 176x176 block at the origin of the emulator's paintable area, so rgb sees the
        // screen as shown.
        device.getDisplayImage().getRGB(pixels, 0, 176, area.x, area.y, 176, 176);
    }

    private int rgb(int x, int y) {
        return pixels[y * 176 + x] & 0xffffff;
    }

    /** The left edge of a day's cell; days before 1 and past the month's end give empty cells. */
    private int cellX(int day) {
        // The index monthStartDay - 2 + day counts cells from the grid's first cell, and columns
        // run from the right. With monthStartDay 3, day 1 gives index 2, column 6 - 2 = 4 and x =
        // 3 + 4 * 24 = 99. A negative index would give a column past the grid, so day 0 needs
        // monthStartDay above 1, which tapSelectsADayOfTheShownMonthOnly asserts.
        return 3 + (6 - (midlet.getMonthStartDay() - 2 + day) % 7) * 24;
    }

    private int cellY(int day) {
        // The + 1 skips the first row of 19 pixels, which the weekday check at y 24 samples. With
        // monthStartDay 3, day 1 gives index 2, row 1 and y = 15 + 19 = 34.
        return 15 + ((midlet.getMonthStartDay() - 2 + day) / 7 + 1) * 19;
    }

    /** The colour near the top left corner of a day's cell, clear of its number. */
    private int cell(int day) {
        // The offset of 3 keeps the sample clear of the cell's border lines.
        return rgb(cellX(day) + 3, cellY(day) + 3);
    }

    private void tap(int day) {
        // Taps the middle of the 24 x 19 cell.
        canvas.pointerPressed(cellX(day) + 12, cellY(day) + 9);
    }

    /** Whether a grid line runs across the whole grid at this height. */
    private boolean lineAt(int y) {
        // x 171 is 3 + 7 * 24, the grid's right edge; a single non-black pixel rules the row out.
        for (int x = 3; x <= 171; x++) {
            if (rgb(x, y) != 0) {
                return false;
            }
        }
        return true;
    }

    private boolean textBelowGrid() {
        // Any black pixel from y 150 to the bottom counts as text.
        for (int y = 150; y < 176; y++) {
            for (int x = 0; x < 176; x++) {
                if (rgb(x, y) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void opensOnTodaysMonthWithHeaderWeekdaysAndGrid() {
        paint();
        assertEquals("month image", 0x3070b0, rgb(1, 1));
        assertEquals("year digits", 0x404040, rgb(61, 1));
        assertEquals("previous button", 0xd08020, rgb(99, 1));
        assertTrue("weekday image", rgb(15, 24) != WHITE);
        assertEquals("grid line", 0, rgb(3, 40));
        // The view opens on today, so that cell must be in the today colour.
        assertEquals("today", TODAY, cell(midlet.getToday()));
    }

    @Test
    public void persianDateOfTheViewedDay() {
        // Each row gives a Gregorian year, zero-based month and day, then the Persian year, month
        // and day expected. For example, 21 March 2021 must give 1400/1/1.
        int[][] cases = {{2026, 11, 17, 1405, 9, 26}, {2010, 2, 25, 1389, 1, 5}, {2000, 0, 1, 1378, 10, 11},
            {2021, 2, 21, 1400, 1, 1}};
        for (int[] c : cases) {
            viewDate(c[0], c[1], c[2]);
            String date = c[0] + "/" + (c[1] + 1) + "/" + c[2];
            assertEquals(date, c[3], midlet.getFaYear());
            assertEquals(date, c[4], midlet.getFaMonth());
            assertEquals(date, c[5], midlet.getFaDay());
        }
    }

    @Test
    public void movesByDayWeekMonthAndYear() {
        // Starts on 31 December 2026 so that the first step crosses into a new year. The keys map
        // as follows: '4' next day, '6' previous day, -2 next week, -1 previous week, '*' and '#'
        // next and previous Persian month, '7' and '9' next and previous year.
        viewDate(2026, 11, 31);
        canvas.keyPressed('4');
        midlet.initCalendarData(false);
        assertEquals("next day", 2027, midlet.getEnYear());
        assertEquals(0, midlet.getEnMonth());
        assertEquals(1, midlet.getEnDay());
        canvas.keyPressed('6');
        midlet.initCalendarData(false);
        assertEquals("previous day", 31, midlet.getEnDay());
        canvas.keyPressed(-2);
        midlet.initCalendarData(false);
        assertEquals("next week", 7, midlet.getEnDay());
        canvas.keyPressed(-1);
        midlet.initCalendarData(false);
        assertEquals("previous week", 31, midlet.getEnDay());
        assertEquals(1405, midlet.getFaYear());
        assertEquals(10, midlet.getFaMonth());
        // 31 December 2026 is Persian 1405/10/10, and the Persian day of 10 is kept through the
        // month steps that follow.
        assertEquals(10, midlet.getFaDay());
        canvas.keyPressed('*');
        midlet.initCalendarData(false);
        assertEquals("next Persian month", 11, midlet.getFaMonth());
        assertEquals(10, midlet.getFaDay());
        canvas.keyPressed('#');
        midlet.initCalendarData(false);
        assertEquals("previous Persian month", 10, midlet.getFaMonth());
        assertEquals(10, midlet.getFaDay());
        canvas.keyPressed('7');
        midlet.initCalendarData(false);
        assertEquals("next year", 1406, midlet.getFaYear());
        canvas.keyPressed('9');
        midlet.initCalendarData(false);
        assertEquals("previous year", 1405, midlet.getFaYear());

        // 30 January 2024 is Persian day 10 of month 11; one Persian month on lands on 29 February
        // of that leap year.
        viewDate(2024, 0, 30);
        canvas.keyPressed('*');
        midlet.initCalendarData(false);
        assertEquals("next Persian month to 29 February", 1, midlet.getEnMonth());
        assertEquals(29, midlet.getEnDay());
    }

    @Test
    public void todayBringsBackTodaysDate() throws Exception {
        // The date asserted after todayCommand is the one given to viewDate, not the machine's
        // clock.
        viewDate(2026, 11, 17);
        canvas.keyPressed('*');
        canvas.keyPressed('6');
        run("todayCommand");
        midlet.initCalendarData(false);
        assertEquals(2026, midlet.getEnYear());
        assertEquals(11, midlet.getEnMonth());
        assertEquals(17, midlet.getEnDay());
    }

    @Test
    public void tapSelectsADayOfTheShownMonthOnly() throws Exception {
        viewDate(2026, 11, 17);
        painted();
        assertTrue(midlet.getMonthStartDay() > 1);
        // 17 December 2026 lies in Persian month 9, so tapping cell 3 selects 9/3.
        tap(3);
        midlet.initCalendarData(false);
        assertEquals(9, midlet.getFaMonth());
        assertEquals(3, midlet.getFaDay());
        // The first tap lands below the grid, and the next two land on empty cells before and
        // after the month; none of them moves the day.
        canvas.pointerPressed(88, 170);
        tap(0);
        tap(midlet.getMonthLength() + 1);
        midlet.initCalendarData(false);
        assertEquals("outside the grid and empty cells", 3, midlet.getFaDay());

        viewDate(2024, 0, 30);
        painted();
        // Persian month 11 of 1402 runs into February 2024, and tapping day 15 keeps that month.
        tap(15);
        midlet.initCalendarData(false);
        assertEquals("into February", 11, midlet.getFaMonth());
        assertEquals(15, midlet.getFaDay());

        // February 2026 has 28 days, so the cell for day 29 in the English view is empty.
        viewDate(2026, 1, 10);
        midlet.setCalendarType(Taghvim.CalendarType_English);
        painted();
        tap(29);
        midlet.initCalendarData(false);
        assertEquals("empty cell after February", 1, midlet.getEnMonth());
        assertEquals(10, midlet.getEnDay());
    }

    @Test
    public void headerButtonsShowNextMonthSwitchTypeAndShowPreviousMonth() throws Exception {
        viewDate(2026, 11, 17);
        painted();
        // The header row is at y 5: x 100 moves to the next month, x 154 to the previous one, and
        // x 128 switches the calendar type.
        canvas.pointerPressed(100, 5);
        midlet.initCalendarData(false);
        assertEquals("left: next month", 10, midlet.getFaMonth());
        canvas.pointerPressed(154, 5);
        midlet.initCalendarData(false);
        assertEquals("right: previous month", 9, midlet.getFaMonth());
        canvas.pointerPressed(128, 5);
        assertEquals("middle: type", Taghvim.CalendarType_English, midlet.getCalendarType());
    }

    @Test
    public void scrollsUpAtMostThreeStepsAndBackToTheStart() throws Exception {
        // '8' scrolls the grid up and '2' scrolls it down. The offset stops at 3 and at 0, and
        // each step moves the grid lines by 17 pixels from y 72.
        int[] steps = {'8', '8', '8', '8', '2', '2', '2', '2'};
        int[] offsets = {1, 2, 3, 3, 2, 1, 0, 0};
        for (int i = 0; i < steps.length; i++) {
            canvas.keyPressed(steps[i]);
            painted();
            assertTrue("key " + (char) steps[i] + ", step " + i, lineAt(72 - 17 * offsets[i]));
        }
    }

    @Test
    public void hijriViewOnlyWithinItsTable() throws Exception {
        viewDate(2010, 2, 25);
        // While the date is inside the Hijri table, '0' cycles Farsi, English, Arabic and back to
        // Farsi. 25 March 2010 gives Hijri 1431/4/9.
        canvas.keyPressed('0');
        assertEquals(Taghvim.CalendarType_English, midlet.getCalendarType());
        canvas.keyPressed('0');
        assertEquals(Taghvim.CalendarType_Arabic, midlet.getCalendarType());
        assertEquals(1431, midlet.getYear());
        assertEquals(4, midlet.getMonth());
        assertEquals(9, midlet.getDay());
        canvas.keyPressed('0');
        assertEquals(Taghvim.CalendarType_Farsi, midlet.getCalendarType());

        // 17 December 2026 is outside the table, so two presses pass over the Arabic view and land
        // on Farsi.
        viewDate(2026, 11, 17);
        canvas.keyPressed('0');
        canvas.keyPressed('0');
        assertEquals(Taghvim.CalendarType_Farsi, midlet.getCalendarType());

        viewDate(2010, 2, 25);
        run("arabicCommand");
        assertEquals("menu in 1389", Taghvim.CalendarType_Arabic, midlet.getCalendarType());
        run("farsiCommand");
        // 25 March 2009 is in 1388/1, where arabicCommand leaves the view on Farsi.
        viewDate(2009, 2, 25);
        run("arabicCommand");
        assertEquals("menu in 1388/1", Taghvim.CalendarType_Farsi, midlet.getCalendarType());
    }

    @Test
    public void noteIsSavedShownAndDeletedInEachView() throws Exception {
        // '5' opens the note editor for the viewed day, and a note of only whitespace is stored as
        // no note.
        viewDate(2010, 11, 16);
        canvas.keyPressed('5');
        TextBox editor = (TextBox) shown(TextBox.class);
        editor.setString(" \t ");
        canvas.commandAction(command(canvas, "noteOkCommand"), editor);
        shown(CalendarCanvas.class);
        paint();
        assertNull("blank note", midlet.getNote());
        assertFalse(NOTE == cell(midlet.getDay()));
        canvas.keyPressed('5');
        editor = (TextBox) shown(TextBox.class);
        assertEquals("", editor.getString());
        editor.setString("Ashura");
        canvas.commandAction(command(canvas, "noteOkCommand"), editor);
        shown(CalendarCanvas.class);
        // Each pass checks the note in one view, then '0' moves on. Three passes show Farsi,
        // English and Arabic and end on Farsi; the two presses after the loop then reach Arabic
        // for the delete.
        for (int view = 0; view < 3; view++) {
            paint();
            assertEquals("view " + view, NOTE, cell(midlet.getDay()));
            canvas.keyPressed('5');
            assertEquals("view " + view, "Ashura", ((TextBox) shown(TextBox.class)).getString());
            canvas.commandAction(command(canvas, "noteCancelCommand"), editor);
            shown(CalendarCanvas.class);
            canvas.keyPressed('0');
        }
        canvas.keyPressed('0');
        canvas.keyPressed('0');
        paint();
        assertEquals(Taghvim.CalendarType_Arabic, midlet.getCalendarType());
        run("deleteNoteCommand");
        paint();
        assertNull(midlet.getNote());
        assertFalse(NOTE == cell(midlet.getDay()));
        canvas.keyPressed('5');
        assertEquals("", ((TextBox) shown(TextBox.class)).getString());
    }

    @Test
    public void deleteAllNotesDropsTheStoreAndTheFontChoice() throws Exception {
        viewDate(2010, 11, 16);
        canvas.keyPressed('5');
        TextBox editor = (TextBox) shown(TextBox.class);
        editor.setString("Ashura");
        canvas.commandAction(command(canvas, "noteOkCommand"), editor);
        shown(CalendarCanvas.class);
        run("selectFontCommand");
        List fonts = (List) shown(List.class);
        // Choosing a font as well as writing a note makes sure the Notes store exists before it is
        // deleted.
        fonts.setSelectedIndex(4, true);
        canvas.commandAction(command(canvas, "fontOkCommand"), fonts);
        shown(CalendarCanvas.class);
        assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("Notes"));
        midlet.deleteAllNotes();
        String[] stores = RecordStore.listRecordStores();
        // listRecordStores returns null when no store is left, so both outcomes are accepted.
        assertTrue(stores == null || !Arrays.asList(stores).contains("Notes"));
        // A second call with the store already gone must not throw.
        midlet.deleteAllNotes();
        paint();
        assertNull("deleted note", midlet.getNote());
        assertFalse(NOTE == cell(midlet.getDay()));
        // With the store gone, loadSettings falls back to font index 0.
        midlet.loadSettings();
        assertEquals(0, midlet.activeFontIndex);
    }

    @Test
    public void occasionTextBelowTheGrid() {
        // 16 December 2010 has occasion text in both the Farsi and the English view, while 17
        // December has none.
        viewDate(2010, 11, 16);
        paint();
        assertTrue(textBelowGrid());
        midlet.setCalendarType(Taghvim.CalendarType_English);
        paint();
        assertTrue(textBelowGrid());
        viewDate(2010, 11, 17);
        paint();
        assertFalse(textBelowGrid());
    }

    @Test
    public void selectFontSwitchesAmongAllFontsAndKeepsTheChoice() throws Exception {
        viewDate(2010, 11, 16);
        // Tries each of the seven fonts in the list, indices 0 to 6.
        for (int i = 0; i < 7; i++) {
            run("selectFontCommand");
            List fonts = (List) shown(List.class);
            fonts.setSelectedIndex(i, true);
            canvas.commandAction(command(canvas, "fontOkCommand"), fonts);
            shown(CalendarCanvas.class);
            paint();
            assertTrue("font " + fonts.getString(i), textBelowGrid());
            assertEquals(i, midlet.activeFontIndex);
        }
        // Resetting the field and then reloading shows that the last choice, 6, was saved.
        midlet.activeFontIndex = 0;
        midlet.loadSettings();
        assertEquals(6, midlet.activeFontIndex);
    }

    @Test
    public void helpShowsTwoPagesThenTheWholeCalendar() throws Exception {
        viewDate(2026, 11, 17);
        // Moves one day first, so that the grid painted after help is the same calendar screen,
        // redrawn.
        canvas.keyPressed('4');
        painted();
        run("helpCommand");
        ImageScreen help = (ImageScreen) shown(ImageScreen.class);
        paint(help);
        assertEquals("help1", 0xe0f0d0, rgb(88, 88));
        // '1' turns to the second help page; pressed again, it returns to the calendar.
        help.keyPressed('1');
        paint(help);
        assertEquals("help2", 0xf0e0d0, rgb(88, 88));
        help.keyPressed('1');
        shown(CalendarCanvas.class);
        painted();
        assertEquals("month image", 0x3070b0, rgb(1, 1));
        assertEquals("grid line", 0, rgb(3, 40));
    }

    @Test
    public void aboutShowsTheFirstImageThenTheCalendar() throws Exception {
        run("aboutCommand");
        ImageScreen about = (ImageScreen) shown(ImageScreen.class);
        paint(about);
        assertEquals(0xf0e890, rgb(88, 88));
        // The about screen has one page, so a single '1' returns to the calendar.
        about.keyPressed('1');
        shown(CalendarCanvas.class);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        run("exitCommand");
        // After exitCommand the MIDlet is no longer the current one.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
