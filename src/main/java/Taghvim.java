/*
 * Runs the calendar application around one java.util.Calendar that holds the shown Gregorian date,
 * from which initCalendarData derives the Persian and Hijri dates, month lengths and month start
 * weekdays through PersianCalendar. The navigation methods move only that Calendar, so the derived
 * fields and the day's note stay as they were until initCalendarData runs again. Most getters
 * return the Persian, Gregorian or Hijri value picked by calendarType. The font index and the
 * notes live in the RMS store "Notes": loadSettings reads notes into noteRecords, while saveNote
 * writes only to the store. checkRepaintNeed consumes the flags and old values that the other
 * methods set.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Taghvim extends MIDlet {
 public Display display;
 private CalendarCanvas canvas;
 private RecordStore noteStore;
 private Calendar calendar;
 /**
  * The fa, en and ar groups hold the shown date per calendar; saved* and t*Day hold today as
  * captured by initCalendarData(true); *Old hold the snapshot taken by saveOldValues, or -1 after
  * a reset; month lengths and start weekdays describe the shown month.
  */
 private int savedFaYear, savedFaMonth, savedFaDay, savedEnYear, savedEnMonth, savedEnDay, savedArYear, savedArMonth, savedArDay, tFaDay, tEnDay, tArDay, faMonthLength, enMonthLength, arMonthLength, faYear, faMonth, faDay, faYearOld, faMonthOld, faDayOld, enYear, enMonth, enDay, enYearOld, enMonthOld, enDayOld, arYear, arMonth, arDay, arYearOld, arMonthOld, arDayOld, faMonthStartDay, enMonthStartDay, arMonthStartDay;
 private CalendarDate2 note;
 /**
  * Note strings from records 2 onward of "Notes"; null while the store holds no more than the font
  * record, or after deleteAllNotes.
  */
 private String noteRecords[];
 /**
  * One of the CalendarType_* constants; the default 0 equals CalendarType_Farsi.
  */
 private int calendarType;
 public boolean calendarTypeChanged = false;
 ImageScreen aboutScreen;
 ImageScreen helpScreen;
 public static String errorMessage;
 /**
  * Events from TextLayout.loadEvents, searched by getMonasebat.
  */
 public DateRecord[] monasebats;
 public static final int CalendarType_Farsi = 0;
 public static final int CalendarType_English = 1;
 public static final int CalendarType_Arabic = 2; 
 public boolean showWelcome = false;
 public boolean showTahvil = false;
 public static final int Picture_None = 0;
 public static final int Picture_About = 1;
 public static final int Picture_Tahvil = 2;
 public static final int Picture_Help = 3;
 /**
  * These four flags are raised elsewhere and each is cleared by one call to checkRepaintNeed.
  */
 public boolean appPaused = false;
 public boolean aboutDisplayed = false;
 public boolean noteDisplayed = false;
 public boolean screenMoved = false;
 public int currentPic;
 public int activeFontIndex;
 
 protected void startApp() {
  this.display = Display.getDisplay(this);
  InputStream stream1 = getClass().getResourceAsStream("/menu/first.png");
InputStream stream2=getClass().getResourceAsStream("/menu/first_s.png"); 
try{
int len1=stream1.available();
int len2=stream2.available();
// If either image stream reports a length other than its listed value and other than zero, a blank
// about screen becomes current and startup ends here before any canvas exists.
if((len1!=2873&&len1!=0)||(len2!=4593&&len2!=0)) {
this.aboutScreen=new ImageScreen(this,"",Picture_None,0x61aedf,false);
this.display.setCurrent(this.aboutScreen);
return;
}else
  this.aboutScreen = new ImageScreen(this, "/menu/first", Picture_None, 0x61aedf, false);
  }catch (IOException e) {
   e.printStackTrace();
  }
  // A resume after pauseApp keeps the screen and date the user left.
  if (this.canvas != null)
   return;
  // Settings must load before initCalendarData, because its note lookup reads noteRecords. The
  // "rs" store is opened and closed again, and an RMS failure is only printed before startup
  // goes on.
  try {
   RecordStore.openRecordStore("rs", true).closeRecordStore();
   loadSettings();
  } catch (RecordStoreException rsex) {
   rsex.printStackTrace();
  }
 

  this.canvas = new CalendarCanvas(this);
  // Calendar.getInstance starts at the current time, so the following initCalendarData(true)
  // records today in all three calendars as the saved values.
  this.calendar = Calendar.getInstance();
  this.initCalendarData(true);
  // Until this assignment getMonasebat returns -1, because monasebats is still null.
  this.monasebats = TextLayout.loadEvents();
  // setCalendarType also raises calendarTypeChanged, so the first checkRepaintNeed reports a
  // change.
  setCalendarType(CalendarType_Farsi);
  showWelcome = false;
  if (showWelcome) {
   currentPic = Picture_About;
   this.display.setCurrent(this.aboutScreen);
  } else {
   this.display.setCurrent(this.canvas);
  }
 }

 /**
  * The Gregorian date is read from this.calendar (month 0-based), converted to Persian, and the
  * Persian result is converted to Hijri, so the Hijri date depends on toPersian.
  */
 public void initCalendarData(boolean saveToday) {
  this.enYear = this.calendar.get(Calendar.YEAR);
  this.enMonth = this.calendar.get(Calendar.MONTH);
  this.enDay = this.calendar.get(Calendar.DAY_OF_MONTH);
  if (this.enDay <= 0) {
   int m = enDay + PersianCalendar.gregorianMonthDays[enMonth];
   this.calendar.set(Calendar.DAY_OF_MONTH, m);
  }
  int weekday = PersianCalendar.persianWeekday(this.calendar.get(Calendar.DAY_OF_WEEK));
  CalendarDate date = PersianCalendar.toPersian(this.enYear, this.enMonth,
    this.enDay);
  this.faYear = date.getYear();
  this.faMonth = date.getMonth();
  this.faDay = date.getDay();
  date = PersianCalendar.toHijri(this.faYear, this.faMonth, this.faDay);
  this.arYear = date.getYear();
  this.arMonth = date.getMonth();
  this.arDay = date.getDay();
  this.faMonthLength = PersianCalendar.persianMonthLength(this.faYear,
    this.faMonth);
  this.enMonthLength = PersianCalendar.gregorianMonthLength(this.enYear,
    this.enMonth);
  this.arMonthLength = PersianCalendar.hijriMonthLength(this.arMonth);
  // Steps back from today's weekday to the weekday of day 1: weekday 3 and faDay 10 give 3 - 3 + 1
  // = 1, which normalizeWeekday then receives.
  this.faMonthStartDay = PersianCalendar.normalizeWeekday((weekday
    - this.faDay % 7 + 1));
  this.arMonthStartDay = PersianCalendar.firstWeekdayOfMonth(this.arYear,
    this.arMonth);
  // A separate Calendar is set to day 1 so that finding the Gregorian month's first weekday does
  // not move the shown date.
  Calendar monthStart = Calendar.getInstance();
  monthStart.setTime(this.calendar.getTime());
  monthStart.set(Calendar.DAY_OF_MONTH, 1);
  this.enMonthStartDay = PersianCalendar.persianWeekday(monthStart.get(Calendar.DAY_OF_WEEK));
  // The lookup uses getYear, getMonth and getDay, so it matches the date in the active calendar
  // type against noteRecords as last loaded.
  this.note = getNoteByDate(getYear(), getMonth(), getDay());
  // Today is stored for getCur* and getToday, and every *Old becomes -1, which no real year or
  // month equals, so the next checkRepaintNeed reports a change.
  if (saveToday) {
   this.savedEnYear = this.enYear;
   this.savedEnMonth = this.enMonth;
   this.savedEnDay = this.enDay;
   this.tEnDay = this.enDay;
   this.savedFaYear = this.faYear;
   this.savedFaMonth = this.faMonth;
   this.savedFaDay = this.faDay;
   this.tFaDay = this.faDay;
   this.savedArYear = this.arYear;
   this.savedArMonth = this.arMonth;
   this.savedArDay = this.arDay;
   this.tArDay = this.arDay;
   this.faDayOld = -1;
   this.faMonthOld = -1;
   this.faYearOld = -1;
   this.enDayOld = -1;
   this.enMonthOld = -1;
   this.enYearOld = -1;
   this.arDayOld = -1;
   this.arMonthOld = -1;
   this.arYearOld = -1;
  }
 }

 protected void pauseApp() {
  // checkRepaintNeed clears this flag and reports a change, so the screen is redrawn after a
  // resume.
  this.appPaused = true;
 }

 protected void destroyApp(boolean unconditional) {
 }

 /**
  * notifyDestroyed does not lead the platform to call destroyApp, so it is called here first.
  */
 public void exitMIDlet() {
  this.destroyApp(true);
  this.notifyDestroyed();
 }

 /**
  * At day enMonthLength, the length taken at the last initCalendarData, the day wraps to 1 on cal
  * and nextEnMonth moves the month of this.calendar.
  */
 public void nextDay(Calendar cal) {
  int myDay = cal.get(Calendar.DAY_OF_MONTH);
  if (myDay == this.enMonthLength) {
   cal.set(Calendar.DAY_OF_MONTH, 1);
   nextEnMonth(cal);
  } else
   cal.set(Calendar.DAY_OF_MONTH, (myDay + 1));
 }

 /**
  * At day 1 the day becomes the length of the month before this.calendar's month, December of the
  * previous year for January, and previousEnMonth then moves the month back.
  */
 public void previousDay(Calendar cal) {
  int myDay = cal.get(Calendar.DAY_OF_MONTH);
  if (myDay == 1) {
   int myMonth = this.calendar.get(Calendar.MONTH);
   int myYear = this.calendar.get(Calendar.YEAR);
   if (myMonth == 0) {
    cal.set(Calendar.DAY_OF_MONTH, PersianCalendar.gregorianMonthLength(myYear - 1, 11));
   } else {
    cal.set(Calendar.DAY_OF_MONTH, PersianCalendar.gregorianMonthLength(myYear, myMonth - 1));
   }
   previousEnMonth(cal);
  } else
   cal.set(Calendar.DAY_OF_MONTH, (myDay - 1));
 }

 /**
  * Returns -1 for an unknown type and right after initCalendarData(true).
  */
 public int getDayOld() {
  if (calendarType == CalendarType_Farsi) return faDayOld;
  else if (calendarType == CalendarType_English) return enDayOld;
  else if (calendarType == CalendarType_Arabic) return arDayOld;
  else return -1;
 }
 
 public void setEnDayOld(int day) {
  enDayOld = day;
 }
 
 public int getArDayOld() {
  return arDayOld;
 }
 
 public void setArDayOld(int day) {
  arDayOld = day;
 }
 
 /**
  * remDays counts the days left in the month: day 28 of a 31-day month gives 3, so the day becomes
  * 7 - 3 = 4 and the month advances.
  */
 public void nextWeek(Calendar cal) {
  int myDay = cal.get(Calendar.DAY_OF_MONTH);
  int remDays = enMonthLength - myDay;
  if (remDays < 7) {
   cal.set(Calendar.DAY_OF_MONTH, 7 - remDays);
   nextEnMonth(cal);
  } else
   cal.set(Calendar.DAY_OF_MONTH, (myDay + 7));
 }

 /**
  * Within the first seven days the day becomes the previous month's length minus 7 plus the day:
  * day 3 after a 30-day month gives 30 - 7 + 3 = 26.
  */
 public void previousWeek(Calendar cal) {
  int myDay = cal.get(Calendar.DAY_OF_MONTH);
  if (myDay <= 7) {
   int myMonth = this.calendar.get(Calendar.MONTH);
   int myYear = this.calendar.get(Calendar.YEAR);
   if (myMonth == 0) {
    cal
      .set(
        Calendar.DAY_OF_MONTH,
        (PersianCalendar.gregorianMonthLength(myYear - 1, 11) - 7 + myDay));
   } else {
    cal
      .set(
        Calendar.DAY_OF_MONTH,
        (PersianCalendar.gregorianMonthLength(myYear, myMonth - 1) - 7 + myDay));
   }
   previousEnMonth(cal);
  } else
   cal.set(Calendar.DAY_OF_MONTH, (myDay - 7));
 }

 /**
  * The month of this.calendar changes, not that of cal; the December to January step raises the
  * year through nextYear without the Persian adjustment.
  */
 public void nextEnMonth(Calendar cal) {
  int myMonth = this.calendar.get(Calendar.MONTH);
  if (myMonth == 11) {
   this.calendar.set(Calendar.MONTH, 0);
   nextYear(cal, false);
  } else
   this.calendar.set(Calendar.MONTH, myMonth + 1);
 }

 public void previousEnMonth(Calendar cal) {
  int myMonth = this.calendar.get(Calendar.MONTH);
  if (myMonth == 0) {
   this.calendar.set(Calendar.MONTH, 11);
   previousYear(cal, false);
  } else
   this.calendar.set(Calendar.MONTH, myMonth - 1);
 }

 /**
  * With adjustFarsi in the Persian view, a day is first stepped back when faYear % 4 is 2 or
  * forward when it is 3; then the year of this.calendar rises by one.
  */
 public void nextYear(Calendar cal, boolean adjustFarsi) {
  if (adjustFarsi && calendarType == CalendarType_Farsi)
   if (faYear % 4 == 2)
    previousDay(cal);
   else if (faYear % 4 == 3)
    nextDay(cal);

  int myYear = this.calendar.get(Calendar.YEAR);
  this.calendar.set(Calendar.YEAR, myYear + 1);
 }

 /**
  * With adjustFarsi in the Persian view, a day is first stepped back when faYear % 4 is 0 or
  * forward when it is 3; then the year of this.calendar drops by one.
  */
 public void previousYear(Calendar cal, boolean adjustFarsi) {
  if (adjustFarsi && calendarType == CalendarType_Farsi)
   if (faYear % 4 == 0)
    previousDay(cal);
   else if (faYear % 4 == 3)
    nextDay(cal);

  int myYear = this.calendar.get(Calendar.YEAR);
  this.calendar.set(Calendar.YEAR, myYear - 1);
 }

 /**
  * Moves this.calendar by days and assumes enMonthLength belongs to its current month. Forward
  * steps use the next month's length, and backward steps the previous month's, from
  * gregorianMonthLength or, for January, the table gregorianMonthDays. Zero changes nothing.
  */
 public void addDays(Calendar cal, int days) {
  int myYear = this.calendar.get(Calendar.YEAR);
  int myMonth = this.calendar.get(Calendar.MONTH);
  int myDay = this.calendar.get(Calendar.DAY_OF_MONTH);
  int nextMonthLength;
  if (myMonth == 11)
   nextMonthLength = PersianCalendar.gregorianMonthDays[0];
  else
   nextMonthLength = PersianCalendar.gregorianMonthLength(myYear, myMonth + 1);
  if (days > 0) {
   if (days + myDay <= this.enMonthLength)
    this.calendar.set(Calendar.DAY_OF_MONTH, (myDay + days));
   else {
    int addToMonth = 1;
    // Day 30 plus 5 with enMonthLength 31 gives remDays 4, which is not past the next month, so
    // the result is day 4 of that month.
    int remDays = days + myDay - this.enMonthLength;
    if (remDays > nextMonthLength) {
     addToMonth += 1;
     remDays = remDays - nextMonthLength;
    }
    this.calendar.set(Calendar.DAY_OF_MONTH, remDays);
    if (myMonth != 11)
     this.calendar.set(Calendar.MONTH, myMonth + addToMonth);
    else {
     this.calendar.set(Calendar.MONTH, 0);
     nextYear(cal, false);
    }
   }
  } else if (days < 0) {
   if (myDay - Math.abs(days) > 0)
    this.calendar.set(Calendar.DAY_OF_MONTH, myDay - Math.abs(days));
   else {
    // January counts back from gregorianMonthDays[11]: myDay 3 and days -5 give that entry minus
    // 2, then the month becomes December and previousYear lowers the year.
    if (myMonth == 0) {
     this.calendar.set(Calendar.DAY_OF_MONTH, PersianCalendar.gregorianMonthDays[11]
       + myDay - Math.abs(days));
     this.calendar.set(Calendar.MONTH, 11);
     previousYear(cal, false);
    } else {
     this.calendar.set(Calendar.MONTH, myMonth - 1);
     // remDays counts back from the previous month's end: myDay 3 and days -3 give that month's
     // full length, its last day, and days -5 give the length minus 2; a result of 0 becomes day
     // 1.
     int remDays = PersianCalendar
       .gregorianMonthLength(myYear, myMonth - 1)
       - (Math.abs(days) - myDay);
     if (remDays == 0)
      remDays = 1;
     this.calendar.set(Calendar.DAY_OF_MONTH, remDays);
    }
   }
  }
 }

 /**
  * Restores the Gregorian date saved by initCalendarData(true) and repaints; the Persian and Hijri
  * fields follow only when initCalendarData runs.
  */
 public void findToday() {
  this.calendar.set(Calendar.YEAR, this.savedEnYear);
  this.calendar.set(Calendar.MONTH, this.savedEnMonth);
  this.calendar.set(Calendar.DAY_OF_MONTH, this.savedEnDay);
  this.canvas.repaint();
 }

 /**
  * The getCur* methods return today's saved date in the active calendar and -1 for an unknown
  * type.
  */
 public int getCurYear() {
  if (calendarType == CalendarType_Farsi) {
   return savedFaYear;
  } else if (calendarType == CalendarType_English) {
   return savedEnYear;
  } else if (calendarType == CalendarType_Arabic) {
   return savedArYear;
  } else {
   return -1;
  }
 }

 public int getCurMonth() {
  if (calendarType == CalendarType_Farsi) {
   return savedFaMonth;
  } else if (calendarType == CalendarType_English) {
   return savedEnMonth;
  } else if (calendarType == CalendarType_Arabic) {
   return savedArMonth;
  } else {
   return -1;
  }
 }

 public int getCurDay() {
  if (calendarType == CalendarType_Farsi) {
   return savedFaDay;
  } else if (calendarType == CalendarType_English) {
   return savedEnDay;
  } else if (calendarType == CalendarType_Arabic) {
   return savedArDay;
  } else {
   return -1;
  }
 }

 public int getYear() {
  if (calendarType == CalendarType_Farsi)
   return faYear;
  else if (calendarType == CalendarType_English)
   return enYear;
  else if (calendarType == CalendarType_Arabic)
   return arYear;
  else
   return -1;
 }

 public int getMonth() {
  if (calendarType == CalendarType_Farsi)
   return faMonth;
  else if (calendarType == CalendarType_English)
   return enMonth;
  else if (calendarType == CalendarType_Arabic)
   return arMonth;
  else
   return -1;
 }

 public int getDay() {
  if (calendarType == CalendarType_Farsi)
   return faDay;
  else if (calendarType == CalendarType_English)
   return enDay;
  else if (calendarType == CalendarType_Arabic)
   return arDay;
  else
   return -1;
 }

 public int getFaMonthLength() {
  return faMonthLength;
 }

 public int getMonthLength() {
  if (calendarType == CalendarType_Farsi)
   return faMonthLength;
  else if (calendarType == CalendarType_English)
   return enMonthLength;
  else if (calendarType == CalendarType_Arabic)
   return arMonthLength;
  else
   return -1;
 }

 /**
  * The t*Day values are set only when initCalendarData runs with saveToday.
  */
 public int getToday() {
  if (calendarType == CalendarType_Farsi)
   return tFaDay;
  else if (calendarType == CalendarType_English)
   return tEnDay;
  else if (calendarType == CalendarType_Arabic)
   return tArDay;
  else
   return -1;
 }

 /**
  * Weekday of the shown month's first day, in the numbering PersianCalendar.persianWeekday uses,
  * as computed by the last initCalendarData.
  */
 public int getMonthStartDay() {
  if (calendarType == CalendarType_Farsi)
   return faMonthStartDay;
  else if (calendarType == CalendarType_English)
   return enMonthStartDay;
  else if (calendarType == CalendarType_Arabic)
   return arMonthStartDay;
  else
   return -1;
 }

 public Calendar getMainEnCalendar() {
  return this.calendar;
 }

 /**
  * Replaces the Calendar that initCalendarData and every navigation method read and change.
  */
 public void setMainEnCalendar(Calendar cal) {
  this.calendar = cal;
 }

 public int getCalendarType() {
  return this.calendarType;
 }

 /**
  * The flag is raised even when the type does not change; the note found for the old type stays
  * until initCalendarData runs.
  */
 public void setCalendarType(int type) {
  this.calendarTypeChanged = true;
  this.calendarType = type;
 }

 public int getFaYear() {
  return faYear;
 }

 public int getFaMonth() {
  return faMonth;
 }

 public int getFaDay() {
  return faDay;
 }

 /**
  * The note found for the shown date by the last initCalendarData; null when none matched.
  */
 public CalendarDate2 getNote() {
  return note;
 }

 public void showNext() {
  display.setCurrent(canvas);
 }

 /**
  * Returns the first index whose date matches in the active calendar: Persian compares the
  * converted fields, Gregorian the source fields and Hijri the alt fields; -1 when nothing
  * matches, when monasebats is null or the type is unknown.
  */
 public int getMonasebat(int year, int month, int day) {
  int res = -1;
  if (monasebats == null)
   return res;
  if (calendarType == CalendarType_Farsi) {
   for (int i = 0; i < monasebats.length; i++)
    if (year == monasebats[i].convertedYear
      && month == monasebats[i].convertedMonth
      && day == monasebats[i].convertedDay) {
     res = i;
     break;
    }
  } else if (calendarType == CalendarType_English) {
   for (int i = 0; i < monasebats.length; i++)
    if (year == monasebats[i].sourceYear
      && month == monasebats[i].sourceMonth
      && day == monasebats[i].sourceDay) {
     res = i;
     break;
    }
  } else if (calendarType == CalendarType_Arabic) {
   for (int i = 0; i < monasebats.length; i++)
    if (year == monasebats[i].altYear
      && month == monasebats[i].altMonth
      && day == monasebats[i].altDay) {
     res = i;
     break;
    }
  }
  return res;
 }

 /**
  * checkRepaintNeed compares only year and month with this snapshot, so moving within one month
  * does not count as a change by itself.
  */
 public void saveOldValues() {
  this.faYearOld = this.faYear;
  this.faMonthOld = this.faMonth;
  this.faDayOld = this.faDay;
  this.enYearOld = this.enYear;
  this.enMonthOld = this.enMonth;
  this.enDayOld = this.enDay;
  this.arYearOld = this.arYear;
  this.arMonthOld = this.arMonth;
  this.arDayOld = this.arDay;
 }

 /**
  * Each call clears and reports at most one flag, checked in this order; only when no flag is set
  * does it compare the active calendar's year and month with the old values.
  */
 public boolean checkRepaintNeed() {
  boolean changed = false;
  if (this.aboutDisplayed) {
   this.aboutDisplayed = false;
   changed = true;
  } else if (this.noteDisplayed) {
   this.noteDisplayed = false;
   changed = true;
  } else if (this.screenMoved) {
   this.screenMoved = false;
   changed = true;
  } else if (this.appPaused) {
   this.appPaused = false;
   changed = true;
  } else if (this.calendarTypeChanged) {
   this.calendarTypeChanged = false;
   changed = true;
  } else if (this.calendarType == CalendarType_Farsi) {
   if (this.faYear != this.faYearOld || this.faMonth != this.faMonthOld)
    changed = true;
  } else if (this.calendarType == CalendarType_English) {
   if (this.enYear != this.enYearOld || this.enMonth != this.enMonthOld)
    changed = true;
  } else if (this.calendarType == CalendarType_Arabic) {
   if (this.arYear != this.arYearOld || this.arMonth != this.arMonthOld)
    changed = true;
  }
  return changed;
 }

 public String getCalendarTypeShortString() {
  if (this.calendarType == CalendarType_Farsi) {
   return "fa";
  } else if (this.calendarType == CalendarType_English) {
   return "en";
  } else if (this.calendarType == CalendarType_Arabic) {
   return "ar";
  }
  return "";
 }

 public int getEnDay() {
  return enDay;
 }

 public int getEnYear() {
  return enYear;
 }

 public int getEnMonth() {
  return enMonth;
 }

 public int getArMonth() {
  return arMonth;
 }

 public int getArMonthLength() {
  return arMonthLength;
 }

 /**
  * Record 1 holds activeFontIndex as decimal text and every later record one note string.
  */
 public void loadSettings() {
  try {
   noteStore = RecordStore.openRecordStore("Notes", true);
   int noteCount = noteStore.getNumRecords();

   // noteCount was read before the add, so on a new store neither read below runs and
   // activeFontIndex keeps 0.
   if (noteCount == 0) {
    byte data[];
    try {
     this.activeFontIndex = 0;
     data = Integer.toString(activeFontIndex).getBytes();
     noteStore.addRecord(data, 0, data.length);
    } catch (Exception ex) {
     ex.printStackTrace();
    }
   }

   if (noteCount > 0) {
    byte fontIndex[] = noteStore.getRecord(1);
    this.activeFontIndex = Integer.parseInt(new String(fontIndex, 0,
      fontIndex.length));
   }
   // getRecord(i + 2) expects note records to carry IDs 2 through noteCount.
   if (noteCount > 1) {
    noteRecords = new String[noteCount - 1];
    for (int i = 0; i < noteCount - 1; i++) {
     byte data[] = noteStore.getRecord(i + 2);
     String str = new String(data, 0, data.length);
     noteRecords[i] = str;
    }
   }
   // A failure is only printed; fields set before the exception keep their new values.
   noteStore.closeRecordStore();
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 /**
  * Overwrites record 1, or adds it to an empty store, as after deleteAllNotes. A failure is only
  * printed.
  */
 public void saveFontSettings() {
  try {
   noteStore = RecordStore.openRecordStore("Notes", true);
   byte data[] = Integer.toString(activeFontIndex).getBytes();
   if (noteStore.getNumRecords() == 0)
    noteStore.addRecord(data, 0, data.length);
   else
    noteStore.setRecord(1, data, 0, data.length);
   noteStore.closeRecordStore();

  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 /**
  * A note string carries date keys in characters 0-7 for the Gregorian view, 8-15 for the Persian
  * and 16-23 for the Hijri; each key is compared with padTwo of year, month and day joined. The
  * first match whose suffix does not start with "&" is returned, else null.
  */
 public CalendarDate2 getNoteByDate(int year, int month, int day) {
  CalendarDate2 result = null;
  if (noteRecords == null)
   return result;
  for (int i = 0; i < noteRecords.length; i++) {
   boolean found = false;
   String noteString = noteRecords[i];
   String year0 = CalendarDate2.padTwo(year);
   String month0 = CalendarDate2.padTwo(month);
   String day0 = CalendarDate2.padTwo(day);
   if (calendarType == CalendarType_Farsi) {
    String s = noteString.substring(8, 16); 
    if (s.equals(year0 + month0 + day0))
     found = true;
   }
   if (calendarType == CalendarType_English) {
    String s = noteString.substring(0, 8); 
    if (s.equals(year0 + month0 + day0))
     found = true;
   }
   if (calendarType == CalendarType_Arabic) {
    String s = noteString.substring(16, 24);
    if (s.equals(year0 + month0 + day0))
     found = true;
   }
   if (found) {
    CalendarDate2 calendarDate = new CalendarDate2(noteString);
    if (!calendarDate.getSuffix().startsWith("&")) {
     result = calendarDate;
     break;
    }
   }
  }
  return result;
 }

 /**
  * Overwrites the first record from ID 2 whose text starts with the source date key, the slice
  * getNoteByDate reads in the Gregorian view, or appends a new record; noteRecords is left
  * unchanged.
  */
 public void saveNote(CalendarDate2 calendarDate) {
  int year = calendarDate.getSourceYear();
  int month = calendarDate.getSourceMonth();
  int day = calendarDate.getSourceDay();
  try {
   noteStore = RecordStore.openRecordStore("Notes", true);
   for (int j = 2; j <= noteStore.getNumRecords(); j++) {
    byte data[] = noteStore.getRecord(j);
    String s = new String(data, 0, data.length);
    String year0 = CalendarDate2.padTwo(year);
    String month0 = CalendarDate2.padTwo(month);
    String day0 = CalendarDate2.padTwo(day);
    if (s.startsWith(year0 + month0 + day0)) {
     CalendarDate2 calendarDate1 = new CalendarDate2(s);
     calendarDate1.setSuffix(calendarDate.getSuffix());
     byte data1[] = calendarDate.toString().getBytes();
     noteStore.setRecord(j, data1, 0, data1.length);
     noteStore.closeRecordStore();
     return;
    }
   }
   byte data[] = calendarDate.toString().getBytes();
   noteStore.addRecord(data, 0, data.length);
   noteStore.closeRecordStore();

  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 /**
  * The store is closed first because RMS refuses to delete a store that is still open. Deleting
  * also drops the font setting in record 1, which loadSettings recreates on an empty store, and
  * the notes read into noteRecords.
  */
 public void deleteAllNotes() {
  noteRecords = null;
  try {
   try {
    if (noteStore != null)
     noteStore.closeRecordStore();
   } catch (RecordStoreNotOpenException notOpen) {
    // every access closes the store again, so it is usually closed here
   }
   noteStore = null;
   RecordStore.deleteRecordStore("Notes");
  } catch (RecordStoreException rsex) {
   rsex.printStackTrace();
  }

 }

 /**
  * Marks rather than removes: the suffix gains a leading "&" and saveNote rewrites the record, so
  * getNoteByDate skips it once noteRecords is read again. A null argument does nothing.
  */
 public void deleteNote(CalendarDate2 calendarDate) {
  if (calendarDate != null) {
   calendarDate.setSuffix("&" + calendarDate.getSuffix());
   saveNote(calendarDate);
  }
 }
}
