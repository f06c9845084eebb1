package unnamed;

import java.util.Locale;

/**
 * Formats a time in milliseconds for the range labels: "mm:ss", or "h:mm:ss" from one hour on.
 */
public class TimeFormatter {

    public String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }
}
