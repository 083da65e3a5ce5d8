package com.zenreren.sdk.base.util;

/**
 * Sees what a report sender does: the entry it sends (LogEntry) and the server's answer
 * (LogData). Both return whether the item was handled.
 */
public abstract class ReportListener {

    /** A payload about to be sent. */
    public static final class LogEntry {
        private final Object content;

        public LogEntry(Object content) {
            this.content = content;
        }

        public Object getContent() {
            return content;
        }
    }

    /** The server's answer to a sent payload. */
    public static final class LogData {
        private final Object content;

        public LogData(Object content) {
            this.content = content;
        }

        public Object getContent() {
            return content;
        }
    }

    public boolean handle(LogEntry entry) {
        return false;
    }

    public boolean handle(LogData data) {
        return data != null && data.getContent() != null;
    }
}
