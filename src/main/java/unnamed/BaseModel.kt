/*
 * Base for screen models that listen to the workflow engine's stream of interactions and turn each
 * one into either navigation or an error message. Construction subscribes at once, and results
 * arrive on the main thread. There the progress dialog is dismissed, and a screen id is resolved
 * through ScreenId and ScreenActivityMap to an activity, or an ErrorCode through ErrorMessages to
 * a message. Before launching, the interaction is stored in TransferState; then this model
 * unsubscribes and finishes its activity.
 */
package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.fendevex.shindan.R
import com.dordefen.bonsai.Bonsai
import com.welvalor.transfer.application.presentation.BaseActivity
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Base mvp model.
 */
abstract class BaseModel(val activity: Activity) {
    val startLevel = 1
    private var progressDialog: ProgressDialog? = null
    var stage: Int = 0

    private val TAG = "BaseModel"

    lateinit var subscriber: Subscriber<Interaction>

    /**
     * Re-read from the ServiceLocator on every access rather than cached.
     */
    protected val workflowEngine : EngineApi
        get() = ServiceLocator.getInstance().workflowEngine

    /**
     * Runs during base construction, before any subclass initializers, so subscriber is assigned
     * before anything can read it.
     */
    init {
        subscribeToNextAction()
    }

    /**
     * Each call builds a new dialog and overwrites the stored one, so onFinished dismisses only
     * the latest.
     */
    fun showProgressDialog() {
        progressDialog = ProgressDialog(activity)
        progressDialog!!.show()
        if (progressDialog!!.window != null) {
            progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        progressDialog!!.setContentView(R.layout.progress_dialog)
        progressDialog!!.isIndeterminate = true
        // Back can cancel it, but a tap outside cannot.
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCanceledOnTouchOutside(false)
    }

    fun subscribeToNextAction() {
        Bonsai.d(TAG, "listenToNextAction")

        val observable = ServiceLocator.getInstance().workflowEngine.interactions()

        subscriber = object : Subscriber<Interaction>() {
            override fun onError(e: Throwable) {
                onFinished()
            }

            override fun onNext(interaction: Interaction?) {
                onInteraction(interaction)
            }

            override fun onCompleted() {

            }

            // A screen model without a screen id is ignored; only a missing screen model reaches
            // showError.
            fun onInteraction(interaction: Interaction?) {
                onFinished()
                if (interaction?.screenModel != null) {
                    if (interaction.screenModel?.request?.screenId != null) {
                        Bonsai.d(TAG, "before startNextActivity")

                        startNextActivity(interaction)
                    }
                } else {
                    showError(interaction?.error)
                }
            }
        }

        // Callbacks arrive on the main thread, which the dialog and activity calls need.
        observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    private fun onFinished() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Codes with no mapped message get neither the message nor handleError; NETWORK, for example,
     * shows error_network_connection_lost and then reaches handleError.
     */
    private fun showError(error: ErrorCode?) {
        if (error != null) {
            val errorMessageId = ErrorMessages.getMessageResId(error)
            if (errorMessageId != null) {
                (activity as BaseActivity).showMessage(activity.getString(errorMessageId))
                val baseActivity : BaseActivity = activity
                baseActivity.handleError(error)
            }
        }
    }

    private fun startNextActivity(interaction: Interaction) {
        val methodName = interaction.screenModel!!.request.screenId

        if (methodName != null) {
            // An unknown name throws IllegalArgumentException here rather than returning null.
            val screen = ScreenId.fromName(methodName)
            val activityClass = ScreenActivityMap.getActivityClass(screen!!)

            if (activityClass != null) {
                val intent = Intent(activity, activityClass)
                // The splash screen is the sign-in screen's silent layout (LoginView reads it).
                intent.putExtra("silentLogin", screen == ScreenId.SPLASH_SCREEN_ID)
                // Stored globally before the launch, replacing any earlier interaction.
                TransferState.currentInteraction = interaction
                Bonsai.d(TAG, "Openning activity for $methodName ")
                activity.startActivity(intent)
                // Unsubscribing stops this model from launching further screens once it has
                // navigated away.
                subscriber.unsubscribe()
                activity.finish()
            } else {
                Bonsai.d(TAG, "Activity for $methodName does not exist")
            }
        } else {
            Bonsai.e(TAG, "Interaction id is null")
        }
    }
}
