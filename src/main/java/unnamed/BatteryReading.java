/*
 * Holds one snapshot of battery and device readings as public mutable fields, where -1 or an empty
 * string marks a value that was not read. It also carries sensor lists, timing maps and an extras
 * map, and converts the stored temperature to Fahrenheit.
 */
package unnamed;

import android.hardware.Sensor;

import java.util.List;
import java.util.Map;

public class BatteryReading
{
  /**
   * Holds only the not-read markers; its fields are public and mutable, so a write through EMPTY
   * is seen by every user of it.
   */
  public static final BatteryReading EMPTY = new BatteryReading(-1, -1, -1, -1, -1, -1, false, -1, "", -1, -1, "", "");

  public int level = -1;

  public int scale = -1;

  public int voltage = -1;

  public double temperature = -1;

  public int chargeCounter = -1;

  public int capacity = -1;

  public boolean charging = false;

  public int plugged = -1;

  public String status = "";

  public int health = -1;

  public double currentAverage = -1;

  public String technology = "";

  public String serial = "";
  public String model = "";

  public List<Sensor> sensors;

  public int count;

  public long elapsedMillis;

  public Map<Long, Long> sensorTimes;

  public Map<String, Object> extras;

  public BatteryReading()
  {

  }

  /**
   * Copies each argument except model, which keeps its empty default; the int temperature widens
   * to the double field.
   */
  public BatteryReading(int level, int scale, int voltage, int temperature, int chargeCounter,
                        int capacity, boolean charging, int plugged, String status,
                        int health, double currentAverage, String technology, String serial)
  {
    super();
    this.level = level;
    this.scale = scale;
    this.voltage = voltage;
    this.temperature = temperature;
    this.chargeCounter = chargeCounter;
    this.capacity = capacity;
    this.charging = charging;
    this.plugged = plugged;
    this.status = status;
    this.health = health;
    this.currentAverage = currentAverage;
    this.technology = technology;
    this.serial = serial;
  }

  /**
   * For a stored 250: 250 / 10 = 25.0 °C, and 25.0 × 1.8 + 32 = 77.0 °F; the -1 marker gives
   * 31.82.
   */
  public double getTemperatureFahrenheit()
  {
    // temperature is stored in tenths of a degree Celsius
    return 32.0 + ((temperature / 10.0) * 1.8);
  }
}
