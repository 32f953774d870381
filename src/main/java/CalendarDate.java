/**
 * Holds one date as year, month and day, as the PersianCalendar conversions return it.
 */
public final class CalendarDate {

    private int year;
    private int month;
    private int day;

    /**
     * Creates a new instance of CalendarDate
     */
    public CalendarDate(int y, int m, int d) {
        this.year = y;
        this.month = m;
        this.day = d;
    }

    public final int getYear() {
        return this.year;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getDay() {
        return this.day;
    }

}
