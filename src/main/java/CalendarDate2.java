/**
 * Holds one date in three forms: the date passed in, the result of PersianCalendar.toPersian on
 * it, and the result of PersianCalendar.toHijri on that converted date, plus a free-text suffix.
 * The four-argument constructor computes the two converted dates at creation. toString writes all
 * nine numbers and the suffix as a fixed-width string that the String constructor reads back, so
 * the two must keep the same layout. Round trips only line up when each year has four digits and
 * each month and day has at most two.
 */
public final class CalendarDate2 {

    private int sourceYear;
    private int sourceMonth;
    private int sourceDay;
    /**
     * Filled from toPersian on the source date, or read from characters 8 to 16 by the parsing
     * constructor.
     */
    private int targetYear;
    private int targetMonth;
    private int targetDay;
    /**
     * Converted from the target fields rather than the source fields, so it depends on the first
     * conversion having run.
     */
    private int altYear;
    private int altMonth;
    private int altDay;
    /**
     * Text kept after the 24 date characters; the no-argument constructor leaves it null.
     */
    private String suffix;

    /**
     * Creates a new instance of CalendarDate2
     */
    public CalendarDate2() {
    }

    /**
     * Creates a new instance of CalendarDate2
     */
    public CalendarDate2(int y, int m, int d, String text) {
        this.suffix = text;
        this.sourceYear = y;
        this.sourceMonth = m;
        this.sourceDay = d;
        CalendarDate calendar = PersianCalendar.toPersian(y, m, d);
        this.targetYear = calendar.getYear();
        this.targetMonth = calendar.getMonth();
        this.targetDay = calendar.getDay();
        CalendarDate calendar3 = PersianCalendar.toHijri(this.targetYear, this.targetMonth, this.targetDay);
        this.altYear = calendar3.getYear();
        this.altMonth = calendar3.getMonth();
        this.altDay = calendar3.getDay();
    }

    /**
     * Reads the layout toString writes. Text shorter than 24 characters throws
     * StringIndexOutOfBoundsException, and a non-digit inside a field throws
     * NumberFormatException.
     */
    public CalendarDate2(String text) {
        String sourceYear = text.substring(0, 4);
        String sourceMonth = text.substring(4, 6);
        String sourceDay = text.substring(6, 8);
        String targetYear = text.substring(8, 12);
        String targetMonth = text.substring(12, 14);
        String targetDay = text.substring(14, 16);
        String alternateYear = text.substring(16, 20);
        String alternateMonth = text.substring(20, 22);
        String alternateDay = text.substring(22, 24);
        this.sourceYear = Integer.parseInt(sourceYear);
        this.sourceMonth = Integer.parseInt(sourceMonth);
        this.sourceDay = Integer.parseInt(sourceDay);
        this.targetYear = Integer.parseInt(targetYear);
        this.targetMonth = Integer.parseInt(targetMonth);
        this.targetDay = Integer.parseInt(targetDay);
        this.altYear = Integer.parseInt(alternateYear);
        this.altMonth = Integer.parseInt(alternateMonth);
        this.altDay = Integer.parseInt(alternateDay);
        // Everything from index 24 on, so exactly 24 characters gives an empty suffix.
        this.suffix = text.substring(24);
    }

    public final String toString() {
        String sourceYear = padTwo(this.sourceYear);
        String sourceMonth = padTwo(this.sourceMonth);
        String sourceDay = padTwo(this.sourceDay);
        String targetYear = padTwo(this.targetYear);
        String targetMonth = padTwo(this.targetMonth);
        String targetDay = padTwo(this.targetDay);
        String alternateYear = padTwo(this.altYear);
        String alternateMonth = padTwo(this.altMonth);
        String alternateDay = padTwo(this.altDay);
        // With source date 2011-03-21 the first eight characters are 20110321, since padTwo leaves
        // four-digit years unchanged.
        return sourceYear + sourceMonth + sourceDay
                + targetYear + targetMonth + targetDay
                + alternateYear + alternateMonth + alternateDay + this.suffix;
    }

    /**
     * Adds one leading zero below 10: 7 gives 07, while 12 stays 12.
     */
    public static String padTwo(int i) {
        String text = Integer.toString(i);
        if (i < 10) {
            text = "0" + text;
        }
        return text;
    }

    public final int getSourceYear() {
        return this.sourceYear;
    }

    public final int getSourceMonth() {
        return this.sourceMonth;
    }

    public final int getSourceDay() {
        return this.sourceDay;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final void setSuffix(String text) {
        this.suffix = text;
    }

}
