/*
 * Shows a non-cancelable countdown dialog over the holder's activity, then dismisses it and calls
 * holder.placeCall when the count reaches zero. run builds and shows a Dialog, so it has to run on
 * the UI thread. It shares remainingSeconds, messageView and timer with the
 * CallActionActivityHolder in holder. holder must be set, with remainingSeconds at its start
 * value, before run is called.
 */
package com.fendevex.diagnostics.sdk.activities.action.telephony;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * CallDialogRunnable shows a dialog with a countdown and places the call when the countdown ends.
 */
class CallDialogRunnable implements Runnable {

    @Override
    public void run() {
        LayoutInflater inflater = holder.getLayoutInflater();
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_fade_out, null);

        TextView titleView = (TextView) dialogLayout.findViewById(R.id.fade_out_dialog_title_text_view);
        titleView.setText(R.string.call_test_title);

        holder.messageView = (TextView) dialogLayout.findViewById(R.id.fade_out_dialog_message_text_view);
        // call_test_description is a format string that takes the seconds left.
        String message = String.format(holder.getString(R.string.call_test_description), holder.remainingSeconds);
        holder.messageView.setText(message);

        final Dialog dialog = new Dialog(holder);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not cancelable and with its close icon hidden, so the dialog goes away only when the
        // countdown ends.
        dialog.setCancelable(false);

        ImageView closeImageView = (ImageView) dialogLayout.findViewById(R.id.fade_out_dialog_close_image_view);
        closeImageView.setVisibility(View.GONE);

        dialog.show();

        holder.timer = new Timer();
        // Ticks every 1000 ms after a 1000 ms delay on the Timer's own thread, with text updates
        // posted back through runOnUiThread. Example: starting at 3, the text shows 2 and then 1
        // at one and two seconds; at three seconds the count reaches 0, the timer is cancelled and
        // the call placed.
        holder.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Pre-decrement, so a start value of 1 or below ends on the first tick.
                if (--holder.remainingSeconds <= 0) {
                    holder.timer.cancel();
                    dialog.dismiss();
                    holder.placeCall();
                } else {
                    holder.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = String.format(holder.getString(R.string.call_test_description), holder.remainingSeconds);
                            holder.messageView.setText(message);
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Read on the first line of run, so it must be set beforehand.
     */
    CallActionActivityHolder holder;
}
