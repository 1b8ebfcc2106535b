/*
 * RxJava 2 consumer that forwards each emitted value, together with the captured activity, to
 * MainActivity.onActivityEvent; a value that is not an ActivityEvent2 fails the cast with
 * ClassCastException.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;

public final class MainActivityEventHandler implements Consumer<Object> {
  private final MainActivity activity;

  private MainActivityEventHandler(MainActivity activity) {  
    this.activity = activity;
  }    

  @Override
  public void accept(Object arg0) throws Exception {  
    MainActivity.onActivityEvent(activity, (ActivityEvent2) arg0);
  }

  public static Consumer<Object> create(MainActivity activity) {  
    return new MainActivityEventHandler(activity);
  }
}
