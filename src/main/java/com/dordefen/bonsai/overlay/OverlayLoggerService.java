package com.dordefen.bonsai.overlay;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.bonsai.R;

/**
 * Shows the overlay logger's lines in a floating window: a head icon that opens
 * {@link LogcatActivity} when tapped, the latest lines under it, and a remove button that closes
 * the overlay and tells the listener.
 */
public class OverlayLoggerService extends Service {

    private static final int MAX_LINES = 30;

    private final IBinder binder = new LoggerServiceBinder();
    private OverlayLoggerServiceListener listener;
    private WindowManager windowManager;
    private View chatHead;
    private View removeView;
    private LinearLayout lines;

    public class LoggerServiceBinder extends Binder {
        public OverlayLoggerService getService() {
            return OverlayLoggerService.this;
        }
    }

    public interface OverlayLoggerServiceListener {
        void onRemove();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);

        chatHead = inflater.inflate(R.layout.layout_chathead, null);
        lines = (LinearLayout) chatHead.findViewById(R.id.txt_linearlayout);
        chatHead.findViewById(R.id.chathead_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OverlayLoggerService.this, LogcatActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        windowManager.addView(chatHead, overlayParams(Gravity.TOP | Gravity.START));

        removeView = inflater.inflate(R.layout.layout_remove, null);
        removeView.findViewById(R.id.remove_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay();
                if (listener != null) {
                    listener.onRemove();
                }
            }
        });
        windowManager.addView(removeView, overlayParams(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @SuppressWarnings("deprecation")
    private static WindowManager.LayoutParams overlayParams(int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setListener(OverlayLoggerServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a line under the head, dropping the oldest beyond {@link #MAX_LINES}. Main thread only.
     */
    public void log(String line) {
        if (lines == null) {
            return;
        }
        TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_log_text, lines, false);
        text.setText(line);
        lines.addView(text);
        if (lines.getChildCount() > MAX_LINES) {
            lines.removeViewAt(0);
        }
    }

    private void removeOverlay() {
        if (chatHead != null) {
            windowManager.removeView(chatHead);
            windowManager.removeView(removeView);
            chatHead = null;
            lines = null;
        }
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }
}
