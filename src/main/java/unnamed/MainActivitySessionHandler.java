/*
 * RxJava 2 consumer that passes each emitted value, cast to ISession, and the captured activity to
 * MainActivity.onSessionInitFinished; any other type throws ClassCastException.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession;

public final class MainActivitySessionHandler implements Consumer<Object> {
  private final MainActivity activity;

  /**
   * Private; instances come from create.
   */
  private MainActivitySessionHandler(MainActivity activity) {  
    this.activity = activity;
  }    

  @Override
  public void accept(Object arg0) throws Exception {  
    MainActivity.onSessionInitFinished(activity, (ISession) arg0);
  }

  public static Consumer<Object> create(MainActivity activity) {  
    return new MainActivitySessionHandler(activity);
  }
}
