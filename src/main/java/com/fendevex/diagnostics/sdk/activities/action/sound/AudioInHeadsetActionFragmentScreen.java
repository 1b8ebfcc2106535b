/*
 * Plays a test sound once a headset is reported as plugged in, and reports whether playback
 * completed. Each resume resets testStarted and registers a HeadsetHelper receiver for
 * ACTION_HEADSET_PLUG. The first plug event after that sets microphoneDetected and starts playback
 * at maximum volume. The playback listener sets headsetDetected and calls onResultReceived, which
 * stops the sound, unregisters the receiver and reports skipped. A timeout reports failed, a
 * cancel reports succeeded with hasUserCanceled, and onPause stops the sound and unregisters the
 * receiver.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioInHeadsetInputs;
import com.fendevex.diagnostics.sdk.utils.HeadsetHelper;
import com.dordefen.bonsai.Bonsai;

import unnamed.AudioInHeadsetResults;
import unnamed.SoundHelper;

public class AudioInHeadsetActionFragmentScreen extends BaseGenericActionFragment<AudioInHeadsetResults>
{
  private final String logTag = AudioInHeadsetActionFragmentScreen.class.getSimpleName();

  /**
   * Static, so newInstance and onCreate replace these for every instance of the class; results is
   * what each resultListener call hands back.
   */
  private static AudioInHeadsetInputs  inputs;
  private static AudioInHeadsetResults results = new AudioInHeadsetResults();

  /**
   * Guards startTest so repeated plug events during one resumed period start playback only once;
   * onResume clears it so a later plug can start it again.
   */
  private boolean testStarted = false;
  private int testHandle = 0;

  public static AudioInHeadsetActionFragmentScreen newInstance(AudioInHeadsetInputs inputs, AudioInHeadsetResults results, BaseGenericActionParameters parameters)
  {
    AudioInHeadsetActionFragmentScreen.results = results;
    
    AudioInHeadsetActionFragmentScreen fragment = new AudioInHeadsetActionFragmentScreen();
    Bundle arguments = new Bundle();
    arguments.putParcelable("AudioInHeadsetInputs", inputs);
    arguments.putParcelable("BaseGenericActionParameters", parameters);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    inputs = getArguments().getParcelable("AudioInHeadsetInputs");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bonsai.d(logTag, "onCreateView");
    if (container == null)
    {
      Bonsai.d(logTag, "container == null");
    }
    rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
    return rootView;
  }

  @Override public void onResume()
  {
    super.onResume();
    addIcon();
    testStarted = false;
    // The connect prompt is shown only when no headset is plugged; otherwise the description is
    // left as it is until the receiver updates it.
    if (!SoundHelper.isHeadsetPlugged())
      descriptionText.setText(getString(R.string.sound_headset_test_connect_description));
    // Registered on every resume and unregistered on pause. The unregister calls sit inside
    // try/catch because a receiver that is not registered makes unregisterReceiver throw.
    getActivity().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    stopTest();
    try
    {
      getActivity().unregisterReceiver(headsetReceiver);
    } catch (Exception ex)
    {
      Bonsai.e(logTag, "onPause()", ex);
    }
  }

  // ///// Event Callbacks ///////////////////////////////////
  @Override public long getDelayMillis()
  {
    // Relies on onCreate having read inputs from the arguments bundle.
    return inputs.timeout;
  }

  @Override public void onTimerFired()
  {
    stopTest();
    try
    {
      getActivity().unregisterReceiver(headsetReceiver);
    } catch (Exception ex)
    {
      Bonsai.e(logTag, "onTimeout()", ex);
    }
    // A timeout reports the shared results through onFailed without setting headsetDetected here.
    resultListener.onFailed(0, results);
  }

  @Override public void cancelAction()
  {
    try
    {
      getActivity().unregisterReceiver(headsetReceiver);
    } catch (Exception ex)
    {
      Bonsai.e(logTag, "onBackPressed()", ex);
    }
    // A cancel reports through onSucceeded with hasUserCanceled set on the shared results.
    results.hasUserCanceled = true;
    resultListener.onSucceeded(0, results);
  }

  @Override public void onResultReceived(AudioInHeadsetResults results)
  {
    super.onResultReceived(results);
    stopTest();
    try
    {
      getActivity().unregisterReceiver(headsetReceiver);
    } catch (Exception ex)
    {
      Bonsai.e(logTag, "submit()", ex);
    }
    resultListener.onSkipped(0, results);
  }

  private HeadsetHelper headsetReceiver = new HeadsetHelper(new HeadsetHelper.HeadsetStateListener()
  {
    @Override public void onUnplugged()
    {
      Bonsai.d(logTag, "onHeadsetUnPlugged");
      descriptionText.setText(getString(R.string.sound_headset_test_connect_description));
    }
  
    @Override public void onPlugged()
    {
      Bonsai.d(logTag, "onHeadsetPlugged");
      descriptionText.setText(getString(R.string.sound_headset_test_listen_description));
      // The plug event alone sets microphoneDetected, before any sound has played.
      results.microphoneDetected = true;
      if (!testStarted)
      {
        testStarted = true;
        // Playback starts only from this receiver, so nothing is played until a plug event arrives
        // after registration.
        startTest();
      }    
    }
  });

  private void startTest()
  {
    testHandle = SoundHelper.getMusicVolume();
    SoundHelper.setMaxMusicVolume();
    SoundHelper.playSoundInSpeakers(testListener, getActivity(), R.raw.celle__audio_test);
  }

  private void stopTest()
  {
    SoundHelper.stopSound();
    
    // The volume saved in startTest is written back only when the inputs enable the headset.
    if (inputs.headsetEnabled)
    {
      SoundHelper.setMusicVolume(testHandle);
    }
  }

  private SoundHelper.PlaybackListener testListener = new SoundHelper.PlaybackListener()
  {
    @Override
    public void onFailed(int reason)
    {
      Bonsai.i(logTag, "onError:" + reason);
      results.setLogicalFail(true);
      // headsetDetected follows the playback outcome: false with a logical fail on error, true on
      // completion, and both paths report through onResultReceived.
      results.headsetDetected = false;
      onResultReceived(results);
    }

    @Override
    public void onFinished()
    {
      Bonsai.i(logTag, "onComplete");
      results.headsetDetected = true;
      onResultReceived(results);
    }
  };
}
