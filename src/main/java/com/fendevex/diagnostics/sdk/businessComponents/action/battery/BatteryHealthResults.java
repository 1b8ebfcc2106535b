package com.fendevex.diagnostics.sdk.businessComponents.action.battery;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.yosoku.runner.ext.PowerCalculator;
import com.dordefen.yosoku.runner.ext.YosokuRunnerResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.kxml2.kdom.Element;

/**
 * Turns a battery test run into action outputs. buildOutputs emits the four status flags, the last
 * reboot timestamp and an XML Results element built from the runner's per-event series. The XML
 * gets one Result child per event only when the runner result exists and its start voltage, end
 * voltage, interval and timestamp series are all non-empty and of equal length. Otherwise an empty
 * Results element is returned and flagged as an error. Only the four flags cross a Parcel, so an
 * unparcelled instance has no runner result.
 */
public class BatteryHealthResults extends ActionResults implements Parcelable {
    public static final Creator<BatteryHealthResults> CREATOR = new Creator<BatteryHealthResults>() {
        @Override
        public BatteryHealthResults createFromParcel(Parcel in) {
            return new BatteryHealthResults(in);
        }

        @Override
        public BatteryHealthResults[] newArray(int size) {
            return new BatteryHealthResults[size];
        }
    };

    private final String tag = "BatteryHealthResults";
    /**
     * Set by the caller after a run; while it is null, buildOutputs reports the result as missing.
     */
    public YosokuRunnerResult runnerResult;
    public boolean isTestStarted = false;
    public boolean isTestEnded = false;
    public boolean isStable = false;
    public boolean isValid = false;
    private final String resultsTag = "Results";
    private final String resultTag = "Result";
    private final String startTag = "Start";
    private final String endTag = "End";
    private final String durationTag = "Duration";
    private final String timestampTag = "Timestamp";
    private final String powerTag = "Power";
    private final String wifiTag = "Wifi";
    private final String mobileTag = "Mobile";
    private final String gpsTag = "Gps";
    private final String cpuTag = "Cpu";
    public BatteryHealth batteryHealth = BatteryHealth.BATTERY_HEALTH_UNKNOWN;

    public BatteryHealthResults() {
        super();
    }

    /**
     * Reads the four flags in the order writeToParcel writes them; runnerResult and batteryHealth
     * keep their defaults. Outputs built after unparcelling therefore hold an empty, error-flagged
     * Results element and -1 for the reboot timestamp.
     */
    protected BatteryHealthResults(Parcel in) {
        super();
        this.isTestStarted = in.readByte() != 0;
        this.isTestEnded = in.readByte() != 0;
        this.isStable = in.readByte() != 0;
        this.isValid = in.readByte() != 0;
    }

