/*
 * RxJava 2 consumer that fixes an activity, a fragment, its tag and a back-stack flag at creation,
 * and on each emission calls MainActivity.onWorkflowComplete with them plus the emitted value,
 * uncast.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import android.support.v4.app.Fragment;

import com.fendevex.shindan.proCare.presentation.main.MainActivity;

public final class MainActivityFragmentHandler implements Consumer<Object> {
  private final MainActivity activity;
  private final Fragment fragment;
  private final String tag;
  private final boolean addToBackStack;

  /**
   * The constructor is private, so instances come only from create.
   */
  private MainActivityFragmentHandler(MainActivity activity, Fragment fragment, String tag, boolean addToBackStack) {  
    this.activity = activity;
    this.fragment = fragment;
    this.tag = tag;
    this.addToBackStack = addToBackStack;
  }    

  @Override
  public void accept(Object arg0) throws Exception {  
    // The same fragment object is passed on every emission.
    MainActivity.onWorkflowComplete(activity, fragment, tag, addToBackStack, arg0);
  }

  public static Consumer<Object> create(MainActivity activity, Fragment fragment, String tag, boolean addToBackStack) {  
    return new MainActivityFragmentHandler(activity, fragment, tag, addToBackStack);
  }
}
