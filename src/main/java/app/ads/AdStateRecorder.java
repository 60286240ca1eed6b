package app.ads;

/**
 * Counts the interstitials shown and closed since the app started. AdControlChecker caps shows
 * on the shown count.
 */
class AdStateRecorder {
    private static AdStateRecorder instance = new AdStateRecorder();
    int shown;
    int closed;

    static AdStateRecorder getInstance() {
        return instance;
    }

    void recordShown() {
        shown++;
    }

    void recordClosed() {
        closed++;
    }
}
