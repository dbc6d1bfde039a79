import java.util.TimerTask;

final class CarnivalTickTask extends TimerTask {
    Carnival carnival;
    int ticks;

    CarnivalTickTask(Carnival midlet) {
        carnival = midlet;
    }


    /**
     * Runs on the Timer's background thread.
     */
    public final void run() {
        // In view mode 0, unless screenId is 11, the help screen repaints twice per tick.
        if (carnival.helpScreen.viewMode == 0)
            carnival.helpScreen.refresh();
        else if (carnival.helpScreen.viewMode == 2)
            carnival.gameCanvas.refresh();
        if (Carnival.screenId == 12)
            carnival.textCanvas.refresh();
        // Screen 11 repaints only the submit form; every other screen repaints the help screen again
        if (Carnival.screenId == 11)
            carnival.scoreSubmitForm.refresh();
        else
            carnival.helpScreen.refresh();
    }
}
