package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.Surface;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CameraHelper {

    private static int defaultHeapFactor = 4;

    private static int backOrientation = 270;

    /**
     * Does the current device has a camera.
     */
    public static boolean hasCamera() {
        return DiagnosticsSDK.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    /**
     * Does the current device has a front camera.
     */
    public static boolean hasFrontCamera() {
        boolean hasFrontCamera = true;

        // Short-circuit order matters: on SDK below 9 getFrontCameraId is never reached.
        if (Build.VERSION.SDK_INT < 9 ||
                !DiagnosticsSDK.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ||
                getFrontCameraId() == -1) {
            hasFrontCamera = false;
        }

        return hasFrontCamera;
    }


    /**
     * Tells if the device has a camera flash
     */
    public static boolean hasFlash() {
        boolean hasFlashLight = true;

        // Opens the back camera, which holds the device until release; the release below only runs
        // when the open succeeded, and a failed open leaves camera null so torch support stays
        // false.
        Camera camera = openCamera(getBackCameraId());
        Camera.Parameters params = null;
        List<String> flashModes = null;
        boolean hasFlash = false;

        if (camera != null) {
            params = camera.getParameters();
            flashModes = params.getSupportedFlashModes();

            // Check if camera flash exists
            if ((flashModes != null) && (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))) {
                hasFlash = true;
            }
            camera.release();
        }
        // All three must hold: the camera feature, the flash feature and a torch flash mode
        // reported by the back camera's parameters.
        if (!DiagnosticsSDK.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || !DiagnosticsSDK.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) || !hasFlash) {
            hasFlashLight = false;
        }

        return hasFlashLight;

    }


    /**
     * Opens the camera with the given id, or the default camera on SDK < 9.
     */
    public static Camera openCamera(int cameraId) {

        Camera camera = null;
        try {
            if (Build.VERSION.SDK_INT < 9) { // SDK<9
                // just opening default camera and ignoring the cameraId parameter
                camera = Camera.open();
            } else { // SDK>=9
                // Camera.open(int) is looked up by reflection so the class still loads where only
                // the no-argument open exists; any failure is logged and null is returned.
                Method cameraOpenMethod = Camera.class.getMethod("open", new Class[]{int.class});
                if (cameraOpenMethod != null)
                    camera = (Camera) cameraOpenMethod.invoke(Camera.class, cameraId);
            }
        } catch (Exception ex) {
            Bonsai.e("CameraHelper", "openCamera() error!", ex);
        }
        return camera;
    }


    /**
     * Returns the id of the first back-facing camera, 0 on SDK < 9, or -1 if none is found.
     */
    public static int getBackCameraId() {
        int BACK = -1;
        try {
            if (Build.VERSION.SDK_INT < 9) {
                // just opening default camera
                BACK = 0;
            } else { // SDK>=9 !!!
                Method getNumberOfCamerasMethod = Camera.class.getMethod("getNumberOfCameras", new Class[0]);
                // Camera info and the facing constant are read by reflection for the same reason;
                // a single CameraInfo instance is reused and overwritten for each id.
                int numberOfCameras = (Integer) getNumberOfCamerasMethod.invoke(null, (Object[]) null);
                Class<?> camerainfo = Class.forName("android.hardware.Camera$CameraInfo");
                Object cameraInfo = camerainfo.newInstance();
                int backFacing = cameraInfo.getClass().getField("CAMERA_FACING_BACK").getInt(cameraInfo);
                Method getCameraInfoMethod = Camera.class.getMethod("getCameraInfo", new Class[]{int.class, camerainfo});
                Field facingfield = cameraInfo.getClass().getField("facing");
                for (int i = 0; i < numberOfCameras; ++i) {
                    getCameraInfoMethod.invoke(null, new Object[]{i, cameraInfo});
                    int facing = facingfield.getInt(cameraInfo);
                    if (facing == backFacing) {
                        return i;
                    }
                }
                // No back-facing camera among the ids, so -1; an exception also ends in -1 on SDK
                // 9 and up.
                return BACK;
            }
        } catch (Exception ex) {
            Bonsai.e("CameraHelper", "getBackCameraID() error!", ex);
        }

        return BACK;
    }

    /**
     * Returns the id of the first front-facing camera, or -1 if none is found.
     */
    public static int getFrontCameraId() {
        int FRONT = -1;

        try {
            // No SDK check here, so on SDK below 9 the reflective lookup throws and the method
            // returns -1.
            Method getNumberOfCamerasMethod = Camera.class.getMethod("getNumberOfCameras", new Class[0]);
            int numberOfCameras = (Integer) getNumberOfCamerasMethod.invoke(null, (Object[]) null);
            Class<?> camerainfo = Class.forName("android.hardware.Camera$CameraInfo");
            Object cameraInfo = camerainfo.newInstance();
            int frontFacing = cameraInfo.getClass().getField("CAMERA_FACING_FRONT").getInt(cameraInfo);
            Method getCameraInfoMethod = Camera.class.getMethod("getCameraInfo", new Class[]{int.class, camerainfo});
            Field facingfield = cameraInfo.getClass().getField("facing");
            for (int i = 0; i < numberOfCameras; ++i) {
                getCameraInfoMethod.invoke(null, new Object[]{i, cameraInfo});
                int facing = facingfield.getInt(cameraInfo);
                if (facing == frontFacing) {
                    return i;
                }
            }
        } catch (Exception ex) {
            Bonsai.e("CameraHelper", "getFrontCameraID() error!", ex);
        }

        return FRONT;
    }


    public static String getFocusMode(Camera camera) {
        String focusMode = null;

        // The cast assumes the platform returns an ArrayList, and a null list throws; an empty
        // list gives a null focus mode.
        ArrayList<String> focusModes = (ArrayList<String>) camera.getParameters().getSupportedFocusModes();

        // Prefers continuous picture, then continuous video, then auto, else the first mode the
        // camera lists.
        if (focusModes.size() > 0) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            } else {
                focusMode = focusModes.get(0);
            }
        }

        return focusMode;
    }


    /*
     * This method will loop through the supported camera preview sizes and choose one that is the closest
     * to our desired height and width
     */
    public static Size chooseCameraSize(List<Size> previewSizes, int desiredWidth, int desiredHeight, boolean vertical){
        // initializing the aspect ratio and the best size
        Size optimalSize = null;
        // A desiredHeight of 0 makes this ratio infinite, so no size passes the ratio test and
        // only the fallback loop below picks a size.
        double aspectRatio = (double)desiredWidth / (double)desiredHeight;

        if(previewSizes == null) {
            Bonsai.e("CameraHelper", "camera size list is null");
            return optimalSize;
        }

        // variable used to locate the closest preview size
        double minDiff = Double.MAX_VALUE;
        // find the closest preview size by height and aspect ratio
        for(int i = 0; i < previewSizes.size(); i++){
            // set a temp size to avoid conflicts with different size orders
            Size tempSize = previewSizes.get(i);
            // in vertical mode we need to switch the aspect ratio (height and width values)
            if(vertical){
                // calculate the difference aspect ratio
                double heightWidthRatio = (double)tempSize.height / (double)tempSize.width;
                // first check the aspect ratio, then check if the width difference is the smallest
                if(Math.abs(heightWidthRatio - aspectRatio) > 0.1){
                    continue;
                }
                // Strict less-than keeps the first of several equally close sizes in list order.
                if(Math.abs(tempSize.width - desiredHeight) < minDiff){
                    optimalSize = tempSize;
                    minDiff = Math.abs(tempSize.width - desiredHeight);
                }
            }else {
                // calculate the widthHeightRatio
                double widthHeightRatio = (double)tempSize.width/(double)tempSize.height;
                if(Math.abs(widthHeightRatio - aspectRatio) > 0.1){
                    continue;
                }
                if(Math.abs(tempSize.height - desiredHeight) < minDiff){
                    optimalSize = tempSize;
                    minDiff = Math.abs(tempSize.height - desiredHeight);
                }
            }
        }
        // previous procedure did not find a viable preview size, find the best size
        // by width and height only
        if(optimalSize == null){
            // reset minDiff
            minDiff = Double.MAX_VALUE;
            // repeat the previous procedure with no regard to the aspect ratio
            for(int i = 0; i < previewSizes.size(); i++){
                Size tempSize = previewSizes.get(i);
                if(vertical){
                    // find the size that fits best our height and width
                    if(Math.abs(tempSize.width - desiredHeight) < minDiff){
                        optimalSize = tempSize;
                        minDiff = Math.abs(tempSize.width - desiredHeight);
                    }
                }else{
                    // find the size that fits best our height and width
                    if(Math.abs(tempSize.height - desiredHeight) < minDiff){
                        optimalSize = tempSize;
                        minDiff = Math.abs(tempSize.height - desiredHeight);
                    }
                }
            }
        }
        return optimalSize;
    }

    public static int getMaxValue(List<Integer> list) {
        // Throws on an empty list; the list must hold at least one element.
        int max = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            Integer candidat = list.get(i);
            if (candidat > max) {
                max = candidat;
            }
        }
        return max;
    }

    public static int[] getMaxArray(List<int[]> list) {
        int[] max = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            int[] candidat = list.get(i);
            try {
                // A candidate replaces the max only when its first value is not smaller and its
                // second is strictly larger, so a pair with a smaller first value never wins.
                if ((candidat[0] >= max[0]) && (candidat[1] > max[1])) {
                    max = candidat;
                }
            } catch (IndexOutOfBoundsException ex) {
                Bonsai.e("CameraHelper", "error", ex);
            }
        }
        return max;
    }

    /**
     * Picks the largest area that fits in free heap; if none fits it falls back to the first
     * listed size. An empty list throws.
     */
    public static Size chooseSizeWithinMemory(List<Size> sizes, int imageFormat) {
        Size optimalSize = null;
        for (int i = 0; i < sizes.size(); ++i) {
            Size tempSize = sizes.get(i);
            if (optimalSize == null) {
                if (!doesImageExceedHeap(imageFormat, tempSize.width, tempSize.height))
                    optimalSize = tempSize;
            } else if ((tempSize.width * tempSize.height) > (optimalSize.width * optimalSize.height)) {
                if (!doesImageExceedHeap(imageFormat, tempSize.width, tempSize.height))
                    optimalSize = tempSize;
            }
        }
        if (optimalSize == null) optimalSize = sizes.get(0);
        return optimalSize;
    }

    public static int getExposureOffset(Camera.Parameters params) {
        int offset = params.getExposureCompensation();
        float stepRatio = params.getExposureCompensationStep();
        float exposureRatio = offset * stepRatio;
        if (stepRatio > 0) {
            // Raises the offset one step at a time until offset times step reaches 0.35; with a
            // step of 0.1666 from 0 that is offset 3 (0.5). A zero or negative step returns the
            // current offset unchanged, and no upper bound is checked.
            while (exposureRatio < ((float) 0.35)) {
                offset += 1;
                exposureRatio = offset * stepRatio;
            }
        }
        return offset;
    }

    /**
     * method that is can be used to check if the camera/screen orientation is ok.
     */
    @TargetApi(9)
    public static boolean isCameraOrientationOk(int cameraId) {
        boolean isOK;
        CameraInfo camInfo = new CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);
        // Front camera passes unless its orientation equals backOrientation (270); a back camera
        // passes only at 270.
        if (camInfo.facing == CameraInfo.CAMERA_FACING_FRONT)
            isOK = (camInfo.orientation != backOrientation ? true : false);
        else
            isOK = (camInfo.orientation == backOrientation ? true : false);
        return isOK;
    }

    @SuppressLint("NewApi")
    public static int getDisplayOrientation(Activity activity, int cameraId) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int degrees = 0;

        degrees = activity.getWindowManager().getDefaultDisplay().getRotation();

        switch (degrees) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }

        int result = 0;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // facing front

            // compensate the mirror
            result = (info.orientation + degrees) % 360;

            result = (360 - result) % 360;
        } else {
            // facing back
            result = (info.orientation - degrees + 360) % 360;
        }

        Bonsai.d("CameraHelper", "getCameraDisplayOrientationDegrees() =" + result);

        return result;
    }

    /**
     * Checks if image size is allowed according to available free memory.
     *
     * @param width the image width.
     * @param height the image height.
     * @param encodingFormat the image mime type.
     * @return true if the image size is allowed, false otherwise.
     * @see ImageFormat
     */
    public static boolean isImageSizeAllowed(int width, int height, String encodingFormat) {
        boolean isAllowed = false;

        if (encodingFormat.equals("image/jpeg")) {
            isAllowed = !doesImageExceedHeap(ImageFormat.JPEG, width, height);

        } else {
            // Any other format uses the default factor through the switch default.
            isAllowed = !doesImageExceedHeap(-1, width, height);

        }

        return isAllowed;
    }

    private static boolean doesImageExceedHeap(int imageEncoding, int width, int height) {
        boolean returnValue = true;
        long imgMemSize;
        int factor = defaultHeapFactor;

        // Uses only the free part of the currently allocated heap, not the maximum the heap may
        // grow to, so the result varies with current use.
        long heapSpace = Runtime.getRuntime().freeMemory();

        switch (imageEncoding) {
            case ImageFormat.JPEG:
                Bonsai.d("CameraHelper", "doesImgExceedHeapSpace: case JPEG");
                factor = 4;
                break;

            default:
                break;
        }

        // Bytes estimate at factor bytes per pixel; width*height*factor is computed in int before
        // widening, so very large sizes can overflow.
        imgMemSize = factor * width * height;

        if (imgMemSize <= heapSpace) {
            returnValue = false;
        }

        return returnValue;


    }

    public static ViewGroup.LayoutParams adjustLayoutSize(ViewGroup.LayoutParams params, Point point) {
        // Enlarge the layout size for the camera view in case it is smaller than the screen boundaries
        int widthDifference = Math.max(0, point.x - params.width);
        int heightDifference = Math.max(0, point.y - params.height);
        int desiredWidth = params.width;
        int desiredHeight = params.height;

        // Grows both sides together one pixel per step until either side reaches the screen size,
        // keeping their difference unchanged; sides already at or above the screen are still
        // enlarged.
        if(widthDifference > 0 || heightDifference > 0){
            // add pixel by pixel until one of the values matches the screen width/height
            int maxDifference = Math.max(widthDifference, heightDifference);
            for(int i = 0; i < maxDifference; i++){
                desiredWidth += 1;
                desiredHeight += 1;
                if(desiredWidth == point.x || desiredHeight == point.y){
                    break;
                }
            }
        }
        params.width = desiredWidth;
        params.height = desiredHeight;

        return params;
    }


}
