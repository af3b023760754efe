/*
 * Checks how TimeSelectorDialog's date and time controllers select a day and list its times, both
 * when nothing is chosen yet and when a date and time are given. The dialog is never shown: its
 * inner controllers are built by hand and driven directly, and their Epoxy adapters' models are
 * read after the main looper is drained.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.airbnb.epoxy.EpoxyModel;
import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.http.order.OldDeliveryCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeSelectorDialogTest {

    // the calendar as the server's answer gives it
    private static OldDeliveryCalendar day(String date, String... times) {
        // Builds the day's JSON text and parses it with Gson so that fields are filled as from a
        // server reply. The show text is the date followed by " (show)".
        StringBuilder json = new StringBuilder("{\"deliveryDate\":\"" + date + "\",\"deliveryDateShow\":\"" + date + " (show)\",\"deliveryTimeList\":[");
        for (int i = 0; i < times.length; i++) {
            // A comma is added before every time object except the first, so the JSON array stays
            // valid.
            json.append(i == 0 ? "" : ",").append("{\"deliveryTime\":\"").append(times[i]).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), OldDeliveryCalendar.class);
    }

    private static TimeSelectorDialog dialog() {
        TimeSelectorDialog dialog = new TimeSelectorDialog();
        // TimeController and DateController are inner classes, so they are created through the
        // dialog instance.
        dialog.timeController = dialog.new TimeController();
        dialog.dateController = dialog.new DateController();
        return dialog;
    }

    @Test
    public void withNoDateGivenTheFirstDayIsSelectedAndItsTimesListed() {
        TimeSelectorDialog dialog = dialog();
        // A null date and a null time mean nothing has been chosen yet.
        dialog.dateController.setData(Arrays.asList(day("2026-12-15", "09:00", "14:00"), day("2026-12-16", "10:00")), null, null);
        // Drains the main looper so that model builds posted by the controllers finish before the
        // adapters are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<EpoxyModel<?>> dates = dialog.dateController.getAdapter().getCopyOfModels();
        assertEquals(2, dates.size());
        assertTrue(((DateItemBuilder) dates.get(0)).selected);
        // The first date is selected by default, and its row shows the deliveryDateShow text
        // instead of the raw date.
        assertEquals("2026-12-15 (show)", ((DateItemBuilder) dates.get(0)).dateText);
        assertFalse(((DateItemBuilder) dates.get(1)).selected);
        // getSelectedDate returns the raw deliveryDate of the selected day.
        assertEquals("2026-12-15", dialog.dateController.getSelectedDate());

        List<EpoxyModel<?>> times = dialog.timeController.getAdapter().getCopyOfModels();
        assertEquals(2, times.size());
        assertEquals("09:00", ((DeliveryTimeListItemModel_) times.get(0)).timeText);
        // The time list follows the selected first day: two times, none selected because no time
        // was given.
        assertFalse(((DeliveryTimeListItemModel_) times.get(0)).selected);
    }

    @Test
    public void aSelectedDateAndTimeShowTheirDayAndMarkTheTime() {
        TimeSelectorDialog dialog = dialog();
        // The given date picks the second day and the given time picks its second time.
        dialog.dateController.setData(Arrays.asList(day("2026-12-15", "09:00"), day("2026-12-16", "10:00", "16:00")), "2026-12-16", "16:00");
        shadowOf(Looper.getMainLooper()).idle();

        List<EpoxyModel<?>> dates = dialog.dateController.getAdapter().getCopyOfModels();
        assertFalse(((DateItemBuilder) dates.get(0)).selected);
        assertTrue(((DateItemBuilder) dates.get(1)).selected);
        List<EpoxyModel<?>> times = dialog.timeController.getAdapter().getCopyOfModels();
        // The time list now holds the second day's two times instead of the first day's single
        // time.
        assertEquals(2, times.size());
        assertFalse(((DeliveryTimeListItemModel_) times.get(0)).selected);
        assertTrue(((DeliveryTimeListItemModel_) times.get(1)).selected);
    }
}
