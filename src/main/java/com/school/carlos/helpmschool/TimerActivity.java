/*
 * Runs a countdown timer with three presets, a 25-minute work period, a 5-minute short break and a
 * 15-minute long break, shown as mm:ss. One start button toggles between startTimer and
 * pauseTimer, and reloadBtn resets to the current preset. When the count reaches zero the phone
 * vibrates and a notification reopens this activity. onStop cancels the CountDownTimer after
 * saving the remaining time, the running flag and the wall-clock end time to SharedPreferences.
 * onStart reads them back and restarts from the end time, so time spent away still counts.
 */
package com.school.carlos.helpmschool;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TimerActivity extends AppCompatActivity {

    /**
     * Length of the chosen preset in milliseconds, 1500000 ms being 25:00; the preset buttons
     * overwrite it, and being static it keeps the last choice for later instances in the same
     * process.
     */
    private static long START_TIME = 1500000;
    public CountDownTimer countDownTimer;
    public TextView countDownText;
    public Button startBtn;
    public Button reloadBtn;
    public Button backTimer;
    /**
     * mTimeLeftInMillis is what the display shows and what a restart counts down from; mEndTime is
     * the wall-clock time at which a running count reaches zero.
     */
    private long mTimeLeftInMillis;
    private long mEndTime;
    public ImageView shortBreak;
    public ImageView longBreak;
    public ImageView work;
    public ImageView tomatoChanger;
    public Button rulesInfo;
    public NotificationCompat.Builder notification;
    /**
     * A fixed notification ID, so a second finish replaces the earlier notification instead of
     * adding another.
     */
    private static final int uniqueId = 762498;
    private int cont = 0;

    private boolean timerRun;

    /**
     * Cancelling discards the timer, but onTick has already stored the remaining time, so
     * startTimer can resume from it.
     */
    private void pauseTimer(){
        countDownTimer.cancel();
        timerRun = false;
        startBtn.setBackground(getDrawable(R.drawable.ic_play_arrow_black_24dp));
        reloadBtn.setVisibility(View.VISIBLE);
    }

    private void resetTimer(){
        // A running count is stopped first so its ticks cannot overwrite the reset value.
        if(timerRun){
            pauseTimer();
        }
        mTimeLeftInMillis = START_TIME;
        updateCountDownText();
        reloadBtn.setVisibility(View.GONE);
        startBtn.setVisibility(View.VISIBLE);
    }

    private void startTimer(){
        // A fresh CountDownTimer is built on every start because a cancelled one cannot resume;
        // the end time is recorded so onStop and onStart can rebuild the count.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        // Ticks every 500 ms, so the whole-second display is refreshed at least twice per second.
        countDownTimer = new CountDownTimer(mTimeLeftInMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                timerRun = false;
                // Only reloadBtn stays available after the finish; resetTimer makes the start
                // button visible again.
                startBtn.setVisibility(View.GONE);
                reloadBtn.setVisibility(View.VISIBLE);
                startBtn.setBackground(getDrawable(R.drawable.ic_play_arrow_black_24dp));
                startBtn.setVisibility(View.GONE);
                Vibrator vibrador = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                // VibrationEffect exists from API 26 (O); older devices use the plain millisecond
                // overload, here for 2000 ms instead of 3000.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    vibrador.vibrate(VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE));
                }else{
                    vibrador.vibrate(2000);
                }

                notification.setSmallIcon(R.mipmap.ic_launcher);
                notification.setTicker("helpm.school");
                notification.setWhen(System.currentTimeMillis());

                notification.setContentTitle("The tomato exploded");
                notification.setContentText("The time is over, start the next timer...");

                Intent intent = new Intent(TimerActivity.this, TimerActivity.class);

                // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with request code 0 and
                // updates its extras; tapping the notification starts TimerActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(TimerActivity.this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notification.setContentIntent(pendingIntent);

                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.notify(uniqueId, notification.build());
            }
        }.start();

        timerRun = true;
        startBtn.setBackground(getDrawable(R.drawable.ic_pause_black_24dp));
        reloadBtn.setVisibility(View.GONE);
    }

    private void updateCountDownText(){
        // Worked example: 1499400 ms is 1499 whole seconds, which is 24 minutes and 59 seconds,
        // shown as "24:59"; the leftover 400 ms is dropped.
        int minutes = (int) (mTimeLeftInMillis / 1000) /60;
        int seconds  = (int) (mTimeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);

        countDownText.setText(timeLeftFormatted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        countDownText = findViewById(R.id.countDown);
        startBtn      = findViewById(R.id.start);
        reloadBtn     = findViewById(R.id.reload);
        backTimer     = findViewById(R.id.backTimer);
        work          = findViewById(R.id.work);
        shortBreak    = findViewById(R.id.shortBreak);
        longBreak     = findViewById(R.id.longBreak);
        tomatoChanger = findViewById(R.id.tomatoChange);
        rulesInfo     = findViewById(R.id.rulesInfo);

        // One builder is kept for the activity's life and reused for every finish; auto-cancel
        // dismisses the notification when it is tapped.
        notification = new NotificationCompat.Builder(this);
        notification.setAutoCancel(true);

        rulesInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent info = new Intent(TimerActivity.this, InfoTimerActivity.class);
                startActivity(info);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        shortBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 300000 ms is 05:00; resetTimer then loads the new length into the display and
                // stops any running count.
                START_TIME = 300000;
                tomatoChanger.setImageResource(R.drawable.coffee);
                resetTimer();
            }
        });


        longBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 900000 ms is 15:00.
                START_TIME = 900000;
                tomatoChanger.setImageResource(R.drawable.confetti);
                resetTimer();
            }
        });

        work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1500000 ms restores the 25:00 work length.
                START_TIME = 1500000;
                tomatoChanger.setImageResource(R.drawable.tomato);
                resetTimer();
            }
        });

        getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getColor(R.color.tomato) : getResources().getColor(R.color.tomato));

        backTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimerActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timerRun sets the button's role: pause while counting, otherwise start or resume
                // from mTimeLeftInMillis.
                if(timerRun){
                    pauseTimer();
                }else{
                    startTimer();
                }
            }
        });

        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTimer();
            }
        });

        // Shows the initial value, which onStart, running next, overwrites with any saved state.
        updateCountDownText();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Restore the timer state saved in onStop
        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // With no saved state, the display starts at the full preset and the timer stays stopped.
        mTimeLeftInMillis = prefs.getLong("millisLeft", START_TIME);
        timerRun = prefs.getBoolean("timerRunning", false);

        updateCountDownText();

        startBtn.setBackground(getDrawable(R.drawable.ic_play_arrow_black_24dp));
        // reloadBtn appears only once part of the preset is used, e.g. 1200000 ms left of 1500000.
        reloadBtn.setVisibility(mTimeLeftInMillis < START_TIME ? View.VISIBLE : View.GONE);

        if(timerRun){
            mEndTime = prefs.getLong("endTime", 0);
            // Remaining time comes from the saved end time, e.g. an end time 90000 ms after now
            // resumes at 01:30.
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();

            // The count ran out while the activity was stopped, and onFinish never ran because
            // onStop cancelled the timer, so only the finished layout is shown, with no vibration
            // or notification.
            if(mTimeLeftInMillis < 0){
                mTimeLeftInMillis = 0;
                timerRun = false;
                updateCountDownText();

                startBtn.setVisibility(View.GONE);
                reloadBtn.setVisibility(View.VISIBLE);
                startBtn.setBackground(getDrawable(R.drawable.ic_play_arrow_black_24dp));
                startBtn.setVisibility(View.GONE);
            }else{
                startTimer();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("millisLeft", mTimeLeftInMillis);
        editor.putBoolean("timerRunning", timerRun);
        // endTime is saved even when stopped; onStart reads it only when timerRunning is true.
        editor.putLong("endTime", mEndTime);

        editor.apply();

        // The count stops here and onStart rebuilds it from the saved end time.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

    }

}
