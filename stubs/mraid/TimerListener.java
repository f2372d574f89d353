// Stand-in for an MRAID timer listener: holds the presenter.
package mraid;

public class TimerListener {
    public MraidPresenter presenter;
}
