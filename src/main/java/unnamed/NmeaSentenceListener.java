/*
 * Receives raw NMEA lines from Android's GPS status callback and logs each one. When enabled, it
 * splits the line into tokens and finds the sentence type from the first token. GGA sentences are
 * parsed into a GgaSentence and passed to the SentenceListener given at construction. Other types,
 * unknown names and sentences that fail parsing are logged or dropped without a callback.
 */
package unnamed;

import android.location.GpsStatus;
import android.text.TextUtils;

import com.dordefen.bonsai.Bonsai;

public class NmeaSentenceListener implements GpsStatus.NmeaListener {

    private final String tag = "CelleNmeaListener";
    /**
     * Character class matching a comma, a pipe or an asterisk, so the checksum after '*' becomes
     * its own token.
     */
    private final String separatorPattern = "[,|*]";

    private final SentenceListener listener;

    private final int mode = 0;

    /**
     * Checked on every callback; when false, sentences are still logged but are not parsed or
     * delivered.
     */
    public boolean enabled = true;

    public NmeaSentenceListener(SentenceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNmeaReceived(long timestamp, String data) {
        Bonsai.d(tag, "onNmeaReceived: timestamp = " + timestamp + ", nmea = " + data);

        if (enabled) {
            // String.split drops trailing empty tokens, so a sentence whose last fields are empty
            // can yield fewer tokens than it has fields.
            String[] tokens = data.split(separatorPattern);
            NmeaSentenceType sentenceType = parseSentenceType(tokens[0]);

            NmeaMessage sentence = null;
            if (sentenceType != null) {
                switch (sentenceType) {
                    case GGA:
                        Bonsai.d(tag, "onNmeaReceived: GGA case");
                        sentence = parseGgaSentence(tokens);
                        break;
                    default:
                        Bonsai.d(tag, "onNmeaReceived: default case");
                }
            }

            if (sentence != null) {
                this.listener.onSentence(sentence);
            }
        }
    }

    /**
     * Returns null when there are fewer than ten tokens or when a required field is empty or not
     * a number; dilution and altitude may be empty.
     */
    private GgaSentence parseGgaSentence(String[] values) {
        GgaSentence sentence = null;

        // Tokens 1 to 9 hold time, latitude, N/S, longitude, E/W, fix quality, satellites,
        // dilution and altitude; e.g. "$GPGGA,101500.00,5230.600,N,01345.300,E,1,07,1.2,34.0,..."
        // gives 7 satellites and altitude "34.0".
        if (values.length < 10) {
            return null;
        }

        String time = values[1];
        String latitude = values[2];
        String northing = values[3];
        String longitude = values[4];
        String easting = values[5];
        String fixQuality = values[6];
        String satellites = values[7];
        String dilution = values[8];
        String altitude = values[9];

        if (hasRequiredFields(time, latitude, northing, longitude, easting, fixQuality, satellites)) {
            sentence = new GgaSentence();
            sentence.time = time;
            sentence.latitude = latitude;
            sentence.latitudeDirection = northing;
            sentence.longitude = longitude;
            sentence.longitudeDirection = easting;
            // A non-numeric fix quality or satellite count drops the sentence.
            try {
                sentence.setFixQuality(Integer.parseInt(fixQuality));
                sentence.satellites = Integer.parseInt(satellites);
            } catch (NumberFormatException e) {
                return null;
            }
            sentence.dilution = dilution;
            sentence.altitude = altitude;
        }

        return sentence;
    }

    private boolean hasRequiredFields(String time, String latitude, String northing, String longitude, String easting, String fixQuality, String numberSatellites) {
        return !TextUtils.isEmpty(time) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(northing) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(easting) && !TextUtils.isEmpty(fixQuality) && !TextUtils.isEmpty(numberSatellites);
    }

    private NmeaSentenceType parseSentenceType(String token) {
        NmeaSentenceType sentenceType = null;

        if (!TextUtils.isEmpty(token)) {
            // Drops the first character, so "$GPGGA" is looked up as "GPGGA".
            String sentenceName = token.substring(1, token.length());
            sentenceType = NmeaSentenceType.fromSentenceName(sentenceName);
        }

        return sentenceType;
    }

}