    @Override
    public Set<ActionOutput> getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        // Six outputs are added, one per distinct id, into a set sized for seven.
        HashSet<ActionOutput> outputs = new HashSet<>(7);
        ActionOutputComplex result = new ActionOutputComplex(43001, createComplexResultsElement());
        // Uses the same test as createComplexResultsElement, so the error flag is set exactly when
        // the XML holds no Result children. isResultMissing runs first, so hasConsistentSizes is
        // reached only with a non-null result and four non-null series.
        result.setIsError(isResultMissing(runnerResult) || !hasConsistentSizes(runnerResult));
        outputs.add(result);
        outputs.add(new ActionOutput(43004, String.valueOf(isTestStarted)));
        outputs.add(new ActionOutput(43006, String.valueOf(isTestEnded)));
        outputs.add(new ActionOutput(43007, String.valueOf(isStable)));
        outputs.add(new ActionOutput(43008, String.valueOf(isValid)));
        // When no runner result is set, the reboot timestamp output is -1.
        outputs.add(new ActionOutput(43011, String.valueOf(runnerResult != null ? runnerResult.mLastRebootTimestamp : -1L)));
        return outputs;
    }

    private Element createComplexResultsElement() {
        Bonsai.d(tag, "createComplexResultsValue");
        Element resultsTag = XMLHelper.createElement(this.resultsTag);
        if (isResultMissing(runnerResult) || !hasConsistentSizes(runnerResult)) {
            return resultsTag;
        } else {
            return addResultElements(resultsTag, runnerResult);
        }
    }

    private Element addResultElements(Element xml, YosokuRunnerResult runnerResult) {
        if (runnerResult != null) {
            return addEventElements(xml,
                    runnerResult.mStartVoltages,
                    runnerResult.mEndVoltages,
                    runnerResult.mTimeInterval,
                    runnerResult.mTimestamps,
                    runnerResult.mPowerConsumption);
        }
        return xml;
    }

    private Element addEventElements(Element xml, ArrayList<Double> mStartVoltages, ArrayList<Double> mEndVoltages, ArrayList<Long> mTimeInterval, ArrayList<Long> mTimestamps, List<PowerCalculator> mPowerConsumption) {
        Bonsai.d(tag, "createEventsElement");

        // The event count comes from the start voltages alone; the caller has already checked that
        // the other three series have the same size. For example, three entries in each series
        // give three Result children.
        int eventsCount = mStartVoltages.size();

        for (int index = 0; index < eventsCount; index++) {
            Element resultTag = XMLHelper.createElement(this.resultTag);

            resultTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(startTag, String.valueOf(mStartVoltages.get(index))));
            resultTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(endTag, String.valueOf(mEndVoltages.get(index))));
            resultTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(durationTag, String.valueOf(mTimeInterval.get(index))));
            resultTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(timestampTag, String.valueOf(mTimestamps.get(index))));

            Element powerTag = XMLHelper.createElement(this.powerTag);
            // mPowerConsumption is not part of the size checks, so a null list, a short list or a
            // failing getter throws here. The error is logged, and the Power element is still
            // added with whichever children were attached before the failure.
            try {
                powerTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(wifiTag, String.valueOf(mPowerConsumption.get(index).getWifiMAH())));
                powerTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(mobileTag, String.valueOf(mPowerConsumption.get(index).getMobileMAH())));
                powerTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(gpsTag, String.valueOf(mPowerConsumption.get(index).getGpsMAH())));
                powerTag.addChild(Element.ELEMENT, XMLHelper.createValueElement(cpuTag, String.valueOf(mPowerConsumption.get(index).getCpuMAH())));
            } catch (Exception e) {
                Bonsai.e(tag, "createEventsElement: " + e.getMessage());
            }
            resultTag.addChild(Element.ELEMENT, powerTag);

            xml.addChild(Element.ELEMENT, resultTag);
        }

        return xml;
    }

    private boolean isResultMissing(YosokuRunnerResult runnerResult) {
        // True when the result is null or any of the four series is null or empty; the power
        // series is not considered.
        return runnerResult == null || isAnySeriesEmpty(runnerResult.mStartVoltages, runnerResult.mEndVoltages, runnerResult.mTimeInterval, runnerResult.mTimestamps);
    }

    private boolean isAnySeriesEmpty(ArrayList<Double> mStartVoltages, ArrayList<Double> mEndVoltages, ArrayList<Long> mTimeInterval, ArrayList<Long> mTimestamps) {
        return (mStartVoltages == null || mStartVoltages.isEmpty()) || (mEndVoltages == null || mEndVoltages.isEmpty()) || (mTimeInterval == null || mTimeInterval.isEmpty()) || (mTimestamps == null || mTimestamps.isEmpty());
    }

    private boolean hasConsistentSizes(YosokuRunnerResult runnerResult) {
        return hasEqualSeriesSizes(runnerResult.mStartVoltages, runnerResult.mEndVoltages, runnerResult.mTimeInterval, runnerResult.mTimestamps);
    }

    private boolean hasEqualSeriesSizes(ArrayList<Double> mStartVoltages, ArrayList<Double> mEndVoltages, ArrayList<Long> mTimeInterval, ArrayList<Long> mTimestamps) {
        int startVoltagesSize = mStartVoltages.size();
        // The start size is both in the array and the reference value, so its own comparison
        // always matches. For example, sizes 3, 3, 2, 3 return false at the third entry.
        return allEqualTo(new int[]{startVoltagesSize, mEndVoltages.size(), mTimeInterval.size(), mTimestamps.size()}, startVoltagesSize);
    }

    /**
     * Returns true for an empty array and stops at the first value that differs.
     */
    private boolean allEqualTo(int[] values, int testSubject) {
        boolean result = true;
        for (int value : values) {
            if (value != testSubject) {
                result = false;
                break;
            }
        }
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four flags, one byte each, in the order the Parcel constructor reads them.
        dest.writeByte((byte) (isTestStarted ? 1 : 0));
        dest.writeByte((byte) (isTestEnded ? 1 : 0));
        dest.writeByte((byte) (isStable ? 1 : 0));
        dest.writeByte((byte) (isValid ? 1 : 0));
    }

    public enum BatteryHealth {
        BATTERY_HEALTH_GOOD, BATTERY_HEALTH_FAIR, BATTERY_HEALTH_BAD, BATTERY_HEALTH_UNKNOWN
    }
}
