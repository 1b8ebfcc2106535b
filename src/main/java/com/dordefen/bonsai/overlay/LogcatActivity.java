/*
 * Log viewer screen. On each resume it asks Logcat for a fresh dump and shows the messages in a
 * RecyclerView through LogcatAdapter. It narrows them by a text query and a severity chosen in a
 * spinner. Both controls route to applyFilter, which passes the current pair to the adapter.
 * Static fields expose the newest instance and whether it is in the foreground; onDestroy clears
 * them and stops the reader.
 */
package com.dordefen.bonsai.overlay;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordefen.bonsai.R;
import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.utils.Utils;

import java.util.List;

public class LogcatActivity extends Activity implements Logcat.LogcatListener {

    /**
     * Set to the newest instance in onCreate and cleared in onDestroy.
     */
    public static Activity sLogcatActivity;
    /**
     * True between onResume and onPause; onDestroy also resets it.
     */
    public static boolean sIsActive;
    private Logcat logcat;
    private LogcatAdapter adapter;
    private RecyclerView logRecycler;
    private EditText filterEdit;
    private Spinner severitySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_logcat);
        sLogcatActivity = this;
        logcat = new Logcat();
        adapter = new LogcatAdapter(this);

        initViews();
    }

    private void initViews() {

        // init logRecycler
        logRecycler = (RecyclerView) findViewById(R.id.rv_logcat);
        logRecycler.setHasFixedSize(true);
        logRecycler.setAdapter(adapter);
        logRecycler.setLayoutManager(new LinearLayoutManager(this));

        // init filterEdit
        filterEdit = (EditText) findViewById(R.id.et_logcat);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the spinner field, which is assigned later in initViews. This works
                // because no text change happens before initViews returns.
                applyFilter(s.toString(), severitySpinner.getSelectedItem());
            }
        });

        // init severitySpinner
        severitySpinner = (Spinner) findViewById(R.id.spin_logcat);
        // Entries are built from Severity by Utils.getEnumNames. applyFilter turns the selected
        // text back into a constant with valueOf, so the two must agree exactly.
        ArrayAdapter<String> severitySpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Utils.getEnumNames(Severity.class));
        severitySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        severitySpinner.setAdapter(severitySpinnerAdapter);
        severitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The new selection comes from parent rather than the spinner field and is paired
                // with the current query text.
                applyFilter(filterEdit.getText().toString(), parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        // close activity when the top view is clicked
        findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the log. readLogcat waits for
        // the dump before this returns.
        logcat.readLogcat(this);
        sIsActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsActive = false;
    }

    @Override
    protected void onDestroy() {
        logcat.shutdown();
        sIsActive = false;
        sLogcatActivity = null;
        super.onDestroy();
    }

    @Override
    public void onLogcat(List<LogcatMessage> logcatMessages) {
        // setLogLines shows the full list, so a query or severity still set in the controls is not
        // reapplied until one of them changes.
        adapter.setLogLines(logcatMessages);
        logRecycler.scrollToPosition(logcatMessages.size() - 1);
    }

    /**
     * Apply filter to logcat and notify adapter about changes.
     * @param query filter query
     * @param logSeverity filter level
     */
    private void applyFilter(String query, Object logSeverity) {
        // valueOf throws IllegalArgumentException if the item text is not a Severity constant
        // name.
        adapter.filter(query, Severity.valueOf(logSeverity.toString()));
    }
}
