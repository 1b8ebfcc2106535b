/*
 * Known NMEA sentence types; fromSentenceName maps "GPGGA", in any letter case, to GGA and any
 * other name to null.
 */
package unnamed;

public enum NmeaSentenceType {
    GGA;

    public static NmeaSentenceType fromSentenceName(String name) {
        NmeaSentenceType result = null;

        if (name.equalsIgnoreCase("GPGGA")) {
            result = GGA;
        }

        return result;
    }
}
