/*
 * Base NMEA message holding its sentence type, plus helpers that turn ddmm.mmm and dddmm.mmm text
 * into decimal degrees.
 */
package unnamed;

public class NmeaMessage {
    private NmeaSentenceType type;

    public NmeaSentenceType getType() {
        return type;
    }

    /**
     * The first three characters are degrees and the rest minutes: "01345.300" gives 13 + 45.3/60
     * = 13.755.
     */
    public static double parseLongitude(String longitude) {
        String degrees = longitude.substring(0, 3);
        String minutes = longitude.substring(3);

        return Double.parseDouble(degrees) + (Double.parseDouble(minutes) / 60);
    }

    /**
     * Two-digit degrees: "5230.600" gives 52 + 30.6/60 = 52.51.
     */
    public static double parseLatitude(String latitude) {
        String degrees = latitude.substring(0, 2);
        String minutes = latitude.substring(2);

        return Double.parseDouble(degrees) + (Double.parseDouble(minutes) / 60);
    }
}
