/*
 * Lets a caller hear the ring's whole-number progress steps, taps and long presses.
 */
package zixun.digu.ke.wieght.circularprogress;

/**
 * Callbacks of a CircularMusicProgressBar.
 */
public interface CircularProgressListener {

    /**
     * progress runs from 0 to 100; fromUser is false for values set through setValue.
     */
    void onProgressChanged(CircularMusicProgressBar progressBar, int progress, boolean fromUser);

    /**
     * Sent on each tap of the bar.
     */
    void onClick(CircularMusicProgressBar progressBar);

    void onLongPress(CircularMusicProgressBar progressBar);
}
