/*
 * Keeps a static map from an action id to the ids of actions that must not run alongside it.
 * loadConflicts fills the map from a CSV conflicts matrix on a background AsyncTask. isConflicting
 * intersects an activity's conflict list with the ids ThreadPoolManager reports as running, so the
 * map must finish loading before isConflicting is called.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;
import com.dordefen.bonsai.Bonsai;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionConflicts {

    /**
     * The loader's background thread writes this field and isConflicting reads it; it stays null
     * until a load succeeds, and each successful load replaces it whole.
     */
    private static HashMap<Integer, List<Integer>> conflictsMatrix;

    public static void loadConflicts(InputStream inputStream) {
        new ConflictsMatrixLoader().execute(inputStream);
    }
    public static boolean isConflicting(AtomicActivityBase activityToCheck) {
        List<Integer> conflictingActions = conflictsMatrix.get(activityToCheck.getActionId());

        if (conflictingActions != null) {
            // Copies both lists so that retainAll below changes neither the stored map entry nor
            // the list the pool returned.
            List<Integer> actionsToAvoid = new ArrayList<Integer>(conflictingActions);
            List<Integer> runningActions = new ArrayList<Integer>(ThreadPoolManager.getInstance().getRunningActionIds());

            // Keeps only the ids found in both lists; e.g. conflicts [10, 30] and running [30, 40]
            // leave [30], so the method returns true.
            actionsToAvoid.retainAll(runningActions);

            if (actionsToAvoid != null && !actionsToAvoid.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Loads the actions' conflicts CSV file into a {@link HashMap} in the background.
     */
    static class ConflictsMatrixLoader extends AsyncTask<InputStream, Void, Integer> {

        private final int HEADER_COLUMNS = 2;
        private final String ACTIONS_CONFLICT_COLUMN = "1";
        private final int NORM_PRIORITY = 1;
        private final String TAG = "AsyncLoadConflictsMatrix";

        private ConflictsMatrixLoader() {
            super();
        }

        @Override
        protected Integer doInBackground(InputStream... inputStreams) {
            return loadMatrix(inputStreams);
        }

        @Override
        protected void onPostExecute(Integer conflictsMatrixSize) {
            // this method is called on the main thread
            onMatrixLoaded(conflictsMatrixSize);
        }

        protected Integer loadMatrix(InputStream... inputStreams) {

            // Only the first stream is read; if reading throws IOException, the field keeps
            // whatever value it held before.
            if (inputStreams != null && inputStreams[0] != null) {
                try {
                    String[][] csvMatrix = CsvStreamParser.readCsv(inputStreams[0]);
                    conflictsMatrix = parseMatrix(csvMatrix);
                } catch (IOException ex) {
                    Bonsai.d(TAG, "unable to load actions's conflicts matrix!");
                }
            }

            return conflictsMatrix != null ? conflictsMatrix.size() : 0;
        }

        /**
         * Runs from onPostExecute on the main thread and logs the map size, which is 0 when no map
         * is held.
         */
        protected void onMatrixLoaded(Integer conflictsMatrixSize) {
            super.onPostExecute(conflictsMatrixSize);
            Bonsai.d(TAG, "successfully loaded actions' conflicts map, size: " + conflictsMatrixSize);
        }

        private HashMap<Integer, List<Integer>> parseMatrix(String[][] csvMatrix) {

            HashMap<Integer, List<Integer>> conflictsMatrixTemp = new HashMap<>();

            // Rows and columns 0 and 1 are headers, and row 1 holds the action ids. Row i
            // describes the action named in column i, so both loops assume at least as many rows
            // as columns. With row 1 = [_, _, 10, 20, 30] and row 3 = [_, _, 1, , 1], action 20
            // maps to [10, 30].
            for (int i = HEADER_COLUMNS; i < csvMatrix[0].length; i++) {

                String rowActionId = csvMatrix[1][i];
                // A row whose id is empty or not numeric is skipped entirely.
                if (!TextUtils.isEmpty(rowActionId) && StringsUtil.getInstance().isNumeric(rowActionId)) {

                    List<Integer> conflictingActions = new ArrayList<>();

                    for (int j = HEADER_COLUMNS; j < csvMatrix[0].length; j++) {
                        String cell = csvMatrix[i][j];
                        if (cell != null && cell.equals(ACTIONS_CONFLICT_COLUMN)) {
                            conflictingActions.add(Integer.valueOf(csvMatrix[1][j]));
                        }
                    }

                    conflictsMatrixTemp.put(Integer.valueOf(rowActionId), conflictingActions);
                }
            }

            return conflictsMatrixTemp;
        }
    }
}
