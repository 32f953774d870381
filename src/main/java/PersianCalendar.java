import java.util.Calendar;

public final class PersianCalendar {
    /**
     * This has eight entries with Saturday at both ends, so index 7 as well as 0 gives "Sa".
     */
    public final static String[] weekdayAbbrevsWrapped = {
        "Sa", "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
    
    public final static String[] weekdayAbbrevs =
	{"Sa", "Su", "Mo", "Tu", "We", "Th", "Fr"};
    
    public final static int[] gregorianMonthDays = {31, 28, 31, 30, 31, 30, 31,
        31, 30, 31, 30, 31};
    
    /**
     * Persian months 1-6 have 31 days, 7-11 have 30, and 12 has 29 (30 in a leap year, see
     * persianMonthLength).
     */
    private static int[] persianMonthDays = {31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29},
        
        lunarMonthDays = {30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29},
        monthStartWeekdays = {4, 6, 1, 2, 7, 1, 3, 4, 6, 7, 1, 3};
    
    // tables built here but never used
    static {
        String[] labels = {"\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
            "\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd", "?\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd",
            "?\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd"};
        String[] monthNames = {"Farvardin", "Ordibehesht", "Khordad",
            "Tir", "Mordad", "Shahrivar", "Mehr",
            "Aban", "Azar", "Dey", "Bahman", "Esfand"};
        String[] monthNamesE = {"January", "February", "March", "April", "May",
            "June", "July", "September", "October", "November", "December", "Esfand"};
    }
    
    /**
     * Returns the Persian date corresponding to the specified Gregorian date
     * (month in the range 0-11).
     */
    public static CalendarDate toPersian( int year, int month, int day) {
	// For example, 2010, month 2, day 25: j_d=9 and esfandDays=29. py=2010-1922=88, pd=34, and
	// pm=12. 34 exceeds 29, so pd=5, pm wraps to 1, and py=89, giving 1389/1/5.
	int j_d = 0, gy_e, gm_e, gd_e, gy1_e, pm, pd, py;
	
	gy_e= year;
	gm_e= month+ 1;					// for calculations, the range is 1-12 instead 0-11
	gd_e= day;
	
	if(gm_e== 1) 		  		j_d= 10;
	else if(gm_e== 5||gm_e== 6)  		j_d= 10;
	else if(gm_e== 2|| gm_e== 4)  	j_d= 11;
	else if(gm_e== 3|| gm_e== 7||gm_e== 8||gm_e== 9 ||gm_e== 11||gm_e== 12) 	j_d= 9;
	else if(gm_e== 10)    		j_d= 8;
	
	// The leap test looks only at the last two digits of the year.
	if(gy_e%100%4== 0&& gm_e> 2)  		j_d++;//for leap year
	int esfandDays;
	gy1_e= (gy_e-1)%100;
	// If the previous Gregorian year is divisible by 4, Esfand has 30 days and January to March
	// shift one more day.
	if(gy1_e%4== 0)  {
	    esfandDays= 30;
	    if(gm_e<= 3)  j_d++;
	} else esfandDays= 29;
	
	//check day of persian calender
	py= gy_e- 1922;	//initiate year, counted from 1300
	pd= gd_e+ j_d;		//set day
	pm= gm_e+ 9;
	if(pm>12) {	pm-= 12; py++;}	//set month
	
	int temp;
	if(pm<=6)  		temp= 31;
	else if(pm>6&& pm<12)	temp= 30;
	else        		temp= esfandDays;
	
	// A single carry is enough: pd is at most 31+12=43, and the shortest month is 29 days.
	if(pd>temp) { pd-= temp; pm++;}
	if(pm>12)  	{ pm-= 12;    py++;}
	
	// day
	String sDayStr, mDayStr, pMonthStr, pYearStr, pDateStr = "";
	if(pd>=10) pDateStr= Integer.toString(pd);
	else {
	    sDayStr= Integer.toString(pd);
	    pDateStr= "0"+ sDayStr.charAt(0);
	}
	int pDateInt = Integer.parseInt(pDateStr);
	
	// month
	if(pm>=10) pMonthStr= Integer.toString(pm);
	else {
	    mDayStr= Integer.toString(pm);
	    pMonthStr= "0"+ mDayStr.charAt(0);
	}
	pDateStr += '/'+ pMonthStr;
	int pMonthInt = Integer.parseInt(pMonthStr);
	
	// year
	if(py>=10) pYearStr= Integer.toString(py);
	else {
	    pYearStr= Integer.toString(py);
	    pYearStr= "0"+ pYearStr.charAt(0);
	}
	pDateStr += '/'+ pYearStr;
	int pYearInt = 1300+ py;
	
	return new CalendarDate(pYearInt, pMonthInt, pDateInt);
    }
    
    // converts Java's calendar system in which weekdays range from 1 Sunday to 7 Saturday
    // to Persian weekdays
    public static int persianWeekday(int w) {
        if(w == Calendar.SUNDAY)    w= 2;
        else
        if(w == Calendar.MONDAY)    w= 3;
        else
        if(w == Calendar.TUESDAY)   w= 4;
        else
        if(w == Calendar.WEDNESDAY) w= 5;
        else
        if(w == Calendar.THURSDAY)  w= 6;
        else
        if(w == Calendar.FRIDAY)    w= 7;
        else
        if(w == Calendar.SATURDAY) 	w= 1;
        else w= -1;
        return w;
    }
    
    
    
    /**
     * Calculates the number of days in a given month.
     */
    public static int persianMonthLength(int year, int month) {
        // The month is 1-based. Esfand has 30 days when year%4 is 3, e.g. 1387.
        if(month== 12 && year%4==3) {
            return 30;
        	}
        return persianMonthDays[month-1];
    }
    
    /**
     * Calculates the number of days in a given month.
     */
    public static int gregorianMonthLength(int year, int month) {
        // The month is 0-based here (February is 1), and the leap test is only year%4.
        int days = gregorianMonthDays[month];
        if (month == 1 && (year % 4 == 0)) {
            days += 1;
        }
        return days;
    }
    
    /**
     * Calculates the number of days in a given month.
     */
    public static int hijriMonthLength(int month) {
        // The month is 1-based.
        return lunarMonthDays[month-1];
    }
    /**
     * Calculates the day of the week as an integer (1 to 7) for the
     * first calendar day of a given month/year pair.
     */
    public static int firstWeekdayOfMonth(int year, int month) {
        // The month is 1-based. Months 3 and 4 of 1431 override the table.
        int weekday = monthStartWeekdays[month-1];
        if(year==1431 && month==3) weekday= 4;
        else if(year==1431 && month==4) weekday= 5;
        return weekday;
    }
    
    /**
     * Normalizes a weekday. Some calendrical calculations can return
     * values that are multiples of 7 or negative and this method fixes that.
     */
    public static int normalizeWeekday(int weekday) {
        // Java's % keeps the dividend's sign, so -3 becomes 4, and 14 or -7 gives 0, which becomes
        // 7; the result is always 1-7.
        int result = weekday % 7;
        if (result == 0) {
            result = 7;
        }
        if (result < 0) {
            result += 7;
        }
        return result;
    }
    
    
    /**
     * Returns the Hijri date corresponding to the specified Persian calendar
     * date, looked up from a fixed table covering parts of 1388 and 1389;
     * any other date yields 1432/1/1.
     */
    
    
    public static CalendarDate toHijri(int year, int month, int day) {
        // Each Persian month splits at a cut day. Days up to it fall in one Hijri month with an
        // offset, and later days start the next month at 1; e.g. 1389/1/27 gives 1431/5/1.
        if (year == 1388) {
            if (month == 11) {
                if (day <= 26) {
                    return new CalendarDate(1431, 2, day + 4);
                } else {
                    return new CalendarDate(1431, 3, day - 26);
                }
            } else if (month == 12) {
                if (day <= 25) {
                    return new CalendarDate(1431, 3, day + 4);
                } else {
                    return new CalendarDate(1431, 4, day - 25);
                }
            }
        }
        if (year == 1389) {
            if (month == 1) {
                if (day <= 26) {
                    return new CalendarDate(1431, 4, day + 4);
                } else {
                    return new CalendarDate(1431, 5, day - 26);
                }
            } else if (month == 2) {
                if (day <= 24) {
                    return new CalendarDate(1431, 5, day + 5);
                } else {
                    return new CalendarDate(1431, 6, day - 24);
                }
            } else if (month == 3) {
                if (day <= 23) {
                    return new CalendarDate(1431, 6, day + 7);
                } else {
                    return new CalendarDate(1431, 7, day - 23);
                }
            } else if (month == 4) {
                if (day <= 21) {
                    return new CalendarDate(1431, 7, day + 8);
                } else {
                    return new CalendarDate(1431, 8, day - 21);
                }
            } else if (month == 5) {
                if (day <= 20) {
                    return new CalendarDate(1431, 8, day + 10);
                } else {
                    return new CalendarDate(1431, 9, day - 20);
                }
            } else if (month == 6) {
                if (day <= 18) {
                    return new CalendarDate(1431, 9, day + 11);
                } else {
                    return new CalendarDate(1431, 10, day - 18);
                }
            } else if (month == 7) {
                if (day <= 16) {
                    return new CalendarDate(1431, 10, day + 13);
                } else {
                    return new CalendarDate(1431, 11, day - 16);
                }
            } else if (month == 8) {
                if (day <= 16) {
                    return new CalendarDate(1431, 11, day + 14);
                } else {
                    return new CalendarDate(1431, 12, day - 16);
                }
            } else if (month == 9) {
                if (day <= 15) {
                    return new CalendarDate(1431, 12, day + 14);
                } else {
                    return new CalendarDate(1432, 1, day - 15);
                }
            } else if (month == 10) {
                if (day <= 15) {
                    return new CalendarDate(1432, 1, day + 15);
                } else {
                    return new CalendarDate(1432, 2, day - 15);
                }
            } else if (month == 11) {
                if (day <= 15) {
                    return new CalendarDate(1432, 2, day + 15);
                } else {
                    return new CalendarDate(1432, 3, day - 15);
                }
            } else if (month == 12) {
                if (day <= 14) {
                    return new CalendarDate(1432, 3, day + 15);
                } else {
                    return new CalendarDate(1432, 4, day - 14);
                }
            }
        }
        // This is also reached for 1388 months 1-10.
        return new CalendarDate(1432, 1, 1);
    }
}
