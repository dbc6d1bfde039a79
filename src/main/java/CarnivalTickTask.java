import java.util.TimerTask;

final class CarnivalTickTask extends TimerTask {
    Carnival carnival;

    CarnivalTickTask(Carnival carnival1) {
        carnival = carnival1;
    }


    /**
     * Runs on the Timer's background thread.
     */
    public final void run() {
        // In mode 0, unless the screen state is 11, the main view steps twice per tick.
        if (carnival.mainView.mode == 0)
            carnival.mainView.step();
        else if (carnival.mainView.mode == 2)
            carnival.altView.update();
        if (Carnival.screenState == 12)
            carnival.primaryOverlay.update();
        // State 11 advances only its overlay; every other state steps the main view again
        if (Carnival.screenState == 11)
            carnival.secondaryOverlay.update();
        else
            carnival.mainView.step();
    }
}
