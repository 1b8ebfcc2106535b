/*
 * Rx predicate that passes text of four or more characters. The presenter uses it to gate code
 * input.
 */
package unnamed

import io.reactivex.functions.Predicate

object MinCodeLengthFilter : Predicate<CharSequence> {
    override fun test(t: CharSequence): Boolean {
        return t.length >= 4
    }
}
