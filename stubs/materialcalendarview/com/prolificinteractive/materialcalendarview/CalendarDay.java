// Stands in for material-calendarview 2.x's CalendarDay, which no repository here serves; written from this app's callers.
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/**
 * An immutable calendar day.
 */
public final class CalendarDay {

    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay today() {
        return from(LocalDate.now());
    }

    public static CalendarDay from(LocalDate date) {
        return new CalendarDay(date);
    }

    public LocalDate getDate() {
        return date;
    }
}
