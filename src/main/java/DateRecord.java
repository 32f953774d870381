/**
 * Keeps the same three forms of a date as CalendarDate2, in public fields, with an enabled flag
 * and a note. The no-argument constructor leaves every number at zero, enabled false and note
 * null.
 */
public final class DateRecord {

    public int convertedYear;
    public int convertedMonth;
    public int convertedDay;
    public int altYear;
    public int altMonth;
    public int altDay;
    public int sourceYear;
    public int sourceMonth;
    public int sourceDay;
    public boolean enabled;
    public String note;

    /**
     * Sets note to the empty string so the record has a note even when the caller passes none.
     */
    private DateRecord(int year, int month, int day, boolean enabled) {
        this.enabled = enabled;

        this.sourceYear = year;
        this.sourceMonth = month;
        this.sourceDay = day;

        CalendarDate pDate = PersianCalendar.toPersian(year, month, day);
        this.convertedYear = pDate.getYear();
        this.convertedMonth  = pDate.getMonth();
        this.convertedDay  = pDate.getDay();

        // Converts the converted date rather than the source date, as CalendarDate2 does.
        CalendarDate hDate = PersianCalendar.toHijri(this.convertedYear, this.convertedMonth, this.convertedDay);
        this.altYear = hDate.getYear();
        this.altMonth = hDate.getMonth();
        this.altDay = hDate.getDay();
        this.note = "";
    }

    public DateRecord(){
    }

    public DateRecord(int year, int month, int day, boolean enabled, String note) {
        // Runs the conversions first, then replaces the empty note with the one given, even if
        // that is null.
        this(year, month, day, enabled);
        this.note = note;
    }

}
