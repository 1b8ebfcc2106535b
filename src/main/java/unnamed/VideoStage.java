/*
 * Six stage constants, mostly prologue and epilogue variants.
 */
package unnamed;

public enum VideoStage { PROLOGUE, EPILOGUE,PIXELATION_PROLOGUE,PIXELATION_EPILOGUE,CAMERA_PROLOGUE,VIDEO_EPILOGUE};
