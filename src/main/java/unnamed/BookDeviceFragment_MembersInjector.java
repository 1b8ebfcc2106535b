/*
 * Dagger members injector that fills the book-device fragment's presenter field. injectMembers
 * rejects a null fragment, then takes a presenter from the provider on every call.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.bookdevice.BookDeviceFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookDeviceFragment_MembersInjector
        implements MembersInjector<BookDeviceFragment> {
    private final Provider<BookDevicePresenterImpl<BookDeviceView>> screenPresenterProvider;

    public BookDeviceFragment_MembersInjector(
            Provider<BookDevicePresenterImpl<BookDeviceView>> screenPresenterProvider) {
        // The assert runs only when assertions are enabled, which Java leaves off by default.
        assert screenPresenterProvider != null;
        this.screenPresenterProvider = screenPresenterProvider;
    }

    public static MembersInjector<BookDeviceFragment> create(
            Provider<BookDevicePresenterImpl<BookDeviceView>> screenPresenterProvider) {
        return new BookDeviceFragment_MembersInjector(screenPresenterProvider);
    }

    @Override
    public void injectMembers(BookDeviceFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is assigned directly, so it must be public, since the fragment lives in
        // another package.
        instance.presenter = screenPresenterProvider.get();
    }
}
