/*
 * Hosts the app's screens as fragments in one container, driven by an injected presenter that
 * takes this activity as its view. On creation it requests runtime permissions, subscribes to the
 * transfer SDK's session-finished events and starts the presenter's workflow. Every fragment
 * change goes through commitTransaction, which colors the window for the target tag and records
 * that tag as the current fragment. Once state has been saved, commitTransaction instead keeps the
 * transaction until onPostResume replays it.
 */
package com.fendevex.shindan.proCare.presentation.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseActivity;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession;
import com.dordefen.tensosdk.utils.SmsUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import unnamed.ActivityEvent2;
import unnamed.BonsaiLogInitializer;
import unnamed.Customization;
import unnamed.MainActivityEventHandler;
import unnamed.MainActivityFragmentHandler;
import unnamed.MainActivitySessionHandler;
import unnamed.MainPresenter;
import unnamed.MainView;
import unnamed.PermissionRequest;
import unnamed.PermissionResult;
import unnamed.TransferSdkFacade;

/**
 * Main container activity that utilizes fragments.
 * Conforms to MVP architecture.
 */
public class MainActivity extends BaseActivity implements MainView {


	private final String TAG = "MainActivity";
	@Inject
	public MainPresenter<MainView> presenter;



	/**
	 * Holds the session-finished subscription until onDestroy clears and disposes it.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();



	private FrameLayout rootView;
	/**
	 * False from onSaveInstanceState until the next onPostResume; commitTransaction commits only
	 * while it is true.
	 */
	private AtomicBoolean resumed;

	/**
	 * pendingTag and pendingTransaction are set and cleared together and hold at most one deferred
	 * transaction. Example: two replaceFragment calls after onSaveInstanceState leave only the
	 * second to be committed in onPostResume.
	 */
	private String pendingTag;

	private FragmentManager fragmentManager;
	private FragmentTransaction pendingTransaction;

	private final String emptyTag = "";

	@Override
	protected void onCreate( Bundle b ) {
		super.onCreate( b );

		requestPermissions();

		disposables.add( createDisposable() );

		/*
		Keep the screen on and show the activity over the lock screen.
		 */
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD );
		setContentView( R.layout.activity_main );
		rootView = (FrameLayout) findViewById( R.id.cl_root_view );
		getComponent().inject( this );
		setUnbinder(ButterKnife.bind(this));
		// Set before startWorkflow, since commitTransaction commits only when resumed is non-null
		// and true.
		resumed = new AtomicBoolean(true);

		fragmentManager = getSupportFragmentManager();

