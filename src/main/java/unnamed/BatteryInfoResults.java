/*
 * Turns a BatteryReading profile into the set of outputs for the battery report. getOutputValues
 * reads each profile field once, wraps it in an ActionOutput under a fixed numeric id, and sets an
 * error flag using that field's own sentinel test. Three of the outputs are XML trees built by
 * appendPowerProfile, appendCpuStates and appendSensors. Each of these fills the element it is
 * given and returns it, even after a failure. The profile field is the only shared state, so it
 * must be set before getOutputValues runs.
 */
package unnamed;

import android.hardware.Sensor;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Builds the battery report outputs from a BatteryReading profile. Fields the profile could not
 * read hold -1, or null/empty text, and those outputs are flagged as errors rather than left out.
 */
public class BatteryInfoResults extends ActionResults {
    /**
     * Starts as BatteryReading.EMPTY. getOutputValues reads its fields with no null check, so it
     * must not be left null.
     */
    public BatteryReading profile = BatteryReading.EMPTY;
    /**
     * Output ids 1000 to 1008. The outputs after these use literal ids 1009 to 1020.
     */
    private final int idFirst = 1000;
    private final int idSecond = 1001;
    private final int idThird = 1002;
    private final int idFourth = 1003;
    private final int idFifth = 1004;
    private final int idSixth = 1005;
    private final int idSeventh = 1006;
    private final int idEighth = 1007;
    private final int idNinth = 1008;
    /**
     * Tag names for the three XML outputs. unitMilliamps and unitMhz also serve as the tag name
     * for the value inside each step.
     */
    private final String powerProfileTag = "power_profile";
    private final String stepTag = "step";
    private final String levelTag = "level";
    private final String unitMilliamps = "mA";
    private final String sensorsTag = "sensors";
    private final String sensorTag = "sensor";
    private final String idTag = "id";
    private final String nameTag = "name";
    private final String powerTag = "power";
    private final String cpuTimeTag = "cpu_time_in_state";
    private final String stateTag = "state";
    private final String speedTag = "speed";
    private final String timeTag = "time";
    private final String unitMhz = "MHz";
    /**
     * Reported as id 1018 and never flagged as an error.
     */
    public boolean enabled = true;

    public BatteryInfoResults() {
        super();
        profile = BatteryReading.EMPTY;
    }

    /**
     * Passing null here replaces the EMPTY default, and getOutputValues then fails on its first
     * field read.
     */
    public BatteryInfoResults(BatteryReading profile) {
        super();
        this.profile = BatteryReading.EMPTY;
        this.profile = profile;
    }

    @Override
    public Set<ActionOutput> getOutputValues() {

        SortedSetActionOutputs set = new SortedSetActionOutputs();
        ActionOutput outputTmp;
        // errFlag is reassigned before every setIsError call, so no flag carries over from one
        // output to the next.
        boolean errFlag = false;

        outputTmp = new ActionOutput(idSecond, String.valueOf(this.profile.scale));
        errFlag = this.profile.scale == -1;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(idFirst, String.valueOf(this.profile.level));
        errFlag = this.profile.level == -1;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        // Reports the Fahrenheit conversion but tests the raw temperature field for the -1.0
        // sentinel, so the flag reflects the reading rather than the converted number.
        outputTmp = new ActionOutput(idFourth, String.valueOf(this.profile.getTemperatureFahrenheit()));
        errFlag = this.profile.temperature == -1.0;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(idThird, String.valueOf(this.profile.voltage));
        errFlag = this.profile.voltage == -1;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        // For ids 1004, 1005 and 1007 the text comes from a BatteryHelper2 lookup, but the error
        // test uses the raw int. A -1 is therefore flagged whatever text the lookup returns.
        outputTmp = new ActionOutput(idFifth, BatteryHelper2.getPlugTypeName(this.profile.chargeCounter));
        errFlag = this.profile.chargeCounter == -1;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(idSixth, BatteryHelper2.getBatteryHealthName(this.profile.capacity));
        errFlag = this.profile.capacity == -1;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        // A boolean has no sentinel, so this output is never marked as an error.
        outputTmp = new ActionOutput(idSeventh, this.profile.charging ? "true" : "false");
        set.add(outputTmp);

        outputTmp = new ActionOutput(idEighth, BatteryHelper2.getChargingStatusName(this.profile.plugged));
        errFlag = this.profile.plugged == -1;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        // String fields use isNullOrEmpty instead of -1, so both null and "" count as unread.
        outputTmp = new ActionOutput(idNinth, this.profile.status);
        errFlag = StringsUtil.getInstance().isNullOrEmpty(this.profile.status);
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(1009, String.valueOf(this.profile.health));
        errFlag = this.profile.health == -1;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(1010, String.valueOf(this.profile.currentAverage));
        errFlag = this.profile.currentAverage == -1.0;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(1011, this.profile.technology);
        errFlag = StringsUtil.getInstance().isNullOrEmpty(this.profile.technology);
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(1012, this.profile.serial);
        errFlag = StringsUtil.getInstance().isNullOrEmpty(this.profile.serial);
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(1015, String.valueOf(this.profile.count));
        // Unlike the -1 checks above, zero and negative values both count as errors here; for
        // example, a count of 0 is flagged.
        errFlag = this.profile.count <= 0;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(1017, String.valueOf(this.profile.elapsedMillis));
        errFlag = this.profile.elapsedMillis <= 0;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        // For the three XML outputs the flag depends only on null. An empty map or list gives an
        // empty element with no error flag, while null gives an empty element flagged as an error.
        Element power_profile = appendPowerProfile(XMLHelper.createElement(powerProfileTag));
        outputTmp = new ActionOutputComplex(1013, power_profile);
        errFlag = this.profile.extras == null;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        Element cpu_time_in_state = appendCpuStates(XMLHelper.createElement(cpuTimeTag));
        outputTmp = new ActionOutputComplex(1014, cpu_time_in_state);
        errFlag = this.profile.sensorTimes == null;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        Element sensors_available = appendSensors(XMLHelper.createElement(sensorsTag));
        outputTmp = new ActionOutputComplex(1016, sensors_available);
        errFlag = this.profile.sensors == null;
        outputTmp.setIsError(errFlag);
        set.add(outputTmp);

        outputTmp = new ActionOutput(1018, this.enabled ? "true" : "false");
        set.add(outputTmp);

        // True only when extras has at least one entry, which separates out the empty case that
        // output 1013 leaves unflagged.
        outputTmp = new ActionOutput(1019, this.profile.extras != null && !this.profile.extras.isEmpty() ? "true" : "false");
        set.add(outputTmp);

        // Model is passed through as is, with no error test, even when it is null or empty.
        outputTmp = new ActionOutput(1020, this.profile.model);
        set.add(outputTmp);

        return set;
    }

