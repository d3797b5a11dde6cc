/*
 * Time spans: a day, week, month, year, or all time.
 */
package com.app.util;

/**
 * 时间,如天，周，月,年等...
 */
public enum TimeEnum {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    ALL
}
