import java.util.TimerTask;

final class CarnivalTickTask extends TimerTask {
    Carnival carnival;
    int ticks;

    CarnivalTickTask(Carnival carnival1) {
        carnival = carnival1;
    }


    /**
     * Runs on the Timer's background thread.
     */
    public final void run() {
        // In mode 0, unless the screen state is 11, the main view steps twice per tick.
        if (carnival.helpScreen.resultState == 0)
            carnival.helpScreen.refresh();
        else if (carnival.helpScreen.resultState == 2)
            carnival.gameCanvas.refresh();
        if (Carnival.screenId == 12)
            carnival.textCanvas.refresh();
        // State 11 advances only its overlay; every other state steps the main view again
        if (Carnival.screenId == 11)
            carnival.scoreSubmitForm.refresh();
        else
            carnival.helpScreen.refresh();
    }
}
