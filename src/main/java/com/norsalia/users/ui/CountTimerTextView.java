/*
 * Counts a duration down one second at a time on the view's own message queue and reports each
 * step to up to two listeners. setTimes splits milliseconds into day, hour, minute and second
 * fields, and start begins a run loop that reposts itself. countdown decrements with borrowing
 * until every field reaches zero, then stops and calls stopTick.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountTimerTextView extends AppCompatTextView implements Runnable{
    private int hour;
    private int day;
    private int minute;
    private int second;
    private boolean isRun = false;
    private CountDownListener countDownListener;
    private CountDownWithDayListener countDownWithDayListener;

    public CountTimerTextView(Context context) {
        super(context);
    }

    public CountTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Worked example: 90061000 ms is 90061 s, which gives second 1, minute 1501 % 60 = 1, hour 25
     * % 24 = 1 and day 1. Call this before start, since start does not reset the fields.
     */
    public void setTimes(long times) {
        second = (int)(times / 1000) % 60;
        minute = (int) (((times / 1000) / 60) % 60);
        hour = (int) (((times / 1000) / 60) / 60 % 24);
        day = (int) (((times / 1000) / 60) / 60 / 24);
    }

    private void countdown() {
        if (second <= 0) {
            if (minute <= 0) {
                if (hour <= 0) {
                    if (day <= 0) {
                        isRun = false;
                        if (countDownListener != null) {
                            countDownListener.stopTick();
                        }
                        if (countDownWithDayListener != null) {
                            countDownWithDayListener.stopTick();
                        }
                        return;
                    }
                    day --;
                    hour = 23;
                } else {
                    hour --;
                }
                minute = 59;
            } else {
                minute--;
            }
            // Set to 60 so the shared decrement below yields 59; for example 1 min 0 s borrows to
            // 0 min 59 s.
            second = 60;
        }
        second--;
        if (countDownListener != null) {
            countDownListener.tick(minute,second);
        }
        if (countDownWithDayListener != null) {
            countDownWithDayListener.tick(day, hour, minute, second);
        }
    }

    public boolean isRun() {
        return isRun;
    }

    public void start() {
        // Clearing pending callbacks first keeps repeated start calls from running two chains at
        // once. run then ticks immediately, so setTimes(5000) reports 0:04 at once.
        this.removeCallbacks(this);
        isRun = true;
        this.run();
    }

    public void stop() {
        isRun = false;
    }

    @Override
    public void run() {
        if (isRun) {
            countdown();
            // This repost also happens on the run where countdown reached zero. The next run sees
            // isRun false and removes callbacks, which ends the loop; stop takes effect the same
            // way.
            this.postDelayed(this, 1000);
        } else {
            this.removeCallbacks(this);
        }
    }

    public void setCountDownListener (CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public CountDownWithDayListener getCountDownWithDayListener() {
        return countDownWithDayListener;
    }

    public void setCountDownWithDayListener(CountDownWithDayListener countDownWithDayListener) {
        this.countDownWithDayListener = countDownWithDayListener;
    }

    public interface CountDownListener {
         void tick (int minute, int second);
         void stopTick ();
    }

    public interface CountDownWithDayListener {
        void tick (int day,int hour,int minute, int second);
        void stopTick ();
    }

}
