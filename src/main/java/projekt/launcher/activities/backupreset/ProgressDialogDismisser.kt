/*
 * Completion callback that dismisses the given progress dialog, if there is one, whether or not an
 * error occurred.
 */
package projekt.launcher.activities.backupreset

import android.app.ProgressDialog

class ProgressDialogDismisser(private val dialog: ProgressDialog?) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        dialog?.dismiss()
    }
}
