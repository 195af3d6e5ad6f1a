package com.fenvetra.marathivideostatus.vidup;

/**
 * Event posted on the event bus by NetworkCallNew; the tag says what the message is.
 */
public class EventModel {
    public String tag;
    public String message;

    public EventModel(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public boolean isTagMatchWith(String tag) {
        return this.tag.equals(tag);
    }

    public String getMessage() {
        return message;
    }
}
