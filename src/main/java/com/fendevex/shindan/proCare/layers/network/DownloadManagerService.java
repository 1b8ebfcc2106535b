package com.fendevex.shindan.proCare.layers.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import unnamed.ImageCache;

/**
 * An {@link IntentService} subclass that downloads images into the image cache
 * on background threads.
 */
public class DownloadManagerService extends IntentService{

    public DownloadManagerService() {
        super("DownloadManagerSrvc");
    }

    /**
     * Starts this service to download the given image; the messenger is notified
     * of the result.
     */
    public static void startDownload(Context context, ImageDescriptor imageDescriptor, Messenger messenger) {
        // The action string must match one checked in handleAction, or the intent is dropped
        // without any effect.
        Intent service = new Intent(context, DownloadManagerService.class);
        service.setAction("download");
        service.putExtra("imageDescriptor", imageDescriptor);
        service.putExtra("messenger", messenger);
        context.startService(service);
    }


    /**
     * Runs the requested action on the calling worker thread.
     */
    private synchronized void handleAction(final String action, Intent intent) {
        final Bundle b = intent.getExtras();
        // Intents without extras are ignored, and no reply is sent.
        if (b != null) {
            new Runnable() {
                @Override
                public void run() {
                    if ("download".contentEquals(action)) {
                        downloadImage((ImageDescriptor) b.getParcelable("imageDescriptor"), (Messenger) b.getParcelable("messenger"));
                    } else if ("downloadImagesList".contentEquals(action)) {
                        // Batch downloads send no callback messages; a failure is only logged.
                        ArrayList<ImageDescriptor> descriptors = b.getParcelableArrayList("imageDescriptor");
                        downloadImages(descriptors);
                    }
                }
            }.run();
        }
    }

    private boolean downloadImage(ImageDescriptor imageDescriptor, Messenger callback) {
        boolean restult = false;
        try {
            // Blocks this thread until the load finishes at the image's own size,
            // and disk and memory caching in the loader are both turned off, since the bitmap goes
            // into ImageCache.
            Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(imageDescriptor.url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true)).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            Bonsai.d("customization", "downloaded =" + imageDescriptor.url);
            ImageCache.getInstance().put(imageDescriptor.key, bitmap);
            Bonsai.d("customization" ,"put in Image cache =" + imageDescriptor.url);
            if (callback != null) {
                // what 1 means success, and the bundle holds the image key under
                // "pictureDownloaded".
                Message msg = Message.obtain();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("pictureDownloaded", imageDescriptor.key);
                msg.setData(bundle);
                callback.send(msg);
            }
            restult = true;
        } catch (InterruptedException e) {
            Bonsai.e("DownloadSrvc", "error downloading picture ", e);
            sendError(callback, e, imageDescriptor);
            restult = false;
        } catch (ExecutionException e) {
            Bonsai.e("DownloadSrvc", "error downloading picture ", e);
            sendError(callback, e, imageDescriptor);
            restult = false;
        } catch (RemoteException e) {
            Bonsai.e("DownloadSrvc", "error calling callback ", e);
            sendError(callback, e, imageDescriptor);
            restult = false;
        }
        return restult;
    }

    /**
     * send error messages to the caller about failed downloads
     * @param callback the messenger of the caller
     * @param e the exception which indicates a download failure
     * @param imageDescriptor the image that failed to download
     */
    private void sendError(Messenger callback, Throwable e, ImageDescriptor imageDescriptor) {
        if (callback == null) {
            return;
        }
        Message msg = Message.obtain();
        // what 2 means failure; the throwable is serialized into the bundle together with the
        // image key.
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable("throwable", e);
        bundle.putString("pictureDownloaded", imageDescriptor.key);
        msg.setData(bundle);
        try {
            callback.send(msg);
        } catch (RemoteException e1) {
            Bonsai.e("DownloadSrvc", "error returning error ", e1);
        }
    }

    private void downloadImages(ArrayList<ImageDescriptor> descriptors) {
        for (ImageDescriptor d : descriptors) {
            downloadImage(d,null);
        }
    }




    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null when the system restarts the service.
        if (intent != null) {
            final String action = intent.getAction();
            handleAction(action, intent);
        }
    }
}
