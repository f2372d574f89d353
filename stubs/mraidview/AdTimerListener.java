// Stand-in for an ad timer listener: holds the presenter.
package mraidview;

public class AdTimerListener {
    public AdPresenter presenter;
}
