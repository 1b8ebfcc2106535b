/*
 * Login view contract that adds two loading calls to DeviceView.
 */
package unnamed;

public interface LoginView2 extends DeviceView {

    void showLoading2();

    void hideLoading();
}
