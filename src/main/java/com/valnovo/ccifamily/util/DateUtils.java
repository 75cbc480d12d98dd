/*
 * Date helpers: a date-picker dialog that writes yyyy-MM-dd into a TextView, fixed-pattern
 * formatters, a chat-style relative timestamp, month bounds, and lenient parsers that fall back to
 * the current time. Each call builds its own SimpleDateFormat.
 */
package com.valnovo.ccifamily.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import app.common.UiHelper;

import com.valnovo.ccifamily.activity.InReApplyJobActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    /**
     * The TextView's text is both the dialog's starting date and the value compared later to
     * decide whether the callback fires.
     */
    public static void showDatePicker(Context context, final TextView textView, final InReApplyJobActivity.DatePickedCallback callback) {
        final String text = textView.getText().toString();
        String[] temp = text.split("-");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // 与文本中的月份一致, 按 1 开始计数
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Text split into more than one part is read as year-month-day; otherwise, including empty
        // text, the dialog opens at today.
        if (temp.length > 1) {
            year = Integer.parseInt(temp[0]);
            month = Integer.parseInt(temp[1]);
            day = Integer.parseInt(temp[2]);
        }
        // DatePickerDialog months count from 0, so the 1-based month is passed as month - 1.
        DatePickerDialog dpDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Back to 1-based and zero-padded: month index 2 becomes "03".
                month++;
                StringBuilder monthStr = new StringBuilder();
                if (month < 10) {
                    monthStr.append("0").append(month);
                } else {
                    monthStr.append(month).append("");
                }
                day++;
                // day++ and day - 1 cancel out; the day is just padded to two digits, e.g. 5 gives
                // "05".
                String dayStr = day - 1 < 10 ? UiHelper.concatStringAndInt("0", day - 1) : UiHelper.concatIntString(day - 1, "");
                String dateStr = year + "-" + monthStr.toString() + "-" + dayStr;
                textView.setText(dateStr);

                // Only a real change notifies the callback; re-picking the shown date leaves it
                // silent.
                if (!text.equals(dateStr)) {
                    callback.onDateSelected(true);
                }
            }
        }, year, month - 1, day);
        dpDialog.show();
    }

    /**
     * True when start is the same millisecond as end or later.
     */
    public static boolean isAfterOrEqual(Date start, Date end) {
        return start.getTime() - end.getTime() >= 0;
    }

    /**
     * Returns the first day of the given calendar's month as yyyy/MM/dd; null means the current
     * month.
     */
    public static String formatMonthStart(Calendar calendar) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        if (calendar == null) calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Works on a fresh calendar set to the same instant, so the argument is not modified.
        GregorianCalendar gCal = (GregorianCalendar) Calendar.getInstance();
        gCal.setTime(date);
        gCal.set(Calendar.DAY_OF_MONTH, 1);
        return dateFormat.format(gCal.getTime());
    }

    public static String formatTime(long time) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(time));
    }

    /**
     * Returns the last day of the given calendar's month as yyyy/MM/dd; null means the current
     * month.
     */
    public static String formatMonthEnd(Calendar calendar) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        if (calendar == null) calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        dateFormat.format(date);
        // Moves the passed calendar itself: any day in April becomes a day in May, then May 1,
        // then April 30, which stays in the caller's calendar.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        date = calendar.getTime();
        String result = dateFormat.format(date);
        return new StringBuffer().append(result).toString();
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    static String[] weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Within the current month, today shows only the time, one or two days back get a prefix, and
     * three to six back in the same week of the month give weekday plus time; other dates this
     * year give month-day, other years add the year.
     */
    public static String formatSmartDate(long time) {
        String rtn;
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(time);
        int hour = msg.get(Calendar.HOUR_OF_DAY);
        boolean isThisYear = now.get(Calendar.YEAR) == msg.get(Calendar.YEAR);
        if (isThisYear) {
            if (now.get(Calendar.MONTH) == msg.get(Calendar.MONTH)) {
                // Only day-of-month numbers are compared, so the last day of the previous month
                // lands in the else branch as a date, not 昨天.
                int dayDiff = now.get(Calendar.DAY_OF_MONTH) - msg.get(Calendar.DAY_OF_MONTH);
                switch (dayDiff) {
                    case 0:
                        rtn = formatTime(time);
                        break;
                    case 1:
                        rtn = UiHelper.newBuilderFromString("昨天 ").append(formatTime(time)).toString();
                        break;
                    case 2:
                        rtn = UiHelper.newBuilderFromString("前天 ").append(formatTime(time)).toString();
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // WEEK_OF_MONTH depends on the default locale's first day of the week.
                        boolean isThisWeek = msg.get(Calendar.WEEK_OF_MONTH) == now.get(Calendar.WEEK_OF_MONTH);
                        if (isThisWeek) {
                            // A Sunday message gets the month-day form instead of 周日.
                            if (msg.get(Calendar.DAY_OF_WEEK) != 1) {
                                rtn = weekdayNames[msg.get(Calendar.DAY_OF_WEEK) - 1] + formatTime(time);
                            } else {
                                rtn = formatWithPattern(time, "M月d日");
                            }
                        } else
                            rtn = formatWithPattern(time, "M月d日");
                        break;
                    default:
                        rtn = formatWithPattern(time, "M月d日");
                }
            } else {
                rtn = formatWithPattern(time, "M月d日");
            }
        } else {
            rtn = new SimpleDateFormat("yyyy年M月d日").format(new Date(time));
        }
        return rtn;
    }

    /**
     * Uses the default locale and time zone.
     */
    public static String formatWithPattern(long timeMillis, String pattern) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
        return simpledateformat.format(new Date(timeMillis));
    }

    /**
     * Unlike the parse helpers below, a bad string throws instead of falling back to now.
     */
    public static Date parseSlashDate(String timeStr) throws ParseException {
        return new SimpleDateFormat("yyyy/MM/dd").parse(timeStr);
    }

    /**
     * Returns now minus the given number of calendar days, keeping the time of day; negative days
     * go forward.
     */
    public static Date daysAgo(int days) {
        Calendar toDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        toDate.setTime(new Date());
        toDate.add(Calendar.DAY_OF_YEAR, -days);
        return toDate.getTime();
    }

    /**
     * A null date leaves the calendar at the current time.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        return calendar;
    }


    public static String formatSlashDate(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(date);
    }


    public static String formatDateTimeMinute(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String formatDateTimeSecond(Date date) {
        if (date == null)
            date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String formatDashDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Unparseable input is logged and replaced by the current time; the other lenient parsers
     * below do the same with their own patterns.
     */
    public static Calendar parseDateTimeToCalendar(String dt) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar parseDateToCalendar(String dt) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        return calendar;
    }

    public static Date parseDateTime(String dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDate(String dt2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(dt2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseChineseDate(String chineseDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(chineseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Whole days from farDate to nearDate, truncated toward zero: 36 hours gives 1, and nearDate
     * before farDate gives a negative count.
     */
    public static int daysBetween(Date nearDate, Date farDate) {
        return (int) ((nearDate.getTime() - farDate.getTime()) / (24 * 60 * 60 * 1000));
    }

}
