/*
 * Plays a test sound through the speaker at maximum music volume while this fragment is resumed,
 * and reports the outcome through resultListener. The playback listener sets results.result to
 * true when playback finishes. On an error it sets it to false and marks a logical fail. Either
 * way onResultReceived then stops the sound and reports the results as skipped. A timer firing
 * reports a failure, and a cancel reports a success with hasUserCanceled set. Pausing stops the
 * sound and, when the inputs enable the external speaker, restores the earlier volume.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioInExternalSpeakerInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.AudioInExternalSpeakerResults;
import unnamed.SoundHelper;

public class AudioInExternalSpeakerActionFragmentScreen extends BaseGenericActionFragment<AudioInExternalSpeakerResults>
{
  private final String logTag = AudioInExternalSpeakerActionFragmentScreen.class.getSimpleName();

  /**
   * Both fields are static, so each newInstance call and each onCreate replaces them for every
   * instance of this class; results is the object handed back on every resultListener call.
   */
  private static AudioInExternalSpeakerInputs  inputs;
  private static AudioInExternalSpeakerResults results = new AudioInExternalSpeakerResults();

  /**
   * Holds the music volume read just before startTest raises it to the maximum, so stopTest can
   * write it back.
   */
  private int testHandle = 0;

  public static AudioInExternalSpeakerActionFragmentScreen newInstance(AudioInExternalSpeakerInputs inputs, AudioInExternalSpeakerResults results, BaseGenericActionParameters parameters)
  {
    AudioInExternalSpeakerActionFragmentScreen.results = results;
    
    AudioInExternalSpeakerActionFragmentScreen fragment = new AudioInExternalSpeakerActionFragmentScreen();
    Bundle arguments = new Bundle();
    arguments.putParcelable("AudioInExternalSpeakerInputs", inputs);
    arguments.putParcelable("BaseGenericActionParameters", parameters);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Inputs come from the arguments bundle written by newInstance; getDelayMillis and stopTest
    // read them, so they rely on this having run first.
    inputs = getArguments().getParcelable("AudioInExternalSpeakerInputs");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bonsai.d(logTag, "onCreateView");
    if (container == null)
    {
      Bonsai.d(logTag, "container == null");
    }
    rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
    return rootView;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    addIcon();
    // The test starts again on every resume, after onPause has stopped the previous playback.
    startTest();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    stopTest();
  }

  // ///// Event Callbacks ///////////////////////////////////
  @Override
  public long getDelayMillis()
  {
    return inputs.timeout;
  }

  @Override
  public void onTimerFired()
  {
    stopTest();
    // Index 0 is passed on every report this fragment makes.
    resultListener.onFailed(0, results);
  }

  @Override
  public void cancelAction()
  {
    results.hasUserCanceled = true;
    resultListener.onSucceeded(0, results);
  }

  @Override
  public void onResultReceived(AudioInExternalSpeakerResults results)
  {
    super.onResultReceived(results);
    stopTest();
    resultListener.onSkipped(0, results);
  }

  private void startTest()
  {
    testHandle = SoundHelper.getMusicVolume();
    SoundHelper.setMaxMusicVolume();
    SoundHelper.playSoundInSpeakers(testListener, getActivity(), R.raw.celle__audio_test);
  }

  private void stopTest()
  {
    SoundHelper.stopSound();
    
    // The volume saved in startTest is written back only when the inputs enable the external
    // speaker.
    if (inputs.externalSpeakerEnabled)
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
      results.result = false;
      onResultReceived(results);
    }

    @Override
    public void onFinished()
    {
      Bonsai.i(logTag, "onComplete");
      results.result = true;
      onResultReceived(results);
    }
  };
}
