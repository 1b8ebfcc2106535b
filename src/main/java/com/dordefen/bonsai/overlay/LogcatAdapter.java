/*
 * RecyclerView adapter holding two lists: every message from the last load, and the subset
 * currently shown. setLogLines replaces both with a new list. filter rebuilds the shown subset
 * from the full one by a case-insensitive text match on message or tag, plus a minimum severity
 * level. Each row is a TextView whose color depends on the message level.
 */
package com.dordefen.bonsai.overlay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.bonsai.R;
import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.utils.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LogcatAdapter extends RecyclerView.Adapter<LogcatAdapter.ViewHolder> {

    private final float textSize;
    private Context context;
    private List<LogcatMessage> visibleMessages;
    private List<LogcatMessage> allMessages;

    public LogcatAdapter(Context context) {
        this.context = context;
        // Starts empty so getItemCount returns 0 before the first load; both fields may refer to
        // the same list.
        visibleMessages = allMessages = Collections.emptyList();
        textSize = this.context.getResources().getDimension(R.dimen.textsize_log);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TextView v = new TextView(context);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // setTextIsSelectable exists only from API 11, so older devices get non-selectable text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            v.setTextIsSelectable(true);
        }
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogcatMessage item = visibleMessages.get(position);
        // This default is kept for any level the switch does not list.
        int colorId = R.color.log_text_default;
        Severity logLevel = item.getLogLevel();
        switch(logLevel) {
            case VERBOSE:
                colorId = R.color.log_text_default;
                break;

            case DEBUG:
                colorId = R.color.log_text_debug;
                break;

            case ERROR:
                colorId = R.color.log_text_error;
                break;

            case INFO:
                colorId = R.color.log_text_info;
                break;

            case WARN:
                colorId = R.color.log_text_warn;
                break;

            // ASSERT shares the error color.
            case ASSERT:
                colorId = R.color.log_text_error;
                break;

        }

        holder.textView.setTextColor(context.getResources().getColor(colorId));
        holder.textView.setText(item.toString());
    }

    @Override
    public int getItemCount() {
        return visibleMessages.size();
    }

    public void setLogLines(List<LogcatMessage> logcatMessages) {
        allMessages = logcatMessages;
        // use all logs as visible by default
        visibleMessages = logcatMessages;
        notifyDataSetChanged();
    }

    public void filter(String query, Severity severity) {
        // check if filter empty - use all logs as visible
        if (TextUtils.isEmpty(query) && severity == Severity.VERBOSE) {
            visibleMessages = allMessages;
        } else {
            // A new list each time, so allMessages itself is never modified.
            visibleMessages = new LinkedList<>();
            for (LogcatMessage logMessage : allMessages) {
                // Kept if the query appears in the message or the tag, ignoring case, and the
                // message's getLevel is not below the selected one. For example, the query "net"
                // keeps an entry tagged "Network" only when its level passes too.
                if ((StringUtils.containsIgnoreCase(logMessage.getMessage(), query) ||
                        StringUtils.containsIgnoreCase(logMessage.getTag(), query)) &&
                        logMessage.getLogLevel().getLevel() >= severity.getLevel()) {
                    visibleMessages.add(logMessage);
                }
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View v) {
            super(v);
            textView = (TextView) v;
        }
    }
}
