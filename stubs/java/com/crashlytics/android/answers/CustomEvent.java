// Stand-in for Fabric Answers' CustomEvent, which no registry serves any more: a named event with the
// String and Number attributes the app puts on it.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String eventName) {
        super(eventName);
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return poner(key, value);
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        return poner(key, value);
    }
}