		// The view is attached before the workflow starts so the presenter can call back into this
		// activity.
		presenter.attachView( this );
		presenter.startWorkflow();
	}

	private void requestPermissions() {
		// From API 23 these permissions are granted at runtime, so each is requested, and each
		// result goes to the handler built from this activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			new PermissionRequest(this)
					.requestEach( (Manifest.permission.READ_CALL_LOG),
							(Manifest.permission.READ_CONTACTS),
							(Manifest.permission.WRITE_CALL_LOG),
							(Manifest.permission.WRITE_CONTACTS),
							(Manifest.permission.READ_CALENDAR),
							(Manifest.permission.WRITE_CALENDAR),
							(Manifest.permission.READ_SMS),
							(Manifest.permission.BROADCAST_SMS),
							(Manifest.permission.SEND_SMS),
							(Manifest.permission.RECEIVE_SMS),
							(Manifest.permission.WRITE_EXTERNAL_STORAGE) )
					.subscribe( MainActivityEventHandler.create( this )  );
		} else {
			// Below API 23 permissions are fixed at install, so only the storage permission is
			// checked, to tell the logger whether it may write.
			Log.d(TAG, "build sdk version < 23 (M), no need for asking runtime permissions");
			boolean hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? false : true;
			BonsaiLogInitializer.init( this, hasWritePermission);
		}
	}

	/**
	 * Only WRITE_EXTERNAL_STORAGE changes anything. If granted, the logger starts with writing on
	 * and makeDefaultSmsIfRequired runs; if denied, the logger starts with writing off. Other
	 * permissions are only logged.
	 */
	public static void onActivityEvent(MainActivity thiz, ActivityEvent2 permissionResult) throws Exception {
		if( permissionResult.granted )
		{
			Log.d(thiz.TAG, "checkPermissions: " + permissionResult.name + "granted" );
			switch( permissionResult.name )
			{
				case (Manifest.permission.WRITE_EXTERNAL_STORAGE):
					Log.d(thiz.TAG, "checkPermissions: ${Manifest.permission.WRITE_EXTERNAL_STORAGE} granted, initializing logger" );
					BonsaiLogInitializer.init(thiz.getApplicationContext(), true);
					SmsUtils.INSTANCE.makeDefaultSmsIfRequired(thiz.getApplicationContext());
					break;
			}
		} else {
			Log.d( thiz.TAG, "checkPermissions: " + permissionResult.name + "NOT granted" );
			switch( permissionResult.name )
			{
				case (Manifest.permission.WRITE_EXTERNAL_STORAGE):
					Log.d(thiz.TAG, "checkPermissions: ${Manifest.permission.WRITE_EXTERNAL_STORAGE} granted, initializing logger" );
					BonsaiLogInitializer.init(thiz.getApplicationContext(), false);
					break;
			}
		}
	}

	/**
	 * Session-finished events are delivered on the main thread to the handler built from this
	 * activity.
	 */
	private Disposable createDisposable()
	{
		return TransferSdkFacade.INSTANCE
				.observeSessionFinished()
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe(MainActivitySessionHandler.create( this ));
	}

	/**
	 * Calls restoreToPreviousSms, the counterpart of the makeDefaultSmsIfRequired call in
	 * onActivityEvent.
	 */
	public static void onSessionInitFinished( MainActivity thiz, ISession o) throws Exception {
		SmsUtils.INSTANCE.restoreToPreviousSms(thiz);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Allows commits again, then replays a deferred transaction; both the tag and the
		// transaction must be present.
		resumed.set(true);
		if(!TextUtils.isEmpty(pendingTag ) && pendingTransaction != null ){
			Bonsai.d(TAG, "onPostResume: pending fragment transaction detected for tag: " + pendingTag + " - performing transaction...");
			commitTransaction( pendingTransaction, pendingTag );
		}
	}

	@Override
	protected void onErrorShown() {
		if( getCurrentFragment() != null )
		{
			getCurrentFragment().setReady();
		}
	}

	@Override
	protected void onDestroy() {
		presenter.detachView();
		// The session-finished subscription made in onCreate lasts while the activity lives.
		disposables.clear();
		disposables.dispose();
		super.onDestroy();
	}

	@Override public void onReady() {
		// not using
	}

	/**
	 * After the base class shows the message, the loading view is shown as well.
	 */
	@Override public void showFailure(String message) {
		super.showFailure( message );
		showLoading();
	}

	public static void onWorkflowComplete( MainActivity thiz, Fragment fragment, String tag, boolean addToBackStack, Object o) throws Exception
	{
		thiz.replaceFragment( fragment, tag, addToBackStack );
	}

	/**
	 * Replaces the fragment at once unless the current fragment has blur disabled. In that case
	 * the new fragment, its tag and the back-stack flag go to a handler run on the main thread for
	 * each event from the current fragment's eventSubject. Meanwhile showFailure gets the current
	 * tag, and the current fragment is told its view is ready.
	 */
	@Override public void showFragment(Fragment fragment, final String tag, final boolean addToBackStack) {
		if( ( fragmentName != null ) && ( getCurrentFragment() != null ) ) {
			BaseFragment currentFragment = getCurrentFragment();
			if (!currentFragment.isBlurDisabled()) {
				replaceFragment(fragment, tag, addToBackStack);
			} else {
				currentFragment.eventSubject
						.subscribeOn(Schedulers.io())
						.observeOn( AndroidSchedulers.mainThread() )
						.doOnNext( MainActivityFragmentHandler.create( this, fragment, tag, addToBackStack ))
						.subscribe();
				showFailure( fragmentName );
				onFragmentResumed();
			}
		} else {
			replaceFragment(fragment, tag, addToBackStack);
		}
	}

	/**
	 * Replaces current Fragment with another one, optionally adds to back stack
	 * @param fragment      fragment to show
	 * @param tag           tag for target fragment
	 * @param addToBackStack  whether to add the transaction to the back stack.
	 */
	public void replaceFragment(final Fragment fragment, final String tag, final boolean addToBackStack) {
		// The new fragment replaces whatever is in cl_root_view, with a fade. With addToBackStack
		// the entry is named by tag; otherwise the transaction is barred from the back stack.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
				.replace( R.id.cl_root_view, fragment, tag );
		if( addToBackStack ) {
			fragmentTransaction.addToBackStack(tag);
		} else {
			fragmentTransaction.disallowAddToBackStack();
		}
		// The screen the loading waited for has come.
		hideProgress();
		// Progress is already hidden even if this commit is deferred until onPostResume.
		commitTransaction( fragmentTransaction, tag );
	}

	/**
	 * Called by the testing screen when its tests are done: it leaves, and the loading shows until
	 * the server sends the summary.
	 */
	public void openSummary(Fragment fragment) {
		removeFragment(fragment);
		showLoading();
	}

	/**
	 * Called by a summary after its exit choice was sent: the loading shows until the server sends
	 * the next screen.
	 */
	public void returnToStart() {
		showLoading();
	}

	/**
	 * Called by the end-session screen's button: the session is over and the app closes.
	 */
	public void endSession() {
		closeApp();
	}

	public void removeFragment(Fragment fragment) {
		// Goes through commitTransaction like a replace, so it is deferred the same way after
		// state is saved, and it makes emptyTag the current tag.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().remove(fragment);
		commitTransaction( fragmentTransaction, emptyTag );
	}

	/**
	 * @param tag target fragment container tag
	 */
	private void showSnackbar(final String tag ) {
		// The four named screens get the elastic status bar color and every other tag gets the
		// background color. Either color comes from Customization once it is initialized,
		// otherwise from the app's color resources.
		if( tag.equals("LoginFragment") ||
				tag.equals("PairingCodeFragment") ||
				tag.equals("SelectModeFragment") ||
				tag.equals("EndSessionFragment")) {
			int elasticColor = ! Customization.isInitialized()
					? ContextCompat.getColor( this, R.color.elastic )
					: Customization.getInstance().getColor( "elastic" ).getColor();

			setStatusBarColor( elasticColor );
		} else {
			int backgroundColor = ! Customization.isInitialized()
					? ContextCompat.getColor(this, R.color.background)
					: Customization.getInstance().getColor( "background" ).getColor();

			setStatusBarColor( backgroundColor );
		}
	}

	private void setStatusBarColor( int color ) {
		// Needs API 21. The system-bar flag must be on and translucent status off for
		// setStatusBarColor to take effect; earlier versions keep the default bar.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor( color );
		}
	}

	private BaseFragment getCurrentFragment() {
		// The current fragment is the one whose tag was last committed, and it is null before any
		// commit. Such a fragment must be a BaseFragment, or the cast throws.
		return fragmentName != null ? (BaseFragment) fragmentManager.findFragmentByTag( fragmentName ) : null;
	}

	public void onFragmentResumed() {
		BaseFragment currentFragment = getCurrentFragment();

		if( currentFragment != null ) {
			currentFragment.onViewReady();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the app only on the login screen and is ignored elsewhere. Since super is
		// not called, the back key never pops the back stack.
		if( getCurrentFragment() != null && getCurrentFragment().getTag() != null && "LoginFragment".equals(getCurrentFragment().getTag()) ) {
		    closeApp();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Cleared before super saves state, so any later commit is deferred instead of failing for
		// state loss.
		resumed.set( false );
		super.onSaveInstanceState( outState );
	}

	@Override
	public void closeApp(){
		finish();
		// Ends the process right after finish is requested, so later callbacks such as onDestroy
		// may not get to run.
		System.exit( 0 );
	}

    private void commitTransaction( FragmentTransaction fragmentTransaction, String tag ) {
	    if( ( resumed != null ) && resumed.get() )
        {
	        try {
                // Each commit resets the container background, then colors the status bar for the
                // target tag.
                rootView.setBackgroundColor( !Customization.isInitialized()
                                                     ? ContextCompat.getColor( this, R.color.background )
                                                     : Customization.getInstance().getColor( "background" )
                                                       .getColor() );
                showSnackbar( tag );
                fragmentTransaction.commit();
                // Recorded only after a successful commit; getCurrentFragment depends on it.
                fragmentName = tag;
            } catch (IllegalStateException e) {
                Bonsai.e( TAG, "handleFragmentTransaction: unable to perform fragment transaction", e );
            } finally {
                pendingTransaction = null;
                pendingTag = null;
            }
        } else {
            Bonsai.e( TAG, "handleFragmentTransaction: cannot perform fragment transaction - onSaveInstanceSate already been called. saving transaction for later." );
            pendingTransaction = fragmentTransaction;
            pendingTag = tag;
        }
    }
}
