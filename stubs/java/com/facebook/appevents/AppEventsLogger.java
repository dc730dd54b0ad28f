// Stand-in for Facebook's app-event logger (Facebook is not rebuilt): records each event and
// purchase, so a test can read what was logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    public static final List<Event> events = new ArrayList<>();

    public static class Event {
        public final String name;
        public final double value;
        public final Bundle params;

        Event(String name, double value, Bundle params) {
            this.name = name;
            this.value = value;
            this.params = params;
        }
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        events.add(new Event(name, 0, null));
    }

    public void logEvent(String name, double valueToSum, Bundle parameters) {
        events.add(new Event(name, valueToSum, parameters));
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        // Stored under the name "purchase " plus the currency code, e.g. "purchase USD"; the real
        // logger sends Facebook's standard purchase event.
        events.add(new Event("purchase " + currency.getCurrencyCode(), amount.doubleValue(), parameters));
    }
}
