/*
 * Holds two strings set in the constructor and read through getFirst and getSecond; the fields are
 * package-visible.
 */
package unnamed;

public class StringPair {

	String first;
	String second;
	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
	public String getSecond() {
		return second;
	}
	public String getFirst() {
		return first;
	}
}
