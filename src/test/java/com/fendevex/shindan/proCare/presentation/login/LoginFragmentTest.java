package com.fendevex.shindan.proCare.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;
import com.fendevex.shindan.proCare.presentation.main.EulaActivity;
import com.fendevex.shindan.proCare.presentation.main.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.Payload;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void theCodeEnablesContinueAtFourCharactersAndGoesToTheEngine() {
        ScreenTestSupport support = new ScreenTestSupport();
        LoginFragment login = LoginFragment.newInstance();
        ScreenTestSupport.Host host = support.show(login);

        login.binding.authCodeInput.setText("123");
        assertFalse(login.binding.continueButton.isClickable());
        login.binding.authCodeInput.setText("1234");
        assertTrue(login.binding.continueButton.isClickable());

        login.presenter.submitAuthCode("", login.binding.mainLayout);
        assertEquals(host.getString(R.string.empty_auth_code), ShadowToast.getTextOfLatestToast());
        assertTrue(support.sent.isEmpty());

        login.presenter.submitAuthCode("1234", login.binding.mainLayout);
        assertEquals(1, support.sent.size());
        assertEquals("1234", support.sent.get(0).data);
        assertEquals(Payload.EventSource.AUTHENTICATION_CODE, support.sent.get(0).source);
    }

    @Test
    public void theAgreementsEulaLinkOpensTheEulaPage() {
        ScreenTestSupport support = new ScreenTestSupport();
        LoginFragment login = LoginFragment.newInstance();
        ScreenTestSupport.Host host = support.show(login);

        android.text.Spanned text = (android.text.Spanned) login.agreement.getText();
        String eula = host.getString(R.string.eula);
        int at = text.toString().indexOf(eula);
        android.text.style.ClickableSpan[] spans = text.getSpans(at, at + eula.length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(login.agreement);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aLoginScreenShownAgainTakesFromTheKeyboardOnlyACodeOfFourCharacters() {
        ScreenTestSupport support = new ScreenTestSupport();
        LoginFragment first = LoginFragment.newInstance();
        support.show(first);
        ScreenTestSupport.waitFor(() -> first.binding.authCodeInput.isEnabled());
        LoginFragment login = LoginFragment.newInstance();
        support.show(login);
        ScreenTestSupport.waitFor(() -> login.binding.authCodeInput.isEnabled());
        assertTrue(login.binding.authCodeInput.isEnabled());

        login.binding.authCodeInput.setText("123");
        login.binding.authCodeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(support.sent.isEmpty());
        login.binding.authCodeInput.setText("1234");
        login.binding.authCodeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1234", support.sent.get(0).data);
    }

    @Test
    public void helpOpensOneHelpPage() {
        ScreenTestSupport support = new ScreenTestSupport();
        LoginFragment login = LoginFragment.newInstance();
        ScreenTestSupport.Host host = support.show(login);

        login.binding.helpButton.performClick();

        assertEquals(HelpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