    /**
     * Adds one child per extras entry, in the map's iteration order. A Double becomes a single
     * value element named by its key, a Double[] becomes an element of steps, and values of any
     * other type are skipped. Any exception is logged, and the element is returned with the
     * children added so far.
     */
    private Element appendPowerProfile(Element power_profile) {
        try {
            if (this.profile.extras != null && !this.profile.extras.isEmpty()) {
                Map<String, Object> map = profile.extras;
                Object o;

                for (String key : map.keySet()) {
                    o = map.get(key);
                    if (o instanceof Double) {
                        power_profile.addChild(Node.ELEMENT, XMLHelper.createValueElement(key, String.valueOf(((Double) o).doubleValue())));

                    } else if (o instanceof Double[]) {
                        Double[] doubles = (Double[]) (Double[]) o;
                        Element element = XMLHelper.createElement(key);

                        // The key "cpu.speeds", in any case, labels step values as MHz; every
                        // other array is labeled mA. For example, "cpu.speeds" holding {300.0,
                        // 600.0} yields two steps: level 0 with MHz 300.0 and level 1 with MHz
                        // 600.0.
                        String unit = key.equalsIgnoreCase("cpu.speeds") ? unitMhz : unitMilliamps;

                        for (int i = 0, size = doubles.length; i < size; i++) {
                            Element step = XMLHelper.createElement(stepTag);
                            step.addChild(Node.ELEMENT, XMLHelper.createValueElement(levelTag, String.valueOf(i)));
                            step.addChild(Node.ELEMENT, XMLHelper.createValueElement(unit, String.valueOf(doubles[i])));

                            element.addChild(Node.ELEMENT, step);
                        }

                        power_profile.addChild(Node.ELEMENT, element);
                    }
                }

            }
        } catch (Exception e) {
            Bonsai.e("BatteryInfoResults", "error", e);
        }

        return power_profile;
    }

    /**
     * Emits one state element per sensorTimes entry, in the map's key order, with the key as speed
     * and the value as time. For example, the entry 1200 to 5000 gives speed 1200 and time 5000.
     */
    private Element appendCpuStates(Element cpu_time_in_state) {
        try {
            if (this.profile.sensorTimes != null && !this.profile.sensorTimes.isEmpty()) {

                Map<Long, Long> map = profile.sensorTimes;

                for (Long key : map.keySet()) {

                    Element state = XMLHelper.createElement(stateTag);
                    state.addChild(Node.ELEMENT, XMLHelper.createValueElement(speedTag, String.valueOf(key)));
                    state.addChild(Node.ELEMENT, XMLHelper.createValueElement(timeTag, String.valueOf(map.get(key))));

                    cpu_time_in_state.addChild(Node.ELEMENT, state);
                }
            }
        } catch (Exception e) {
            Bonsai.e("BatteryInfoResults", "error", e);
        }

        return cpu_time_in_state;
    }

    /**
     * Emits one sensor element per Sensor, using the type constant as id and getPower as power. On
     * an exception, the entries made so far are kept.
     */
    private Element appendSensors(Element sensors) {
        try {
            if (this.profile.sensors != null && !this.profile.sensors.isEmpty()) {

                List<Sensor> list = profile.sensors;

                for (Sensor s : list) {

                    Element sensor = XMLHelper.createElement(sensorTag);
                    sensor.addChild(Node.ELEMENT, XMLHelper.createValueElement(idTag, String.valueOf(s.getType())));
                    sensor.addChild(Node.ELEMENT, XMLHelper.createValueElement(nameTag, String.valueOf(s.getName())));
                    sensor.addChild(Node.ELEMENT, XMLHelper.createValueElement(powerTag, String.valueOf(s.getPower())));

                    sensors.addChild(Node.ELEMENT, sensor);
                }
            }
        } catch (Exception e) {
            Bonsai.e("BatteryInfoResults", "error", e);
        }

        return sensors;
    }

}
