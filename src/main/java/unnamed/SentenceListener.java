/*
 * Callback that receives each message NmeaSentenceListener manages to parse.
 */
package unnamed;

public interface SentenceListener {
    void onSentence(NmeaMessage sentence);
}
