package unnamed;

/**
 * A GGA sentence (fix data): time, position with its N/S and E/W letters, fix quality, satellites,
 * dilution and altitude, all as the sentence gives them.
 */
public class GgaSentence extends NmeaMessage {
    private static final String[] FIX_PROVIDERS = {"Invalid", "GPS", "DGPS", "PPS", "RTK", "FloatRTK", "Estimated", "Manual", "Simulation"};

    public String time;
    public String latitude;
    public String latitudeDirection;
    public String longitude;
    public String longitudeDirection;
    public int satellites;
    public String dilution;
    public String altitude;
    /** The fix quality as given (0 none, 1 GPS, 2 DGPS, ...) and its name. */
    public int status;
    public String fixProvider;

    public void setFixQuality(int fixQuality) {
        status = fixQuality;
        fixProvider = fixQuality >= 0 && fixQuality < FIX_PROVIDERS.length ? FIX_PROVIDERS[fixQuality] : "";
    }
}
