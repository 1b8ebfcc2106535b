/*
 * Observable holder of the error screen's title, exposed to layouts through a bindable getter.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class ErrorData(_title: String) : BaseObservable() {
    var title = _title
        @Bindable get
}
